/*
 * Records clipboard text history in the background. On each start it registers a primary-clip
 * listener with the system ClipboardManager. Whenever the clip changes to text that differs from
 * the last saved clip, the listener stores it as a ClipText row. The manager and listener fields
 * are shared between onStartCommand and onDestroy, which unregisters the listener and then sends a
 * broadcast.
 */
package com.galdario.softkeyboard;

import android.app.Service;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

public class Clipboard extends Service {

    /**
     * Returning null means clients cannot bind, so the service is used only through start
     * requests.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
    /**
     * Last text saved by this service instance, compared against each new clip. Copying abc twice
     * in a row produces one row, while abc, def, abc produces three.
     */
    String mPreviousText = "";
    IBinder mBinder;
    private ClipboardManager mCM;
    private ClipboardManager.OnPrimaryClipChangedListener mListener;

    private Context context;

    public Clipboard() {
    }

    public Clipboard(Context context) {

        this.context = context;
    }

    int mStartMode;
    @Override
    public int onStartCommand(final Intent intent, int flags, int startId) {
        Log.i("MYCLIPBOARD", "Service started");
        mCM = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        // A repeated start replaces this service's listener instead of adding another one.
        mCM.removePrimaryClipChangedListener(mListener);
        mCM.addPrimaryClipChangedListener(mListener = new ClipboardManager.OnPrimaryClipChangedListener() {
            public void onPrimaryClipChanged() {
                ClipData clipData = mCM.getPrimaryClip();
                // Only the first item of a multi-item clip is stored. A cleared clipboard has no clip.
                if(clipData != null && clipData.getItemCount() > 0){
                    CharSequence text = clipData.getItemAt(0).coerceToText(getApplicationContext());
                    if(text != null){

                        if (!mPreviousText.equals(text.toString())) {
                            String newClip = text.toString();
                            // Clip content is not logged, it may hold passwords or other secrets
                            Log.i("MYCLIPBOARD", "New clip saved");
                            ClipText clipText = new ClipText(newClip);
                            clipText.save();
                            mPreviousText = newClip;
                        }

                    }else{
                        Log.i("MYCLIPBOARD", "NULL");
                    }
                }else{
                    //No text discovered
                    Log.i("MYCLIPBOARD", "EMPTY");
                }
            }
        });

        // START_STICKY asks the system to recreate the service after it is killed, which runs
        // onStartCommand again and registers a fresh listener.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A destroyed service records no more clips.
        if (mCM != null) {
            mCM.removePrimaryClipChangedListener(mListener);
        }
        Log.i("MYCLIPBOARD", "ondestroy!");
        Intent broadcastIntent = new Intent();
        broadcastIntent.setAction("lala");
        sendBroadcast(broadcastIntent);
        Log.i("MYCLIPBOARD", "Sent broadcast");
    }

}
