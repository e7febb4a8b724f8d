/*
 * Builds the category grid screen. On each view creation it reads every row of the categories
 * table in the app's dt.db into Category objects, binds them through CategoryAdapter, and on a tap
 * starts ListActivity with the chosen category's id and name. After launching the list, it shows
 * the host MainActivity's interstitial ad if one is ready.
 */
package app.phrases;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import androidx.fragment.app.Fragment;

import com.nainfomatics.learn.speakkorean.ListActivity;
import com.nainfomatics.learn.speakkorean.MainActivity;
import com.nainfomatics.learn.speakkorean.R;

import java.util.ArrayList;

public class CategoryFragment extends Fragment {

    public GridView gridView;

    public ArrayList<Category> categories;

    public Activity activity;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.grid_fragment, container, false);
        // Kept in a field because the click listener below needs the activity as the context for
        // its intent and for the ad.
        activity = getActivity();
        gridView = view.findViewById(R.id.grid_view);
        categories = new ArrayList<>();
        // OPEN_READWRITE opens without creating, so dt.db must already exist at the app's
        // database path.
        SQLiteDatabase database = SQLiteDatabase.openDatabase(activity.getDatabasePath("dt.db").getPath(), null, SQLiteDatabase.OPEN_READWRITE);
        Cursor cursor = database.rawQuery("SELECT * FROM categories", null);
        // On an empty table moveToFirst fails and getCount is 0, so the loop is skipped and the
        // grid shows no cells.
        cursor.moveToFirst();
        for (int i = 0; i < cursor.getCount(); i++) {
            // Columns are read by index, so this depends on the column order that SELECT * returns
            // for the categories table.
            categories.add(new Category(cursor.getInt(0), cursor.getString(1), cursor.getString(2)));
            cursor.moveToNext();
        }
        // The database is opened, read fully and closed here, so nothing stays open while the grid
        // is shown.
        cursor.close();
        database.close();
        CategoryAdapter adapter = new CategoryAdapter(activity, categories);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The grid position indexes this same list, because the adapter was built from it.
                Category category = categories.get(position);
                Intent intent = new Intent(activity, ListActivity.class);
                intent.putExtra("id", category.id);
                intent.putExtra("name", category.name);
                startActivity(intent);
                // The host must be a MainActivity; with any other activity this cast throws.
                MainActivity mainActivity = (MainActivity) activity;
                if (mainActivity.interstitialAd.isReady())
                    mainActivity.interstitialAd.showAd();
            }
        });
        return view;
    }
}
