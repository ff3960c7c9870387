/*
 * Replacement in stubs/ for the speech library net.gotev.speech (not served): what Speech reports
 * while it listens.
 */
package net.gotev.speech;

import java.util.List;

public interface SpeechDelegate {

    void onStartOfSpeech();

    void onSpeechRmsChanged(float value);

    void onSpeechPartialResults(List<String> results);

    void onSpeechResult(String result);
}
