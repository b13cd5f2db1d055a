/*
 * Runs the screen where the user enters an amount to pay at the selected commerce, checks it
 * against the card balance, confirms it in a bottom sheet and then starts authorization.
 * onCreateView binds the views and a text watcher that reformats the amount as it is typed;
 * onViewCreated loads the stored commerce and creates the delegate, which gets this fragment as
 * its view and reports results through the ViewPCCAddAmount methods below. showBalance sets
 * cardInfoDTO and isCanValidateAmount, and the Next button logic and validateAmount both read
 * them. After confirmation, showOTP passes the unformatted amount, commerce code and OTP to the
 * delegate, and goToVoucher hands the result to the host.
 */
package cl.com.ixdebex.ticketjunaeb.fragments;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import cl.com.ixdebex.ticketjunaeb.delegates.PCCAddAmountDelegate;
import cl.calbemex.android.utils.GenericUtils;
import cl.calbemex.android.utils.LogUtils;
import cl.calbemex.beneficiarios.common.R;
import cl.calbemex.beneficiarios.common.analytics.EventEnum;
import cl.calbemex.beneficiarios.common.analytics.ModuleAnalytics;
import cl.calbemex.beneficiarios.common.interfaces.HomeCallback;
import cl.calbemex.beneficiarios.common.interfaces.views.ViewPCCAddAmount;
import cl.calbemex.beneficiarios.common.utils.IxdebexUtils;
import cl.calbemex.beneficiarios.common.widgets.IxdebexDialog;
import cl.calbemex.beneficiarios.common.widgets.SimpleIxdebexDialog;
import cl.calbemex.beneficiarios.services.dto.AuthorizeTransactionResponseDTO;
import cl.calbemex.beneficiarios.services.dto.BalanceDTO;
import cl.calbemex.beneficiarios.services.dto.Branch;
import cl.calbemex.beneficiarios.services.dto.CardInfoDTO;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.textfield.TextInputEditText;

import java.util.Objects;

/**
 * The host activity is cast to HomeCallback in onCreateView, so it has to implement that
 * interface; logout and the voucher screen both go through it.
 */
public class PCCAddAmountFragment extends Fragment implements ViewPCCAddAmount {

    public static final String TAG = PCCAddAmountFragment.class.getSimpleName();

    private TextView tvCommerceNameValue, tvCommerceAddressValue, tvCommerceCodeValue, tvAmountAvailable, tvError;
    private Button btnNext;
    private TextInputEditText etAmount;
    private LinearLayoutCompat inputCodeDecorator;
    private HomeCallback homeCallback;
    private PCCAddAmountDelegate delegate;
    private CardInfoDTO cardInfoDTO;
    /**
     * Loading dialog created in onCreateView; showLoading and hideLoading check it for null
     * because the delegate may report before or without it being set.
     */
    private AlertDialog dialog;
    private Branch currentCommerce;
    /**
     * Stays false until showBalance receives a numeric balance; while false, any positive amount
     * enables Next and validateAmount skips the balance check.
     */
    private boolean isCanValidateAmount = false;
    private String currentAmountText = "";
    private SimpleIxdebexDialog simpleIxdebexDialog = null;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        LogUtils.d(TAG, "onCreateView() ...");

        View rootView = inflater.inflate(R.layout.fragment_pcc_add_amount, container, false);

        Button btnBack = rootView.findViewById(R.id.btnBack);
        btnBack.setOnClickListener(this::navigateBack);

        //Textos
        tvCommerceNameValue = rootView.findViewById(R.id.tvCommerceNameValue);
        tvCommerceAddressValue = rootView.findViewById(R.id.tvCommerceAddressValue);
        tvCommerceCodeValue = rootView.findViewById(R.id.tvCommerceCodeValue);
        tvAmountAvailable = rootView.findViewById(R.id.tvTitleAmountAvailable);
        tvError = rootView.findViewById(R.id.tvError);

        //btn
        btnNext = rootView.findViewById(R.id.btnNext);
        btnNext.setOnClickListener(this::submitAmount);
        Button btnPrevious;
        btnPrevious = rootView.findViewById(R.id.btnPrevious);
        btnPrevious.setOnClickListener(this::navigatePrevious);

        //etAmount
        inputCodeDecorator = rootView.findViewById(R.id.inputAmountDecorator);
        etAmount = rootView.findViewById(R.id.etAmount);
        etAmount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // hide error
                hideFailAmount();
                String input = s.toString();
                // The listener is removed before setText because setText would otherwise call this
                // same afterTextChanged again and loop on its own edit; it is added back at the
                // end.
                etAmount.removeTextChangedListener(this);
                // Strips the display formatting so the digits can be parsed, then reformats them,
                // so the field always shows the formatted value of what was typed.
                String amount = GenericUtils.cleanFormatAmount(input);
                int intAmount;
                if (!GenericUtils.isNullOrEmpty(amount)) {
                    intAmount = Integer.parseInt(amount);
                } else {
                    intAmount = 0;
                }
                String formatterAmount = GenericUtils.formatAmount(intAmount);
                currentAmountText = formatterAmount;
                // Example: a cleaned value of 1500 is positive, so the field shows the formatted
                // 1500 with the cursor at the end and the balance rule decides Next; a cleaned
                // value of 0 or no digits clears the field and disables Next.
                if (intAmount > 0) {
                    etAmount.setText(formatterAmount);
                    // Replacing the text resets the cursor, so it is moved to the end to let
                    // typing continue after the last digit.
                    etAmount.setSelection(formatterAmount.length());
                    isCanValidateButton(intAmount);
                } else {
                    etAmount.setText("");
                    btnNext.setEnabled(false);
                }
                etAmount.addTextChangedListener(this);
            }
        });

        dialog = IxdebexUtils.createDialog(requireActivity());

        // Throws ClassCastException if the host activity does not implement HomeCallback.
        homeCallback = (HomeCallback) getActivity();

        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        LogUtils.d(TAG, "onViewCreated() ...");

        // The commerce must be read before the delegate runs, since it is shown now and its code
        // is sent later in showOTP.
        currentCommerce = IxdebexUtils.getSelectedCommerce(requireContext());
        delegate = new PCCAddAmountDelegate(this);
        // init is called before performShowDataSelectCommerce so the delegate is set up with the
        // activity before its first request.
        delegate.init(requireActivity());
        delegate.performShowDataSelectCommerce(currentCommerce);
    }

    // Static entry points of PccAddAmountClickListener and PccAddAmountExtraClickListener.
    public static void onErrorAuthorizeBackClicked(PCCAddAmountFragment fragment, View view) {
        fragment.errorAuthorizeBack(view);
    }

    public static void onBtnBackClicked(PCCAddAmountFragment fragment, View view) {
        fragment.navigateBack(view);
    }

    public static void onBtnNextClicked(PCCAddAmountFragment fragment, View view) {
        fragment.submitAmount(view);
    }

    public static void onBtnPreviousClicked(PCCAddAmountFragment fragment, View view) {
        fragment.navigatePrevious(view);
    }

    public static void onUnexpectedErrorDismissed(PCCAddAmountFragment fragment, View view) {
        fragment.unexpectedErrorDismissed(view);
    }

    public static void onCancelCheckout(PCCAddAmountFragment fragment, BottomSheetDialog dialog, View view) {
        fragment.cancelCheckout(dialog, view);
    }

    public static void onConfirmCheckout(PCCAddAmountFragment fragment, BottomSheetDialog dialog, View view) {
        fragment.confirmCheckout(dialog, view);
    }

    /**
     * Back and Previous do the same thing: both hand off to the activity's back handling.
     */
    private void navigateBack(View v) {
        requireActivity().onBackPressed();
    }

    /**
     * These three texts are later copied into the confirmation bottom sheet, so they are its only
     * source for the commerce data.
     */
    public void showDataSelectCommerce(String name, String address, String code) {
        tvCommerceNameValue.setText(name);
        tvCommerceAddressValue.setText(address);
        tvCommerceCodeValue.setText(code);
    }

    @Override
    public void showLoading() {
        if (dialog != null) {
            dialog.show();
        }
    }

    @Override
    public void hideLoading() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    @Override
    public void showMessageOnFailNetwork() {
        // The loading dialog is dismissed first so it does not stay on screen behind the toast.
        hideLoading();
        Toast.makeText(requireContext(), R.string.banner_nointernet_text, Toast.LENGTH_LONG).show();
    }

    @Override
    public void showMessageOnFailNetworkBalance() {
        hideLoading();
        // The balance label is still made visible on failure, keeping whatever text it already
        // has.
        tvAmountAvailable.setVisibility(View.VISIBLE);
        Toast.makeText(requireContext(), R.string.banner_nointernet_text, Toast.LENGTH_LONG).show();
    }

    @Override
    public void showUnexpectedError(String errorMsg) {
        hideLoading();
        showFailSimpleDialog((GenericUtils.isNullOrEmpty(errorMsg)) ?
                getString(R.string.services_unexpected_error) : errorMsg, this::unexpectedErrorDismissed);
    }

    @Override
    public void showUnexpectedErrorBalance(String errorMsg) {
        hideLoading();
        // Unlike showUnexpectedError, a balance failure shows no dialog; the user can still type
        // an amount, which is then not checked against a balance.
        tvAmountAvailable.setVisibility(View.VISIBLE);
    }


    @Override
    public void showBalance(BalanceDTO balanceDTO) {
        hideLoading();
        // Only a non-null card info with a numeric balance turns on balance validation; otherwise
        // the previous state is left as is.
        if (balanceDTO.getCardInfo() != null &&
                GenericUtils.isNumeric(balanceDTO.getCardInfo().getBalance())) {
            isCanValidateAmount = true;
            cardInfoDTO = balanceDTO.getCardInfo();


            tvAmountAvailable.setVisibility(View.VISIBLE);
            tvAmountAvailable.setText(cardInfoDTO.getBalanceStr());


            // The balance string "-1" is shown in the error colour, any other numeric value in the
            // normal dark text colour.
            if (!Objects.equals(cardInfoDTO.getBalance(), "-1")) {
                tvAmountAvailable.setTextColor(ContextCompat.getColor(requireContext(), R.color.text_common_dark));

            } else {
                tvAmountAvailable.setTextColor(ContextCompat.getColor(requireContext(), R.color.error));
            }
        }
    }

    @Override
    public void performLogOut() {
        homeCallback.performLogOut();

    }
    
    private void navigatePrevious(View v) {
        requireActivity().onBackPressed();
    }

    /**
     * Chooses between the balance check and unconditional enabling, depending on whether
     * showBalance has supplied a usable balance.
     */
    private void isCanValidateButton(int amount) {
        if (isCanValidateAmount) {
            validateEnableButtonNext(amount);
        } else {
            btnNext.setEnabled(true);
        }
    }

    private void validateEnableButtonNext(int amount) {
        // Example: with balance "5000", typing 5000 enables Next, while 6000 disables it and shows
        // the over-balance message.
        if (amount <= Integer.parseInt(cardInfoDTO.getBalance()))
            btnNext.setEnabled(true);
        else {
            btnNext.setEnabled(false);
            showFailAmount(getString(R.string.pcc_step_2_error_amount_1));
        }
    }

    private void submitAmount(View v) {
        initTransfer();
    }

    private void initTransfer() {

        boolean isValidAmount = validateAmount();
        if (isValidAmount) {
            showBottomSheetDialog();

        }
    }

    /**
     * Returns true only for a positive amount that is within the balance when a balance is known;
     * text that does not parse as an int lands in the catch and gets the same message as zero.
     */
    private boolean validateAmount() {
        try {
            String amount = GenericUtils.cleanFormatAmount(etAmount.getText().toString());
            int intAmount = Integer.parseInt(amount);
            if (intAmount > 0) {
                if (isCanValidateAmount && intAmount > Integer.parseInt(cardInfoDTO.getBalance())) {
                    showFailAmount(getString(R.string.pcc_step_2_error_amount_1));
                    return false;
                } else {
                    return true;
                }

            } else {
                showFailAmount(getString(R.string.pcc_step_2_error_amount_2));
                return false;
            }
        } catch (Exception e) {
            showFailAmount(getString(R.string.pcc_step_2_error_amount_2));
            return false;
        }
    }

    /**
     * Builds a new confirmation sheet on each call, filled from the fragment's current views
     * rather than from the DTOs.
     */
    private void showBottomSheetDialog() {
        final Context context = requireContext(); // Obtenemos el contexto.

        // 1. Creamos el bottomsheet con el estilo por defecto.
        final BottomSheetDialog bsd = new BottomSheetDialog(context);

        // 2. Definimos el layout. Después de hacerlo, podremos obtener
// referencias a cualquier elemento del mismo.
        bsd.setContentView(R.layout.bottom_sheet_dialog_confirm);

        TextView tvCommerceNameValue = bsd.findViewById(R.id.tvCommerceNameValue);
        if (tvCommerceNameValue != null) {
            // The local variables shadow the fields, so this. is needed to read the fragment's own
            // views.
            tvCommerceNameValue.setText(this.tvCommerceNameValue.getText());
        }

        TextView tvCommerceAddressValue = bsd.findViewById(R.id.tvCommerceAddressValue);
        if (tvCommerceAddressValue != null) {
            tvCommerceAddressValue.setText(this.tvCommerceAddressValue.getText());
        }

        TextView tvCommerceCodeValue = bsd.findViewById(R.id.tvCommerceCodeValue);
        if (tvCommerceCodeValue != null) {
            tvCommerceCodeValue.setText(this.tvCommerceCodeValue.getText());
        }

        TextView tvCommerceAmountValue = bsd.findViewById(R.id.tvCommerceAmountValue);
        if (tvCommerceAmountValue != null) {
            // The amount is shown exactly as formatted in the input field.
            tvCommerceAmountValue.setText(Objects.requireNonNull(etAmount.getText()).toString());
        }

        // 3. Definimos las acciones de cancelar y confirmar. Importante
// recordar que los botones se definen en el layout
        // de este contenido.
        Button cancel = bsd.findViewById(R.id.btnCancel);
        final Button ok = bsd.findViewById(R.id.btnCheckout);
        // Listeners are attached only when both buttons are found; otherwise the sheet shows but
        // neither button does anything.
        if (cancel != null && ok != null) {
            cancel.setOnClickListener(v -> cancelCheckout(bsd, v));

            ok.setOnClickListener(v -> confirmCheckout(bsd, v));
        }

        // Fin: Acciones.

        // 4. Mostramos el bottom sheet.
        bsd.show();
    }

    /**
     * Clearing the field runs the text watcher with zero, which also disables Next.
     */
    private void cancelCheckout(BottomSheetDialog dialog, View v) {
        dialog.cancel();
        etAmount.setText("");
    }

    /**
     * The amount stays in etAmount, because showOTP reads it again from there when building the
     * authorization.
     */
    private void confirmCheckout(BottomSheetDialog dialog, View v) {
        dialog.cancel();
        delegate.performAuthorizeTransaction();
    }

    /**
     * A null or empty message keeps the previous error text but still shows the error state.
     */
    private void showFailAmount(String message) {
        if (!GenericUtils.isNullOrEmpty(message)) {
            tvError.setText(message);
        }
        inputCodeDecorator.setBackground(ContextCompat.getDrawable(requireContext(), R.drawable.et_error));
        tvError.setVisibility(View.VISIBLE);
    }

    private void hideFailAmount() {
        tvError.setVisibility(View.GONE);
        inputCodeDecorator.setBackground(ContextCompat.getDrawable(requireContext(), R.drawable.et_normal));
    }


    @Override
    public void showOTP(String otp) {
        // Sends the unformatted amount and the code of the commerce loaded in onViewCreated
        // together with the received OTP.
        String amount = GenericUtils.cleanFormatAmount(etAmount.getText().toString());
        String commerceCode = currentCommerce.getCode();
        delegate.initAuthorize(amount, commerceCode, otp);
    }


    @Override
    public void showErrorAuthorize(String message) {
        hideLoading();

        // An empty server message falls back to the generic step message; pressing OK runs
        // errorAuthorizeBack.
        showFailSimpleDialog(GenericUtils.isNullOrEmpty(message) ?
                getString(R.string.pcc_step_2_unexpected_error) : message, this::errorAuthorizeBack);
    }

    @Override
    public void initEjectUser() {
        hideLoading();

        // The eject event is logged before the session-expired dialog is shown.
        ModuleAnalytics.getInstance().logEvent(EventEnum.EVENT_TNP_EJECT);

        Dialog dialog = new IxdebexDialog(requireContext(), requireContext().getString(R.string.dialog_tnp_eject_user_title),
                getString(R.string.sesion_expire),
                null, null,
                null, ContextCompat.getDrawable(requireContext(), R.drawable.clave), false);
        // Any dismissal of this dialog, not only a button press, logs the user out through the
        // host.
        dialog.setOnDismissListener(this::ejectUserDismissed);
        dialog.show();
    }

    /**
     * The response is stored first, then the host is asked to show the voucher screen.
     */
    public void goToVoucher(AuthorizeTransactionResponseDTO responseDTO) {
        IxdebexUtils.saveVoucherData(requireContext(), responseDTO);
        homeCallback.performPCCShowVoucher();
    }

    /**
     * Only the most recent dialog is kept in simpleIxdebexDialog, so the dismiss handlers close
     * just that one.
     */
    private void showFailSimpleDialog(String msg, View.OnClickListener listener) {
        simpleIxdebexDialog = new SimpleIxdebexDialog(
                requireContext(), requireContext().getString(R.string.title_pcc), msg, null,
                requireContext().getString(R.string.btn_ok), listener,
                null);
        simpleIxdebexDialog.show();
    }

    private void errorAuthorizeBack(View v) {
        // Navigates back first, then closes the error dialog if one was recorded.
        requireActivity().onBackPressed();//navigate back
        if (simpleIxdebexDialog != null) {
            simpleIxdebexDialog.dismiss();
        }
    }

    private void unexpectedErrorDismissed(View v) {
        if (simpleIxdebexDialog != null) {
            simpleIxdebexDialog.dismiss();
        }

    }

    public static void onEjectDialogDismissed(PCCAddAmountFragment fragment, DialogInterface dlg) {
        fragment.ejectUserDismissed(dlg);
    }

    private void ejectUserDismissed(DialogInterface dlg) {
        homeCallback.performLogOut();
    }
}
