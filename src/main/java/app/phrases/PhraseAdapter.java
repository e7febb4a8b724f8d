/*
 * Binds a list of phrases to expandable cards. A selected phrase shows its hidden detail layout
 * with a slide-down animation and a highlighted card color. The star toggles the favorite flag
 * both on the in-memory Phrase and in the fav column of dt.db's phrases table. The caller owns the
 * phrase list and selection flags; this adapter only reads them when binding and writes the
 * favorite flag.
 */
package app.phrases;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.nainfomatics.learn.speakkorean.R;

import java.util.ArrayList;

public class PhraseAdapter extends ArrayAdapter {

    public static class ViewHolder {

        public TextView phraseText;

        public TextView koreanText;

        public TextView romanText;

        public ImageView starIcon;

        public CardView cardView;

        public LinearLayout hiddenLayout;
    }

    /**
     * The same list is passed to the superclass and read by getCount, so changes the owner makes
     * appear after notifyDataSetChanged.
     */
    public ArrayList<Phrase> phrases;

    /**
     * Holds only a context and a handle; the handle is opened and closed again within each star
     * click.
     */
    public PhraseDatabaseHelper databaseHelper;

    /**
     * Loaded once and shared by every row that expands.
     */
    public Animation slideDownAnimation;

    public Context context;

    public PhraseAdapter(Context context, ArrayList<Phrase> phrases) {
        super(context, R.layout.list_item, phrases);
        this.context = context;
        this.phrases = phrases;
        databaseHelper = new PhraseDatabaseHelper(context);
        slideDownAnimation = AnimationUtils.loadAnimation(context, R.anim.slide_down);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.list_item, null);
            holder = new ViewHolder();
            holder.phraseText = convertView.findViewById(R.id.phrase);
            holder.koreanText = convertView.findViewById(R.id.korean);
            holder.romanText = convertView.findViewById(R.id.roman);
            holder.starIcon = convertView.findViewById(R.id.star);
            holder.cardView = convertView.findViewById(R.id.card_view);
            holder.hiddenLayout = convertView.findViewById(R.id.hidden);
            convertView.setTag(holder);
        } else
            holder = (ViewHolder) convertView.getTag();
        final Phrase phrase = phrases.get(position);
        holder.phraseText.setText(phrase.phrase);
        holder.koreanText.setText(phrase.korean);
        holder.romanText.setText(phrase.roman);
        // The animation starts only when a row goes from GONE to VISIBLE, so rebinding a row that
        // is already expanded does not replay it.
        if (phrase.selected) {
            if (holder.hiddenLayout.getVisibility() == View.GONE) {
                holder.hiddenLayout.setVisibility(View.VISIBLE);
                holder.hiddenLayout.startAnimation(slideDownAnimation);
            }
            holder.cardView.setCardBackgroundColor(context.getResources().getColor(R.color.cardSelected));
        } else {
            // Unselected rows are always collapsed at once, without animation, which also resets
            // recycled views that were expanded.
            holder.hiddenLayout.setVisibility(View.GONE);
            holder.cardView.setCardBackgroundColor(context.getResources().getColor(R.color.cardNormal));
        }
        if (phrase.favorite.equals("1"))
            holder.starIcon.setImageResource(R.drawable.star);
        else
            holder.starIcon.setImageResource(R.drawable.star_border);
        // A new listener is set on every bind, replacing the one from the view's previous phrase,
        // and it captures this row's phrase.
        holder.starIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (phrase.favorite.equals("1")) {
                    // indexOf matches by id through Phrase.equals. Example: a phrase with favorite
                    // "1" becomes "0", shows star_border, and the update below writes fav = '0'.
                    phrases.get(phrases.indexOf(phrase)).favorite = "0";
                    ((ImageView) view).setImageResource(R.drawable.star_border);
                } else {
                    phrases.get(phrases.indexOf(phrase)).favorite = "1";
                    ((ImageView) view).setImageResource(R.drawable.star);
                }
                // dt.db is opened for this single update and closed right after, so no connection
                // stays open between clicks.
                databaseHelper.database = SQLiteDatabase.openDatabase(
                        databaseHelper.context.getDatabasePath("dt.db").getPath(), null, SQLiteDatabase.OPEN_READWRITE);
                // Writes the new flag to this row's fav column, so the change is still there in
                // later queries.
                databaseHelper.database.execSQL(
                        "UPDATE phrases SET fav = '" + phrase.favorite + "' WHERE id = " + phrase.id);
                databaseHelper.database.close();
            }
        });
        return convertView;
    }

    @Override
    public int getCount() {
        return phrases.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position rather than the Phrase, matching CategoryAdapter.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
