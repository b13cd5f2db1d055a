/*
 * Shows payment channels in an expandable list and sends user actions to
 * PinAppPaymentMethodsManagerDelegate. onCreate binds the views, attaches the listeners and builds
 * the delegate, which the handlers then call. The enrollment result for request code 1 is turned
 * into a true/false outcome for the delegate. On some result codes, the device is unenrolled and
 * its cached UUID is cleared.
 */
package cl.calbemex.mobile.checkout.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;

import androidx.appcompat.app.AppCompatActivity;

import cl.calbemex.ilcat.android.ilcat_request.UnenrollDeviceRequest;
import cl.calbemex.mobile.checkout.R;
import cl.calbemex.mobile.checkout.security.IlcatWrapper;
import cl.calbemex.mobile.checkout.utils.Preferences;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

@Deprecated
public class PinAppPaymentMethodsManagerActivity extends AppCompatActivity {
    private static final String TAG = "PinAppPaymentMethodsManagerActivity";
    protected ExpandableListView elvPaymentChannels;
    protected FloatingActionButton fabAddPaymentMethod;
    private PinAppPaymentMethodsManagerDelegate delegate;

    /**
     * Passes the index of the group that was expanded to the delegate.
     */
    private void onGroupExpanded(int i) {
        delegate.onExpandPaymentChannel(i);
    }

    /**
     * Static bridge that lets code outside this class reach the private add-payment-method
     * handler.
     */
    public static void handleAddPaymentMethodClick(PinAppPaymentMethodsManagerActivity paymentMethodsManagerActivity, View view) {
        paymentMethodsManagerActivity.onAddPaymentMethodClick(view);
    }

    private void onAddPaymentMethodClick(View view) {
        delegate.onClickAddPaymentMethod();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Trace by result code: 10 gives true with no unenroll; 15 and 14 both unenroll and give
        // false; 12 and any other code give false with no unenroll. The callback runs in every
        // case for request code 1.
        if (requestCode == 1) {
            boolean enrollDevice = false;

            boolean enrollResult = 10 == resultCode;
            if (enrollResult) {
                enrollDevice = true;
            }

            boolean setPinException = 15 == resultCode;
            if (setPinException) {
                unenrollIlcat();
            }

            boolean setPinCancel = 12 != resultCode;
            if (setPinCancel) {
                boolean enrolDeviceException = resultCode == 14;
                if (enrolDeviceException) {
                    unenrollIlcat();
                }
            }
            delegate.ilcatEnrollCallback(enrollDevice);
        }
    }

    /**
     * Este método es llamado al momento de inicializar la activity
     *
     * En el se invocan los componentes necesarios para la página y se carga su estructura en el view principal
     *
     * @param savedInstanceState InstanceState de la activity
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pinapp_activity_payment_methods_manager);
        getSupportActionBar().hide();
        fabAddPaymentMethod = findViewById(R.id.floating_action_button);
        fabAddPaymentMethod.setOnClickListener(new PaymentActivityClickListener(this, 2));
        elvPaymentChannels = findViewById(R.id.elvPaymentChannels);
        elvPaymentChannels.setOnGroupExpandListener(this::onGroupExpanded);
        // Built after the listeners are attached; the handlers above use this field.
        delegate = new PinAppPaymentMethodsManagerDelegate(this);
    }

    public void unenrollIlcat() {
        // The request takes the cached UUID before clearUUID runs.
        IlcatWrapper.getInstance().unenrollDevice(new UnenrollDeviceRequest(this, Preferences.uuidCache));
        Preferences.clearUUID(this);
    }
}
