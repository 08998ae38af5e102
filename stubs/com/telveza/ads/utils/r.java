// Stand-in for the ad SDK's background task (the SDK is not served): doInBackground() runs off the
// main thread, then onCompleted or onFailed runs on the main thread.
package com.telveza.ads.utils;

import android.os.Handler;
import android.os.Looper;

public abstract class r {
    protected abstract Object doInBackground() throws Throwable;

    protected abstract void onCompleted(Object result);

    protected abstract void onFailed(Throwable thr);

    public void execute() {
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    final Object result = doInBackground();
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            onCompleted(result);
                        }
                    });
                } catch (final Throwable thr) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            onFailed(thr);
                        }
                    });
                }
            }
        }).start();
    }
}
