/*
 * Wraps one private SharedPreferences file with typed getters and setters for the keyboard's
 * settings: chosen tool, theme type, sound and vibration, default theme id, custom background
 * path, key colour, key drawable, key font, preview mode and style selection. Each setter writes
 * with apply(), which updates the in-memory values at once and saves to disk in the background, so
 * a getter called right after sees the new value. Each getter supplies its own default when the
 * key has never been written.
 */
package com.galdario.softkeyboard;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;

import com.galdario.keybord.R;

import gt.module.constants.AppConstants;

public class PrefHandler {

    /**
     * Tool values are the drawable resource ids of their icons, stored as plain ints.
     */
    public static final int TOOL_CLIPBOARD = R.drawable.ic_clipboard;
    public static final int TOOL_MIC = R.drawable.ic_mic;


    /**
     * Theme type values. LatinKeyboardView uses stock drawing only for PREF_DEFAULT_THEME outside
     * preview mode.
     */
    public static final int PREF_DEFAULT_THEME = 0;
    public static final int PREF_CUSTOM_THEME = 1;

    private static final String PREF_NAME = "keyboard_pref";
    private static final String PREF_THEME_TYPE = "theme_type";

    //PREF_THEME_TYPE Default Theme
    private static final String PREF_DEFAULT_THEME_ID = "theme_id";

    //PREF_THEME_TYPE Custom Image Theme
    private static final String PREF_KEYBOARD_BACKGROUND_PATH = "background_path";

    //Common to both themes
    private static final String PREF_KEY_FONT = "key_font";
    private static final String PREF_KEY_COLOR = "key_color";
    private static final String PREF_KEY_DESIGN = "key_design";

    private static final String PREF_STYLE_SELECTED = "style_selected";
    private static final String PREF_PREVIEW_MODE = "preview_mode";

    private static final String PREF_SOUND_VIBRATE_ENABLE = "sound_vibrate";

    private static final String PREF_TOOL_KEY_ID = "tool_id";

    private SharedPreferences sharedPreferences;

    public PrefHandler(Context context) {
        sharedPreferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Returns its argument unchanged, so a caller can store and use the id in one expression.
     */
    public int setCurrentToolKey(int toolId) {
        sharedPreferences.edit().putInt(PREF_TOOL_KEY_ID, toolId).apply();
        return toolId;
    }

    public int getCurrentToolKey() {
        // Without a saved choice, the clipboard tool is current.
        return sharedPreferences.getInt(PREF_TOOL_KEY_ID, TOOL_CLIPBOARD);
    }

    public void setThemeType(int themeType) {
        sharedPreferences.edit().putInt(PREF_THEME_TYPE, themeType).apply();
    }

    public int getThemeType() {
        return sharedPreferences.getInt(PREF_THEME_TYPE, PREF_DEFAULT_THEME);
    }


    public void setSoundVibrate(boolean soundVibrate) {
        sharedPreferences.edit().putBoolean(PREF_SOUND_VIBRATE_ENABLE, soundVibrate).apply();
    }

    public boolean getSoundVibrate() {
        return sharedPreferences.getBoolean(PREF_SOUND_VIBRATE_ENABLE, true);
    }



    //Default Theme specific prefs
    public void setDefaultThemeId(int themeId) {
        sharedPreferences.edit().putInt(PREF_DEFAULT_THEME_ID, themeId).apply();
    }

    public int getDefaultThemeId() {
        // The default theme id is 1 when none has been saved.
        return sharedPreferences.getInt(PREF_DEFAULT_THEME_ID, 1);
    }



    //Custom Image Theme specific prefs
    public void setKeyboardBackgroundPath(String keyboardBackgroundPath) {
        sharedPreferences.edit().putString(PREF_KEYBOARD_BACKGROUND_PATH, keyboardBackgroundPath).apply();
    }

    public String getKeyboardBackgroundPath() {
        return sharedPreferences.getString(PREF_KEYBOARD_BACKGROUND_PATH, "");
    }

    public void setKeyColor(int color) {
        sharedPreferences.edit().putInt(PREF_KEY_COLOR, color).apply();
    }

    public int getKeyColor() {
        // The key colour is an ARGB int, white by default. LatinKeyboardView uses it for label
        // text and as a multiply tint on icons.
        return sharedPreferences.getInt(PREF_KEY_COLOR, Color.WHITE);
    }

    public void setKeyDesign(int design) {
        sharedPreferences.edit().putInt(PREF_KEY_DESIGN, design).apply();
    }

    public int getKeyDesign() {
        // A drawable resource id, passed by LatinKeyboardView to getDrawable as the background of
        // every key.
        return sharedPreferences.getInt(PREF_KEY_DESIGN, R.drawable.themes1_key);
    }

    public void setKeyFont(String fontFileName) {
        sharedPreferences.edit().putString(PREF_KEY_FONT, fontFileName).apply();
    }

    public String getKeyFont() {
        // A font asset path given to Typeface.createFromAsset; it defaults to the first entry of
        // AppConstants.fonts.
        return sharedPreferences.getString(PREF_KEY_FONT, AppConstants.fonts[0]);
    }


    //Common for both Themes

    ////Preview Mode
    public void setPreviewMode(boolean isPreview) {
        sharedPreferences.edit().putBoolean(PREF_PREVIEW_MODE, isPreview).apply();
    }

    public boolean getPreviewMode() {
        // When true, LatinKeyboardView uses the themed background and drawing even if the theme
        // type is the default.
        return sharedPreferences.getBoolean(PREF_PREVIEW_MODE, false);
    }

    public void setStyleSelected(boolean isSelected) {
        sharedPreferences.edit().putBoolean(PREF_STYLE_SELECTED, isSelected).apply();
    }

    public boolean getStyleSelected() {
        return sharedPreferences.getBoolean(PREF_STYLE_SELECTED, false);
    }

}
