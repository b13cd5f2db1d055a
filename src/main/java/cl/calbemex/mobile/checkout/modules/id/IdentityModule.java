/*
 * Obtains a device UUID on construction and reports it through IdentityModuleNotifiable. A stored
 * UUID is copied to Preferences.uuidCache and reported at once; with none, a new random UUID is
 * sent with the stored account id to EnrollDeviceTask and saved only if the response says it is
 * enrolled. Both paths end in onSuccess or onFail on the notifiable.
 */
package cl.calbemex.mobile.checkout.modules.id;

import android.content.Context;

import cl.calbemex.mobile.checkout.http.dto.EnrollDeviceRequestDTO;
import cl.calbemex.mobile.checkout.http.dto.EnrollDeviceResponseDTO;
import cl.calbemex.mobile.checkout.interfaces.services.IEnrollDeviceServiceCallback;
import cl.calbemex.mobile.checkout.tasks.EnrollDeviceTask;
import cl.calbemex.android.utils.LogUtils;
import cl.calbemex.mobile.checkout.utils.Preferences;

import java.util.UUID;

public class IdentityModule {
    private static String TAG = "IdentityModule";
    private Context mContext;
    private IdentityModuleNotifiable notifiable;

    /**
     * The constructor runs init, so with a stored UUID the notifiable is called before the
     * constructor returns.
     */
    public IdentityModule(Context context, final IdentityModuleNotifiable notifiable) {
        this.mContext = context;
        this.notifiable = notifiable;
        init();
    }

    private void init() {
        try {
            String uuid = Preferences.getUUID(mContext);
            String accountId = Preferences.getAccountId(mContext);
            // Enrollment starts only when the stored UUID is empty; a null from getUUID would
            // throw here and reach the catch as onFail.
            if (uuid.isEmpty()) {
                final String generatedUuid = UUID.randomUUID().toString();
                final EnrollDeviceRequestDTO enrollDeviceRequest = new EnrollDeviceRequestDTO();
                enrollDeviceRequest.setUuid(generatedUuid);
                enrollDeviceRequest.setAccountId(accountId);
                final EnrollDeviceTask enrollDeviceTask = new EnrollDeviceTask(mContext, new IEnrollDeviceServiceCallback() {
                    @Override
                    public void onFail() {
                        LogUtils.e(TAG, "EnrollDeviceTask onFail()");

                        notifiable.onFail();
                    }

                    @Override
                    public void onSuccess(final EnrollDeviceResponseDTO enrollDeviceResponseDTO) {
                        LogUtils.d(TAG, "EnrollDeviceTask onSuccess()");

                        if (enrollDeviceResponseDTO.getEnrolled()) {
                            LogUtils.d(TAG, "EnrollDeviceTask isEnrolled");
                            // The generated UUID is saved only after enrollment is confirmed, so a
                            // rejected attempt leaves storage empty and the next construction
                            // retries with a fresh UUID.
                            Preferences.setUUID(mContext, generatedUuid);
                            notifiable.onSuccess(generatedUuid);
                        } else {
                            LogUtils.e(TAG, "EnrollDeviceTask dispositivo no enrolado");
                            notifiable.onFail();
                        }
                    }
                });
                enrollDeviceTask.execute(enrollDeviceRequest);
            } else {
                Preferences.uuidCache = uuid;
                LogUtils.d(TAG, "UUID [" + uuid + "]");
                notifiable.onSuccess(uuid);
            }
        } catch (Exception e) {
            LogUtils.e(TAG, "Error en IdentityModule", e);
            notifiable.onFail();
        }
    }
}
