/*
 * Broadcast receiver that only writes a debug log message when it receives a broadcast.
 */
package com.urbanairship.accengage;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.urbanairship.Logger;

/**
 * Logs when the application has been updated.
 */
public class PackageUpdatedReceiver extends BroadcastReceiver {
    @Override
    public final void onReceive(Context context, Intent intent) {
        // The intent's action is not checked, so any delivered broadcast logs this message.
        Logger.debug("Application has been updated");
    }
}
