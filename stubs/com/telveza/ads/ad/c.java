// Stand-in for the ad SDK's options request (the SDK is not served): there is no ad server here,
// so the options hold no entries.
package com.telveza.ads.ad;

import android.content.Context;

import com.telveza.ads.ad.models.AdOptions;

public class c {
    public static AdOptions a(Context context, AdParameters adParameters) throws Exception {
        return new AdOptions();
    }
}
