package cl.calbemex.ilcat.android;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

/**
 * Full-screen message: a title, a text and a footer from the extras, and one button, labelled by
 * the caller, that closes it. CALL_TOKEN is read as FingerprintReaderActivity reads its own, but no
 * code sends or hears an event under it for this screen, so the button only closes.
 */
@EActivity(R.layout.activity_fullscreen_information)
public class FullscreenInfoActivity
        extends FragmentActivity {

    @Extra("OK_BUTTON_TEXT")
    protected String okButtonText;
    @Extra("TITLE")
    protected String title;
    @Extra("MESSAGE")
    protected String message;
    @Extra("FOOTER")
    protected String footer;
    @Extra("CALL_TOKEN")
    protected String callToken;
    @ViewById
    protected Button okButton;
    @ViewById
    protected View infoContainer;
    @ViewById
    protected TextView infoContentTitle;
    @ViewById
    protected TextView infoContentMessage;
    @ViewById
    protected TextView infoContentFooter;

    @Click(R.id.okButton)
    public void okButton() {
        finish();
    }

    /**
     * The fade is set right after super.finish() so that it replaces the default closing
     * animation.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    /**
     * The texts are set again on every start from the injected extras. A missing extra leaves that
     * text empty.
     */
    @Override
    public void onStart() {
        super.onStart();
        infoContentTitle.setText(title);
        infoContentMessage.setText(message);
        infoContentFooter.setText(footer);
        // Without a text the button keeps its own label.
        if (okButtonText != null) {
            okButton.setText(okButtonText);
        }
    }
}
