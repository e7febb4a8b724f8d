package com.nainfomatics.learn.speakkorean;

import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.applovin.mediation.ads.MaxInterstitialAd;
import com.applovin.sdk.AppLovinSdk;

import java.io.IOException;
import java.util.Scanner;

import app.phrases.AdSdkInitListener;
import app.phrases.CategoryFragment;
import app.phrases.InterstitialAdListener;
import app.phrases.SearchFragment;

/**
 * Creates dt.db on first start, shows the category grid, and shows the search in its place while
 * the search field has focus.
 */
public class MainActivity extends FragmentActivity {

    public MaxInterstitialAd interstitialAd;
    public int retryAttempt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!getDatabasePath("dt.db").exists())
            createDatabase();
        setContentView(R.layout.activity_main);
        final FragmentManager fragmentManager = getSupportFragmentManager();
        if (savedInstanceState == null)
            fragmentManager.beginTransaction().add(R.id.container, new CategoryFragment()).commit();
        final EditText searchView = findViewById(R.id.search_view);
        searchView.setOnFocusChangeListener((view, hasFocus) -> {
            if (hasFocus && fragmentManager.getBackStackEntryCount() == 0)
                fragmentManager.beginTransaction().replace(R.id.container, new SearchFragment())
                        .addToBackStack(null).commit();
        });
        // Back to the grid gives up the field's focus, so the next tap opens the search again.
        fragmentManager.addOnBackStackChangedListener(() -> {
            if (fragmentManager.getBackStackEntryCount() == 0)
                searchView.clearFocus();
        });
        AppLovinSdk.initializeSdk(this, new AdSdkInitListener(this));
        interstitialAd = new MaxInterstitialAd(getString(R.string.ad_unit_id), this);
        interstitialAd.setListener(new InterstitialAdListener(this));
        interstitialAd.loadAd();
    }

    /** Runs the schema and rows that ship in assets/dt.sql, one statement at a time. */
    private void createDatabase() {
        SQLiteDatabase database = openOrCreateDatabase("dt.db", MODE_PRIVATE, null);
        try (Scanner scanner = new Scanner(getAssets().open("dt.sql"), "UTF-8")) {
            scanner.useDelimiter(";\\s*");
            while (scanner.hasNext())
                database.execSQL(scanner.next());
        } catch (IOException e) {
            throw new IllegalStateException(e);
        } finally {
            database.close();
        }
    }
}
