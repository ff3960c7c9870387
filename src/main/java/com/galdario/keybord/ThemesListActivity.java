/*
 * Shows the built-in themes in a grid backed by ListAdapter, and gives the back image the same
 * effect as the system back button.
 */
package com.galdario.keybord;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;

import com.galdario.softkeyboard.adapter.ListAdapter;

/**
 * The built-in themes; ListAdapter's Apply stores one and closes this screen.
 */
public class ThemesListActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_themes_list);

        ((GridView) findViewById(R.id.listView_themes_list)).setAdapter(new ListAdapter(this));
        findViewById(R.id.imageBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Not overridden here, so it finishes this screen and returns to the screen that
                // started it.
                onBackPressed();
            }
        });
    }
}
