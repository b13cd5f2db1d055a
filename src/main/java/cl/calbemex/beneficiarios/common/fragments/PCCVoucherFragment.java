/*
 * Shows the receipt of a completed payment. onViewCreated fills the text views from three stored
 * sources: the voucher data, the selected commerce saved by the select-commerce screen, and the
 * card digits kept in preferences. Clicks on back, balance and refund are routed through
 * VoucherClickListener.
 */
package cl.calbemex.beneficiarios.common.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import cl.calbemex.android.preferences.Preferences;
import cl.calbemex.android.utils.GenericUtils;
import cl.calbemex.android.utils.LogUtils;
import cl.calbemex.beneficiarios.common.R;
import cl.calbemex.beneficiarios.common.interfaces.HomeCallback;
import cl.calbemex.beneficiarios.common.utils.IxdebexUtils;
import cl.calbemex.beneficiarios.services.dto.AuthorizeTransactionResponseDTO;
import cl.calbemex.beneficiarios.services.dto.Branch;

public class PCCVoucherFragment extends Fragment {

    public static final String TAG = "PCCVoucherFragment";

    private TextView tvDateValue, tvOriginValue, tvCommerceNameValue, tvCommerceAddressValue,
            tvCommerceCodeValue, tvAmountValue;

    private HomeCallback homeCallback;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        LogUtils.d(TAG, "onCreateView() ...");

        View view = inflater.inflate(R.layout.fragment_pcc_voucher, container, false);

        Button btnBack = view.findViewById(R.id.btnBack);
        // The ints match the switch in VoucherClickListener: 0 back, 1 balance, 2 refund.
        btnBack.setOnClickListener(new VoucherClickListener(this, 0));

        Button btnBalance = view.findViewById(R.id.btnBalance);
        btnBalance.setOnClickListener(new VoucherClickListener(this, 1));

        TextView btnRefund = view.findViewById(R.id.btnRefund);
        btnRefund.setOnClickListener(new VoucherClickListener(this, 2));

        tvDateValue = view.findViewById(R.id.tvDateValue);
        tvOriginValue = view.findViewById(R.id.tvOriginValue);
        tvCommerceNameValue = view.findViewById(R.id.tvCommerceNameValue);
        tvCommerceAddressValue = view.findViewById(R.id.tvCommerceAddressValue);
        tvCommerceCodeValue = view.findViewById(R.id.tvCommerceCodeValue);
        tvAmountValue = view.findViewById(R.id.tvAmountValue);

        // The host activity must implement HomeCallback, or this cast throws ClassCastException.
        homeCallback = (HomeCallback) getActivity();

        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        LogUtils.d(TAG, "onViewCreated() ...");

        // Filled here rather than in onCreateView because the text view fields are bound there
        // first.
        populateVoucher();
    }

    public static void onRefundClick(@NonNull PCCVoucherFragment ref, View view) {
        ref.initRefund();
    }

    public static void onBalanceClick(@NonNull PCCVoucherFragment ref, View view) {
        ref.goToBalance();
    }

    public static void onBackClick(@NonNull PCCVoucherFragment ref, View view) {
        ref.requireActivity().onBackPressed();
    }

    private void initRefund() {
    }

    private void goToBalance() {
        homeCallback.showBalance();
    }

    private void populateVoucher() {
        AuthorizeTransactionResponseDTO voucher = IxdebexUtils.getVoucherData(requireContext());
        Branch branch = IxdebexUtils.getSelectedCommerce(requireContext());

        // With the empty default, the origin line keeps its layout text unless card digits were
        // stored.
        String selectedCardSecret = Preferences.getPreferenceString(requireContext(), "DEFAULT_CARD_DIGITS", "");
        if (!"".equalsIgnoreCase(selectedCardSecret)) {
            tvOriginValue.setText(IxdebexUtils.formatCardSecret(selectedCardSecret));
        }

        // Each section is filled only when its data exists; otherwise the layout's own text stays.
        if (branch != null) {
            tvCommerceNameValue.setText(branch.getName());
            tvCommerceAddressValue.setText(branch.getAddress());
            // The code is inserted into the pcc_voucher_title_code format string, not shown bare.
            tvCommerceCodeValue.setText(getString(R.string.pcc_voucher_title_code, branch.getCode()));
        }

        if (voucher != null) {
            tvAmountValue.setText(GenericUtils.formatAmount(voucher.getAmount()));
            // The voucher's nested data is read without a null check once the voucher itself
            // exists.
            tvDateValue.setText(GenericUtils.formatDate(voucher.getVoucherData().getTimestamp(), "dd/MM/yy - HH:mm"));
        }
    }
}
