/*
 * Shows the fingerprint prompt that FingerprintHelper uses as its dialog, talking to it only
 * through local broadcasts named after the CALL_TOKEN extra. Each start broadcasts the token's
 * ready event, which makes the helper begin the sensor read; the cancel button broadcasts the
 * cancel event; and an auth-fail broadcast from the helper switches the title to the retry text
 * and shakes the fingerprint image. The most recently started activity is kept in a static field
 * so the helper can show hints over it and finish it.
 */
package cl.calbemex.ilcat.android;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.AnimationRes;

@EActivity(R.layout.fingerprint_modal_content)
public class FingerprintReaderActivity
        extends FragmentActivity {

    /**
     * Set in onStart and read by FingerprintHelper through getInstance; nothing here clears it
     * when the activity finishes.
     */
    private static FingerprintReaderActivity instance;

    @ViewById
    protected TextView fingerprintSubject;
    @ViewById
    protected TextView fingerprintContentTitle;
    @ViewById
    protected Button cancelButton;
    @ViewById
    protected View fingerContainer;
    @ViewById
    protected ImageView fingerprintImage;
    @Extra("AUTH_SUBJECT")
    protected String subject;
    @AnimationRes(R.anim.shake)
    protected Animation shake;
    @Extra("CALL_TOKEN")
    protected String callToken;
    private BroadcastReceiver authFailReceiver;

    /**
     * Waits 100 ms, then fades and scales the finger container from transparent at half size to
     * opaque at full size over 300 ms.
     */
    public void animate() {
        fingerContainer.postDelayed(new Runnable() {
            @Override
            public void run() {
                fingerContainer.setVisibility(View.VISIBLE);

                fingerContainer.setAlpha(0);
                fingerContainer.setScaleX(0.5f);
                fingerContainer.setScaleY(0.5f);

                fingerContainer.animate()
                        .alpha(1)
                        .scaleX(1)
                        .scaleY(1)
                        .setDuration(300)
                        .start();
            }
        }, 100);
    }

    @Click(R.id.cancelButton)
    public void cancelButton() {

        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(getApplicationContext());

        Log.DLog("FingerReaderActivity", "cancelButton");
        Log.DLog("FingerReaderActivity", "Sending " + callToken + "-finger-dialog-cancel-event");

        // The helper's cancel receiver answers this by closing the activity and cancelling the
        // sensor read.
        Intent offerCancelRequest = new Intent(callToken + "-finger-dialog-cancel-event");
        localBroadcastManager.sendBroadcast(offerCancelRequest);
    }

    @Override
    public void finish() {
        super.finish();
        // Releases the retry receiver registered in onCreate; the helper closes the activity by
        // calling finish directly, so this is where it gets unregistered.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(authFailReceiver);
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    /**
     * Back is ignored, so the dialog closes only through the cancel button or the helper.
     */
    @Override
    public void onBackPressed() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);

        authFailReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context _context, Intent _intent) {
                fingerprintContentTitle.setText(_context.getString(R.string.fingerprintsRetryTitle));
                fingerprintImage.startAnimation(shake);
            }
        };

        // callToken comes from the launching intent, so this listens only for failures of the read
        // that opened this dialog.
        LocalBroadcastManager.getInstance(this).registerReceiver(authFailReceiver, new IntentFilter(callToken + "-finger-dialog-auth-fail-event"));

    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    public void onStart() {
        super.onStart();

        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(getApplicationContext());

        // Sent on every start, and the helper's ready receiver stays registered until the read
        // completes, so each return to the foreground starts another sensor read.
        Intent offerRequest = new Intent(callToken + "-finger-dialog-ready-event");
        localBroadcastManager.sendBroadcast(offerRequest);

        instance = this;
        fingerprintSubject.setText(subject);
        animate();
    }

    public static FingerprintReaderActivity getInstance() {
        return instance;
    }
}
