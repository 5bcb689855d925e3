package com.urbanairship.accengage;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import ug.k_2;

/**
 * Logs when the application has been updated.
 */
public class PackageUpdatedReceiver extends BroadcastReceiver {
    /**
     * The intent is never inspected, so every broadcast delivered here logs the same line.
     */
    @Override
    public final void onReceive(Context context, Intent intent) {
        k_2.b("Application has been updated");
    }
}
