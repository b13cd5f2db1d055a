/*
 * Sets up a web-view fragment's screen from its arguments and loads the requested page. The
 * constructor runs init at once, which reads EXTRA_URI and the flag extras from the fragment's
 * bundle. When the device is online, init picks one of four layouts: from-login, load-failure
 * banner, permission-failure banner or the normal titled page; the two banner cases stop without
 * loading anything. Offline, it shows the no-internet banner with a retry button whose click runs
 * init again. Back clicks either call the activity's onBackPressed directly, or first remove the
 * fragment through IxdebexUtils and then go back.
 */
package cl.calbemex.beneficiarios.common.delegates;

import static cl.calbemex.beneficiarios.common.constants.IxdebexConstants.EXTRA_FROM_LOGIN;
import static cl.calbemex.beneficiarios.common.constants.IxdebexConstants.EXTRA_IS_ON_FAIL;
import static cl.calbemex.beneficiarios.common.constants.IxdebexConstants.EXTRA_PERMISSION_FAIL;
import static cl.calbemex.beneficiarios.common.constants.IxdebexConstants.EXTRA_TITLE;
import static cl.calbemex.beneficiarios.common.constants.IxdebexConstants.EXTRA_URI;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.core.content.ContextCompat;

import cl.calbemex.android.utils.AndroidUtils;
import cl.calbemex.android.utils.LogUtils;
import cl.calbemex.beneficiarios.common.R;
import cl.calbemex.beneficiarios.common.fragments.IxdebexWebViewFragment;
import cl.calbemex.beneficiarios.common.utils.IxdebexUtils;

import java.util.Map;

public class IxdebexWebViewDelegate {

	private static final String TAG = "IxdebexWebViewDelegate";

	/**
	 * init reads this fragment's public view fields directly, so those fields must already be
	 * bound when the delegate is built.
	 */
	private IxdebexWebViewFragment view;

	public IxdebexWebViewDelegate(IxdebexWebViewFragment view) {
		this.view = view;
		init();
	}

	private void init() {

		Bundle bundle = view.getArguments();

		// Returns early, changing no view, when the fragment is detached or has no arguments. The
		// connectivity check and the drawable lookups below both need the activity.
		if (view.getActivity() == null || bundle == null) {
			return;
		}

		// A missing URI becomes an empty string, which is still passed to getWebViewUrl further
		// down.
		String params = bundle.getString(EXTRA_URI, "");
		LogUtils.d(TAG, "params : " + params);

		if (AndroidUtils.checkInternet(view.getActivity())) {

			// The flags are tested in order and each defaults to false. With several set,
			// from-login wins over load failure, which wins over permission failure.
			if (bundle.getBoolean(EXTRA_FROM_LOGIN)) {
				this.view.bannerLayout.setVisibility(View.GONE);
				this.view.back.setVisibility(View.GONE);
				this.view.grayBar.setVisibility(View.GONE);

				// From login, only the second back button is shown, and it calls onBackPressed
				// without removing the fragment first.
				this.view.back2.setOnClickListener((View v) -> {
					onGoBackClick(v);
				});

				this.view.back2.setVisibility(View.VISIBLE);
				this.view.fromLoginLayout.setVisibility(View.VISIBLE);

			} else if (bundle.getBoolean(EXTRA_IS_ON_FAIL) && view.getActivity() != null) {

				this.view.mainLayout.setBackground(ContextCompat.getDrawable(view.getActivity(), R.drawable.nointernet));

				this.view.bannerLayout.setVisibility(View.VISIBLE);
				this.view.bannerTop.setText(this.view.getResources().getString(R.string.banner_fail_title));
				this.view.bannerBottom.setText(this.view.getResources().getString(R.string.banner_fail_text));
				this.view.ixdebexWebView.setVisibility(View.GONE);
				this.view.progressBar.setVisibility(View.GONE);
				this.view.retry.setVisibility(View.GONE);
				this.view.fromLoginLayout.setVisibility(View.GONE);
				this.view.back.setVisibility(View.GONE);
				// Returns before the shared setup below, so no page is loaded and the web view
				// stays hidden.
				return;

			} else if (bundle.getBoolean(EXTRA_PERMISSION_FAIL) && view.getActivity() != null) {

				this.view.mainLayout.setBackground(ContextCompat.getDrawable(view.getActivity(), R.drawable.nointernet));

				this.view.bannerLayout.setVisibility(View.VISIBLE);
				this.view.bannerTop.setText(this.view.getResources().getString(R.string.banner_permission_fail_title));
				this.view.bannerBottom.setText(this.view.getResources().getString(R.string.banner_permission_fail_text));
				this.view.ixdebexWebView.setVisibility(View.GONE);
				this.view.progressBar.setVisibility(View.GONE);
				this.view.retry.setVisibility(View.GONE);
				this.view.fromLoginLayout.setVisibility(View.GONE);
				this.view.back.setVisibility(View.GONE);
				return;

			} else {

				this.view.bannerLayout.setVisibility(View.GONE);
				this.view.back.setVisibility(View.VISIBLE);
				this.view.grayBar.setVisibility(View.VISIBLE);

				// In the normal layout the back button also serves as the title: its text is the
				// EXTRA_TITLE argument, and a click removes this fragment before going back.
				String title = bundle.getString(EXTRA_TITLE);
				this.view.back.setText(title);

				this.view.back.setOnClickListener((View v) -> {
					onBackClick(v);
				});

				this.view.back2.setVisibility(View.GONE);
				this.view.fromLoginLayout.setVisibility(View.GONE);
			}

			// Runs for the login and normal branches when online, setting the visibility and
			// background for the web view.
			this.view.mainLayout.setBackgroundColor(ContextCompat.getColor(this.view.requireContext(), android.R.color.white));
			this.view.retry.setVisibility(View.GONE);
			this.view.progressBar.setVisibility(View.VISIBLE);
			this.view.ixdebexWebView.setVisibility(View.VISIBLE);

			// The raw URI is passed through getWebViewUrl, and the logged value is the URL that
			// call returns, which is the one actually loaded.
			String webViewUrl = IxdebexUtils.getWebViewUrl(params);
			Log.d(TAG, "### Sanitized URL: " + webViewUrl);

			// A null map means the page loads without extra headers. Otherwise the map is sent as
			// request headers of this load.
			Map<String, String> headers = IxdebexUtils.validateTokenHeaders(bundle);

			if (headers != null) {
				this.view.ixdebexWebView.loadUrl(webViewUrl, headers);
			} else {
				this.view.ixdebexWebView.loadUrl(webViewUrl);
			}
		} else {
			// Offline branch. No page is loaded, and the listeners set below stay in place until
			// init runs again.
			this.view.mainLayout.setBackground(ContextCompat.getDrawable(view.getActivity(), R.drawable.nointernet));

			this.view.bannerLayout.setVisibility(View.VISIBLE);
			this.view.bannerTop.setText(this.view.getResources().getString(R.string.banner_nointernet_title));
			this.view.bannerBottom.setText(this.view.getResources().getString(R.string.banner_nointernet_text));
			this.view.ixdebexWebView.setVisibility(View.GONE);
			this.view.progressBar.setVisibility(View.GONE);
			this.view.retry.setVisibility(View.VISIBLE);

			// Retry runs the whole of init again, so a restored connection leads to the same
			// branch choice as a fresh start.
			this.view.retry.setOnClickListener((View v) -> {
				onRetryClick(v);
			});

			this.view.back2.setVisibility(View.GONE);
			// Offline, the first back button gets a listener, but its visibility is not set here,
			// so it keeps whatever state it already had.
			this.view.back.setOnClickListener((View v) -> {
				onBackClick(v);
			});

			this.view.fromLoginLayout.setVisibility(View.GONE);

		}
	}

	// Static entry points of DelegateClickListener; the second back button is the one shown when
	// the page was opened from login.
	public static void onGoBackClick(IxdebexWebViewDelegate delegate, View v) {
		delegate.onGoBackClick(v);
	}

	public static void onBackClick(IxdebexWebViewDelegate delegate, View v) {
		delegate.onBackClick(v);
	}

	/**
	 * onBack2Click goes to onGoBackClick, the plain back press, not to onBackClick with its
	 * fragment removal.
	 */
	public static void onBack2Click(IxdebexWebViewDelegate delegate, View v) {
		delegate.onGoBackClick(v);
	}

	public static void onRetryClick(IxdebexWebViewDelegate delegate, View v) {
		delegate.onRetryClick(v);
	}

	private void onGoBackClick(View v) {
		goToBackPressed();
	}

	private void onRetryClick(View v) {
		init();
	}

	private void onBackClick(View v) {
		removeFragment();
	}

	private void removeFragment() {
		// Both the removal and the back press happen only while attached. The back press comes
		// after the removal, so it acts on the state left once the fragment is gone.
		if (view.getActivity() != null) {
			IxdebexUtils.removeFragment(view.getActivity(), view);
			goToBackPressed();
		}
	}

	private void goToBackPressed() {
		if (view.getActivity() != null) {
			view.getActivity().onBackPressed();
		}
	}

	/**
	 * Only logs the URL; nothing else happens when a page starts.
	 */
	public void onPageStarted(String url) {
		LogUtils.d(TAG, "url : " + url);
	}

}
