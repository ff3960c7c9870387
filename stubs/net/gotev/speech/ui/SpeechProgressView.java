/*
 * Replacement in stubs/ for the speech library net.gotev.speech (not served): the view that Speech
 * shows while it listens.
 */
package net.gotev.speech.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class SpeechProgressView extends View {

    public SpeechProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
