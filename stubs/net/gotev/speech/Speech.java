/*
 * Replacement in stubs/ for the speech library net.gotev.speech, which no registry serves: only
 * the members this app calls, handing on to Android's own SpeechRecognizer.
 */
package net.gotev.speech;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.speech.RecognitionListener;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;

import net.gotev.speech.ui.SpeechProgressView;

import java.util.List;

public class Speech {

    private static Speech instance;

    private final Context context;
    private SpeechRecognizer speechRecognizer;

    private Speech(Context context) {
        this.context = context;
    }

    public static synchronized Speech init(Context context) {
        instance = new Speech(context);
        return instance;
    }

    public static Speech getInstance() {
        return instance;
    }

    /**
     * Listens once; the start of speech, RMS changes, partial results and the best final result go
     * to the delegate.
     */
    public void startListening(SpeechProgressView progressView, final SpeechDelegate delegate)
            throws SpeechRecognitionNotAvailable, GoogleVoiceTypingDisabledException {
        if (!SpeechRecognizer.isRecognitionAvailable(context)) {
            throw new SpeechRecognitionNotAvailable();
        }
        stopListening();
        speechRecognizer = SpeechRecognizer.createSpeechRecognizer(context);
        speechRecognizer.setRecognitionListener(new RecognitionListener() {
            @Override
            public void onReadyForSpeech(Bundle params) {
            }

            @Override
            public void onBeginningOfSpeech() {
                delegate.onStartOfSpeech();
            }

            @Override
            public void onRmsChanged(float rmsdB) {
                delegate.onSpeechRmsChanged(rmsdB);
            }

            @Override
            public void onBufferReceived(byte[] buffer) {
            }

            @Override
            public void onEndOfSpeech() {
            }

            @Override
            public void onError(int error) {
            }

            @Override
            public void onResults(Bundle results) {
                List<String> texts = results.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);
                stopListening();
                delegate.onSpeechResult(texts == null || texts.isEmpty() ? "" : texts.get(0));
            }

            @Override
            public void onPartialResults(Bundle partialResults) {
                delegate.onSpeechPartialResults(partialResults.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION));
            }

            @Override
            public void onEvent(int eventType, Bundle params) {
            }
        });
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH)
                .putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM)
                .putExtra(RecognizerIntent.EXTRA_PARTIAL_RESULTS, true);
        speechRecognizer.startListening(intent);
    }

    /**
     * Cancels the current recognition, so no result follows.
     */
    public void stopListening() {
        if (speechRecognizer != null) {
            speechRecognizer.cancel();
            speechRecognizer.destroy();
            speechRecognizer = null;
        }
    }
}
