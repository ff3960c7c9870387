/*
 * Offers three ways to build the custom theme: a photo from the system content picker, a built-in
 * background from ThemesBackgroundActivity, or key styles from CustomStyleActivity. Each button
 * starts its screen for a result under its own request code, and onActivityResult matches that
 * code to the choice. A photo or a background counts only when the result is RESULT_OK. A style
 * counts whenever PrefHandler reports a style was selected, whatever the result code. Any choice
 * that counts sets the theme type to the custom theme.
 */
package com.galdario.keybord;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.galdario.softkeyboard.PrefHandler;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Builds the custom theme: a photo or a built-in background, plus the key style. Each of the three
 * makes the custom theme the keyboard's theme type.
 */
public class CustomeThemesActivity extends Activity implements View.OnClickListener {

    /**
     * Request codes that onActivityResult uses to tell which of the three screens has returned.
     */
    private static final int REQUEST_PHOTO = 1;
    private static final int REQUEST_BACKGROUND = 2;
    private static final int REQUEST_STYLE = 3;

    private PrefHandler prefHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_custome_themes);
        prefHandler = new PrefHandler(this);

        findViewById(R.id.photo).setOnClickListener(this);
        findViewById(R.id.background).setOnClickListener(this);
        findViewById(R.id.key_style).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.photo:
                startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), REQUEST_PHOTO);
                break;

            case R.id.background:
                startActivityForResult(new Intent(this, ThemesBackgroundActivity.class), REQUEST_BACKGROUND);
                break;

            case R.id.key_style:
                startActivityForResult(new Intent(this, CustomStyleActivity.class), REQUEST_STYLE);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_PHOTO && resultCode == RESULT_OK) {
            // The picked image is copied into the app's files, so the keyboard can decode it by path.
            File background = new File(getFilesDir(), "keyboard_background");
            try {
                InputStream in = getContentResolver().openInputStream(data.getData());
                OutputStream out = new FileOutputStream(background);
                byte[] buffer = new byte[8192];
                // Copies in 8192-byte chunks until read returns nothing more. The fixed file name
                // means each new photo overwrites the previous one.
                for (int read; (read = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, read);
                }
                in.close();
                out.close();
                // The path and the theme type are stored only after the whole copy succeeds. An
                // IOException skips both, so the previous theme stays in place.
                prefHandler.setKeyboardBackgroundPath(background.getAbsolutePath());
                prefHandler.setThemeType(PrefHandler.PREF_CUSTOM_THEME);
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else if (requestCode == REQUEST_BACKGROUND && resultCode == RESULT_OK) {
            // No photo, so the chosen built-in background shows behind the keys.
            prefHandler.setKeyboardBackgroundPath("");
            prefHandler.setThemeType(PrefHandler.PREF_CUSTOM_THEME);
        } else if (requestCode == REQUEST_STYLE && prefHandler.getStyleSelected()) {
            prefHandler.setThemeType(PrefHandler.PREF_CUSTOM_THEME);
        }
    }
}
