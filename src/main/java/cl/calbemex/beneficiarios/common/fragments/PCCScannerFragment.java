/*
 * Scans a QR code with the camera and saves its numeric payload as the selected commerce code,
 * then hands control back to the hosting activity. onCreateView builds the scanner over its view
 * and wires the tap-to-restart and cancel controls. onResume starts the camera preview and onPause
 * releases it. Each decode result runs nextStep on the UI thread, and the hosting activity must
 * implement HomeCallback, which onCreateView casts it to.
 */
package cl.calbemex.beneficiarios.common.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import cl.calbemex.android.preferences.Preferences;
import cl.calbemex.android.utils.GenericUtils;
import cl.calbemex.android.utils.LogUtils;
import cl.calbemex.beneficiarios.common.R;
import cl.calbemex.beneficiarios.common.interfaces.HomeCallback;
import cl.calbemex.beneficiarios.common.utils.IxdebexUtils;

import com.budiyev.android.codescanner.CodeScanner;
import com.budiyev.android.codescanner.CodeScannerView;

import com.google.zxing.Result;

public class PCCScannerFragment extends Fragment{

    public static final String TAG = "PCCScannerFragment";

    private CodeScanner mCodeScanner;
    private Button backButton;

    private HomeCallback homeCallback;

    public PCCScannerFragment() {

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        LogUtils.d(TAG, "onCreateView() ...");

        View view = inflater.inflate(R.layout.fragment_scanner, container, false);
        CodeScannerView scannerView = view.findViewById(R.id.scanner_view);

        mCodeScanner = new CodeScanner(requireContext(), scannerView);

        // The decode result is passed to the UI thread because nextStep shows a Toast and calls
        // into the activity.
        mCodeScanner.setDecodeCallback(result -> requireActivity().runOnUiThread(() -> nextStep(result)));

        // Tapping the scanner view starts the camera preview again.
        scannerView.setOnClickListener(v -> mCodeScanner.startPreview());

        backButton = view.findViewById(R.id.btnCancel);
        backButton.setOnClickListener(v -> requireActivity().onBackPressed());

        // Throws ClassCastException if the hosting activity does not implement HomeCallback.
        homeCallback = (HomeCallback) getActivity();

        return view;
    }

    // Static entry points of ScannerClickListener.
    public static void onScannerViewClick(PCCScannerFragment fragment, View view) {
        fragment.mCodeScanner.startPreview();
    }

    public static void onBackClick(PCCScannerFragment fragment, View view) {
        fragment.requireActivity().onBackPressed();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        LogUtils.d(TAG, "onViewCreated() ...");
    }

    @Override
    public void onPause() {
        // The camera is released before super.onPause and started again in onResume, so the
        // scanner holds it only while the fragment is resumed.
        mCodeScanner.releaseResources();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        mCodeScanner.startPreview();
    }

    /**
     * Saves the payload under pccSelectedCodeQR only when getContentIxdebexQR turns it into a
     * numeric string. Anything else shows an error toast and leaves the stored value unchanged.
     * The callback runs in both cases, so the flow continues even after a bad scan.
     */
    private void nextStep(@NonNull Result result) {

        String strQr = result.getText();

        if(GenericUtils.isNumeric(IxdebexUtils.getContentIxdebexQR(strQr))){
            Preferences.getInstance("ixdebexPreferences");
            Preferences.savePreferenceString(requireContext(), "pccSelectedCodeQR", IxdebexUtils.getContentIxdebexQR(strQr));
        }else{
            Toast.makeText(requireActivity(), R.string.pcc_error_qr, Toast.LENGTH_SHORT).show();
        }

        homeCallback.performPCCSelectCommerce();

    }
}
