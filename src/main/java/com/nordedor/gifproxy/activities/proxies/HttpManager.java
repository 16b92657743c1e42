/*
 * Downloads a proxy list off the UI thread. doInBackground reads the URL given to the constructor;
 * the execute arguments are ignored. onPostExecute then passes the parsed list to the activity's
 * onRequestResult with a success flag. getProxies is public and static, so it can also be called
 * on its own.
 */
package com.nordedor.gifproxy.activities.proxies;

import android.os.AsyncTask;
import android.util.Log;

import com.nordedor.gifproxy.Other.Utils;
import com.nordedor.gifproxy.activities.BaseActivity;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

public class HttpManager extends AsyncTask<String, String, ArrayList<Proxy>> {

    private BaseActivity context;
    private String url = "";

    public HttpManager(BaseActivity context, String url) {
        this.context = context;
        this.url = url;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        Log.e("HttpManager", "onPreExecute is loaaaad!");
    }

    @Override
    protected ArrayList<Proxy> doInBackground(String... strings) {
        // The varargs passed to execute are unused; the constructor's URL is fetched.
        return getProxies(url);
    }

    @Override
    protected void onPostExecute(ArrayList<Proxy> proxies) {
        super.onPostExecute(proxies);
        // Success means a non-null, non-empty list. An empty result is still passed on, with
        // false.
        if (proxies != null && proxies.size() > 0)
            context.onRequestResult(true, proxies);
        else
            context.onRequestResult(false, proxies);

        Log.e("HttpManager", "onPostExecute is loaaaad! " + proxies.size());
    }

    /**
     * On a malformed URL or a read failure, the caught exception is logged and the empty list
     * created below is returned.
     */
    public static ArrayList<Proxy> getProxies(String _url) {
        ArrayList<Proxy> proxies = new ArrayList<>();

        try {

            String result = "";
            URL url = new URL(_url);
            // The reader, and with it the connection's stream, is closed even when reading fails.
            try (BufferedReader in = new BufferedReader(
                    new InputStreamReader(url.openStream()))) {

                String inputLine;

                // Every line is logged and kept, so a list spread over several lines reaches the
                // parser whole.
                while ((inputLine = in.readLine()) != null) {
                    // Lines are joined with no separator, so "a" and "b" on two lines reach the
                    // parser as "ab".
                    result += inputLine;
                    Log.e("HttpManager", inputLine);
                }
            }

            Log.e("HttpManager", "result: " + result);

            proxies = Utils.parseProxiesFile(result);

        } catch (MalformedURLException e) {
            e.printStackTrace();
            Log.e("parser", e.getMessage());
        } catch (IOException e) {
            e.printStackTrace();
            Log.e("parser", e.getMessage());
        }
        return proxies;
    }

}
