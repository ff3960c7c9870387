/*
 * Wraps one SharedPreferences file holding three ints: the built-in theme id, the custom theme's
 * background layout, and the custom themes id. getInstance hands out one shared object. Each
 * setter writes with apply, which updates the in-memory values at once and saves to disk in the
 * background, so a getter called right after a setter already sees the new value.
 */
package gt.module.constants;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's theme choices in the "application_prefs" SharedPreferences file, one shared instance
 * per application.
 */
public class ApplicationPrefs {

    private static final String PREF_NAME = "application_prefs";
    private static final String PREF_THEMES_ID = "themes_id";
    private static final String PREF_CUSTOME_THEMES_BACKGROUND = "custome_themes_background";
    private static final String PREF_CUSTOM_THEMES_ID = "custom_themes_id";

    private static ApplicationPrefs instance;

    private Context applicationContext;
    private SharedPreferences sharedPreferences;

    private ApplicationPrefs(Context applicationContext) {
        this.applicationContext = applicationContext;
        sharedPreferences = applicationContext.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public static synchronized ApplicationPrefs getInstance(Context context) {
        // Comparing application contexts means a different Application object gets a new instance
        // instead of one bound to the old context. synchronized keeps two threads from building it
        // at the same time.
        if (instance == null || instance.applicationContext != context.getApplicationContext()) {
            instance = new ApplicationPrefs(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * 1-based: id N is AppConstants.THEMES_LIST[N - 1] and LAYOUT_LIST[N - 1].
     */
    public void setThemesId(int themesId) {
        sharedPreferences.edit().putInt(PREF_THEMES_ID, themesId).apply();
    }

    public int getThemesId() {
        return sharedPreferences.getInt(PREF_THEMES_ID, 1);
    }

    /**
     * A layout id from AppConstants.LAYOUT_LIST, inflated by the keyboard for the custom theme.
     */
    public void setCustomeThemesBackground(int layoutId) {
        sharedPreferences.edit().putInt(PREF_CUSTOME_THEMES_BACKGROUND, layoutId).apply();
    }

    public int getCustomeThemesBackground() {
        return sharedPreferences.getInt(PREF_CUSTOME_THEMES_BACKGROUND, AppConstants.LAYOUT_LIST[0]);
    }

    public void setCustomThemesId(int customThemesId) {
        sharedPreferences.edit().putInt(PREF_CUSTOM_THEMES_ID, customThemesId).apply();
    }

    public int getCustomThemesId() {
        return sharedPreferences.getInt(PREF_CUSTOM_THEMES_ID, 1);
    }
}
