/*
 * Adapter for the custom-theme background grid. The count and the items come from
 * AppConstants.LAYOUT_LIST, while each cell's picture comes from THEMES_LIST at the same position.
 * The two arrays must therefore line up, and THEMES_LIST must be at least as long as LAYOUT_LIST.
 * The tick follows the stored custom themes id, which is read again for every cell.
 */
package com.galdario.softkeyboard.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.galdario.keybord.R;

import gt.module.constants.AppConstants;
import gt.module.constants.ApplicationPrefs;

/**
 * Grid of the built-in backgrounds in AppConstants.LAYOUT_LIST order, each shown by its
 * THEMES_LIST preview at the same position.
 */
public class ThemesBackgroundAdapter extends BaseAdapter {

    private Context context;
    private ApplicationPrefs applicationPrefs;

    public ThemesBackgroundAdapter(Context context) {
        this.context = context;
        applicationPrefs = ApplicationPrefs.getInstance(context);
    }

    @Override
    public int getCount() {
        return AppConstants.LAYOUT_LIST.length;
    }

    /**
     * Returns the background's layout resource id, boxed as an Integer.
     */
    @Override
    public Object getItem(int i) {
        return AppConstants.LAYOUT_LIST[i];
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new cell is inflated on each call, so after a pick the tick shows in its new place on
        // the next redraw.
        View view = LayoutInflater.from(context).inflate(R.layout.design_grid, parent, false);
        ((ImageView) view.findViewById(R.id.design_view)).setImageResource(AppConstants.THEMES_LIST[position]);
        // The stored custom themes id is 1-based, so id 3 ticks position 2.
        if (applicationPrefs.getCustomThemesId() - 1 == position) {
            view.findViewById(R.id.tick).setVisibility(View.VISIBLE);
        } else {
            view.findViewById(R.id.tick).setVisibility(View.INVISIBLE);
        }
        return view;
    }
}
