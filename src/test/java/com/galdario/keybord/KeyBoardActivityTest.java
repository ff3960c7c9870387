/*
 * Robolectric tests for the setup screen's steps. They cover enabling and selecting this keyboard,
 * opening the theme screens, toggling sound and vibration, opening the terms, requesting the
 * record-audio permission and starting the Clipboard service. enable and select fake the system
 * state the activity reads: enable registers this keyboard as an enabled input method, and select
 * writes it as the default input method. start builds a fresh activity through create, start and
 * resume, so it reflects whatever state was set before. Several tests tap a step, change the faked
 * state, and then let the step's background thread notice it through poll.
 */
package com.galdario.keybord;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.galdario.softkeyboard.Clipboard;
import com.galdario.softkeyboard.PrefHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class KeyBoardActivityTest {

    /**
     * Robolectric gives each test a fresh application, so preferences and faked settings start out
     * empty.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private final PrefHandler prefHandler = new PrefHandler(app);

    private static KeyBoardActivity start() {
        return Robolectric.buildActivity(KeyBoardActivity.class).setup().get();
    }

    private void enable() {
        InputMethodManager manager = (InputMethodManager) app.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Registers a single enabled input method whose package and class name are this app's
        // SoftKeyboard.
        shadowOf(manager).setEnabledInputMethodInfoList(Collections.singletonList(new InputMethodInfo(
                app.getPackageName(), "com.galdario.softkeyboard.SoftKeyboard", "Security", null)));
    }

    private void select() {
        // Written in the "package/class" form that DEFAULT_INPUT_METHOD uses.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD,
                app.getPackageName() + "/com.galdario.softkeyboard.SoftKeyboard");
    }

    private static boolean dot(Activity activity, int step) {
        // Looks up the green dot inside the given step's row, so each row must contain its own
        // R.id.green_dot.
        return activity.findViewById(step).findViewById(R.id.green_dot).getVisibility() == View.VISIBLE;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String started(Activity activity) {
        // Takes the next started intent off the shadow's queue, so two calls in a row check two
        // different starts.
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    /** Lets the step's polling thread run at least once, then runs what it posted. */
    private static void poll() throws InterruptedException {
        // The sleep uses the real clock, because the polling runs on its own thread outside the
        // main looper.
        Thread.sleep(700);
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void showsTheStateOfEachStep() {
        // Fresh state, neither enabled nor selected: the step texts show their prompts and the
        // theme and sound dots are off.
        KeyBoardActivity activity = start();
        assertEquals("Enable Keyboard", text(activity, R.id.enable_keyboard_text));
        assertEquals("Select Keyboard", text(activity, R.id.select_keyboard_text));
        assertFalse(dot(activity, R.id.enable_keyboard_layout));
        assertFalse(dot(activity, R.id.select_theme_layout));
        assertFalse(dot(activity, R.id.sound_vibrate_layout));

        enable();
        select();
        // A new activity is needed to see the changed state. With the keyboard enabled and
        // selected, the select, theme and sound dots light, which shows sound starts out on.
        activity = start();
        assertEquals("Enabled", text(activity, R.id.enable_keyboard_text));
        assertEquals("Selected", text(activity, R.id.select_keyboard_text));
        assertTrue(dot(activity, R.id.select_keyboard_layout));
        assertTrue(dot(activity, R.id.select_theme_layout));
        // The two theme dots exclude each other: the default theme type lights the select-theme
        // row, and the custom type lights the customize row.
        assertFalse(dot(activity, R.id.customize_theme_layout));
        assertTrue(dot(activity, R.id.sound_vibrate_layout));

        prefHandler.setThemeType(PrefHandler.PREF_CUSTOM_THEME);
        activity = start();
        assertFalse(dot(activity, R.id.select_theme_layout));
        assertTrue(dot(activity, R.id.customize_theme_layout));
    }

    @Test
    public void enableOpensInputSettingsAndComesBackOnceEnabled() throws InterruptedException {
        KeyBoardActivity activity = start();
        activity.findViewById(R.id.enable_keyboard_layout).performClick();
        // Tapping enable opens the system input method settings and starts a thread that polls
        // until the keyboard is enabled.
        assertEquals(Settings.ACTION_INPUT_METHOD_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());

        enable();
        poll();
        assertEquals("Keyboard enabled", ShadowToast.getTextOfLatestToast());
        // Once the keyboard is enabled, the poll shows a toast and starts KeyBoardActivity again
        // with isEnableKeyboard set to true.
        Intent back = shadowOf(activity).getNextStartedActivity();
        assertEquals(KeyBoardActivity.class.getName(), back.getComponent().getClassName());
        assertTrue(back.getBooleanExtra("isEnableKeyboard", false));
    }

    @Test
    public void aSecondEnableTapOrComingBackWithoutEnablingEndsTheEarlierPoll() throws InterruptedException {
        KeyBoardActivity activity = start();
        activity.findViewById(R.id.enable_keyboard_layout).performClick();
        // enableThread is static, so it can still be read after the activity has moved on. A
        // second tap replaces it, and the first thread must end within 2 s.
        Thread first = KeyBoardActivity.enableThread;
        activity.findViewById(R.id.enable_keyboard_layout).performClick();
        first.join(2000);
        assertFalse(first.isAlive());

        Thread second = KeyBoardActivity.enableThread;
        // Creating another activity, with nothing enabled, must end the poll held in the static
        // field.
        start();
        second.join(2000);
        assertFalse(second.isAlive());
    }

    @Test
    public void selectPollsUntilThisKeyboardIsTheDefault() throws InterruptedException {
        enable();
        KeyBoardActivity activity = start();
        activity.findViewById(R.id.select_keyboard_layout).performClick();
        // Until the default input method is set, the poll changes nothing on screen.
        poll();
        assertEquals("Select Keyboard", text(activity, R.id.select_keyboard_text));

        select();
        poll();
        assertEquals("Selected", text(activity, R.id.select_keyboard_text));
        assertTrue(dot(activity, R.id.select_keyboard_layout));
    }

    @Test
    public void aSecondSelectTapOrLeavingTheScreenEndsThePoll() throws InterruptedException {
        enable();
        ActivityController<KeyBoardActivity> controller = Robolectric.buildActivity(KeyBoardActivity.class).setup();
        controller.get().findViewById(R.id.select_keyboard_layout).performClick();
        // selectThread is an instance field, unlike enableThread, so it is read from the
        // controller's activity.
        Thread first = controller.get().selectThread;
        controller.get().findViewById(R.id.select_keyboard_layout).performClick();
        first.join(2000);
        assertFalse(first.isAlive());

        Thread second = controller.get().selectThread;
        // destroy takes the activity through pause, stop and destroy, and the select poll must end
        // within 2 s afterwards.
        controller.destroy();
        second.join(2000);
        assertFalse(second.isAlive());
    }

    @Test
    public void themeAndSoundStepsAreGatedInOrder() {
        // Granting RECORD_AUDIO first means start makes no permission request, as
        // asksForRecordAudioAndToastsADenial shows.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        KeyBoardActivity activity = start();
        // Steps unlock in order. Before enabling, select and sound each show the enable prompt.
        // Once enabled but not yet selected, theme shows the select prompt and starts nothing.
        activity.findViewById(R.id.select_keyboard_layout).performClick();
        assertEquals("Please enable keyboard", ShadowToast.getTextOfLatestToast());
        activity.findViewById(R.id.sound_vibrate_layout).performClick();
        assertEquals("Please enable keyboard", ShadowToast.getTextOfLatestToast());

        enable();
        activity.findViewById(R.id.select_theme_layout).performClick();
        assertEquals("Please select keyboard", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());

        select();
        activity.findViewById(R.id.select_theme_layout).performClick();
        assertEquals(ThemesListActivity.class.getName(), started(activity));
        // With both steps done, theme and customize each open their own screen. started consumes
        // each intent in turn.
        activity.findViewById(R.id.customize_theme_layout).performClick();
        assertEquals(CustomeThemesActivity.class.getName(), started(activity));
    }

    @Test
    public void soundAndVibrateTogglesTheSettingAndItsDot() {
        enable();
        select();
        KeyBoardActivity activity = start();
        // Sound starts on, so the first tap turns the setting and its dot off and the second tap
        // turns both back on.
        activity.findViewById(R.id.sound_vibrate_layout).performClick();
        assertFalse(prefHandler.getSoundVibrate());
        assertFalse(dot(activity, R.id.sound_vibrate_layout));
        activity.findViewById(R.id.sound_vibrate_layout).performClick();
        assertTrue(prefHandler.getSoundVibrate());
        assertTrue(dot(activity, R.id.sound_vibrate_layout));
    }

    @Test
    public void termsOpenThroughActionView() {
        KeyBoardActivity activity = start();
        activity.findViewById(R.id.terms).performClick();
        // The terms open as an ACTION_VIEW intent on a fixed web page, for whichever app can view
        // it.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(Uri.parse("http://app-terms.example/yourkeyboardapp.html"), intent.getData());
    }

    @Test
    public void asksForRecordAudioAndToastsADenial() {
        KeyBoardActivity activity = start();
        // Without the permission, and with no rationale to show, start requests RECORD_AUDIO
        // straight away. The result is then passed back by hand as a denial.
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertArrayEquals(new String[]{Manifest.permission.RECORD_AUDIO}, request.requestedPermissions);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("Failed to get permission", ShadowToast.getTextOfLatestToast());

        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // Once the permission is granted, a fresh activity requests nothing.
        assertNull(shadowOf(start()).getLastRequestedPermission());
    }

    @Test
    public void explainsRecordAudioBeforeAskingAgain() {
        // When Android reports that a rationale should be shown, start shows an explanation dialog
        // instead of requesting. Only the dialog's positive button makes the request.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.RECORD_AUDIO, true);
        KeyBoardActivity activity = start();
        assertNull(shadowOf(activity).getLastRequestedPermission());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Why this permission?", shadowOf(dialog).getTitle());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs the click work posted to the main looper, so the request has been made before it is
        // checked.
        ShadowLooper.idleMainLooper();
        assertArrayEquals(new String[]{Manifest.permission.RECORD_AUDIO},
                shadowOf(activity).getLastRequestedPermission().requestedPermissions);
    }

    @Test
    public void startsTheClipboardServiceUnlessItIsRunning() {
        // With no running services reported, start launches the Clipboard service.
        assertEquals(Clipboard.class.getName(),
                shadowOf(start()).getNextStartedService().getComponent().getClassName());

        ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
        running.service = new ComponentName(app, Clipboard.class);
        // Once Clipboard is reported as running, the next start does not launch it again.
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE))
                .setServices(Collections.singletonList(running));
        assertNull(shadowOf(start()).getNextStartedService());
    }
}
