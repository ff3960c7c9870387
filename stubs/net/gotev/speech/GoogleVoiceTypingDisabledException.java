/*
 * Replacement in stubs/ for the speech library net.gotev.speech (not served): the system refused
 * to start recognition.
 */
package net.gotev.speech;

public class GoogleVoiceTypingDisabledException extends Exception {
}
