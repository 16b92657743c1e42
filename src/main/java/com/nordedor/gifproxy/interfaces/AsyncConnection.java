/*
 * Callback contract that hands a loaded Proxy list to its listener.
 */
package com.nordedor.gifproxy.interfaces;

import com.nordedor.gifproxy.activities.proxies.Proxy;

import java.io.IOException;
import java.util.ArrayList;

public interface AsyncConnection {
    /**
     * Implementations may throw IOException back to the caller.
     */
    void onDataLoaded(ArrayList<Proxy> proxies, int connectivityCode, boolean is_listing) throws IOException;
}
