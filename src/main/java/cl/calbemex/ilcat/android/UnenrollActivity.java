/*
 * Removes this device's enrollment on the server and then on the phone, and reports the outcome to
 * the calling activity through a result code. init schedules a d_2 on the handler after 500 ms.
 * runUnenrollment shows the progress bar and calls unenrollDevice, which sends the request through
 * restClient and switches on the response code. Every path ends by setting a result and finishing
 * the activity, through finalizeUnenrollDevice with code 10 or sendErrorCallback with another code
 * and a MESSAGE extra. restClient, keyManager, progressBar and the identifier fields must be set
 * before unenrollment starts.
 */
package cl.calbemex.ilcat.android;

import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.activity.d_2;

import cl.calbemex.ilcat.android.mobilevault.app.DeviceInfo;
import cl.calbemex.ilcat.android.rest.request.UnenrollDeviceRequest;
import cl.calbemex.ilcat.android.rest.response.Response;
import cl.calbemex.ilcat.android.mobilevault.app.MobileVault;
import cl.calbemex.ilcat.android.security.KeyStore;
import cl.calbemex.ilcat.android.security.KeyStoreFactory;

public class UnenrollActivity extends IlcatActivity {

	protected RestClient restClient;
	protected ProgressBar progressBar;
	protected String userId;
	protected String appKey;
	protected String ilcatId;

	/**
	 * When false, an unenrollment that clears local state also deletes both offline enrollment
	 * entries from MobileVault and their key pairs from the key store.
	 */
	protected boolean online;
	protected KeyManager keyManager;

	private Handler handler = new Handler();

	public static void runUnenrollment(UnenrollActivity instance) {
		instance.startUnenrollment();
	}

	private void startUnenrollment() {
		this.progressBar.setVisibility(View.VISIBLE);
		unenrollDevice();
	}

	public void finalizeUnenrollDevice() {
		Intent returnIntent = new Intent();
		// Code 10 marks success. The error codes used below are 11, 15 to 18, 23, 24 and 27.
		setResult(10, returnIntent);
		progressBar.setVisibility(View.INVISIBLE);
		finish();
	}

	public void init() {
		// Handler() was created without a Looper, so the task runs 500 ms later on the thread that
		// constructed this activity.
		this.handler.postDelayed(new d_2(this, 10), 500);
	}

	public void sendErrorCallback(String message, int resultCode) {
		Intent returnIntent = new Intent();
		returnIntent.putExtra("MESSAGE", message);
		setResult(resultCode, returnIntent);
		progressBar.setVisibility(View.INVISIBLE);
		finish();
	}

	public void showErrorMessage(String message) {
		showMessage(message);
	}

	public void showMessage(String message) {
		// When isVisible is false the toast is skipped, and the message reaches the caller only
		// through the MESSAGE extra.
		if (this.isVisible()) {
			Toast.makeText(this, message, Toast.LENGTH_LONG).show();
		}
	}

	public void unenrollDevice() {
		try {
			UnenrollDeviceRequest request = new UnenrollDeviceRequest(
					appKey, ilcatId, userId, DeviceInfo.getDeviceInfo(this));


			// The call runs on whichever thread calls unenrollDevice. A null response makes
			// getResponseCode throw, and the catch below turns that into result code 11.
			Response response = restClient.unenrollDevice(request);
			// ilcat_show_toast decides whether each error branch also shows a toast before it
			// returns its result.
			boolean showMessage = this.getResources().getBoolean(R.bool.ilcat_show_toast);

			switch (response.getResponseCode()) {
				case OK:
				case LOCKED_ILCAT_ID:
				case UNSYNC_LOCK:
					// These three codes all count as unenrolled: the local keys, the stored ilcat
					// id and the ILCAT state are cleared before success is returned.
					this.keyManager.clear();
					ILCAT.getInstance().removeIlcatId();
					ILCAT.getInstance().resetState();
					if (!this.online) {
						new MobileVault(getApplicationContext()).remove("ILCAT_ENROLL_UUID");
						new MobileVault(getApplicationContext()).remove("ILCAT_OFFLINE");
						KeyStore keyStore = KeyStoreFactory.createKeyStore();
						keyStore.deleteKeyPair("ILCAT_ENROLL_UUID");
						keyStore.deleteKeyPair("ILCAT_OFFLINE");
					}
					finalizeUnenrollDevice();
					break;
				// The server rejected the id, so local enrollment state is cleared the same way as
				// on success, yet the caller still gets error code 15.
				case INVALID_ILCAT_ID:
					this.keyManager.clear();
					ILCAT.getInstance().removeIlcatId();
					ILCAT.getInstance().resetState();
					if (!this.online) {
						new MobileVault(getApplicationContext()).remove("ILCAT_ENROLL_UUID");
						new MobileVault(getApplicationContext()).remove("ILCAT_OFFLINE");
						KeyStore keyStore = KeyStoreFactory.createKeyStore();
						keyStore.deleteKeyPair("ILCAT_ENROLL_UUID");
						keyStore.deleteKeyPair("ILCAT_OFFLINE");
					}
					if (showMessage) {
						showErrorMessage(response.getDescription());
					}
					sendErrorCallback(response.getDescription(), 15);
					break;
				// Although it sits in the middle of the switch, default handles only codes that no
				// other case names, and maps them to 18.
				default:
					if (showMessage) {
						showErrorMessage(response.getDescription());
					}
					sendErrorCallback(response.getDescription(), 18);
					break;
				case LISTED_IN_BLACK_LIST:
					if (showMessage) {
						showErrorMessage(response.getDescription());
					}
					sendErrorCallback(response.getDescription(), 16);
					break;
				case INVALID_ILCAT_ID_STATUS:
					if (showMessage) {
						showErrorMessage(response.getDescription());
					}
					sendErrorCallback(response.getDescription(), 17);
					break;
				case CLIENT_TIME_INVALID:
					if (showMessage) {
						showErrorMessage(response.getDescription());
					}
					sendErrorCallback(response.getDescription(), 23);
					break;
				case CLIENT_TIME_NOT_SYNCHRONIZED:
					if (showMessage) {
						showErrorMessage(response.getDescription());
					}
					sendErrorCallback(response.getDescription(), 24);
					break;
				case NEED_KEY_RESYNC:
					if (showMessage) {
						showErrorMessage(response.getDescription());
					}
					sendErrorCallback(response.getDescription(), 27);
					break;
			}
		} catch (Exception e) {
			// Any exception in the try block, from building the request to clearing local state,
			// ends with the connectionError text and code 11.
			Log.ELog("UnenrollActivity", e.getMessage(), e);
			sendErrorCallback(getString(R.string.connectionError), 11);
		}
	}
}
