/*
 * Drives the app under Robolectric and prints what a user would see. First come the setup screen's
 * step rows, each marked when its green dot shows, and then the terms text. After that come the
 * keyboard's rows of keys, once the keyboard is bound to an empty text field in a plain host
 * activity. startInput is public and static and needs only a host activity and a field.
 */
package com.galdario;

import android.app.Activity;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethod;
import android.widget.EditText;
import android.widget.TextView;

import com.galdario.keybord.KeyBoardActivity;
import com.galdario.keybord.R;
import com.galdario.softkeyboard.SoftKeyboard;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app as Android would, under Robolectric: the launcher's setup screen, then the
 * keyboard bound to a text field. Not a test: run it with mvn -B -q test -Dtest=Start.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() {
        KeyBoardActivity setup = Robolectric.buildActivity(KeyBoardActivity.class).setup().get();
        System.out.println("Setup screen:");
        int[] steps = {R.id.enable_keyboard_layout, R.id.select_keyboard_layout, R.id.select_theme_layout,
                R.id.customize_theme_layout, R.id.sound_vibrate_layout};
        for (int step : steps) {
            ViewGroup row = (ViewGroup) setup.findViewById(step);
            boolean dot = row.findViewById(R.id.green_dot).getVisibility() == View.VISIBLE;
            // Each row's first child is taken to be its label TextView.
            System.out.println("  " + ((TextView) row.getChildAt(0)).getText() + (dot ? "  (green dot)" : ""));
        }
        System.out.println("  " + ((TextView) setup.findViewById(R.id.terms)).getText());

        Activity host = Robolectric.setupActivity(Activity.class);
        EditText field = new EditText(host);
        host.setContentView(field);
        SoftKeyboard keyboard = startInput(host, field);

        KeyboardView view = (KeyboardView) keyboard.getWindow().findViewById(R.id.keyboard);
        System.out.println("Keyboard:");
        StringBuilder row = new StringBuilder();
        // Keys come in row order, so a change in key.y marks a new row and prints the row just
        // built. The last row is printed after the loop.
        int y = 0;
        for (Keyboard.Key key : view.getKeyboard().getKeys()) {
            if (key.y != y) {
                System.out.println("  " + row);
                row.setLength(0);
                y = key.y;
            }
            // Unlabelled keys are named by their first code: a space code prints "space", and any
            // other unlabelled key prints "tools".
            row.append('[').append(key.label != null ? key.label : key.codes[0] == ' ' ? "space" : "tools").append("] ");
        }
        System.out.println("  " + row);
    }

    /**
     * Starts the keyboard's input in field, as Android does when the field takes focus. The IME
     * window is hosted in host's window, since Robolectric gives an IME no display of its own.
     */
    public static SoftKeyboard startInput(Activity host, EditText field) {
        SoftKeyboard keyboard = Robolectric.setupService(SoftKeyboard.class);
        EditorInfo info = new EditorInfo();
        ((InputMethod) keyboard.onCreateInputMethodInterface()).startInput(field.onCreateInputConnection(info), info);
        keyboard.onStartInputView(info, false);
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: the keyboard takes the full width and only
        // the height it needs.
        host.addContentView(keyboard.getWindow().getWindow().getDecorView(), new ViewGroup.LayoutParams(-1, -2));
        return keyboard;
    }
}
