package io.fabric.sdk.android;

/**
 * Stand-in for Fabric (a crash-reporting service, not served here): a service that Fabric.with
 * starts.
 */
public abstract class Kit {
}
