// Stand-in for the ad SDK's interstitial: an ad service is not rebuilt. As with no ad service,
// every load fails, so the ad is never ready and showAd shows nothing.
package com.applovin.mediation.ads;

import android.app.Activity;

import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;

public class MaxInterstitialAd {

    public final String adUnitId;
    public MaxAdListener listener;

    public MaxInterstitialAd(String adUnitId, Activity activity) {
        this.adUnitId = adUnitId;
    }

    public void setListener(MaxAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        listener.onAdLoadFailed(adUnitId, new MaxError() {});
    }

    public boolean isReady() {
        return false;
    }

    public void showAd() {
    }
}
