/*
 * Looks up the devices registered for an app key and ILCAT id through the REST client, then closes
 * the activity with a result code telling the caller what happened. The flow starts at
 * showProgressAndFind, which shows the progress bar and calls findIlcatDevices. That method maps
 * each response code to one of two exits. finalizeFindIlcatDevices returns the device list with
 * code 10; sendErrorCallback returns the response description under a per-case code. Both exits
 * hide the progress bar and finish the activity.
 */
package cl.calbemex.ilcat.android;

import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import cl.calbemex.ilcat.android.rest.request.FindIlcatIdByUserIdRequest;
import cl.calbemex.ilcat.android.rest.response.GenericResponse;
import cl.calbemex.ilcat.android.rest.response.IlcatIdDevice;

import java.util.ArrayList;
import java.util.List;

public class IlcatDevicesActivity extends IlcatActivity {
	
	/**
	 * Read together with ilcatId when the request is built, so both must be assigned before the
	 * lookup starts.
	 */
	protected String appKey;
	
	protected String ilcatId;
	
	protected ProgressBar progressBar;
	
	protected RestClient restClient;
	
	protected KeyManager keyManager;
	
	/**
	 * Created with the activity, so delayed tasks run on the looper of the thread that built it,
	 * the main thread for an activity.
	 */
	private Handler handler = new Handler();
	
	public void finalizeFindIlcatDevices(List<IlcatIdDevice> result) {
		final Intent intent = new Intent();
		// Copied into an ArrayList, which is Serializable, so the list can travel as an Intent
		// extra under the key RESULT.
		intent.putExtra("RESULT", new ArrayList<IlcatIdDevice>(result));
		// Result code 10 marks success; each failure path sets its own code through
		// sendErrorCallback instead.
		setResult(10, intent);
		
		progressBar.setVisibility(View.INVISIBLE);
		finish();
	}
	
	public void findIlcatDevices() {
		try {
			FindIlcatIdByUserIdRequest request = new FindIlcatIdByUserIdRequest(appKey, ilcatId);
			// Blocking network call; an exception here or anywhere in the switch falls to the
			// catch and ends with code 11.
			GenericResponse<List<IlcatIdDevice>> response =	restClient.findIlcatIdByUserId(request);
			// The resource flag decides only whether a toast is shown; the error result is sent
			// either way.
			boolean showToast = getResources().getBoolean(R.bool.ilcat_show_toast);
			switch (response.getResponseCode()) {
				case OK:
					finalizeFindIlcatDevices(response.getResult());
				break;
				case LOCKED_ILCAT_ID:
					if (showToast) {
						showErrorMessage(response.getDescription());
					}
					sendErrorCallback(response.getDescription(), 14);
					
				break;
				case NEED_KEY_RESYNC:
					if (showToast) {
						showErrorMessage(response.getDescription());
					}
					sendErrorCallback(response.getDescription(), 27);
				
				
				break;
				// UNSYNC_LOCK and INVALID_ILCAT_ID also wipe the stored keys and the ILCAT id and
				// reset shared state before reporting, so nothing from the rejected id stays
				// stored.
				case UNSYNC_LOCK:
					keyManager.clear();
					ILCAT.getInstance().removeIlcatId();
					ILCAT.getInstance().resetState();
					if (showToast) {
						showErrorMessage(response.getDescription());
					}
					sendErrorCallback(response.getDescription(), 26);
				break;
				case INVALID_ILCAT_ID_STATUS:
					if (showToast) {
						showErrorMessage(response.getDescription());
					}
					sendErrorCallback(response.getDescription(), 17);
				break;
				case INVALID_ILCAT_ID:
					keyManager.clear();
					ILCAT.getInstance().removeIlcatId();
					ILCAT.getInstance().resetState();
					if (showToast) {
						showErrorMessage(response.getDescription());
					}
					sendErrorCallback(response.getDescription(), 15);
				break;
				case LISTED_IN_BLACK_LIST:
					if (showToast) {
						showErrorMessage(response.getDescription());
					}
					sendErrorCallback(response.getDescription(), 16);
				break;
				// Any response code without its own case returns code 18.
				default:
					if (showToast) {
						showErrorMessage(response.getDescription());
					}
					sendErrorCallback(response.getDescription(), 18);
			}
		} catch (Exception e) {
			Log.ELog("IlcatDevicesActivity", e.getMessage(), e);
			// The caller gets the localized connection-error text; the exception message goes only
			// to the log.
			sendErrorCallback(getString(R.string.connectionError), 11);
		}
	}

	/**
	 * Entry point used by the runnable androidx.activity.d_2 (case 9); scheduleFindingDevices
	 * posts the same step as its own lambda.
	 */
	public static void startFindingDevices(IlcatDevicesActivity instance) {
		instance.showProgressAndFind();
	}

	private void showProgressAndFind() {
		progressBar.setVisibility(View.VISIBLE);
		findIlcatDevices();
	}
	
	/**
	 * Waits 500 ms, then shows the progress bar and runs the lookup on the handler's thread.
	 */
	public void scheduleFindingDevices() {
		handler.postDelayed(() -> showProgressAndFind(), 500);
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}
	
	/**
	 * Puts the message under MESSAGE, sets the given code, hides the progress bar and closes the
	 * activity.
	 */
	public void sendErrorCallback(String message, int resultCode) {
		final Intent intent = new Intent();
		intent.putExtra("MESSAGE", message);
		setResult(resultCode, intent);
		progressBar.setVisibility(View.INVISIBLE);
		finish();
	}
	
	public void showErrorMessage(String message) {
		showMessage(message);
	}
	
	public void showMessage(String message) {
		// The toast is skipped when the activity is not visible.
		if(this.isVisible()) {
			Toast.makeText(this, message, Toast.LENGTH_LONG).show();
		}
	}	

}
