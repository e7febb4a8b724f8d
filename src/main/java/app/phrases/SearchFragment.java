/*
 * Live phrase search over dt.db. A watcher on the activity's search field reruns a LIKE query on
 * each non-blank change and refills the list shared with PhraseAdapter with up to 25 matches.
 * Tapping a row plays its audio, marks it as the single selected row so the adapter expands it,
 * and hides the keyboard. The watcher and media player are created in onCreateView and released in
 * onDestroyView.
 */
package app.phrases;

import android.app.Activity;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.nainfomatics.learn.speakkorean.R;

import java.util.ArrayList;

public class SearchFragment extends Fragment implements AdapterView.OnItemClickListener {

    public ListView listView;
    public ArrayList<Phrase> phrases;
    public PhraseAdapter adapter;
    public PhraseDatabaseHelper databaseHelper;
    public EditText searchView;
    public Activity activity;
    /**
     * -1 means no row is selected; positions refer to the current search results.
     */
    public int selectedPosition = -1;
    /**
     * At most one player is kept; each tap releases the previous one before creating the next.
     */
    public MediaPlayer mediaPlayer;
    public TextWatcher textWatcher;

    @Override
    public void onDestroyView() {
        // The search field belongs to the activity and outlives this view, so the watcher must be
        // removed, or it would keep refilling this fragment's adapter.
        searchView.removeTextChangedListener(textWatcher);
        // Failures are ignored, for example when MediaPlayer.create returned null or the player
        // was already released.
        try {
            if (mediaPlayer.isPlaying())
                mediaPlayer.stop();
            mediaPlayer.release();
        } catch (Exception ignored) {
        }
        super.onDestroyView();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        try {
            if (mediaPlayer != null) {
                if (mediaPlayer.isPlaying())
                    mediaPlayer.stop();
                mediaPlayer.release();
            }
            // Any failure in the resource lookup, creation or start is caught and logged, and
            // selection still goes ahead.
            mediaPlayer = MediaPlayer.create(activity, getResources().getIdentifier(phrases.get(position).audioName, "raw", activity.getPackageName()));
            mediaPlayer.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Three cases: with no selection the row is just marked; a different row moves the mark,
        // for example from 2 to 5 with selectedPosition then 5; tapping the selected row again
        // changes nothing.
        if (selectedPosition == -1)
            phrases.get(position).selected = true;
        else if (selectedPosition != position) {
            phrases.get(position).selected = true;
            phrases.get(selectedPosition).selected = false;
        }
        // Must come after the flags change, so the rebind expands the new row and collapses the
        // old one.
        adapter.notifyDataSetChanged();
        selectedPosition = position;
        try {
            InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
            View focusedView = activity.getCurrentFocus();
            // When nothing has focus, a new View is used so the call still has a view to pass; any
            // failure is ignored.
            if (focusedView == null)
                focusedView = new View(activity);
            inputMethodManager.hideSoftInputFromWindow(focusedView.getWindowToken(), 0);
        } catch (Exception e) {
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.search_fragment, container, false);
        activity = getActivity();
        listView = view.findViewById(R.id.list_view);
        databaseHelper = new PhraseDatabaseHelper(activity);
        // Looked up in the activity's layout, not in this fragment's view.
        searchView = activity.findViewById(R.id.search_view);
        phrases = new ArrayList<>();
        adapter = new PhraseAdapter(activity, phrases);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        textWatcher = new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Blank input returns before clearing, so the previous results stay on screen.
                if (s.toString().trim().equals(""))
                    return;
                phrases.clear();
                // Single quotes are doubled to keep them inside the SQL string literal.
                String query = s.toString().trim().toLowerCase().replace("'", "''");
                ArrayList<Phrase> results = new ArrayList<>();
                databaseHelper.database = SQLiteDatabase.openDatabase(
                        databaseHelper.context.getDatabasePath("dt.db").getPath(), null, SQLiteDatabase.OPEN_READWRITE);
                Cursor cursor = databaseHelper.database.rawQuery(
                        "SELECT * FROM phrases WHERE phrase LIKE '%" + query + "%' LIMIT 25", null);
                cursor.moveToFirst();
                for (int i = 0; i < cursor.getCount(); i++) {
                    // Columns are read by index in the Phrase constructor's order: id, category
                    // id, phrase, roman, korean, fav, audio name.
                    results.add(new Phrase(cursor.getInt(0), cursor.getInt(1), cursor.getString(2), cursor.getString(3),
                            cursor.getString(4), cursor.getString(5), cursor.getString(6)));
                    cursor.moveToNext();
                }
                cursor.close();
                databaseHelper.database.close();
                phrases.addAll(results);
                adapter.notifyDataSetChanged();
                // Selection is cleared because old positions no longer refer to these new,
                // unselected Phrase objects.
                selectedPosition = -1;
            }
        };
        searchView.addTextChangedListener(textWatcher);
        // Focus is requested first so the implicit keyboard request has a focused field to open
        // for.
        searchView.requestFocus();
        try {
            InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
            inputMethodManager.showSoftInput(searchView, InputMethodManager.SHOW_IMPLICIT);
        } catch (Exception ignored) {
        }
        // A player exists from the start, so both onDestroyView and the first tap have one to stop
        // and release.
        mediaPlayer = MediaPlayer.create(activity, R.raw.low);
        return view;
    }
}
