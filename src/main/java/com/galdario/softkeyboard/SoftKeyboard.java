/*
 * Input method service that builds its input view from the stored theme, then sends key events
 * from LatinKeyboardView to the current input connection. onCreate sets up the two preference
 * stores. onCreateInputView chooses the layout and wires up the keyboard, the tools key and the
 * clipboard and voice tools. onStartInputView rebuilds all of this each time input starts. Which
 * tool the tools key means is kept in PrefHandler, so a long press that switches it also decides
 * what onKey opens on the next tap.
 */
package com.galdario.softkeyboard;

import android.content.Intent;
import android.inputmethodservice.InputMethodService;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.media.AudioManager;
import android.os.Vibrator;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodSubtype;
import android.widget.Toast;

import com.galdario.keybord.KeyBoardActivity;
import com.galdario.keybord.R;

import gt.module.constants.AppConstants;
import gt.module.constants.ApplicationPrefs;

/**
 * The keyboard: shows the chosen theme, types into the focused field, and opens the clipboard or
 * voice tool from the tools key.
 */
public class SoftKeyboard extends InputMethodService implements KeyboardView.OnKeyboardActionListener {

    private PrefHandler prefHandler;
    private ApplicationPrefs applicationPrefs;
    private LatinKeyboardView keyboardView;
    private LatinKeyboard latinKeyboard;
    private ClipboardTool clipboardTool;
    private VoiceTool voiceTool;

    @Override
    public void onCreate() {
        super.onCreate();
        prefHandler = new PrefHandler(this);
        applicationPrefs = ApplicationPrefs.getInstance(this);
    }

    @Override
    public View onCreateInputView() {
        // Theme ids are 1-based, so the default id 1 selects LAYOUT_LIST[0]. An id of 0, or one
        // past the list length, throws ArrayIndexOutOfBoundsException.
        int layout = AppConstants.LAYOUT_LIST[applicationPrefs.getThemesId() - 1];
        // The custom theme replaces the list layout with the stored background layout, whose
        // default is also LAYOUT_LIST[0].
        if (prefHandler.getThemeType() == PrefHandler.PREF_CUSTOM_THEME) {
            layout = applicationPrefs.getCustomeThemesBackground();
        }
        View inputView = getLayoutInflater().inflate(layout, null);

        keyboardView = (LatinKeyboardView) inputView.findViewById(R.id.keyboard);
        // A new LatinKeyboard is parsed on every call, so shift and other key state reset whenever
        // the view is rebuilt.
        latinKeyboard = new LatinKeyboard(this, R.xml.qwerty);
        keyboardView.setKeyboard(latinKeyboard);
        keyboardView.setOnKeyboardActionListener(this);
        // Must come after setKeyboard, because setToolKeyIcon walks latinKeyboard's keys and
        // redraws keyboardView.
        setToolKeyIcon(prefHandler.getCurrentToolKey());

        keyboardView.setOnToolKeyLongPressed(new LatinKeyboardView.OnToolKeyLongPressed() {
            @Override
            public void onToolKeyLongPressed(int popupKeyHeight, int x, int y) {
                // Switches the tools key between the clipboard and the microphone.
                if (prefHandler.getCurrentToolKey() == PrefHandler.TOOL_CLIPBOARD) {
                    // The value returned by setCurrentToolKey is used directly as the drawable id
                    // for the tools key's icon.
                    setToolKeyIcon(prefHandler.setCurrentToolKey(PrefHandler.TOOL_MIC));
                } else {
                    setToolKeyIcon(prefHandler.setCurrentToolKey(PrefHandler.TOOL_CLIPBOARD));
                }
            }
        });

        // Both tools are built on the freshly inflated view, so each rebuild creates new
        // instances.
        clipboardTool = new ClipboardTool(inputView, this);
        clipboardTool.setOnClipBoardTextSelected(new ClipboardTool.OnClipBoardTextSelected() {
            @Override
            public void onClipBoardTextSelected(String string) {
                // A newCursorPosition of 1 puts the cursor just after the committed text.
                getCurrentInputConnection().commitText(string, 1);
            }
        });

        voiceTool = new VoiceTool(inputView, this);
        voiceTool.setListener(new VoiceTool.Listener() {
            @Override
            public void onCanceled() {
                voiceTool.dismiss();
            }

            @Override
            public void onException(String message) {
                Toast.makeText(SoftKeyboard.this, message, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onEndListener(String ouput) {
                getCurrentInputConnection().commitText(ouput, 1);
                voiceTool.dismiss();
            }

            @Override
            public void onStartListener() {
            }
        });
        return inputView;
    }

    /**
     * Inflates the input view again, so a theme or style chosen in the app shows.
     */
    @Override
    public void onStartInputView(EditorInfo info, boolean restarting) {
        super.onStartInputView(info, restarting);
        setInputView(onCreateInputView());
    }

    @Override
    public void onCurrentInputMethodSubtypeChanged(InputMethodSubtype subtype) {
        keyboardView.setSubtypeOnSpaceKey(subtype);
    }

    private void setToolKeyIcon(int toolId) {
        // Every key whose first code is KEYCODE_TOOLS gets the icon. invalidateAllKeys then
        // repaints, because changing Key.icon alone does not redraw the view.
        for (Keyboard.Key key : latinKeyboard.getKeys()) {
            if (key.codes[0] == LatinKeyboardView.KEYCODE_TOOLS) {
                key.icon = getResources().getDrawable(toolId);
            }
        }
        keyboardView.invalidateAllKeys();
    }

    @Override
    public void onKey(int primaryCode, int[] keyCodes) {
        switch (primaryCode) {
            case Keyboard.KEYCODE_DELETE:
                // Deletes one character before the cursor and none after it.
                getCurrentInputConnection().deleteSurroundingText(1, 0);
                break;

            case Keyboard.KEYCODE_SHIFT:
                // A second tap before typing turns shift off again.
                keyboardView.setShifted(!keyboardView.isShifted());
                break;

            case Keyboard.KEYCODE_CANCEL:
                requestHideSelf(0);
                break;

            case LatinKeyboardView.KEYCODE_OPTIONS:
                // FLAG_ACTIVITY_NEW_TASK is required when starting an activity from a service,
                // which has no task of its own.
                startActivity(new Intent(this, KeyBoardActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                break;

            case LatinKeyboardView.KEYCODE_TOOLS:
                // Any stored value other than TOOL_MIC opens the clipboard.
                if (prefHandler.getCurrentToolKey() == PrefHandler.TOOL_MIC) {
                    voiceTool.showAtBottom();
                } else {
                    clipboardTool.showAtBottom();
                }
                break;

            default:
                // Letters, space and enter (10, a newline). Shift lasts for one character.
                String text = String.valueOf((char) primaryCode);
                if (keyboardView.isShifted()) {
                    text = text.toUpperCase();
                    keyboardView.setShifted(false);
                }
                getCurrentInputConnection().commitText(text, 1);
                break;
        }
    }

    @Override
    public void onPress(int primaryCode) {
        // onPress runs before onKey, so the click sound and the 20 ms vibration come as the key
        // goes down, and only while the stored setting is on.
        if (prefHandler.getSoundVibrate()) {
            ((AudioManager) getSystemService(AUDIO_SERVICE)).playSoundEffect(AudioManager.FX_KEY_CLICK);
            ((Vibrator) getSystemService(VIBRATOR_SERVICE)).vibrate(20);
        }
    }

    @Override
    public void onText(CharSequence text) {
        getCurrentInputConnection().commitText(text, 1);
    }

    @Override
    public void onRelease(int primaryCode) {
    }

    @Override
    public void swipeLeft() {
    }

    @Override
    public void swipeRight() {
    }

    @Override
    public void swipeDown() {
    }

    @Override
    public void swipeUp() {
    }
}
