package com.budiyev.android.codescanner;

import android.content.Context;

import com.google.zxing.Result;

/**
 * Stand-in for the code scanner library (not served; it needs a camera). There is no camera here:
 * while the preview runs, the scanner is the previewing one, and a code that a test or the start
 * launcher holds up to it reaches the decode callback through onFrameDecoded, as the library's
 * decoder thread would hand it over.
 */
public class CodeScanner {

    /** The scanner whose preview runs, or null. */
    public static CodeScanner previewing;

    private DecodeCallback decodeCallback;

    /**
     * The arguments are ignored here, unlike the library, which binds the scanner to this view.
     */
    public CodeScanner(Context context, CodeScannerView view) {
    }

    public void setDecodeCallback(DecodeCallback decodeCallback) {
        this.decodeCallback = decodeCallback;
    }

    public void startPreview() {
        previewing = this;
    }

    public void releaseResources() {
        if (previewing == this) {
            previewing = null;
        }
    }

    /** A code read from the camera; the library stops the preview once a code is decoded. */
    public void onFrameDecoded(Result result) {
        releaseResources();
        if (decodeCallback != null) {
            decodeCallback.onDecoded(result);
        }
    }
}
