/*
 * Keeps the MainActivity interstitial ad loaded. A successful load resets the activity's retry
 * counter, closing the ad or failing to display it reloads at once, and a failed load reloads
 * after a delay that grows with the number of failures in a row.
 */
package app.phrases;

import android.os.Handler;
import android.os.Looper;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.nainfomatics.learn.speakkorean.MainActivity;

import java.util.concurrent.TimeUnit;

public class InterstitialAdListener implements MaxAdListener {

    public final MainActivity activity;

    public InterstitialAdListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdLoaded(final MaxAd maxAd) {
        // Resetting here means the next run of failures starts again from the 2-second delay.
        activity.retryAttempt = 0;
    }

    @Override
    public void onAdDisplayed(final MaxAd maxAd) {
    }

    @Override
    public void onAdHidden(final MaxAd maxAd) {
        // Loads the next ad as soon as this one is closed, so one can be ready for the next tap.
        activity.interstitialAd.loadAd();
    }

    @Override
    public void onAdClicked(final MaxAd maxAd) {

    }

    @Override
    public void onAdLoadFailed(final String adUnitId, final MaxError error) {
        // Counted before the delay is computed, so the first failure uses 2 to the power 1.
        activity.retryAttempt++;
        // Retry with exponential backoff, capped at 64 seconds.
        long delayMillis =
                TimeUnit.SECONDS.toMillis(
                        (long) Math.pow(2, Math.min(6, activity.retryAttempt)));
        // Posting to the main looper runs the reload on the main thread whichever thread reported
        // the failure.
        new Handler(Looper.getMainLooper())
                .postDelayed(
                        new Runnable() {
                            @Override
                            public void run() {
                                activity.interstitialAd.loadAd();
                            }
                        },
                        delayMillis);
    }

    @Override
    public void onAdDisplayFailed(final MaxAd maxAd, final MaxError error) {
        activity.interstitialAd.loadAd();
    }
}
