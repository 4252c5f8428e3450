package com.google.android.gms.ads;

/**
 * Stand-in for the ads SDK's ad listener (the ad service is not served here). Since no ad is ever
 * shown, onAdClosed is never called.
 */
public abstract class AdListener {

    public void onAdClosed() {
    }
}
