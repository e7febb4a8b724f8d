/*
 * Receives the AppLovin SDK initialization callback; neither its constructor nor onSdkInitialized
 * performs any action.
 */
package app.phrases;

import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;
import com.nainfomatics.learn.speakkorean.MainActivity;

public class AdSdkInitListener implements AppLovinSdk.SdkInitializationListener {

    public AdSdkInitListener(MainActivity mainActivity) {
    }

    @Override
    public void onSdkInitialized(final AppLovinSdkConfiguration appLovinSdkConfiguration) {
    }
}
