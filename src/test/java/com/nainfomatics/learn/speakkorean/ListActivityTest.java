/*
 * Runs ListActivity against the real dt.db built from the shipped SQL. Setup starts MainActivity
 * once so that it creates the database, then keeps an intent for category 1 named Greetings. start
 * builds a fresh ListActivity from that intent each time, so the star test can check that a change
 * survives into a new activity through the database alone.
 */
package com.nainfomatics.learn.speakkorean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class ListActivityTest {

    private Intent intent;

    @Before
    public void createDatabaseThroughMainActivity() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        intent = new Intent(main, ListActivity.class).putExtra("id", 1).putExtra("name", "Greetings");
    }

    private ListActivity start() {
        ListActivity activity = Robolectric.buildActivity(ListActivity.class, intent).setup().get();
        // Idling lets the list lay out its rows, so getChildAt returns views for the assertions.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void listsCategoryAndTapPlaysAndExpands() {
        // Giving every source a media info lets the shadow player load clips; without one the
        // player fails to load.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(500, 0));
        ListActivity activity = start();
        assertEquals("Greetings", activity.getTitle().toString());
        String[] phrases = {"Hello.", "Thank you.", "What's your name?", "Nice to meet you."};
        ListView list = list(activity);
        assertEquals(phrases.length, list.getCount());
        for (int i = 0; i < phrases.length; i++)
            assertEquals(phrases[i], ((TextView) list.getChildAt(i).findViewById(R.id.phrase)).getText().toString());

        // Tapping row 0 and then row 1 checks that the second tap collapses the first row and that
        // the player follows the last tap.
        list.performItemClick(list.getChildAt(0), 0, 0);
        list.performItemClick(list.getChildAt(1), 1, 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.hidden).getVisibility());
        View row1 = list.getChildAt(1);
        assertEquals(View.VISIBLE, row1.findViewById(R.id.hidden).getVisibility());
        assertEquals("감사합니다", ((TextView) row1.findViewById(R.id.korean)).getText().toString());
        assertEquals("gamsahamnida", ((TextView) row1.findViewById(R.id.roman)).getText().toString());
        assertTrue(activity.mediaPlayer.isPlaying());
        // The clip is looked up by name as a raw resource, as ListActivity does, and the player's
        // source is expected to be that resource's URI.
        int clip = activity.getResources().getIdentifier("a2", "raw", activity.getPackageName());
        assertEquals(DataSource.toDataSource("android.resource://" + activity.getPackageName() + "/" + clip),
                shadowOf(activity.mediaPlayer).getDataSource());
    }

    @Test
    public void starPersistsThroughNewListActivity() {
        ImageView star = firstStar(start());
        // The star's state must be written to the phrases table, since only the database carries
        // it into the next activity.
        star.performClick();
        ImageView again = firstStar(start());
        assertEquals(R.drawable.star, shadowOf(again.getDrawable()).getCreatedFromResId());
        assertEquals("1", fav(again));
        again.performClick();
        assertEquals(R.drawable.star_border, shadowOf(again.getDrawable()).getCreatedFromResId());
        assertEquals("0", fav(again));
    }

    private ListView list(ListActivity activity) {
        // ListActivity sets its ListView as the whole content view, so it is the first child of
        // the content frame.
        return (ListView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    private ImageView firstStar(ListActivity activity) {
        return list(activity).getChildAt(0).findViewById(R.id.star);
    }

    /**
     * Reads the fav column of phrase 1 on a separate connection, so the check sees what was stored
     * rather than what the views show.
     */
    private String fav(View view) {
        SQLiteDatabase database = SQLiteDatabase.openDatabase(view.getContext().getDatabasePath("dt.db").getPath(), null, SQLiteDatabase.OPEN_READWRITE);
        Cursor cursor = database.rawQuery("SELECT fav FROM phrases WHERE id = 1", null);
        cursor.moveToFirst();
        String fav = cursor.getString(0);
        cursor.close();
        database.close();
        return fav;
    }
}
