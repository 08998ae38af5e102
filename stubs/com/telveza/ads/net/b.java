// Stand-in for the ad SDK's network error (the SDK is not served): an exception with a code.
package com.telveza.ads.net;

public class b extends Exception {
    public b(int code) {
        super("error " + code);
    }
}
