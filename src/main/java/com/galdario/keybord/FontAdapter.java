package com.galdario.keybord;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galdario.softkeyboard.PrefHandler;

/**
 * Lists fonts by display name, each drawn in its own typeface. fonts and fontNames are parallel
 * arrays matched by index.
 */
public class FontAdapter extends BaseAdapter {

	private String[] fonts;
	private String[] fontNames;
	private PrefHandler prefHandler;
	private Context context;

	public FontAdapter(Context context, String[] fonts,
			String[] fontNames) {
		this.context = context;
		this.fontNames = fontNames;
		this.fonts = fonts;
		prefHandler = new PrefHandler(context);
	}

	@Override
	public int getCount() {
		// The count comes from fontNames, so fonts must be at least as long or getView throws.
		return fontNames.length;
	}

	@Override
	public Object getItem(int position) {
		return fontNames[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		View view = LayoutInflater.from(context).inflate(R.layout.font_row,
				parent, false);
		TextView name = (TextView) view.findViewById(R.id.font_name);
		name.setText(fontNames[position]);
		// Loads the typeface from assets on every getView call.
		name.setTypeface(Typeface.createFromAsset(context.getAssets(),
				fonts[position]));
		// Ticks the stored font. getKeyFont must not return null here.
		if (prefHandler.getKeyFont().equalsIgnoreCase(fonts[position])) {
			view.findViewById(R.id.tick).setVisibility(View.VISIBLE);
		} else {
			view.findViewById(R.id.tick).setVisibility(View.INVISIBLE);
		}
		return view;

	}
}
