/*
 * Answers two checks: whether the device's active network is connected, and whether a string
 * matches Android's e-mail address pattern.
 */
package com.apps.srashtasoft.okgooglecommands.Utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Patterns;

public class ConnectionDetector {

    private Context context;

    public ConnectionDetector(Context context) {
        this.context = context;
    }

    /**
     * True when the active network is connected.
     */
    public boolean isConnectingToInternet(Context context) {
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager and a missing active network both count as offline; the
        // tests clear the active network to reach this branch.
        NetworkInfo info = connectivity == null ? null : connectivity.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static boolean isValidEmail(String email) {
        return Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }
}
