package com.galdario.keybord;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.galdario.softkeyboard.Clipboard;

/**
 * Restarts the Clipboard service on any broadcast it receives. The intent's action and extras are
 * never read.
 */
public class ClipboardRestarterBroadcastReceiver extends BroadcastReceiver{

	@Override
	public void onReceive(Context context, Intent intent) {
		 Log.i("MYCLIPBOARD", "Service Stops! Oooooooooooooppppssssss!!!!");

		  context.startService(new Intent(context, Clipboard.class));
	}

}
