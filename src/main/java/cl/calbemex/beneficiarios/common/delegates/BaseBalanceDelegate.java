/*
 * Turns the outcome of a balance request into calls on a balance view. Every path first hides the
 * loading indicator, then either hands the list to the view's adapter or shows an error. The
 * caller picks the method by outcome: showBalance for a reply carrying data, failNetworkGetBalance
 * for a network failure, and failGetBalance for a server-side failure.
 */
package cl.calbemex.beneficiarios.common.delegates;

import android.content.Context;

import cl.calbemex.android.utils.GenericUtils;
import cl.calbemex.beneficiarios.common.R;
import cl.calbemex.beneficiarios.common.interfaces.views.ViewBalanceFragment;
import cl.calbemex.beneficiarios.services.dto.BalanceDTO;
import cl.calbemex.beneficiarios.services.dto.BalanceResponseDTO;

import java.util.ArrayList;

public class BaseBalanceDelegate {

	public final Context context;
	public final ViewBalanceFragment view;

	public BaseBalanceDelegate(Context context, ViewBalanceFragment view) {
		this.view = view;
		this.context = context;
	}

	public void showBalance(ArrayList<BalanceDTO> balanceDTOS) {
		this.view.hideLoading();
		// An empty list is treated as a failure and shows balance_fail. A null list is not checked
		// and would throw here.
		if (!balanceDTOS.isEmpty()) {
			this.view.buildAdapter(balanceDTOS);
		} else {
			this.view.showMessage(this.context.getString(R.string.balance_fail), true);
		}
	}

	public void failNetworkGetBalance() {
		this.view.hideLoading();
		this.view.showMessage(this.context.getString(R.string.balance_error_net), true);
	}

	public void failGetBalance(BalanceResponseDTO balanceResponseDTO) {
		this.view.hideLoading();
		// Falls back to balance_fail when the response is null or its description is null or
		// blank.
		if (balanceResponseDTO != null && !GenericUtils.isBlank(balanceResponseDTO.getDescription())) {
			this.view.showMessage(balanceResponseDTO.getDescription(), true);
		} else {
			this.view.showMessage(this.context.getString(R.string.balance_fail), true);
		}
	}
}
