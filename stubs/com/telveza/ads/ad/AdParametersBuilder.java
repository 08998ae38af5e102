// Stand-in for the ad SDK's AdParametersBuilder (the SDK is not served): package, version, locale.
package com.telveza.ads.ad;

import android.content.Context;
import android.content.pm.PackageManager;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class AdParametersBuilder {
    private final Map<String, String> values = new HashMap<>();

    public static AdParametersBuilder createTypicalBuilder(Context context) {
        AdParametersBuilder builder = new AdParametersBuilder();
        builder.values.put("package", context.getPackageName());
        try {
            builder.values.put("version", context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName);
        } catch (PackageManager.NameNotFoundException e) {
            builder.values.put("version", "");
        }
        builder.values.put("locale", Locale.getDefault().toString());
        return builder;
    }

    public AdParameters build() {
        return new AdParameters(values);
    }
}
