package com.galdario.softkeyboard;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.inputmethodservice.Keyboard;
import android.os.Bundle;
import android.os.SystemClock;
import android.os.Vibrator;
import android.speech.RecognitionService;
import android.speech.SpeechRecognizer;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodSubtype;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.galdario.Start;
import com.galdario.keybord.KeyBoardActivity;
import com.galdario.keybord.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSpeechRecognizer;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;

import gt.module.constants.AppConstants;
import gt.module.constants.ApplicationPrefs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SoftKeyboardTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final PrefHandler prefHandler = new PrefHandler(app);
    private EditText field;
    private SoftKeyboard ime;
    private LatinKeyboardView view;

    private void start() {
        Activity host = Robolectric.setupActivity(Activity.class);
        field = new EditText(host);
        host.setContentView(field);
        ime = Start.startInput(host, field);
        view = (LatinKeyboardView) ime.getWindow().findViewById(R.id.keyboard);
    }

    private Keyboard.Key key(int code) {
        for (Keyboard.Key key : view.getKeyboard().getKeys()) {
            if (key.codes[0] == code) {
                return key;
            }
        }
        throw new AssertionError("no key " + code);
    }

    private void tap(int code) {
        Keyboard.Key key = key(code);
        long now = SystemClock.uptimeMillis();
        view.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, key.x + key.width / 2, key.y + key.height / 2, 0));
        view.onTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_UP, key.x + key.width / 2, key.y + key.height / 2, 0));
    }

    private PopupWindow openTool() {
        tap(LatinKeyboardView.KEYCODE_TOOLS);
        return shadowOf(app).getLatestPopupWindow();
    }

    private static int themeOf(View keyboardView) {
        return shadowOf(((View) keyboardView.getParent()).getBackground()).getCreatedFromResId();
    }

    @Test
    public void typesIntoTheFieldWithShiftDeleteAndEnter() {
        start();
        tap(Keyboard.KEYCODE_SHIFT);
        tap('h');
        tap('i');
        tap(' ');
        tap('x');
        tap(Keyboard.KEYCODE_DELETE);
        tap(10);
        assertEquals("Hi \n", field.getText().toString());
    }

    @Test
    public void showsTheBuiltInOrCustomThemeChosenInTheApp() {
        ApplicationPrefs.getInstance(app).setThemesId(4);
        start();
        assertEquals(R.drawable.themes4_background, themeOf(view));

        prefHandler.setThemeType(PrefHandler.PREF_CUSTOM_THEME);
        ApplicationPrefs.getInstance(app).setCustomeThemesBackground(AppConstants.LAYOUT_LIST[6]);
        ime.onStartInputView(ime.getCurrentInputEditorInfo(), true);
        assertEquals(R.drawable.themes7, themeOf(ime.getWindow().findViewById(R.id.keyboard)));
    }

    @Test
    public void keyPressesVibrateOnlyWhenSoundAndVibrateIsOn() {
        Vibrator vibrator = (Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE);
        prefHandler.setSoundVibrate(false);
        start();
        tap('a');
        assertFalse(shadowOf(vibrator).isVibrating());
        prefHandler.setSoundVibrate(true);
        tap('a');
        assertTrue(shadowOf(vibrator).isVibrating());
    }

    @Test
    public void longPressOnCancelOpensTheSetupScreen() {
        start();
        view.onLongPress(key(Keyboard.KEYCODE_CANCEL));
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(KeyBoardActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void toolsKeyOpensTheClipboardNewestFirstAndATappedClipIsTyped() {
        new ClipText("first").save();
        new ClipText("second").save();
        start();
        PopupWindow tool = openTool();
        assertTrue(tool instanceof ClipboardTool && tool.isShowing());
        ListView list = (ListView) tool.getContentView().findViewById(R.id.clipboardList);
        assertEquals("second", list.getAdapter().getItem(0));
        list.performItemClick(null, 0, 0);
        assertEquals("second", field.getText().toString());
        assertFalse(tool.isShowing());
    }

    @Test
    public void clipboardLongPressDeletesOneClipAndDeleteClearsAll() {
        new ClipText("first").save();
        new ClipText("second").save();
        start();
        View content = openTool().getContentView();
        ListView list = (ListView) content.findViewById(R.id.clipboardList);
        list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
        assertEquals(Collections.singletonList("first"), texts());
        assertEquals(View.INVISIBLE, content.findViewById(R.id.clipboardStatus).getVisibility());
        content.findViewById(R.id.delete).performClick();
        assertTrue(texts().isEmpty());
        assertEquals(0, list.getAdapter().getCount());
        assertEquals(View.VISIBLE, content.findViewById(R.id.clipboardStatus).getVisibility());
    }

    private static ArrayList<String> texts() {
        ArrayList<String> texts = new ArrayList<>();
        for (ClipText clipText : ClipText.listAll(ClipText.class)) {
            texts.add(clipText.text);
        }
        return texts;
    }

    @Test
    public void voiceToolTypesTheRecognizedText() {
        prefHandler.setCurrentToolKey(PrefHandler.TOOL_MIC);
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        ComponentName recognizer = new ComponentName("com.example.speech", "com.example.speech.Recognizer");
        shadowOf(app.getPackageManager()).addServiceIfNotPresent(recognizer);
        shadowOf(app.getPackageManager()).addIntentFilterForService(recognizer,
                new IntentFilter(RecognitionService.SERVICE_INTERFACE));
        start();
        PopupWindow tool = openTool();
        assertTrue(tool instanceof VoiceTool && tool.isShowing());
        tool.getContentView().findViewById(R.id.record).performClick();

        Bundle results = new Bundle();
        results.putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION,
                new ArrayList<>(Collections.singletonList("hello world")));
        shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer()).triggerOnResults(results);
        assertEquals("hello world", field.getText().toString());
        assertFalse(tool.isShowing());
    }

    @Test
    public void voiceToolExplainsMissingPermissionReportsFailuresAndCancels() {
        prefHandler.setCurrentToolKey(PrefHandler.TOOL_MIC);
        start();
        PopupWindow tool = openTool();
        View record = tool.getContentView().findViewById(R.id.record);
        record.performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Permission missing", shadowOf(dialog).getTitle());

        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        record.performClick();
        assertEquals("Something went wrong", ShadowToast.getTextOfLatestToast());

        tool.getContentView().findViewById(R.id.cancel).performClick();
        assertFalse(tool.isShowing());
    }

    @Test
    public void longPressOnToolsKeySwitchesBetweenClipboardAndMicrophone() {
        start();
        view.onLongPress(key(LatinKeyboardView.KEYCODE_TOOLS));
        assertEquals(PrefHandler.TOOL_MIC, prefHandler.getCurrentToolKey());
        assertEquals(R.drawable.ic_mic, shadowOf(key(LatinKeyboardView.KEYCODE_TOOLS).icon).getCreatedFromResId());
        view.onLongPress(key(LatinKeyboardView.KEYCODE_TOOLS));
        assertEquals(PrefHandler.TOOL_CLIPBOARD, prefHandler.getCurrentToolKey());
        assertEquals(R.drawable.ic_clipboard, shadowOf(key(LatinKeyboardView.KEYCODE_TOOLS).icon).getCreatedFromResId());
    }

    @Test
    public void subtypeIconGoesOnTheSpaceKey() {
        start();
        ime.onCurrentInputMethodSubtypeChanged(new InputMethodSubtype.InputMethodSubtypeBuilder()
                .setSubtypeIconResId(R.drawable.ic_subtype_en_us).build());
        assertEquals(R.drawable.ic_subtype_en_us, shadowOf(key(' ').icon).getCreatedFromResId());
    }
}
