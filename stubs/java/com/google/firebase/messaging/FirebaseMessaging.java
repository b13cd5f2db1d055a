package com.google.firebase.messaging;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Bundle;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.UUID;

/**
 * Stand-in for Firebase Cloud Messaging (not served): it hands out one registration token per
 * process; a push message or a new token that a test sends (send) starts the app's messaging
 * service, the one its manifest declares for MESSAGING_EVENT.
 */
public class FirebaseMessaging {

    private static final FirebaseMessaging instance = new FirebaseMessaging();

    private final String token = UUID.randomUUID().toString().replace("-", "");

    public static FirebaseMessaging getInstance() {
        return instance;
    }

    public Task<String> getToken() {
        return Tasks.forResult(token);
    }

    /** Delivers a message ("from", "gcm.notification.title", "gcm.notification.body") or a "token". */
    public static void send(Context context, Bundle message) {
        Intent intent = new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(context.getPackageName()).putExtras(message);
        ResolveInfo service = context.getPackageManager().resolveService(intent, 0);
        context.startService(intent.setClassName(service.serviceInfo.packageName, service.serviceInfo.name));
    }
}
