/*
 * Shows the one-click card enrollment terms screen, with a logo loaded through a Picasso instance
 * built here, an enroll button and a terms button. Both buttons share one listener class that
 * routes by an integer option to private handlers. Those handlers forward to
 * PinAppTBKOneClickTermsDelegate, which reads the launch extras and does the navigation and result
 * broadcasting. When the enrollment web view launched under REQUEST_WEB_VIEW returns, this screen
 * closes as well.
 */
package cl.calbemex.mobile.checkout.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import cl.calbemex.mobile.checkout.R;
import cl.calbemex.android.utils.LogUtils;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

public class PinAppTBKOneClickTermsActivity extends AppCompatActivity {


    private static final String TAG = "PinAppTBKOneClickTermsActivity";

    //-- CONTROLES DE VISTA
    protected Picasso picasso;
    protected ImageView ivLogo;
    private Button btEnroll, btTerms;
    //-- FIN CONTROLES DE VISTA

    //-- CAPAS

    private PinAppTBKOneClickTermsDelegate delegate;

    //-- FIN CAPAS







    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.pinapp_activity_tbk_terms);

        this.getSupportActionBar().hide();


        // Builds a Picasso instance of its own, so the failure listener set on the builder sees
        // only this screen's loads.
        Picasso.Builder picassoBuilder = new Picasso.Builder(PinAppTBKOneClickTermsActivity.this);

        picassoBuilder.listener(PinAppTBKOneClickTermsActivity::logImageLoadError);

        this.picasso = picassoBuilder.build();
        this.picasso.setLoggingEnabled(true);

        this.btEnroll = findViewById(R.id.btEnroll);
        // Option 0 routes to the enroll handler and option 1 to the terms handler; see
        // TermsClickListener.onClick.
        this.btEnroll.setOnClickListener(new TermsClickListener(PinAppTBKOneClickTermsActivity.this, 0));
        this.btTerms = findViewById(R.id.btTerms);
        this.btTerms.setOnClickListener(new TermsClickListener(PinAppTBKOneClickTermsActivity.this, 1));

        this.ivLogo = findViewById(R.id.ivLogo);

        // The delegate must be created last because its constructor calls loadImage with ivLogo,
        // and that call needs picasso and ivLogo already assigned.
        this.delegate = new PinAppTBKOneClickTermsDelegate(PinAppTBKOneClickTermsActivity.this);


    }

    private void onEnrollClick(View view) {
        this.delegate.onClickEnroll();
    }



    private void onTermsClick(View view) {
        this.delegate.onClickTerms();
    }

    @Override
    public void onBackPressed() {
        // The superclass call runs first; the delegate then broadcasts a user-cancel result and
        // finishes this activity.
        super.onBackPressed();
        this.delegate.onBackPressed();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any result code from the enrollment web view closes this screen, and the returned data
        // is not inspected.
        if(requestCode == PinAppTBKOneClickTermsDelegate.REQUEST_WEB_VIEW){
            this.finish();
        }
    }

    /* click listener of terms buttons */
    protected static class TermsClickListener implements View.OnClickListener {


        /**
         * The activity the click is forwarded to, held for as long as the button keeps this
         * listener.
         */
        private PinAppTBKOneClickTermsActivity view;
        private int opt;

        public TermsClickListener(PinAppTBKOneClickTermsActivity view, int opt) {
            this.view = view;
            this.opt = opt;
        }

        @Override
        public void onClick(View v) {


            // Any option other than 0 or 1 makes the click do nothing.
            switch (this.opt) {
                case 0:
                    PinAppTBKOneClickTermsActivity.dispatchEnrollClick(this.view, v);
                    break;
                case 1:
                    PinAppTBKOneClickTermsActivity.dispatchTermsClick(this.view, v);
                    break;
                default:
                 return;
            }
        }
    }


    /**
     * Static bridges that let the nested static listener reach the private instance handlers.
     */
    public static void dispatchEnrollClick(PinAppTBKOneClickTermsActivity view, View v) {
        view.onEnrollClick(v);
    }


    public static void dispatchTermsClick(PinAppTBKOneClickTermsActivity view, View v) {
        view.onTermsClick(v);
    }


    public void loadImage(final String url, ImageView imageView) {

        // Blank or whitespace-only URLs are logged and skipped, e.g. "  " never reaches Picasso; a
        // null url passes this check.
        if (url != null && url.trim().isEmpty()) {
            LogUtils.e(TAG, "image could not be loaded");
            return;
        }

        // Success needs no action; a failure is logged here with a fixed message.
        picasso.load(url).into(imageView, new Callback() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onError(Exception e) {
                LogUtils.e(TAG, "image could not be loaded");
            }
        });
    }

    /**
     * Builder-level listener for image load failures; it passes the exception itself to the log.
     */
    private static void logImageLoadError(Picasso picasso, Uri uri, Exception e) {
        LogUtils.e(TAG, "Excepcion al cargar imagen", e);

    }

}
