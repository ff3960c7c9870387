/*
 * Feeds a list of keyboard themes: one row per drawable in AppConstants.THEMES_LIST, labelled from
 * THEMES_NAME at the same index. Each bound row shows a tick if it is the stored default theme,
 * and an Apply button otherwise. Apply saves the row's 1-based id and the default theme type,
 * clears the custom background, preview and style flags, then closes the host Activity.
 */
package com.galdario.softkeyboard.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.galdario.keybord.R;
import com.galdario.softkeyboard.PrefHandler;

import gt.module.constants.AppConstants;
import gt.module.constants.ApplicationPrefs;

public class ListAdapter extends BaseAdapter {

    Context context;
    /**
     * This holds the shared AppConstants array itself, not a copy. getView reads it and
     * themes_name at the same position, so themes_name needs at least as many entries as this
     * array, whose length sets getCount.
     */
    private int[] themes_list = AppConstants.THEMES_LIST;
    private String[] themes_name = AppConstants.THEMES_NAME;

    LayoutInflater layoutInflater;
    private ApplicationPrefs applicationPrefs;
    private PrefHandler prefHandler;

    public ListAdapter(Context context) {

        this.context = context;
        applicationPrefs = ApplicationPrefs.getInstance(context);
        prefHandler = new PrefHandler(this.context);
    }

    @Override
    public int getCount() {
        return themes_list.length;
    }

    @Override
    public Object getItem(int i) {
        return themes_list[i];
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    /**
     * Caches a row's child views in the row's tag, so a recycled row is rebound without calling
     * findViewById again.
     */
    class ViewHolder {
        ImageView imageItem;
        public Button apply;
        public ImageView tick;
        public TextView themeName;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {

            holder = new ViewHolder();
            layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = layoutInflater.inflate(R.layout.list_item, null);

            holder.imageItem = (ImageView) convertView.findViewById(R.id.imageView1);
            holder.apply = (Button) convertView.findViewById(R.id.apply);
            holder.tick = (ImageView) convertView.findViewById(R.id.tick);
            holder.themeName = (TextView) convertView.findViewById(R.id.theme_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.imageItem.setImageResource(themes_list[position]);
        holder.themeName.setText(themes_name[position]);

        // The listener is replaced on every bind, so a recycled row applies the position it now
        // shows rather than the one it was inflated for.
        holder.apply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ids are stored 1-based: the first row, position 0, is saved as theme id 1.
                applicationPrefs.setThemesId(position + 1);
                prefHandler.setThemeType(PrefHandler.PREF_DEFAULT_THEME);
                prefHandler.setDefaultThemeId(position+1);
                prefHandler.setKeyboardBackgroundPath("");
                prefHandler.setPreviewMode(false);
                prefHandler.setStyleSelected(false);
                Toast.makeText(context, "Theme applied ", Toast.LENGTH_SHORT).show();
                // Rebinding moves the tick to the applied row. The cast below requires an Activity
                // context; any other Context throws ClassCastException.
                notifyDataSetChanged();
                ((Activity) context).finish();
            }
        });

        // Undo the 1-based id before comparing, so stored id 4 ticks row 3. The default type is what
        // Apply writes, so a theme stored with another type shows no tick on any row.
        if (applicationPrefs.getThemesId() - 1 == position && prefHandler.getThemeType() == PrefHandler.PREF_DEFAULT_THEME) {
            // Both views are set in each branch because a recycled row may still carry the
            // opposite state from its previous position.
            holder.tick.setVisibility(View.VISIBLE);
            holder.apply.setVisibility(View.GONE);
        } else {
            holder.tick.setVisibility(View.GONE);
            holder.apply.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

}
