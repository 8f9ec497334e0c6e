// A stand-in for the Google Mobile Ads SDK (see README): hears what an ad does.
package com.google.android.gms.ads;

/**
 * Only onAdClosed exists here; the SDK's AdListener is abstract and has further callbacks.
 */
public class AdListener {

    /**
     * Called when the user has dismissed a shown ad. Does nothing unless overridden.
     */
    public void onAdClosed() {
    }
}
