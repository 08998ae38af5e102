/*
 * Fetches ad options for a context and ad parameters and reports the outcome to an optional
 * listener. The base class's doInBackground hook returns loadOptions, and its onCompleted hook
 * hands that result to handleOptions. onFailed forwards a throwable to the listener if one was
 * set.
 */
package com.telveza.ads.net.a;

import android.content.Context;

import com.telveza.ads.ad.AdParameters;
import com.telveza.ads.ad.c;
import com.telveza.ads.ad.models.AdOptions;
import com.telveza.ads.net.b;
import com.telveza.ads.utils.r;

public class AdOptionsTask extends r {
    @Override
    protected Object doInBackground() throws Throwable {
        return loadOptions();
    }

    @Override
    protected void onCompleted(Object result) {
        handleOptions((AdOptions) result);
    }

    public interface Listener {
        void onCompleted(AdOptions options);

        void onFailed(Throwable exception);
    }

    private Context context;
    private AdParameters adParameters;
    private Listener listener;

    public AdOptionsTask(Context context, AdParameters adParameters, Listener listener) {
        this.context = context;
        this.adParameters = adParameters;
        this.listener = listener;
    }

    protected AdOptions loadOptions() throws Exception {
        return c.a(context, adParameters);
    }

    protected void handleOptions(AdOptions options) {
        // Options count as usable only when b() is non-null and non-empty. For example, an empty
        // b() goes to onFailed with a new b(500), and the listener never gets onCompleted.
        if (options == null || options.b() == null || options.b().size() == 0) {
            onFailed(new b(500));
            return;
        }
        if (listener != null) {
            listener.onCompleted(options);
        }
    }

    @Override
    protected void onFailed(Throwable thr) {
        if (listener != null) {
            listener.onFailed(thr);
        }
    }
}
