/*
 * Replacement in stubs/ for the speech library net.gotev.speech (not served): the device has no
 * speech recognition service.
 */
package net.gotev.speech;

public class SpeechRecognitionNotAvailable extends Exception {
}
