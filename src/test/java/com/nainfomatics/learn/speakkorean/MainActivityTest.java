/*
 * Runs MainActivity end to end: the first start, the category grid and its tap, the interstitial
 * retry schedule, and the search that takes the grid's place. Ad loads here go through the shown
 * MaxInterstitialAd, whose loadAd reports failure at once. Every load therefore adds to
 * retryAttempt through InterstitialAdListener.
 */
package com.nainfomatics.learn.speakkorean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.os.SystemClock;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;

import app.phrases.CategoryFragment;
import app.phrases.InterstitialAdListener;
import app.phrases.SearchFragment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void startShowsCategoriesAndTapOpensList() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(activity.getDatabasePath("dt.db").exists());
        GridView grid = activity.findViewById(R.id.grid_view);
        String[] names = {"Greetings", "Food", "Travel"};
        assertEquals(names.length, grid.getChildCount());
        StringBuilder shown = new StringBuilder("MainActivity shows:");
        for (int i = 0; i < names.length; i++) {
            TextView label = grid.getChildAt(i).findViewById(R.id.text);
            ImageView icon = grid.getChildAt(i).findViewById(R.id.icon);
            assertEquals(names[i], label.getText().toString());
            // Each icon is expected to be the drawable named after the lower-cased category name,
            // such as food for Food.
            assertEquals(activity.getResources().getIdentifier(names[i].toLowerCase(), "drawable", activity.getPackageName()),
                    shadowOf(icon.getDrawable()).getCreatedFromResId());
            shown.append(' ').append(label.getText());
        }
        System.out.println(shown);

        // Position 1 is Food, whose id 2 is expected in the started intent. The null check that
        // follows shows that the tap started just one activity.
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(ListActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(2, started.getIntExtra("id", 0));
        assertEquals("Food", started.getStringExtra("name"));
        assertNull(shadowOf(activity).getNextStartedActivity());
        // The ad's failed load at start has posted a retry 2 s later.
        assertEquals(1, activity.retryAttempt);
        // Idling two seconds runs the posted retry, whose load fails again and raises the count to
        // 2.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(2, activity.retryAttempt);
    }

    @Test
    public void interstitialBacksOffReloadsAndResets() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        InterstitialAdListener listener = new InterstitialAdListener(activity);
        // Each row holds the failure count reached and the expected delay in seconds: 1 gives 2, 3
        // gives 8, and 7 gives 64 rather than 128. The delay therefore doubles with each failure
        // and stops at 64.
        int[][] failuresAndSeconds = {{1, 2}, {3, 8}, {7, 64}};
        for (int[] row : failuresAndSeconds) {
            // Setting the count one below the row's value lets the single failure below bring it
            // to that value.
            activity.retryAttempt = row[0] - 1;
            listener.onAdLoadFailed("interstitial", null);
            // The delay is the last posted task's due time minus the looper clock's current time.
            long delay = shadowOf(Looper.getMainLooper()).getLastScheduledTaskTime().toMillis() - SystemClock.uptimeMillis();
            assertEquals(row[1] * 1000L, delay);
        }
        listener.onAdLoaded(null);
        // A successful load resets the count.
        assertEquals(0, activity.retryAttempt);
        // Each reload reaches the ad, whose load fails here and counts one more attempt.
        listener.onAdHidden(null);
        assertEquals(1, activity.retryAttempt);
        listener.onAdDisplayFailed(null, null);
        assertEquals(2, activity.retryAttempt);
    }

    @Test
    public void searchFieldShowsSearchAndBackShowsGrid() {
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(500, 0));
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        EditText searchView = activity.findViewById(R.id.search_view);
        // The grid shows first with the field unfocused, so focus has to be requested to open the
        // search.
        assertFalse(searchView.hasFocus());
        searchView.requestFocus();
        shadowOf(Looper.getMainLooper()).idle();
        SearchFragment search = (SearchFragment) activity.getSupportFragmentManager().findFragmentById(R.id.container);

        searchView.setText("WHERE");
        // Matching ignores case: WHERE finds both phrases containing Where.
        assertEquals(2, search.phrases.size());
        assertEquals("Where is the station?", search.phrases.get(0).phrase);
        assertEquals("Where is the toilet?", search.phrases.get(1).phrase);
        searchView.setText("what's");
        assertEquals(1, search.phrases.size());
        assertEquals("What's your name?", search.phrases.get(0).phrase);
        // Text made only of spaces is expected to leave the result count at 1.
        searchView.setText("   ");
        assertEquals(1, search.phrases.size());

        shadowOf(Looper.getMainLooper()).idle();
        // A clip that fails to load leaves no player; the next tap still plays, and each tap
        // releases the player before it.
        MediaPlayer low = search.mediaPlayer;
        // With no media info for any source, the clip cannot load.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> null);
        search.listView.performItemClick(search.listView.getChildAt(0), 0, 0);
        assertNull(search.mediaPlayer);
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(low).getState());
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(500, 0));
        search.listView.performItemClick(search.listView.getChildAt(0), 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(android.view.View.VISIBLE, search.listView.getChildAt(0).findViewById(R.id.hidden).getVisibility());
        assertTrue(search.mediaPlayer.isPlaying());
        // Tapping a result is expected to leave the soft keyboard hidden.
        assertFalse(shadowOf(activity.getSystemService(InputMethodManager.class)).isSoftInputVisible());

        // Back pops the entry that was added when the field gained focus. MainActivity's back
        // stack listener then clears the field's focus.
        activity.getOnBackPressedDispatcher().onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.container) instanceof CategoryFragment);
        assertFalse(searchView.hasFocus());
        // The closed search no longer follows the field.
        searchView.requestFocus();
        shadowOf(Looper.getMainLooper()).idle();
        searchView.setText("WHERE");
        assertEquals(1, search.phrases.size());
    }
}
