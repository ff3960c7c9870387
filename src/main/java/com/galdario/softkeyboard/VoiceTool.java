/*
 * Shows a voice input popup over the keyboard area and turns speech into text through the Speech
 * library. The record button first checks the RECORD_AUDIO permission. When it is granted, the
 * button tells the Listener that listening starts and begins recognition; otherwise it shows a
 * dialog saying the permission is needed. Results, failures and cancellation are all reported
 * through the Listener, which must be set before any button is pressed because it is called
 * without a null check. Sizing starts at keyboard_height and then tracks the root view's height
 * after each layout pass.
 */
package com.galdario.softkeyboard;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.support.v4.app.ActivityCompat;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.PopupWindow;

import com.galdario.keybord.R;

import java.util.List;

import net.gotev.speech.GoogleVoiceTypingDisabledException;
import net.gotev.speech.Speech;
import net.gotev.speech.SpeechDelegate;
import net.gotev.speech.SpeechRecognitionNotAvailable;
import net.gotev.speech.ui.SpeechProgressView;

public class VoiceTool extends PopupWindow {

    View rootView;
    Context mContext;
    SpeechProgressView speechProgressView;
    Button cancel;
    Button record;

    private Listener listener;

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public VoiceTool(View rootView, Context context) {
        super(context);

        this.mContext = context;
        this.rootView = rootView;

        // Speech.init prepares the Speech singleton that getInstance returns in the button
        // handlers.
        Speech.init(mContext);
        View customView = createCustomView();
        setContentView(customView);

        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);

        int height = (int) context.getResources().getDimension(R.dimen.keyboard_height);
        setSize(ViewGroup.LayoutParams.MATCH_PARENT, height);

        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Log.d("LALALA", "Height: " + VoiceTool.this.rootView.getHeight());
                setSize(ViewGroup.LayoutParams.MATCH_PARENT, VoiceTool.this.rootView.getHeight());
            }
        });
    }

    private View createCustomView() {
        setBackgroundDrawable(null);

        View customView = LayoutInflater.from(mContext).inflate(R.layout.keyboard_tool_voice, null);

        View pane = customView.findViewById(R.id.linearLayout);

        record = (Button)customView.findViewById(R.id.record);
        speechProgressView = (SpeechProgressView) pane.findViewById(R.id.progress);
        cancel = (Button) customView.findViewById(R.id.cancel);

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Speech.getInstance().stopListening();

                listener.onCanceled();

            }
        });

        record.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Recognition starts only when the app already holds the microphone permission. No
                // permission request is made here; the dialog only informs.
                if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {

                    listener.onStartListener();

                    startListening();

                } else {

                    final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(mContext);

                    // Back presses and outside touches cannot dismiss the dialog; only the OK
                    // button closes it, and that button does nothing more.
                    alertDialogBuilder.setCancelable(false);

                    alertDialogBuilder.setTitle("Permission missing");

                    alertDialogBuilder.setMessage(Html.fromHtml("<font color='#111111'>Permission for recording your voice is required to use this feature.</font>"));

                    alertDialogBuilder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface arg0, int arg1) {

                        }
                    });
                    AlertDialog alertDialog = alertDialogBuilder.create();

                    alertDialog.show();

                    // getButton is read after show(), since AlertDialog creates its buttons only
                    // when shown.
                    Button buttonPositive = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);// button for ok
                    buttonPositive.setTextColor(Color.parseColor("#00D463"));


                }

            }
        });

        return customView;
    }

    private void startListening() {


        try {
            // The progress view shows recognition activity. Record's label becomes Speak when
            // speech begins and returns to Start with the final result, which goes to
            // onEndListener.
            Speech.getInstance().startListening(speechProgressView, new SpeechDelegate() {
                @Override
                public void onStartOfSpeech() {

                    record.setText("Speak");

                }

                // Level changes and partial results are ignored; only the final text is passed on.
                @Override
                public void onSpeechRmsChanged(float value) {

                }

                @Override
                public void onSpeechPartialResults(List<String> results) {

                }

                @Override
                public void onSpeechResult(String result) {

                    record.setText("Start");

                    listener.onEndListener(result);

                }
            });
        } catch (SpeechRecognitionNotAvailable speechRecognitionNotAvailable) {
            // Each failure becomes a user-facing message through onException, and unavailable
            // recognition gets a generic one.
            speechRecognitionNotAvailable.printStackTrace();

            listener.onException("Something went wrong");

        } catch (GoogleVoiceTypingDisabledException e) {
            // A disabled voice typing service gets a message asking the user to enable it.
            e.printStackTrace();

            listener.onException("Google Voice Typing is Disabled. Please enable it.");
        }
    }

    public void setSize(int width, int height) {
        setWidth(width);
        setHeight(height);
    }

    public void showAtBottom() {
        // Only shows the popup; unlike the clipboard popup, nothing is reloaded.
        showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Callbacks for the popup's owner: start, final text, error message and cancel.
     */
    interface Listener{
        public void onCanceled();
        public void onException(String message);
        public void onEndListener(String ouput);
        public void onStartListener();
    }
}
