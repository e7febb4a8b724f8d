/*
 * Loads one category's phrases from dt.db into a list that the adapter shows, then reacts to row
 * taps. onCreate reads the category id and title from the intent, fills phrases, and hands that
 * same list to PhraseAdapter, so changes to a phrase's selected flag show after
 * notifyDataSetChanged. Taps and onDestroy share the one mediaPlayer, which is released before it
 * is replaced and when the activity is destroyed.
 */
package com.nainfomatics.learn.speakkorean;

import android.app.Activity;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.ArrayList;

import app.phrases.Phrase;
import app.phrases.PhraseAdapter;

/**
 * Lists the phrases of the category in the extras "id" and "name"; a tapped row plays its audio
 * and expands.
 */
public class ListActivity extends Activity implements AdapterView.OnItemClickListener {

    public ArrayList<Phrase> phrases = new ArrayList<>();
    public PhraseAdapter adapter;
    public int selectedPosition = -1;
    public MediaPlayer mediaPlayer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getIntent().getStringExtra("name"));
        // Opens the file read-write without creating it, so dt.db must already exist; MainActivity
        // creates it on its first start.
        SQLiteDatabase database = SQLiteDatabase.openDatabase(getDatabasePath("dt.db").getPath(), null, SQLiteDatabase.OPEN_READWRITE);
        // A missing id extra queries category 0.
        Cursor cursor = database.rawQuery("SELECT * FROM phrases WHERE cat_id = ? ORDER BY id",
                new String[]{String.valueOf(getIntent().getIntExtra("id", 0))});
        // Columns are passed by position, so the column order of the phrases table must match the
        // Phrase constructor.
        while (cursor.moveToNext())
            phrases.add(new Phrase(cursor.getInt(0), cursor.getInt(1), cursor.getString(2), cursor.getString(3),
                    cursor.getString(4), cursor.getString(5), cursor.getString(6)));
        cursor.close();
        database.close();
        adapter = new PhraseAdapter(this, phrases);
        ListView listView = new ListView(this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        setContentView(listView);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (mediaPlayer != null)
            mediaPlayer.release();
        mediaPlayer = MediaPlayer.create(this, getResources().getIdentifier(phrases.get(position).audioName, "raw", getPackageName()));
        if (mediaPlayer != null)
            mediaPlayer.start();
        // selectedPosition keeps at most one row selected: tapping row 1 after row 0 clears row
        // 0's flag before setting row 1's.
        if (selectedPosition != -1)
            phrases.get(selectedPosition).selected = false;
        phrases.get(position).selected = true;
        selectedPosition = position;
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        if (mediaPlayer != null)
            mediaPlayer.release();
        super.onDestroy();
    }
}
