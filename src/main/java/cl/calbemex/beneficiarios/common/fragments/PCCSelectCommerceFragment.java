/*
 * Lets the user pick a commerce branch by typing a numeric code, choosing a suggestion from the
 * autocomplete adapter, or scanning a QR code, and then moves on to the amount step. onCreateView
 * binds the views and creates and initializes a PCCSelectCommerceDelegate that receives this
 * fragment as its view. onViewCreated clears stored voucher data, searches any QR code saved in
 * preferences, and restores a stored selected commerce. The overridden view methods are how the
 * fragment shows a branch, an error or the loading dialog. currentCommerce holds the chosen
 * branch: Next is enabled when a branch is set and disabled when the selection is cleared, and
 * nextStep saves it and asks the host activity to continue.
 */
package cl.calbemex.beneficiarios.common.fragments;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import cl.calbemex.android.preferences.Preferences;
import cl.calbemex.android.utils.GenericUtils;
import cl.calbemex.android.utils.LogUtils;
import cl.calbemex.beneficiarios.common.R;
import cl.calbemex.beneficiarios.common.delegates.PCCSelectCommerceDelegate;
import cl.calbemex.beneficiarios.common.interfaces.HomeCallback;
import cl.calbemex.beneficiarios.common.interfaces.views.ViewPCCSelectCommerce;
import cl.calbemex.beneficiarios.common.utils.IxdebexUtils;
import cl.calbemex.beneficiarios.services.dto.Branch;

import com.google.android.material.button.MaterialButton;

public class PCCSelectCommerceFragment extends Fragment implements ViewPCCSelectCommerce {

    public static final String TAG = "PCCSelectCommerceFragment";

    private Button btnSearch, btnNext;
    private TextView tvCommerceNameValue, tvCommerceAddressValue, tvCommerceCodeValue, tvError;
    private AutoCompleteTextView etCode;
    private PCCSelectCommerceDelegate delegate;

    private Dialog dialog;

    private LinearLayoutCompat inputCodeDecorator;

    private MaterialButton btnQr;

    private HomeCallback homeCallback;

    private Branch currentCommerce;

    /**
     * Registered at field initialization because AndroidX requires registerForActivityResult
     * before the fragment is created; the result goes through PermissionResultCallback to
     * onPermissionResult.
     */
    final private ActivityResultLauncher<String> requestPermissionLauncher =
            registerForActivityResult(new ActivityResultContracts.RequestPermission(),
            new PermissionResultCallback(this));

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        LogUtils.d(TAG, "onCreateView() ...");

        View view = inflater.inflate(R.layout.fragment_pcc_select_commerce, container, false);

        Button btnBack = view.findViewById(R.id.btnBack);
        btnBack.setOnClickListener(new SelectCommerceClickListener(this, 0));

        tvCommerceNameValue = view.findViewById(R.id.tvCommerceNameValue);
        tvCommerceAddressValue = view.findViewById(R.id.tvCommerceAddressValue);
        tvCommerceCodeValue = view.findViewById(R.id.tvCommerceCodeValue);
        tvError = view.findViewById(R.id.tvError);

        inputCodeDecorator = view.findViewById(R.id.inputCodeDecorator);
        etCode = view.findViewById(R.id.etCode);
        // Search is enabled only while the field has text; emptying the field also clears the
        // shown branch so Next cannot go ahead with a stale selection.
        etCode.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Nada que hacer ...
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Nada que hacer ...
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 0) {
                    btnSearch.setEnabled(true);
                }
                else {
                    btnSearch.setEnabled(false);
                    unselectCurrentCommerce();
                }
                // Runs on every edit, so an error from the previous search disappears as soon as
                // the user changes the code.
                hideFailCode();
            }
        });

        // The keyboard's Done action does the same as the Search button; returning false lets the
        // default IME handling continue.
        etCode.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                tryHideKeyboard();
                initSearch(etCode.getText().toString());
            }
            return false;
        });

        btnNext = view.findViewById(R.id.btnNext);
        // The ints match the switch in SelectCommerceClickListener: 0 back, 1 next, 2 QR, 3
        // search.
        btnNext.setOnClickListener(new SelectCommerceClickListener(this, 1));

        btnQr = view.findViewById(R.id.btnQr);
        btnQr.setOnClickListener(new SelectCommerceClickListener(this, 2));

        btnSearch = view.findViewById(R.id.btnSearch);
        btnSearch.setOnClickListener(new SelectCommerceClickListener(this, 3));

        // The host activity must implement HomeCallback, or this cast throws ClassCastException.
        homeCallback = (HomeCallback) getActivity();

        // This dialog is shown by showLoading and dismissed by hideLoading.
        dialog = IxdebexUtils.createDialog(requireActivity());

        delegate = new PCCSelectCommerceDelegate(this);
        delegate.init();

        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        LogUtils.d(TAG, "onViewCreated() ...");

        // Stored voucher data is deleted each time this screen's view is created, before a new
        // commerce is chosen.
        IxdebexUtils.deleteVoucherData(requireContext());

        initEvaluateQR();

        setSelectedCommerce(IxdebexUtils.getSelectedCommerce(requireContext()));

        etCode.setAdapter(delegate.getCodeAdapter(requireContext()));
    }

    public static void onBackClick(@NonNull PCCSelectCommerceFragment ref, View view) {
        ref.requireActivity().onBackPressed();
    }

    public static void onSearchClick(@NonNull PCCSelectCommerceFragment ref, View view) {
        ref.tryHideKeyboard();
        ref.initSearch(ref.etCode.getText().toString());
    }

    public static void onQrClick(@NonNull PCCSelectCommerceFragment ref, View view) {
        ref.initQr();
    }

    public static void onNextClick(@NonNull PCCSelectCommerceFragment ref, View view) {
        ref.nextStep();
    }

    private void initEvaluateQR() {
        // A QR code stored under "pccSelectedCodeQR" starts a search at once; the empty default
        // means no search.
        String codeQR = Preferences.getPreferenceString(requireContext(), "pccSelectedCodeQR", "");
        if (!GenericUtils.isNullOrEmpty(codeQR)) {
            initSearch(codeQR);
        }
    }

    private void initQr() {
        // Without camera permission, the launcher asks for it and onPermissionResult decides
        // whether to scan; with permission, the host starts the scan directly.
        if (ContextCompat.checkSelfPermission(requireActivity(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            requestPermissionLauncher.launch(Manifest.permission.CAMERA);
        }
        else {
            homeCallback.performPCCQRScan();
        }
    }

    private void initSearch(String code) {
        // The code must be purely numeric and fit in an int; empty or non-numeric text is only
        // logged and no search is started.
        try {
            // Leading zeros are dropped, so "0042" searches for 42; "2147483648" overflows int and
            // is only logged.
            searchCommerce(Integer.parseInt(code));
        }
        catch (NumberFormatException e) {
            LogUtils.d(TAG, "codigo de comercio invalido");
        }
    }

    /**
     * Called with the launcher's result: granted starts the QR scan through the host, and denied
     * only shows a short toast.
     */
    public static void onPermissionResult(@NonNull PCCSelectCommerceFragment ref, Boolean isGranted) {
        if (isGranted) {
            ref.homeCallback.performPCCQRScan();
        }
        else {
            Toast.makeText(ref.requireContext(), R.string.pcc_error_commerce_camera_permission, Toast.LENGTH_SHORT).show();
        }
    }

    private void nextStep() {
        // Persisting the branch lets later screens read it back through
        // IxdebexUtils.getSelectedCommerce, as PCCVoucherFragment does.
        IxdebexUtils.saveSelectedCommerce(requireContext(), currentCommerce);
        homeCallback.performPCCAddAmount();
    }

    @Override
    public void setSelectedCommerce(Branch branch) {
        if (branch != null) {
            currentCommerce = branch;
            tvCommerceNameValue.setText(currentCommerce.getName());
            tvCommerceAddressValue.setText(currentCommerce.getAddress());
            tvCommerceCodeValue.setText(currentCommerce.getCode());
            // Setting the code text fires the text watcher, which enables Search and hides any
            // error.
            etCode.setText(branch.getCode());
            etCode.setAdapter(delegate.getCodeAdapter(requireContext()));
            btnNext.setEnabled(true);
        }
        else {
            // A null branch only disables Next; currentCommerce and the shown texts keep their
            // previous values.
            btnNext.setEnabled(false);
        }
    }

    @Override
    public void showFailCode(String message) {
        tvError.setText(message);
        tvError.setVisibility(View.VISIBLE);
        // The red background replaces the field frame until hideFailCode restores et_normal.
        inputCodeDecorator.setBackground(ContextCompat.getDrawable(requireContext(), R.drawable.et_error));
    }

    public void hideFailCode() {
        tvError.setText("");
        // INVISIBLE rather than GONE keeps the error line's space in the layout.
        tvError.setVisibility(View.INVISIBLE);
        inputCodeDecorator.setBackground(ContextCompat.getDrawable(requireContext(), R.drawable.et_normal));
    }

    @Override
    public void showLoading() {
        dialog.show();
    }

    @Override
    public void hideLoading() {
        dialog.dismiss();
    }

    /**
     * Any failure, such as getView() returning null, is caught and only logged.
     */
    private void tryHideKeyboard() {
        try {
            InputMethodManager inputManager = (InputMethodManager) requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(getView().getRootView().getWindowToken(), 0);
        }
        catch (Exception e) {
            LogUtils.d(TAG, "error al ocultar el teclado");
        }
    }

    private void searchCommerce(int commerceCode) {
        // The old selection is cleared before searching, so Next stays disabled until a result
        // sets a branch.
        unselectCurrentCommerce();
        showLoading();
        Context context = requireContext();
        delegate.searchCommerce(commerceCode, context);
    }

    private void unselectCurrentCommerce() {
        btnNext.setEnabled(false);
        currentCommerce = null;
        tvCommerceNameValue.setText(getText(R.string.pcc_step_1_card_commerce_hint_name));
        tvCommerceAddressValue.setText(getText(R.string.pcc_step_1_card_commerce_hint_address));
        tvCommerceCodeValue.setText(getText(R.string.pcc_step_1_card_commerce_hint_code));
    }
}
