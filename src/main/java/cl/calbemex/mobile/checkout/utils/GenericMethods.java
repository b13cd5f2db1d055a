/*
 * Static helpers that turn app-side requests into the HTTP DTOs sent to the server, turn server
 * DTOs back into app responses, read a result out of a returned intent, and launch the terms
 * screen. Several builders pull the user uid from Preferences, so Preferences.setUUID must run
 * before them or the uid sent is an empty string. setGetPaymentMethods also writes the mapped list
 * to Preferences as JSON, so each call replaces the stored list. The helpers keep no state of
 * their own.
 */
package cl.calbemex.mobile.checkout.utils;

import android.content.Context;
import android.content.Intent;

import cl.calbemex.mobile.checkout.activity.PinAppTBKOneClickTermsActivity;
import cl.calbemex.mobile.checkout.dto.BaseResponse;
import cl.calbemex.mobile.checkout.dto.GetPaymentMethodsResponse;
import cl.calbemex.mobile.checkout.dto.InitCheckoutRequest;
import cl.calbemex.mobile.checkout.dto.PaymentMethod;
import cl.calbemex.mobile.checkout.dto.RemovePaymentMethodRequest;
import cl.calbemex.mobile.checkout.dto.SetDefaultPaymentMethodRequest;
import cl.calbemex.mobile.checkout.http.dto.AuthorizeRequestDTO;
import cl.calbemex.mobile.checkout.http.dto.ChannelPaymentMethodDTO;
import cl.calbemex.mobile.checkout.http.dto.ChannelPaymentMethodRequestDTO;
import cl.calbemex.mobile.checkout.http.dto.ChannelPaymentMethodResponseDTO;
import cl.calbemex.mobile.checkout.http.dto.GetTransactionRequestDTO;
import cl.calbemex.mobile.checkout.http.dto.GetTransactionResponseDTO;
import cl.calbemex.mobile.checkout.http.dto.InitInscriptionRequestDTO;
import cl.calbemex.mobile.checkout.http.dto.InitInscriptionResponseDTO;
import cl.calbemex.mobile.checkout.http.dto.PaymentChannelDTO;
import cl.calbemex.mobile.checkout.http.dto.RemoveInscriptionRequestDTO;
import cl.calbemex.mobile.checkout.http.dto.SetDefaultPaymentMethodRequestDTO;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class GenericMethods {

    private static final String TAG = "GenericMethods";

    /**
     * Returns the first method flagged as default, or the first element when none is flagged. The
     * list must hold at least one element, since get(0) runs before the loop; for [A, B(default),
     * C(default)] the result is B, because the loop stops at the first match.
     */
    public static ChannelPaymentMethodDTO getPaymentMethodDefault(List<ChannelPaymentMethodDTO> paymentMethods){
        ChannelPaymentMethodDTO paymentMethodDefault = paymentMethods.get(0);
        for(ChannelPaymentMethodDTO pm : paymentMethods){
            if(pm.isDefault()){
                paymentMethodDefault = pm;
                break;
            }
        }
        return paymentMethodDefault;
    }

    /**
     * Builds an error response from the extras a finished activity returned. It returns null when
     * the intent is null or carries no error code, since -1 marks a missing code; an intent
     * holding code 202 and a message gives BaseResponse(202, message). A code stored explicitly as
     * -1 is treated as absent too.
     */
    public static BaseResponse getResponseFromIntent(Intent dataIntent){
        BaseResponse baseResponse = null;
        if(dataIntent != null){
            int errorCode = dataIntent.getIntExtra(Constants.EXTRA_ERROR_CODE, -1);
            String errorMessage = dataIntent.getStringExtra(Constants.EXTRA_ERROR_MESSAGE);
            if(errorCode != -1){
                baseResponse = new BaseResponse(errorCode,errorMessage);
            }
        }
        return baseResponse;
    }

    /**
     * The same token goes into the payment data map and also becomes the payment method
     * identifier; the installment count is always "1", and the user uid comes from Preferences,
     * empty if none was saved. Amount and buy order pass through as strings without checks.
     */
    public static AuthorizeRequestDTO setAuthorizeRequestDTO(Context context, String token, String buyOrder, String amount, String channelUid, String occ){
        String userUid = Preferences.getUUID(context);
        HashMap<String, String> paymentData = new HashMap<>();
        paymentData.put(Constants.AUTHORIZE_EXTRA_TOKEN, token);
        paymentData.put(Constants.AUTHORIZE_EXTRA_USER_UID, userUid);
        paymentData.put(Constants.AUTHORIZE_EXTRA_BUY_ORDER, buyOrder);
        paymentData.put(Constants.AUTHORIZE_EXTRA_INSTALLMENTS_NUMBER, Constants.AUTHORIZE_EXTRA_INSTALLMENTS_NUMBER_DAFAULT_MONOCODIGO);
        paymentData.put(Constants.AUTHORIZE_EXTRA_AMOUNT, amount);

        AuthorizeRequestDTO authorizeRequestDTO = new AuthorizeRequestDTO();
        authorizeRequestDTO.setChannelUid(channelUid);
        authorizeRequestDTO.setPaymentData(paymentData);
        authorizeRequestDTO.setPaymentMethodIdentifier(token);
        authorizeRequestDTO.setOcc(occ);
        return authorizeRequestDTO;
    }

    /**
     * Copies the request's channel and token onto the DTO's payment channel and public token
     * fields.
     */
    public static SetDefaultPaymentMethodRequestDTO setDefaultPaymentMethodRequestDTO(SetDefaultPaymentMethodRequest request){
        SetDefaultPaymentMethodRequestDTO setDefaultPmr = new SetDefaultPaymentMethodRequestDTO();
        setDefaultPmr.setPaymentChannel(request.getChannel());
        setDefaultPmr.setPublicToken(request.getToken());
        return setDefaultPmr;
    }

    /**
     * Maps each server payment method to an app PaymentMethod, wraps them in a response carrying
     * the SUCCESS code 200 and its message, and saves the list to Preferences. An empty server
     * list still yields a SUCCESS response and stores an empty JSON array.
     */
    public static GetPaymentMethodsResponse setGetPaymentMethods(Context context, ChannelPaymentMethodResponseDTO payMethodsResponseDTO){
        ResponsCodeEnum codeEnum = ResponsCodeEnum.SUCCESS;
        GetPaymentMethodsResponse response = new GetPaymentMethodsResponse(codeEnum.getCode(), codeEnum.getMessage());
        ArrayList<PaymentMethod> paymentMethods = new ArrayList<>();

        for(ChannelPaymentMethodDTO pmDTO: payMethodsResponseDTO.getPaymentMethods()){
            PaymentMethod paymentMethod = new PaymentMethod();
            paymentMethod.setChannelIdentifier(pmDTO.getPaymentChannel());
            paymentMethod.setToken(pmDTO.getPublicToken());
            paymentMethod.setDefault(pmDTO.isDefault());
            // Brand and last four digits are optional: they are copied only when the data map
            // exists and holds the key.
            if(pmDTO.getPaymentMethodData() != null){
                if(pmDTO.getPaymentMethodData().containsKey(Constants.PAYMENT_METHOD_MAP_KEY_LAST_FOUR_DIGITS))
                    paymentMethod.setLastFourDigits(pmDTO.getPaymentMethodData().get(Constants.PAYMENT_METHOD_MAP_KEY_LAST_FOUR_DIGITS));
                if(pmDTO.getPaymentMethodData().containsKey(Constants.PAYMENT_METHOD_MAP_KEY_BRAND))
                    paymentMethod.setPaymentMethodBrand(pmDTO.getPaymentMethodData().get(Constants.PAYMENT_METHOD_MAP_KEY_BRAND));
            }
            paymentMethods.add(paymentMethod);
        }
        response.setPaymentMethods(paymentMethods);

        /**
         * Guardar en Preferences los Payment Methods
         */
        Gson gson = new Gson();
        // The stored string is the JSON of the app-side PaymentMethod list, not of the server
        // DTOs, so readers of Preferences.getListPaymentMethods get the PaymentMethod field
        // layout.
        Preferences.setListPaymentMethods(context, gson.toJson(paymentMethods));

        return response;
    }

    /**
     * The data map holds only the fixed return URL and the stored user uid.
     */
    public static InitInscriptionRequestDTO setInitInscriptionRequestDTO(Context context, PaymentChannelDTO paymentChannelDTO){
        InitInscriptionRequestDTO inscriptionRequestDTO = new InitInscriptionRequestDTO();
        inscriptionRequestDTO.setChannelUid(paymentChannelDTO.getChannelUid());
        HashMap<String, String> paymentMethodData = new HashMap<>();
        paymentMethodData.put(Constants.INIT_INSCRIPTION_REQUEST_MAP_KEY_RETURN_URL, Constants.INIT_INSCRIPTION_RETURN_URL);
        paymentMethodData.put(Constants.INIT_INSCRIPTION_REQUEST_MAP_KEY_USER_UID, Preferences.getUUID(context));
        inscriptionRequestDTO.setPaymentMethodData(paymentMethodData);
        return inscriptionRequestDTO;
    }

    public static ChannelPaymentMethodRequestDTO setPaymentMethodRequestDTO(String paymentChannel){
        ChannelPaymentMethodRequestDTO requestDTO = new ChannelPaymentMethodRequestDTO();
        requestDTO.setPaymentChannel(paymentChannel);
        return requestDTO;
    }

    /**
     * The token goes under the literal key "token", the same string as
     * PAYMENT_METHOD_MAP_KEY_TOKEN, and the app channel becomes the channel uid.
     */
    public static RemoveInscriptionRequestDTO setRemoveInscriptionRequestDTO(RemovePaymentMethodRequest request){
        HashMap<String, String> paymentMethodData = new HashMap<>();
        paymentMethodData.put("token", request.getToken());

        RemoveInscriptionRequestDTO removeInscriptionRequestDTO = new RemoveInscriptionRequestDTO();
        removeInscriptionRequestDTO.setChannelUid(request.getChannel());
        removeInscriptionRequestDTO.setPaymentMethodData(paymentMethodData);
        return removeInscriptionRequestDTO;
    }

    /**
     * The three transaction builders differ only in where the occ comes from; this one takes it
     * from the checkout request.
     */
    public static GetTransactionRequestDTO setTransactionRequestDTO(InitCheckoutRequest request){
        GetTransactionRequestDTO getTransactionRequestDTO = new GetTransactionRequestDTO();
        getTransactionRequestDTO.setOcc(request.getOcc());
        return getTransactionRequestDTO;
    }

    public static GetTransactionRequestDTO setTransactionRequestOccDTO(String occ){
        GetTransactionRequestDTO getTransactionRequestDTO = new GetTransactionRequestDTO();
        getTransactionRequestDTO.setOcc(occ);
        return getTransactionRequestDTO;
    }

    /**
     * Copies occ, application uid and commerce uid from a transaction response and the token from
     * its voucher data, so the response must carry voucher data.
     */
    public static GetTransactionRequestDTO setTransactionWebpayRequestDTO(GetTransactionResponseDTO responseDTO){
        GetTransactionRequestDTO getTransactionRequestDTO = new GetTransactionRequestDTO();
        getTransactionRequestDTO.setOcc(responseDTO.getOcc());
        getTransactionRequestDTO.setApplicationUid(responseDTO.getApplicationUid());
        getTransactionRequestDTO.setCommerceUid(responseDTO.getCommerceUid());
        getTransactionRequestDTO.setToken(responseDTO.getVoucherData().getToken());
        return getTransactionRequestDTO;
    }

    /**
     * Opens the terms screen with the inscription uri and token from the response map plus the
     * channel uid, terms URL and image URL. The map values are cast to String, so a non-string
     * entry throws ClassCastException.
     */
    public static void startPinAppTBKTerms(Context context, InitInscriptionResponseDTO responseDTO, PaymentChannelDTO paymentChannelDTO, boolean isWebpay){
        Intent intent = new Intent(context, PinAppTBKOneClickTermsActivity.class);
        intent.putExtra(Constants.EXTRA_URI, (String) responseDTO.getPaymentMethodData().get(Constants.INIT_INSCRIPTION_RESPONSE_MAP_KEY_URI));
        intent.putExtra(Constants.EXTRA_TOKEN, (String) responseDTO.getPaymentMethodData().get(Constants.INIT_INSCRIPTION_RESPONSE_MAP_KEY_TOKEN));
        intent.putExtra(Constants.EXTRA_PAYMENT_CHANNEL_UID, paymentChannelDTO.getChannelUid());
        intent.putExtra(Constants.EXTRA_PAYMENT_CHANNEL_TERMS_URL, paymentChannelDTO.getTermsAndConditionsUrl());
        intent.putExtra(Constants.EXTRA_PATH_IMAGE, paymentChannelDTO.getImageUrl());
        // When isWebpay is true the activity starts in a new task, which Android requires when the
        // context is not an Activity; otherwise the flag only suppresses the transition animation.
        intent.addFlags(isWebpay ? Intent.FLAG_ACTIVITY_NEW_TASK : Intent.FLAG_ACTIVITY_NO_ANIMATION);
        context.startActivity(intent);
    }

}
