/*
 * Shows the screen that follows a successful card enrollment, with the card brand image and
 * decorated last four digits that the delegate fills from the launch intent. Both the back-home
 * button and the back key go to the delegate, which reports success and closes the screen.
 */
package cl.calbemex.mobile.checkout.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import cl.calbemex.mobile.checkout.R;

public class PinAppTBKOneClickEnrollSuccessActivity extends AppCompatActivity {

    private PinAppTBKOneClickEnrollSuccessDelegate delegate;

    private Button btBackToHome;
    /**
     * Left non-private so the delegate in this package can set them; both must be assigned before
     * the delegate is created.
     */
    protected TextView tvLastFourDigits;
    protected ImageView ivCardBrand;

    @Override
    public void onBackPressed() {
        // The delegate sets the OK result and finishes before super.onBackPressed() finishes too,
        // so the caller gets the result.
        delegate.onBackPressed();
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pinapp_activity_tbk_enroll_success);
        getSupportActionBar().hide();
        ivCardBrand = findViewById(R.id.ivCardBrand);
        tvLastFourDigits = findViewById(R.id.tvLastFourDigits);

        btBackToHome = findViewById(R.id.btBackToHome);

        btBackToHome.setOnClickListener(v -> onBackToHomeClicked(v));

        // Created last because its constructor reads the launch intent and writes to ivCardBrand
        // and tvLastFourDigits.
        delegate = new PinAppTBKOneClickEnrollSuccessDelegate(this);
    }

    /**
     * Static route to the same handler that the back-home button uses.
     */
    public static void handleBackToHomeClick(PinAppTBKOneClickEnrollSuccessActivity activity, View view) {
        activity.onBackToHomeClicked(view);
    }

    private void onBackToHomeClicked(View view) {
        delegate.onClickBackToHome();
    }
}
