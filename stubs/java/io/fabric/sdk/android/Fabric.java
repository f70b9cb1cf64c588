package io.fabric.sdk.android;

import android.content.Context;

/**
 * Stand-in for Fabric (a crash-reporting service, not served here): it starts nothing and sends
 * nothing anywhere.
 */
public class Fabric {

    /**
     * Ignores both arguments and builds a new Fabric on every call, unlike Fabric, which sets up
     * one shared instance.
     */
    public static Fabric with(Context context, Kit... kits) {
        return new Fabric();
    }
}
