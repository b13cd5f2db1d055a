package com.google.firebase.messaging;

import android.content.Context;

import com.google.firebase.FirebaseApp;

import java.util.UUID;

/**
 * Stand-in for the device's Google Play services (not on this host), for Firebase Messaging only:
 * the registration token that Play services would have fetched for the app is left in the
 * library's own token store, for the app's version and the sender id of its Firebase options, so
 * that FirebaseMessaging.getToken() answers it. The host side installs it; the app never does.
 */
public final class PlayServicesStandIn {

    private PlayServicesStandIn() {
    }

    /** Leaves a new token for the app in the token store; returns it. */
    public static String install(Context context) {
        String token = UUID.randomUUID().toString().replace("-", "");
        new Store(context).saveToken("", Metadata.getDefaultSenderId(FirebaseApp.getInstance()), token,
                new Metadata(context).getAppVersionCode());
        return token;
    }
}
