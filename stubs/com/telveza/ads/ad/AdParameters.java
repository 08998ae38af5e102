// Stand-in for the ad SDK's AdParameters (the SDK is not served): plain facts of the app.
package com.telveza.ads.ad;

import java.util.HashMap;
import java.util.Map;

public class AdParameters {
    private final Map<String, String> values;

    AdParameters(Map<String, String> values) {
        this.values = values;
    }

    public Map<String, String> toMap() {
        return new HashMap<>(values);
    }
}
