/*
 * Replacement in stubs/ for the speech library net.gotev.speech (not served): declared by
 * Speech.startListening for VoiceTool's catch; Android's SpeechRecognizer gives no such case.
 */
package net.gotev.speech;

public class GoogleVoiceTypingDisabledException extends Exception {
}
