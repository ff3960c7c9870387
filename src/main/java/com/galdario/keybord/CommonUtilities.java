package com.galdario.keybord;

import android.content.Context;
import android.content.Intent;

public final class CommonUtilities {
  
    /** Google project ID to send GCM messages */  
    public static final String SENDER_ID = "YOUR_GCM_SENDER_ID";

    /** Tag for App on logcat */  
    static final String TAG = "AndroidHive GCM";

    /** Intent action used to broadcast a message to the app */  
    public static final String DISPLAY_MESSAGE_ACTION =
            "com.gt.keybord.DISPLAY_MESSAGE";
    public static final String EXTRA_MESSAGE = "message";

	static final String SERVER_URL = "";  

    /**
     * Broadcasts the text under DISPLAY_MESSAGE_ACTION in the EXTRA_MESSAGE extra. Receivers must
     * use these same two constants to get it.
     */
    static void displayMessage(Context context, String message) {
        // Intent that can be used to emit broadcast  
        Intent intent = new Intent(DISPLAY_MESSAGE_ACTION);
        intent.putExtra(EXTRA_MESSAGE, message);
        
        context.sendBroadcast(intent);
    }
}
