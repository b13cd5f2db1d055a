package cl.calbemex.mobile.checkout.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cl.calbemex.mobile.checkout.R;

import d.o_2;

/**
 * Screen shown after a OneClick enrollment. Whichever way it is left, it reports success through
 * the delegate.
 */
public class PinAppTBKOneClickEnrollSuccessActivity extends o_2 {

    private PinAppTBKOneClickEnrollSuccessDelegate delegate;

    private Button btBackToHome;
    protected TextView tvLastFourDigits;
    protected ImageView ivCardBrand;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The delegate is notified after super.onBackPressed(). The delegate then calls finish()
        // again on an activity that is already finishing.
        delegate.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pinapp_activity_tbk_enroll_success);
        getSupportActionBar().f();
        ivCardBrand = findViewById(R.id.ivCardBrand);
        tvLastFourDigits = findViewById(R.id.tvLastFourDigits);

        btBackToHome = findViewById(R.id.btBackToHome);

        btBackToHome.setOnClickListener(v -> onBackToHomeClicked(v));

        // Created last because the delegate's init reads tvLastFourDigits and ivCardBrand, so both
        // must already be bound.
        delegate = new PinAppTBKOneClickEnrollSuccessDelegate(this);
    }

    private void onBackToHomeClicked(View view) {
        delegate.onClickBackToHome();
    }
}
