package com.google.firebase;

import android.content.Context;

/**
 * Stand-in for Firebase's app object (Firebase is not served): the app initialises it at start;
 * the other Firebase stand-ins need nothing from it.
 */
public class FirebaseApp {

    public static FirebaseApp initializeApp(Context context) {
        return new FirebaseApp();
    }
}
