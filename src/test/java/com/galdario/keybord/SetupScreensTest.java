/*
 * Robolectric tests for the theme screens: the built-in theme list, the custom theme menu, the
 * background grid, the key style screen and the help screen. Each test builds an activity through
 * setup and taps cells or buttons. It then checks what was stored through PrefHandler or
 * ApplicationPrefs, and whether the tapped cell's tick now shows. tick and pick ask the adapter
 * for a new cell view at a position, so what they see reflects the stored values at the moment of
 * the call.
 */
package com.galdario.keybord;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.inputmethodservice.Keyboard;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import com.galdario.softkeyboard.LatinKeyboardView;
import com.galdario.softkeyboard.PrefHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;

import gt.module.constants.AppConstants;
import gt.module.constants.ApplicationPrefs;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SetupScreensTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final PrefHandler prefHandler = new PrefHandler(app);
    private final ApplicationPrefs applicationPrefs = ApplicationPrefs.getInstance(app);

    private static int tick(AbsListView list, int position) {
        // Returns View.VISIBLE, INVISIBLE or GONE for the cell's tick, built with no recycled
        // view.
        return list.getAdapter().getView(position, null, list).findViewById(R.id.tick).getVisibility();
    }

    /** Taps a cell as the list does: its own view, its position. */
    private static void pick(AbsListView list, int position) {
        View cell = list.getAdapter().getView(position, null, list);
        // The position doubles as the item id, which matches adapters whose getItemId returns the
        // position.
        list.performItemClick(cell, position, position);
    }

    @Test
    public void themesListTicksTheAppliedThemeAndApplyStoresItAndCloses() {
        // Theme 3 is stored while the custom type is active, and the tick at position 2 is GONE. A
        // theme therefore shows as applied only while the default type is in force.
        applicationPrefs.setThemesId(3);
        prefHandler.setThemeType(PrefHandler.PREF_CUSTOM_THEME);
        ThemesListActivity activity = Robolectric.buildActivity(ThemesListActivity.class).setup().get();
        AbsListView list = (AbsListView) activity.findViewById(R.id.listView_themes_list);
        assertEquals(37, list.getAdapter().getCount());
        assertEquals(View.GONE, tick(list, 2));

        // Apply sits inside row 4, the fifth theme. Tapping it stores id 5 (position plus one),
        // switches back to the default theme type, ticks that row, shows a toast and finishes the
        // screen.
        View row = list.getAdapter().getView(4, null, list);
        assertEquals("Wolf Night", ((TextView) row.findViewById(R.id.theme_name)).getText().toString());
        row.findViewById(R.id.apply).performClick();
        assertEquals(5, applicationPrefs.getThemesId());
        assertEquals(PrefHandler.PREF_DEFAULT_THEME, prefHandler.getThemeType());
        assertEquals(View.VISIBLE, tick(list, 4));
        assertEquals("Theme applied ", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void customThemeTakesAPhotoABackgroundOrAKeyStyle() throws IOException {
        CustomeThemesActivity activity = Robolectric.buildActivity(CustomeThemesActivity.class).setup().get();
        activity.findViewById(R.id.photo).performClick();
        Intent pick = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        // The picked photo is a three-byte temporary file returned as a file Uri, and the stored
        // path must hold the same three bytes.
        File photo = File.createTempFile("photo", ".png");
        byte[] bytes = {1, 2, 3};
        FileOutputStream out = new FileOutputStream(photo);
        out.write(bytes);
        out.close();
        // receiveResult passes the result to onActivityResult as if the picker had returned.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        assertArrayEquals(bytes, Files.readAllBytes(new File(prefHandler.getKeyboardBackgroundPath()).toPath()));
        assertEquals(PrefHandler.PREF_CUSTOM_THEME, prefHandler.getThemeType());

        // The type is reset before each choice, so each choice is shown to set the custom type on
        // its own.
        prefHandler.setThemeType(PrefHandler.PREF_DEFAULT_THEME);
        activity.findViewById(R.id.background).performClick();
        Intent background = shadowOf(activity).getNextStartedActivity();
        assertEquals(ThemesBackgroundActivity.class.getName(), background.getComponent().getClassName());
        // The background screen's reply carries MESSAGE "done". Only RESULT_OK matters here, and
        // the photo path is cleared.
        shadowOf(activity).receiveResult(background, Activity.RESULT_OK, new Intent().putExtra("MESSAGE", "done"));
        assertEquals("", prefHandler.getKeyboardBackgroundPath());
        assertEquals(PrefHandler.PREF_CUSTOM_THEME, prefHandler.getThemeType());

        prefHandler.setThemeType(PrefHandler.PREF_DEFAULT_THEME);
        activity.findViewById(R.id.key_style).performClick();
        Intent style = shadowOf(activity).getNextStartedActivity();
        assertEquals(CustomStyleActivity.class.getName(), style.getComponent().getClassName());
        // Opening the style screen and pausing it leaves the style flag set, so even a
        // RESULT_CANCELED return turns on the custom theme.
        Robolectric.buildActivity(CustomStyleActivity.class, style).setup().pause();
        shadowOf(activity).receiveResult(style, Activity.RESULT_CANCELED, null);
        assertEquals(PrefHandler.PREF_CUSTOM_THEME, prefHandler.getThemeType());
    }

    @Test
    public void customThemeKeepsTheThemeTypeWhenNothingIsChosen() {
        CustomeThemesActivity activity = Robolectric.buildActivity(CustomeThemesActivity.class).setup().get();
        int[] buttons = {R.id.photo, R.id.background, R.id.key_style};
        for (int button : buttons) {
            activity.findViewById(button).performClick();
            // Each screen returns RESULT_CANCELED with no data, and the style screen is never
            // built, so nothing is stored and the type stays default.
            shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
        }
        assertEquals(PrefHandler.PREF_DEFAULT_THEME, prefHandler.getThemeType());
    }

    @Test
    public void backgroundGridStoresTheTappedBackgroundAndReturnsDone() {
        ThemesBackgroundActivity activity = Robolectric.buildActivity(ThemesBackgroundActivity.class).setup().get();
        AbsListView grid = (AbsListView) activity.findViewById(R.id.listView_themes_list);
        // There are 37 backgrounds, one per LAYOUT_LIST entry, and getItem returns the layout id
        // itself.
        assertEquals(37, grid.getAdapter().getCount());
        assertEquals(AppConstants.LAYOUT_LIST[36], grid.getAdapter().getItem(36));
        // With nothing stored, the custom themes id defaults to 1, which ticks position 0.
        assertEquals(View.VISIBLE, tick(grid, 0));

        // Tapping position 2 stores LAYOUT_LIST[2] as the background and moves the tick from 0 to
        // 2. It then shows a toast and returns RESULT_OK with MESSAGE "done" before finishing.
        pick(grid, 2);
        assertEquals(AppConstants.LAYOUT_LIST[2], applicationPrefs.getCustomeThemesBackground());
        assertEquals(View.VISIBLE, tick(grid, 2));
        assertEquals(View.INVISIBLE, tick(grid, 0));
        assertEquals("Theme applied", ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("done", shadowOf(activity).getResultIntent().getStringExtra("MESSAGE"));
        assertTrue(activity.isFinishing());
    }

    /**
     * NATIVE graphics mode makes draw produce real pixels, which the preview check at the end
     * reads.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void keyStyleShowsOnePanelAtATimeAndStoresTicksAndPreviewsEachPick() {
        CustomStyleActivity activity = Robolectric.buildActivity(CustomStyleActivity.class).setup().get();
        AbsListView colors = (AbsListView) activity.findViewById(R.id.color_grid);
        AbsListView keys = (AbsListView) activity.findViewById(R.id.key_grid);
        AbsListView fonts = (AbsListView) activity.findViewById(R.id.font_list);
        // The colour, font and key grids share one area. The colour grid starts visible, and each
        // button shows its own grid and hides the one shown before.
        assertEquals(View.VISIBLE, colors.getVisibility());
        assertEquals(View.INVISIBLE, keys.getVisibility());
        activity.findViewById(R.id.font).performClick();
        assertEquals(View.VISIBLE, fonts.getVisibility());
        assertEquals(View.INVISIBLE, colors.getVisibility());
        activity.findViewById(R.id.key).performClick();
        assertEquals(View.VISIBLE, keys.getVisibility());
        assertEquals(View.INVISIBLE, fonts.getVisibility());

        assertEquals(View.VISIBLE, tick(colors, 0));
        pick(colors, 1);
        // Colour position 1 is "#0482F3". Picking it stores the parsed int and moves the tick away
        // from position 0.
        assertEquals(Color.parseColor("#0482F3"), prefHandler.getKeyColor());
        assertEquals(View.VISIBLE, tick(colors, 1));
        assertEquals(View.INVISIBLE, tick(colors, 0));
        // Font position 2 stores a font file name, and key position 4 stores the fifth key
        // drawable.
        pick(fonts, 2);
        assertEquals("HOBOSTD.OTF", prefHandler.getKeyFont());
        assertEquals(View.VISIBLE, tick(fonts, 2));
        pick(keys, 4);
        assertEquals(R.drawable.themes5_key, prefHandler.getKeyDesign());
        assertEquals(View.VISIBLE, tick(keys, 4));

        LatinKeyboardView preview = (LatinKeyboardView) activity.findViewById(R.id.keyboard);
        // The preview is drawn into a bitmap the size of the view. The pixel 2 px inside the first
        // key's corner must match the colour of the picked key drawable.
        Bitmap bitmap = Bitmap.createBitmap(preview.getWidth(), preview.getHeight(), Bitmap.Config.ARGB_8888);
        preview.draw(new Canvas(bitmap));
        Keyboard.Key key = preview.getKeyboard().getKeys().get(0);
        // getCurrent returns the drawable's active state, which the test expects to be a plain
        // ColorDrawable.
        int design = ((ColorDrawable) activity.getDrawable(R.drawable.themes5_key).getCurrent()).getColor();
        assertEquals(design, bitmap.getPixel(key.x + 2, key.y + 2));
    }

    @Test
    public void helpShowsTheHelpLayout() {
        HelpActivity activity = Robolectric.buildActivity(HelpActivity.class).setup().get();
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        // The help activity's first content child is a TextView whose text mentions the Enable
        // Keyboard step.
        assertTrue(((TextView) content.getChildAt(0)).getText().toString().contains("Enable Keyboard"));
    }
}
