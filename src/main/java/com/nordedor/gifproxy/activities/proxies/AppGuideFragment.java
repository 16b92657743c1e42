/*
 * Declares an empty Fragment subclass that adds no behaviour.
 */
package com.nordedor.gifproxy.activities.proxies;

import androidx.fragment.app.Fragment;

public class AppGuideFragment extends Fragment {

}
