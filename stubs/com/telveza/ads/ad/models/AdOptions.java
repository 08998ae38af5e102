// Stand-in for the ad SDK's AdOptions (the SDK is not served): a list of ad entries.
package com.telveza.ads.ad.models;

import java.util.ArrayList;
import java.util.List;

public class AdOptions {
    private final List<Object> entries = new ArrayList<>();

    public List<Object> b() {
        return entries;
    }
}
