/*
 * Setup screen that walks the user through enabling this app's keyboard in the system input
 * settings, choosing it as the default input method, and then opening the theme and sound/vibrate
 * options. Each row tapped in onClick checks isInputMethod and isSelectedAsDefault first and shows
 * a toast until the earlier steps are done, while onResume redraws every row's green dot from the
 * same two checks plus PrefHandler values. Enabling and choosing happen in system screens, so
 * background threads poll every 500 ms and hop onto the UI thread to check the result. The enable
 * poll is held in a static field so that the next instance can interrupt it in onCreate. onCreate
 * also asks for audio recording permission and starts the Clipboard service if it is not listed as
 * running.
 */
package com.galdario.keybord;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.galdario.softkeyboard.Clipboard;
import com.galdario.softkeyboard.PrefHandler;

import gt.module.constants.ApplicationPrefs;

import java.util.List;

public class KeyBoardActivity extends Activity implements View.OnClickListener {

    /**
     * Setup rows, bound in initUI and read by onClick and onResume; each row holds its own
     * green_dot view.
     */
    RelativeLayout enable_keyboard_layout, select_keyboard_layout, select_theme_layout, customize_theme_layout, sound_vibrate_layout;
    // Static, so that a new screen can end the poll that a finished one left running.
    static Thread enableThread;
    /**
     * Poll started by selectKeyboard, per instance; stopSelectThread interrupts it and onDestroy
     * ends it.
     */
    Thread selectThread;
    ApplicationPrefs applicationPrefs;
    private PrefHandler prefHandler;
    private SharedPreferences sharedPreferences;
    private Intent clipServiceIntent;
    /**
     * Used only for its class, which names the service to start and to look for among running
     * services.
     */
    private Clipboard clipboardService;

    /**
     * Reads the secure setting holding the current default input method as a flattened component
     * name and checks whether it belongs to this package.
     */
    public static boolean isThisKeyboardSetAsDefaultIME(Context context) {
        String defaultIME = Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.DEFAULT_INPUT_METHOD);
        return checkDefaultIME(defaultIME, context.getPackageName());
    }

    /**
     * Only the package part is compared, so any input method service of this package counts. For
     * example "pkg.one/.Svc" unflattens to package "pkg.one", which matches "pkg.one". A null or
     * empty setting gives false.
     */
    public static boolean checkDefaultIME(String defaultIME, String myPackageName) {
        boolean selected = false;
        if (!TextUtils.isEmpty(defaultIME)) {
            final ComponentName defaultInputMethod = ComponentName.unflattenFromString(defaultIME);
            final String defaultPackage = defaultInputMethod.getPackageName();

            if (defaultPackage.equals(myPackageName)) {
                selected = true;
            }
        }
        return selected;
    }

    /**
     * Only index 0, the storage permission, is read, by onActivityResult and onPostResume.
     */
    String[] permissionsRequired = new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
            android.Manifest.permission.GET_ACCOUNTS,
            android.Manifest.permission.READ_PHONE_STATE};

    /**
     * Set only by the batch branch of onRequestPermissionsResult, from the last grant result it
     * inspected.
     */
    private boolean allgranted = false;
    /**
     * Turned true by isSelectedAsDefault and stopEnableThread and never reset here; it is logged
     * by the enable poll and sent as an extra on restart.
     */
    private boolean isEnableKeyboard = false;
    /**
     * Request code that onRequestPermissionsResult treats as the batch permission request.
     */
    private int PERMISSION_CALLBACK_CONSTANT = 100;

    /**
     * onActivityResult reacts to this code by restarting the screen once storage permission is
     * granted.
     */
    private static final int REQUEST_PERMISSION_SETTING = 101;
    private boolean sentToSettings = false;

    /**
     * Matched in onRequestPermissionsResult to report a refused or cancelled audio request.
     */
    private final int MY_PERMISSIONS_REQUEST_RECORD_AUDIO = 1001;

    private void requestPermission() {
        ActivityCompat.requestPermissions(this,
                new String[]{android.Manifest.permission.RECORD_AUDIO},
                MY_PERMISSIONS_REQUEST_RECORD_AUDIO);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_keyboard);

        // Created before anything else because onClick and onResume read the theme type and
        // sound/vibrate flag through it.
        prefHandler = new PrefHandler(this);

        // Coming back to this screen ends the enable poll, so it does not run on for good.
        if (enableThread != null) {
            enableThread.interrupt();
            enableThread = null;
        }

        // Without audio permission, either a rationale dialog is shown whose Ok button makes the
        // request, or the request is made at once.
        if (ActivityCompat.checkSelfPermission(getApplicationContext(), android.Manifest.permission.RECORD_AUDIO)
                != PackageManager.PERMISSION_GRANTED) {
            // The platform returns true here when the user has refused before without blocking
            // further prompts, which is when the explanation is shown.
            if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                    android.Manifest.permission.RECORD_AUDIO)) {
                // Show an explanation to the user before requesting the permission again.

                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);

                // Setting Dialog Title
                alertDialogBuilder.setCancelable(false);
                alertDialogBuilder.setTitle("Why this permission?");

                // Setting Dialog Message
                alertDialogBuilder
                        .setMessage(Html.fromHtml("<font color='#111111'>This permission is required to use voice to text feature. We do not collect any private information.</font>"));

                // Setting Positive "Ok" Button
                alertDialogBuilder.setPositiveButton("Ok",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface arg0, int arg1) {

                                requestPermission();

                            }
                        });


                // The dialog cannot be cancelled, so its single Ok button is the only way out and
                // always leads to the permission request.
                AlertDialog alertDialog = alertDialogBuilder.create();

                // Showing Alert Message
                alertDialog.show();

                // The button exists only once the dialog has been shown, which is why it is
                // colored after show().
                Button buttonPositive = alertDialog.getButton(AlertDialog.BUTTON_POSITIVE);
                buttonPositive.setTextColor(Color.parseColor("#00D463"));

            } else {
                // No explanation needed, we can request the permission.
                requestPermission();

            }

        }

        applicationPrefs = ApplicationPrefs.getInstance(this);
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);

        // Must run before onResume, which follows onCreate and uses the row fields bound here.
        initUI();

        clipboardService = new Clipboard(this);
        clipServiceIntent = new Intent(this, clipboardService.getClass());
        // Starting only when absent avoids sending the service another start request on every
        // visit to this screen.
        if (!isMyServiceRunning(clipboardService.getClass())) {
            startService(clipServiceIntent);
        }

        TextView terms = (TextView) findViewById(R.id.terms);

        // Opens the terms page through ACTION_VIEW, so whichever app handles web links shows it.
        terms.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                Uri u = Uri.parse("http://app-terms.example/yourkeyboardapp.html");
                Intent i = new Intent(Intent.ACTION_VIEW, u);
                startActivity(i);

            }
        });


    }


    /**
     * Walks the running services reported by the activity manager, with Integer.MAX_VALUE as the
     * cap so that none are cut off, and matches on the full class name.
     */
    private boolean isMyServiceRunning(Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                Log.i("MYCLIPBOARD", "true service is running");
                return true;
            }
        }
        Log.i("MYCLIPBOARD", "false service is not running");
        return false;
    }

    /**
     * Binds the five rows and routes all their taps to this activity's onClick.
     */
    private void initUI() {
        enable_keyboard_layout = (RelativeLayout) findViewById(R.id.enable_keyboard_layout);
        select_keyboard_layout = (RelativeLayout) findViewById(R.id.select_keyboard_layout);
        select_theme_layout = (RelativeLayout) findViewById(R.id.select_theme_layout);
        customize_theme_layout = (RelativeLayout) findViewById(R.id.customize_theme_layout);

        sound_vibrate_layout = (RelativeLayout) findViewById(R.id.sound_vibrate_layout);

        enable_keyboard_layout.setOnClickListener(this);
        select_keyboard_layout.setOnClickListener(this);
        select_theme_layout.setOnClickListener(this);
        customize_theme_layout.setOnClickListener(this);
        sound_vibrate_layout.setOnClickListener(this);
    }

    /**
     * Rows are gated in order: enable, then select, then themes and sound. For example, tapping
     * the theme row while the keyboard is enabled but not default shows "Please select keyboard".
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Tapping this row when the keyboard is already enabled does nothing.
            case R.id.enable_keyboard_layout:
                if (!isInputMethod()) {
                    enableKeyboard();

                }
                break;

            // Only offers the picker when the keyboard is enabled but not yet the default.
            case R.id.select_keyboard_layout:
                if (isInputMethod()) {
                    if (!isSelectedAsDefault()) {
                        selectKeyboard();

                    }
                } else {
                    Toast.makeText(KeyBoardActivity.this, "Please enable keyboard", Toast.LENGTH_SHORT).show();
                }
                break;

            case R.id.select_theme_layout:
                if (isInputMethod()) {
                    if (isSelectedAsDefault()) {
                        startActivity(new Intent(getApplicationContext(), ThemesListActivity.class));
                    } else {
                        Toast.makeText(KeyBoardActivity.this, "Please select keyboard", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(KeyBoardActivity.this, "Please enable keyboard", Toast.LENGTH_SHORT).show();
                }
                break;

            case R.id.customize_theme_layout:
                if (isInputMethod()) {
                    if (isSelectedAsDefault()) {
                        final Intent intent = new Intent(getApplicationContext(), CustomeThemesActivity.class);
                        startActivity(intent);
                    } else {
                        Toast.makeText(KeyBoardActivity.this, "Please select keyboard", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(KeyBoardActivity.this, "Please enable keyboard", Toast.LENGTH_SHORT).show();
                }
                break;

            case R.id.sound_vibrate_layout:
                if (isInputMethod()) {
                    if (isSelectedAsDefault()) {
                        // Flips the stored sound/vibrate flag.
                        if (prefHandler.getSoundVibrate()) {
                            prefHandler.setSoundVibrate(false);
                        } else {
                            prefHandler.setSoundVibrate(true);
                        }

                        // onResume is called directly so that the sound/vibrate dot is redrawn
                        // from the new value; it also runs super.onResume.
                        onResume();
                    } else {
                        Toast.makeText(KeyBoardActivity.this, "Please select keyboard", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(KeyBoardActivity.this, "Please enable keyboard", Toast.LENGTH_SHORT).show();
                }
                break;

            default:
                break;
        }
    }

    /**
     * Shows the system picker and then polls twice a second until the default input method belongs
     * to this package.
     */
    void selectKeyboard() {
        InputMethodManager mgr = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

        if (mgr != null) {
            mgr.showInputMethodPicker();
        }
        // Poll until this keyboard becomes the default input method; a second tap replaces the
        // earlier poll.
        stopSelectThread(selectThread);
        selectThread = new Thread() {
            public void run() {
                try {
                    // An interrupt during sleep throws InterruptedException, which ends run; an
                    // interrupt between sleeps ends the loop at the next check.
                    while (!isInterrupted()) {
                        Thread.sleep(500);
                        KeyBoardActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                // Runs on the UI thread. Once this keyboard is the default, the
                                // rows are redrawn and the poll is told to stop.
                                if (isThisKeyboardSetAsDefaultIME(getApplicationContext())) {
                                    onResume();
                                    stopSelectThread(selectThread);
                                }

                            }
                        });
                    }
                } catch (InterruptedException e) {
                }
            }
        };
        selectThread.start();

    }

    /**
     * Besides reporting, a true result also sets isEnableKeyboard.
     */
    boolean isSelectedAsDefault() {

        if (isThisKeyboardSetAsDefaultIME(getApplicationContext())) {
            isEnableKeyboard = true;
            return true;
        } else {
            return false;
        }
    }

    /**
     * True when any enabled input method comes from this package; it is enabled, not necessarily
     * the default.
     */
    boolean isInputMethod() {
        String packageLocal = getPackageName();
        InputMethodManager inputMethodManager
                = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

        List<InputMethodInfo> list = inputMethodManager.getEnabledInputMethodList();

        for (InputMethodInfo inputMethod : list) {

            String packageName = inputMethod.getPackageName();

            if (packageName.equals(packageLocal)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Sends the user to the system input method settings in a new task with no history, ends this
     * screen, and leaves a static poll running. When the poll finds this package among the enabled
     * input methods, it shows a toast, finishes again and calls stopEnableThread, which reopens
     * this screen.
     */
    void enableKeyboard() {
        Intent settingsIntent = new Intent();
        settingsIntent.setAction(Settings.ACTION_INPUT_METHOD_SETTINGS);
        settingsIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_NO_HISTORY);
        startActivity(settingsIntent);
        // The activity finishes here, but the polling thread started below keeps running until
        // this screen is opened again. It is what brings the user back to this screen once the
        // keyboard shows up as enabled.
        finish();
        // Poll until this keyboard appears among the enabled input methods; a second tap replaces
        // the earlier poll.
        if (enableThread != null) {
            // An earlier poll still running is interrupted so that only one checks at a time.
            enableThread.interrupt();
        }
        enableThread = new Thread() {
            public void run() {
                try {
                    while (!isInterrupted()) {
                        Thread.sleep(500);
                        KeyBoardActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                // The enabled list is fetched again on every tick because the user
                                // changes it in the settings screen while this poll runs.
                                String packageLocal = getPackageName();
                                InputMethodManager inputMethodManager
                                        = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

                                List<InputMethodInfo> list = inputMethodManager.getEnabledInputMethodList();

                                Log.d("tag", "is enable keybard" + isEnableKeyboard);

                                for (InputMethodInfo inputMethod : list) {

                                    String packageName = inputMethod.getPackageName();

                                    if (packageName.equals(packageLocal)) {
                                        Toast.makeText(KeyBoardActivity.this, "Keyboard enabled", Toast.LENGTH_SHORT).show();
                                        finish();
                                        // Reopens this screen; its onCreate then interrupts and
                                        // clears the static poll.
                                        stopEnableThread(enableThread);
                                    }
                                }
                            }
                        });
                    }
                } catch (InterruptedException e) {
                    // An interrupt ends the poll and finishes this instance again.
                    finish();
                }
            }
        };

        enableThread.start();

    }

    /**
     * When given a non-null thread, records the keyboard as enabled in memory and under
     * "isEnableKeyboard" in default shared preferences. It then starts this activity with
     * FLAG_ACTIVITY_CLEAR_TOP and interrupts the static enable poll.
     */
    private synchronized void stopEnableThread(Thread theThread) {
        if (theThread != null) {
            isEnableKeyboard = true;
            Intent restartIntent = new Intent(getApplicationContext(), KeyBoardActivity.class);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putBoolean("isEnableKeyboard", true);
            editor.apply();
            restartIntent.putExtra("isEnableKeyboard", isEnableKeyboard);
            restartIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(restartIntent);
            enableThread.interrupt();
        }

    }

    /**
     * Checks the parameter but interrupts the selectThread field; every call shown passes that
     * field.
     */
    private synchronized void stopSelectThread(Thread theThread) {
        if (theThread != null) {
            selectThread.interrupt();
        }

    }

    @Override
    protected void onResume() {
        // These two results are discarded; the second call matters only because it may set
        // isEnableKeyboard.
        isInputMethod();
        isSelectedAsDefault();
        // Enable row: dot and label follow whether the keyboard is enabled.
        if (isInputMethod()) {
            enable_keyboard_layout.findViewById(R.id.green_dot).setVisibility(View.VISIBLE);
            ((TextView) enable_keyboard_layout.findViewById(R.id.enable_keyboard_text)).setText("Enabled");
        } else {
            enable_keyboard_layout.findViewById(R.id.green_dot).setVisibility(View.INVISIBLE);
            ((TextView) enable_keyboard_layout.findViewById(R.id.enable_keyboard_text)).setText("Enable Keyboard");
        }

        // Select row: dot and label follow whether the keyboard is the default.
        if (isSelectedAsDefault()) {
            select_keyboard_layout.findViewById(R.id.green_dot).setVisibility(View.VISIBLE);
            ((TextView) select_keyboard_layout.findViewById(R.id.select_keyboard_text)).setText("Selected");
        } else {
            select_keyboard_layout.findViewById(R.id.green_dot).setVisibility(View.INVISIBLE);
            ((TextView) select_keyboard_layout.findViewById(R.id.select_keyboard_text)).setText("Select Keyboard");
        }

        // Theme and sound dots light only once both setup steps are done.
        if (isInputMethod() && isSelectedAsDefault()) {
            // The default theme type lights the select-theme dot; any other value lights the
            // customize-theme dot.
            if (prefHandler.getThemeType() == PrefHandler.PREF_DEFAULT_THEME) {
                select_theme_layout.findViewById(R.id.green_dot).setVisibility(View.VISIBLE);
                customize_theme_layout.findViewById(R.id.green_dot).setVisibility(View.INVISIBLE);
            } else {
                select_theme_layout.findViewById(R.id.green_dot).setVisibility(View.INVISIBLE);
                customize_theme_layout.findViewById(R.id.green_dot).setVisibility(View.VISIBLE);
            }

            // The sound/vibrate dot mirrors the flag that onClick toggles.
            if (prefHandler.getSoundVibrate()) {
                sound_vibrate_layout.findViewById(R.id.green_dot).setVisibility(View.VISIBLE);
            } else {
                sound_vibrate_layout.findViewById(R.id.green_dot).setVisibility(View.INVISIBLE);
            }
        } else {
            // Before setup is complete, all three option dots stay dark.
            select_theme_layout.findViewById(R.id.green_dot).setVisibility(View.INVISIBLE);
            customize_theme_layout.findViewById(R.id.green_dot).setVisibility(View.INVISIBLE);
            sound_vibrate_layout.findViewById(R.id.green_dot).setVisibility(View.INVISIBLE);
        }


        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The select poll ends with this screen.
        stopSelectThread(selectThread);
    }

    /**
     * The batch branch stops at the first refusal. Each grant before it writes "permissionGranted"
     * true, so results [granted, refused] store true while allgranted ends false and the toast
     * shows. An empty result array leaves allgranted unchanged.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == PERMISSION_CALLBACK_CONSTANT) {
            //check if all permissions are granted
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    allgranted = true;
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    editor.putBoolean("permissionGranted", true);
                    editor.apply();

                } else {
                    allgranted = false;
                    break;
                }
            }
            Log.d("tag", "all granted" + allgranted);
            if (!allgranted) {
                Toast.makeText(this, "Please allow all permission", Toast.LENGTH_SHORT).show();
            }
        } else if (requestCode == MY_PERMISSIONS_REQUEST_RECORD_AUDIO) {

            // If request is cancelled, the result arrays are empty.
            if (grantResults.length <= 0
                    || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(this, "Failed to get permission", Toast.LENGTH_SHORT).show();
            }
            return;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // On return from the settings screen, a granted storage permission restarts this screen
        // with the same intent.
        if (requestCode == REQUEST_PERMISSION_SETTING) {
            if (ActivityCompat.checkSelfPermission(this, permissionsRequired[0]) == PackageManager.PERMISSION_GRANTED) {
                //Got Permission
                finish();
                startActivity(getIntent());
            }
        }
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        // Restarts this screen with the same intent when sentToSettings is set and storage
        // permission is now granted.
        if (sentToSettings) {
            if (ActivityCompat.checkSelfPermission(this, permissionsRequired[0]) == PackageManager.PERMISSION_GRANTED) {
                //Got Permission
                finish();
                startActivity(getIntent());
            }
        }
    }

}
