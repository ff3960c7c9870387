/*
 * Fills a grid with one cell per colour string, painting each cell with the parsed colour and
 * showing its tick only when that colour equals the key colour stored through PrefHandler. Each
 * getView call inflates a new cell and reads the stored colour again, so after a pick the grid's
 * next redraw moves the tick.
 */
package com.galdario.keybord;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.galdario.softkeyboard.PrefHandler;

/**
 * Grid of key colours. Each entry is a "#RRGGBB" string, shown as the cell colour.
 */
public class ColorAdapter extends BaseAdapter {

	private String[] colors;
	private PrefHandler prefHandler;

	private Context context;

	public ColorAdapter(Context context, String[] colors) {
		this.context = context;
		this.colors = colors;
		prefHandler = new PrefHandler(context);
	}

	@Override
	public int getCount() {
		return colors.length;
	}

	@Override
	public Object getItem(int position) {
		return colors[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		View view = LayoutInflater.from(context).inflate(R.layout.design_grid,
				parent, false);
		// Color.parseColor throws IllegalArgumentException for a string it cannot parse, so every
		// entry must be a valid colour string.
		int color = Color.parseColor(colors[position]);
		view.findViewById(R.id.design_view).setBackgroundColor(color);
		// Ticks every cell whose colour equals the stored key colour.
		if (color == prefHandler.getKeyColor()) {
			view.findViewById(R.id.tick).setVisibility(View.VISIBLE);
		} else {
			view.findViewById(R.id.tick).setVisibility(View.INVISIBLE);
		}
		return view;

	}
}
