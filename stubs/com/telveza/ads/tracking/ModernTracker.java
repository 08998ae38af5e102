// Stand-in for the ad SDK's tracker (the SDK is not served): logs each event with its parameters.
package com.telveza.ads.tracking;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public class ModernTracker {
    public enum TrackEvent {
        CONVERSION
    }

    public static void sendEvent(Context context, TrackEvent event, Map<String, String> parameters) {
        Log.i("ModernTracker", event + " " + parameters);
    }
}
