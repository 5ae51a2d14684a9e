package com.bribeza.smap.Receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.jpush.android.api.JPushInterface;

/**
 * 极光透传: forwards each custom message as a broadcast whose action is the message's title
 * ("WorkMainActivtiy", "yaokong" or "yaoxinyaoce"), with its text in the extra "message".
 */
public class PushReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        context.sendBroadcast(new Intent(bundle.getString(JPushInterface.EXTRA_TITLE))
                .putExtra("message", bundle.getString(JPushInterface.EXTRA_MESSAGE)));
    }
}
