package cl.calbemex.mobile.checkout.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import cl.calbemex.ilcat.android.ilcat_request.UnenrollDeviceRequest;
import cl.calbemex.mobile.checkout.R;
import cl.calbemex.mobile.checkout.adapters.PaymentChannelAdapter;
import cl.calbemex.mobile.checkout.http.dto.PaymentChannelDTO;
import cl.calbemex.mobile.checkout.security.IlcatWrapper;
import cl.calbemex.android.utils.LogUtils;
import cl.calbemex.mobile.checkout.utils.Preferences;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

/**
 * Esta clase actúa como capa de acceso al delegate propiamente tal, tomando las acciones que detecta el dispositivo del usuario, por ejemplo, un click, inicio de activities, etc...
 */
public class PinAppInitPaymentActivity extends AppCompatActivity {

    private final static String TAG = "PinAppInitPaymentActivity";
    protected Button buttonCheckout;
    protected TextView tvDescTransaction;
    protected TextView tvAmountTransaction;
    protected ImageView ivProductImage;
    protected Spinner spPaymentMethods;
    protected PaymentChannelAdapter paymentsAdapter;
    protected ProgressDialog progressDialog;
    protected Picasso picasso;
    private PinAppInitPaymentDelegate delegate;

    private static void onImageLoadError(Picasso picasso, Uri uri, Exception exception) {
        LogUtils.e(TAG, "Excepcion al cargar imagen", exception);
    }
    /**
     * Oculta loading
     **/
    public void hideLoading() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
    /**
     * Carga la imagen indicada en el ImageView
     */
    public void loadImage(final String imagePath, ImageView imagen) {
        picasso.load(imagePath).into(imagen, new Callback() {
            @Override
            public void onSuccess() {}

            @Override
            public void onError(Exception e) {
               LogUtils.e(TAG, "image could not be loaded");
            }
        });
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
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

            boolean enrollCancel = 12 != resultCode;
            if (enrollCancel) {
                boolean enrollError = resultCode == 14;
                if (enrollError) {
                    unenrollIlcat();
                }
            }
            delegate.ilcatEnrollCallback(enrollDevice);
        }
    }

    /**
     * Este método es llamando cuando el usuario interactua con el control de retroceder o Upnavigation
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        delegate.onBackPressed();
    }

    /**
     * Este método es llamado al momento de inicializar la activity
     * <p>
     * En el se invocan los componentes necesarios para la página y se carga su estructura en el view principal
     *
     * @param savedInstanceState InstanceState de la activity
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pinapp_activity_init_payment);
        getSupportActionBar().hide();
        Picasso.Builder builder = new Picasso.Builder(this);
        builder.listener(new EmptyPicassoListener());

        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.pinapp_process_trx));
        progressDialog.setCancelable(false);

        picasso = builder.build();
        picasso.setLoggingEnabled(true);

        spPaymentMethods = findViewById(R.id.spPaymentMethods);
        spPaymentMethods.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> entrada, View vista, int posicion, long id) {
                delegate.onSelectedPaymentChannel((PaymentChannelDTO)entrada.getItemAtPosition(posicion));
            }
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });
        buttonCheckout = (Button) findViewById(R.id.buttonCheckout);
        tvDescTransaction = (TextView) findViewById(R.id.tvDescTransaction);
        tvAmountTransaction = (TextView) findViewById(R.id.tvAmountTransaction);
        ivProductImage = (ImageView) findViewById(R.id.ivProductImage);
        buttonCheckout.setOnClickListener(new PaymentActivityClickListener(this, 1));

        delegate = new PinAppInitPaymentDelegate(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        buttonCheckout.setEnabled(true);
    }

    /**
     * Hace visible el elemento <b>Dialog</b>
     */
    public void showLoading() {
        if (progressDialog != null && !progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    public void unenrollIlcat() {
        IlcatWrapper.getInstance().unenrollDevice(new UnenrollDeviceRequest(this, Preferences.uuidCache));
        Preferences.clearUUID(this);
    }

    /**
     * En esta sección se define las acciones a tomar durante el evento "onClick" asociado a un control
     *
     * @param view El view que desclencho el evento.
     */
    private void onCheckoutClick(View view) {
       delegate.onClickButtonCheckout();
    }


    //region Handlers
    public static void handleCheckoutClick(PinAppInitPaymentActivity activity, View view) {
        activity.onCheckoutClick(view);
    }
    //endregion
}
