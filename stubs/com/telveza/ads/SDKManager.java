// Stand-in for the ad/tracking SDK's SDKManager (the SDK is not served): counts the app's runs.
package com.telveza.ads;

import android.content.Context;
import android.content.SharedPreferences;

public class SDKManager {
    private static final String PREFS = "com.telveza.ads.stub";
    private static final String COUNT_RUNNING = "count_running";

    /**
     * Returns how many times the app ran before this call and counts this run.
     */
    public static int getCountRunning(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        int count = prefs.getInt(COUNT_RUNNING, 0);
        prefs.edit().putInt(COUNT_RUNNING, count + 1).commit();
        return count;
    }
}
