/*
 * Starts LoginActivity on any broadcast it receives, but only when the "isboot" flag in the
 * private "liveit" preferences is true; a flag that was never stored counts as false.
 */
package com.obvolio.liveit.helper;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.obvolio.liveit.activity.LoginActivity;

public class BootReciever extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent)
    {
        Boolean isboot;
        SharedPreferences preferences = context.getSharedPreferences("liveit", Context.MODE_PRIVATE);
        isboot = preferences.getBoolean("isboot",false);
        if ((isboot != null) && (isboot)) {
            Intent i = new Intent(context, LoginActivity.class);
            // NEW_TASK is required because a receiver's Context is not an Activity, and starting
            // an activity from it needs a new task.
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(i);
        }

    }
}
