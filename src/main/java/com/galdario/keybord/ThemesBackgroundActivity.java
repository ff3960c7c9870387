/*
 * Shows a grid of theme backgrounds. A tap stores the chosen layout from AppConstants.LAYOUT_LIST
 * together with a 1-based theme id in ApplicationPrefs, then returns RESULT_OK with a "MESSAGE"
 * extra of "done" and closes.
 */
package com.galdario.keybord;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Toast;

import com.galdario.softkeyboard.adapter.ThemesBackgroundAdapter;

import gt.module.constants.AppConstants;
import gt.module.constants.ApplicationPrefs;

public class ThemesBackgroundActivity extends Activity implements AdapterView.OnItemClickListener {
    ApplicationPrefs applicationPrefs;
    private ThemesBackgroundAdapter listAdapter;
    private GridView listView_themes_list;
    private ImageView imageBack;
    private Activity mActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_themes_list);

        applicationPrefs=ApplicationPrefs.getInstance(this);
        // Must come before the listener below, because imageBack is bound in initUI.
        initUI();
        imageBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The back image acts like the system back key.
                onBackPressed();
            }
        });
    }

    private void initUI() {

        // The adapter is built with the application context, not this activity.
        listAdapter = new ThemesBackgroundAdapter(getApplicationContext());
        listView_themes_list = (GridView) findViewById(R.id.listView_themes_list);
        listView_themes_list.setAdapter(listAdapter);
        listView_themes_list.setOnItemClickListener(this);
        imageBack=(ImageView)findViewById(R.id.imageBack);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The tapped position indexes LAYOUT_LIST directly, so the adapter must not show more
        // items than the list holds. For example, position 0 stores LAYOUT_LIST[0] and id 1.
        applicationPrefs.setCustomeThemesBackground(AppConstants.LAYOUT_LIST[position]);
        applicationPrefs.setCustomThemesId(position+1);
        Toast.makeText(this, "Theme applied", Toast.LENGTH_SHORT).show();
        Intent intent=new Intent();
        intent.putExtra("MESSAGE","done");
        // The caller receives this result if it started the screen for a result.
        setResult(RESULT_OK,intent);
        finish();
    }
}
