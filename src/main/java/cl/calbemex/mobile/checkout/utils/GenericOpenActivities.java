/*
 * Static launchers that each open one checkout activity with FLAG_ACTIVITY_NEW_TASK, which lets
 * them be called from any Context, including an application context. Only the enroll and init
 * payment launchers pass data: the channel uid, and the request serialized to JSON. The launchers
 * share no state and may be called in any order.
 */
package cl.calbemex.mobile.checkout.utils;

import android.content.Context;
import android.content.Intent;

import cl.calbemex.android.utils.LogUtils;
import cl.calbemex.mobile.checkout.activity.PinAppEnrollCardIxdebexActivity;
import cl.calbemex.mobile.checkout.activity.PinAppIlcatAuthenticateBridgeActivity;
import cl.calbemex.mobile.checkout.activity.PinAppIlcatChangePinBridgeActivity;
import cl.calbemex.mobile.checkout.activity.PinAppIlcatCreatePinBridgeActivity;
import cl.calbemex.mobile.checkout.activity.PinAppInitPaymentActivity;
import cl.calbemex.mobile.checkout.activity.PinAppPaymentMethodsManagerActivity;
import cl.calbemex.mobile.checkout.dto.EnrollPaymentMethodRequest;
import cl.calbemex.mobile.checkout.dto.InitCheckoutRequest;

import com.google.gson.Gson;

public class GenericOpenActivities {

    private static final String TAG = "GenericOpenActivities";

    @Deprecated
    public static void startPinAppEnrollCardIxdebex(Context context, EnrollPaymentMethodRequest enrollPaymentMethodRequest){
        Intent intent = new Intent(context, PinAppEnrollCardIxdebexActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The enroll screen receives only the channel from the request; other request fields are
        // not forwarded.
        intent.putExtra(Constants.EXTRA_PAYMENT_CHANNEL_UID, enrollPaymentMethodRequest.getChannel());
        context.startActivity(intent);
    }

    /**
     * The three bridge launchers send no extras; the bridge activities start with nothing but the
     * new-task flag.
     */
    public static void startPinAppIlcatAuthenticateBridge(Context context){
        Intent intent = new Intent(context, PinAppIlcatAuthenticateBridgeActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void startPinAppIlcatChangePinBridge(Context context){
        Intent intent = new Intent(context, PinAppIlcatChangePinBridgeActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void startPinAppIlcatCreatePinBridge(Context context){
        Intent intent = new Intent(context, PinAppIlcatCreatePinBridgeActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void startPinAppInitPayment(Context context, InitCheckoutRequest initCheckoutRequest){
        LogUtils.d(TAG,"Se inicia el pago...");
        Intent intent = new Intent(context, PinAppInitPaymentActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Gson gson = new Gson();
        // The whole request travels as one Gson JSON string under EXTRA_REQUEST, so a field added
        // to InitCheckoutRequest is carried along without changing this launcher, as long as Gson
        // can serialize it.
        intent.putExtra(Constants.EXTRA_REQUEST, gson.toJson(initCheckoutRequest));
        context.startActivity(intent);
    }

    @Deprecated
    public static void startPinAppPaymentMethodsManager(Context context){
        Intent intent = new Intent(context, PinAppPaymentMethodsManagerActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
