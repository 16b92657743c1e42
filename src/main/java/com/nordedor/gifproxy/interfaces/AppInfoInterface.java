/*
 * Callback contract for receiving an app-information result as a string.
 */
package com.nordedor.gifproxy.interfaces;

import java.io.IOException;

public interface AppInfoInterface {
    void onResultAppInfo(String result) throws IOException;
}
