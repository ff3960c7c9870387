package com.galdario.keybord;

import android.app.Activity;
import android.graphics.Color;
import android.inputmethodservice.KeyboardView;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ListView;

import com.galdario.softkeyboard.LatinKeyboard;
import com.galdario.softkeyboard.LatinKeyboardView;
import com.galdario.softkeyboard.PrefHandler;

import gt.module.constants.AppConstants;

/**
 * Lets the user pick a key color, key design and font. Each pick is stored through PrefHandler and
 * previewed on a keyboard view.
 */
public class CustomStyleActivity extends Activity implements View.OnClickListener {

	LatinKeyboardView keyboardView;
	Button color, key, font;
	GridView colorContainer, keyContainer;
	ListView fontContainer;
	ColorAdapter colorAdapter;
	KeyAdapter keyAdapter;
	FontAdapter fontAdapter;
	PrefHandler prefHandler;

	@Override
	protected void onPause() {
		super.onPause();
		// Leaving the screen ends preview mode and records that a style was chosen. onResume turns
		// preview back on, so preview lasts only while this screen is showing.
		prefHandler.setPreviewMode(false);
		prefHandler.setStyleSelected(true);
	}

	@Override
	protected void onResume() {
		super.onResume();
		prefHandler.setPreviewMode(true);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_custom_style);
		prefHandler = new PrefHandler(this);
		prefHandler.setPreviewMode(true);
		keyboardView = (LatinKeyboardView) findViewById(R.id.keyboard);
		color = (Button) findViewById(R.id.color);
		key = (Button) findViewById(R.id.key);
		font = (Button) findViewById(R.id.font);

		colorContainer = (GridView) findViewById(R.id.color_grid);
		keyContainer = (GridView) findViewById(R.id.key_grid);
		fontContainer = (ListView) findViewById(R.id.font_list);

		colorAdapter = new ColorAdapter(this, AppConstants.colors);
		keyAdapter = new KeyAdapter(this, AppConstants.keys);
		fontAdapter = new FontAdapter(this, AppConstants.fonts,
				AppConstants.fontNames);

		colorContainer.setAdapter(colorAdapter);
		keyContainer.setAdapter(keyAdapter);
		fontContainer.setAdapter(fontAdapter);

		// Only the color grid starts visible. onClick then keeps exactly one of the three panels
		// visible at a time.
		keyContainer.setVisibility(View.INVISIBLE);
		fontContainer.setVisibility(View.INVISIBLE);

		color.setOnClickListener(this);
		key.setOnClickListener(this);
		font.setOnClickListener(this);

		keyboardView.setKeyboard(new LatinKeyboard(this, R.xml.qwerty));

		// Preview only: key presses are ignored
		keyboardView.setOnKeyboardActionListener(new KeyboardView.OnKeyboardActionListener() {

			@Override
			public void swipeUp() {
			}

			@Override
			public void swipeRight() {
			}

			@Override
			public void swipeLeft() {
			}

			@Override
			public void swipeDown() {
			}

			@Override
			public void onText(CharSequence text) {
			}

			@Override
			public void onRelease(int primaryCode) {
			}

			@Override
			public void onPress(int primaryCode) {
			}

			@Override
			public void onKey(int primaryCode, int[] keyCodes) {
			}
		});

		findViewById(R.id.imageBack).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		colorContainer.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The tick appears on the tapped cell at once. notifyDataSetChanged then redraws
				// every cell, and the adapter ticks only the stored choice.
				view.findViewById(R.id.tick).setVisibility(View.VISIBLE);
				// parseColor throws IllegalArgumentException if an entry in AppConstants.colors is
				// not a valid color string.
				prefHandler.setKeyColor(Color
						.parseColor(AppConstants.colors[position]));
				colorAdapter.notifyDataSetChanged();
				// Redraws the preview keyboard so it picks up the newly stored setting.
				keyboardView.invalidate();
			}
		});

		keyContainer.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				view.findViewById(R.id.tick).setVisibility(View.VISIBLE);
				// position indexes AppConstants.keys, the same array KeyAdapter was built from.
				// The two must stay in step.
				prefHandler.setKeyDesign(AppConstants.keys[position]);
				keyAdapter.notifyDataSetChanged();
				keyboardView.invalidate();
			}
		});

		fontContainer.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				view.findViewById(R.id.tick).setVisibility(View.VISIBLE);
				// Stores the asset path from fonts, not the display name. FontAdapter compares the
				// stored value against fonts, ignoring case.
				prefHandler.setKeyFont(AppConstants.fonts[position]);
				fontAdapter.notifyDataSetChanged();
				keyboardView.invalidate();
			}
		});

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.color:
			colorContainer.setVisibility(View.VISIBLE);
			keyContainer.setVisibility(View.INVISIBLE);
			fontContainer.setVisibility(View.INVISIBLE);
			break;

		case R.id.key:
			colorContainer.setVisibility(View.INVISIBLE);
			keyContainer.setVisibility(View.VISIBLE);
			fontContainer.setVisibility(View.INVISIBLE);
			break;

		case R.id.font:
			colorContainer.setVisibility(View.INVISIBLE);
			keyContainer.setVisibility(View.INVISIBLE);
			fontContainer.setVisibility(View.VISIBLE);
			break;
		}
	}
}
