/*
 * Feeds a grid with one cell per Category, showing its name and an icon looked up by name among
 * the app's drawables. Cells are recycled through a ViewHolder kept in the view's tag, so the
 * child view lookups happen only when a cell is first inflated.
 */
package app.phrases;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nainfomatics.learn.speakkorean.R;

import java.util.ArrayList;

public class CategoryAdapter extends BaseAdapter {

    /**
     * Cached child views of one grid cell, stored as the cell's tag so recycled cells skip
     * findViewById.
     */
    public static class ViewHolder {

        public ImageView icon;

        public TextView label;
    }

    public ArrayList<Category> categories;

    public Context context;

    public CategoryAdapter(Context context, ArrayList<Category> categories) {
        this.context = context;
        this.categories = categories;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means no cell is available for reuse, so a new one is inflated and
        // its holder is attached. Otherwise the holder stored earlier is read back.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.grid_item, null);
            holder = new ViewHolder();
            holder.label = convertView.findViewById(R.id.text);
            holder.icon = convertView.findViewById(R.id.icon);
            convertView.setTag(holder);
        } else
            holder = (ViewHolder) convertView.getTag();
        // Every bound field is set again on each call, because a recycled cell still shows
        // whatever category it last displayed.
        Category category = categories.get(position);
        holder.label.setText(category.name);
        try {
            Resources resources = context.getResources();
            // Any exception is swallowed, leaving the icon unchanged; on a recycled cell that can
            // be the previous category's image.
            holder.icon.setImageResource(resources.getIdentifier(category.iconName, "drawable", context.getPackageName()));
        } catch (Exception e) {
        }
        return convertView;
    }

    @Override
    public int getCount() {
        return categories.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the Category; callers index categories directly, as
        // CategoryFragment does.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
