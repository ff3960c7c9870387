package com.galdario.keybord;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.galdario.softkeyboard.PrefHandler;

/**
 * Grid of key designs. Each entry is a drawable resource id, shown as the cell image.
 */
public class KeyAdapter extends BaseAdapter {

	private int[] keyDesigns;
	private PrefHandler prefHandler;

	private Context context;

	public KeyAdapter(Context context, int[] keyDesigns) {
		this.context = context;
		this.keyDesigns = keyDesigns;
		prefHandler = new PrefHandler(context);
	}

	@Override
	public int getCount() {
		return keyDesigns.length;
	}

	@Override
	public Object getItem(int position) {
		return keyDesigns[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		View view = LayoutInflater.from(context).inflate(R.layout.design_grid,
				parent, false);
		ImageView selectedDesign = (ImageView) view
				.findViewById(R.id.design_view);
		selectedDesign.setImageResource(keyDesigns[position]);
		// A cell is ticked when its resource id equals the stored key design. The stored value
		// must therefore be that same id.
		if (keyDesigns[position] == prefHandler.getKeyDesign()) {
			view.findViewById(R.id.tick).setVisibility(View.VISIBLE);
		} else {
			view.findViewById(R.id.tick).setVisibility(View.INVISIBLE);
		}
		return view;

	}
}
