/*
 * Retrofit service interface. Each method POSTs its @Body object, converted to JSON, to a path
 * from HttpPaths and returns a Call. Nothing is sent until the caller runs that Call with execute
 * or enqueue. PinAppEngine builds and caches the implementation, so calls made through it share
 * one client's timeouts, GuardInterceptor and epoch-millisecond Date parsing. Most methods are
 * marked deprecated; only enrollDevice, paymentChannels, getChannelPaymentMethod and
 * setDefaultPaymentMethod are not.
 */
package cl.calbemex.mobile.checkout.http;

import cl.calbemex.mobile.checkout.dto.CreateTransactionRequest;
import cl.calbemex.mobile.checkout.http.dto.AuthorizeRequestDTO;
import cl.calbemex.mobile.checkout.http.dto.AuthorizeResponseDTO;
import cl.calbemex.mobile.checkout.http.dto.ChannelPaymentMethodRequestDTO;
import cl.calbemex.mobile.checkout.http.dto.ChannelPaymentMethodResponseDTO;
import cl.calbemex.mobile.checkout.http.dto.CreateTransactionResponseDTO;
import cl.calbemex.mobile.checkout.http.dto.EnrollDeviceRequestDTO;
import cl.calbemex.mobile.checkout.http.dto.EnrollDeviceResponseDTO;
import cl.calbemex.mobile.checkout.http.dto.FinishInscriptionRequestDTO;
import cl.calbemex.mobile.checkout.http.dto.FinishInscriptionResponseDTO;
import cl.calbemex.mobile.checkout.http.dto.GetTransactionRequestDTO;
import cl.calbemex.mobile.checkout.http.dto.GetTransactionResponseDTO;
import cl.calbemex.mobile.checkout.http.dto.InitInscriptionRequestDTO;
import cl.calbemex.mobile.checkout.http.dto.InitInscriptionRequestWebPayPlusDTO;
import cl.calbemex.mobile.checkout.http.dto.InitInscriptionResponseDTO;
import cl.calbemex.mobile.checkout.http.dto.PaymentChannelRequestDTO;
import cl.calbemex.mobile.checkout.http.dto.PaymentChannelResponseDTO;
import cl.calbemex.mobile.checkout.http.dto.RemoveInscriptionRequestDTO;
import cl.calbemex.mobile.checkout.http.dto.RemoveInscriptionResponseDTO;
import cl.calbemex.mobile.checkout.http.dto.RequestTestDTO;
import cl.calbemex.mobile.checkout.http.dto.ResponseTestDTO;
import cl.calbemex.mobile.checkout.http.dto.SetDefaultPaymentMethodRequestDTO;
import cl.calbemex.mobile.checkout.http.dto.SetDefaultPaymentMethodResponseDTO;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface PinAppAPI
{
    // ENROLL DEVICE
    @POST( HttpPaths.URI_PART_ENROLL_DEVICE )
    Call<EnrollDeviceResponseDTO> enrollDevice(@Body EnrollDeviceRequestDTO request );

    /**
     * Posts to the same path as setDefaultPaymentMethod, because URI_PART_FILTER_TEST equals
     * URI_PART_CHANNEL_PAYMENT_METHOD_SET_DEFAULT, but uses test request and response types. The
     * server therefore gets whatever JSON RequestTestDTO produces.
     */
    @Deprecated
    @POST( HttpPaths.URI_PART_FILTER_TEST )
    Call<ResponseTestDTO> testSecurityFilter(@Body RequestTestDTO request );

    // CHANNELS
    @POST( HttpPaths.URI_PART_GET_PAYMENT_CHANNELS )
    Call<PaymentChannelResponseDTO> paymentChannels(@Body PaymentChannelRequestDTO request );

    // CHANNEL PAYMENT METHOD
    @POST( HttpPaths.URI_PART_CHANNEL_PAYMENT_METHOD_LIST )
    Call<ChannelPaymentMethodResponseDTO> getChannelPaymentMethod( @Body ChannelPaymentMethodRequestDTO request );

    @Deprecated
    @POST( HttpPaths.URI_PART_INIT_INSCRIPTION )
    Call<InitInscriptionResponseDTO> initInscription(@Body InitInscriptionRequestDTO request );

    /**
     * Uses the same endpoint and response type as initInscription, but with a different request
     * body type, so the JSON sent follows InitInscriptionRequestWebPayPlusDTO's fields.
     */
    @Deprecated
    @POST( HttpPaths.URI_PART_INIT_INSCRIPTION )
    Call<InitInscriptionResponseDTO> initInscriptionWebPayPlus(@Body InitInscriptionRequestWebPayPlusDTO request );

    /**
     * Takes the same request type as initInscription but posts to the v2 path instead.
     */
    @Deprecated
    @POST( HttpPaths.URI_PART_INIT_INSCRIPTION_V2 )
    Call<InitInscriptionResponseDTO> initInscriptionV2( @Body InitInscriptionRequestDTO request );

    @Deprecated
    @POST( HttpPaths.URI_PART_REMOVE_INSCRIPTION )
    Call<RemoveInscriptionResponseDTO> removeInscriptionPaymentMethod(@Body RemoveInscriptionRequestDTO request );

    @Deprecated
    @POST( HttpPaths.URI_PART_FINISH_INSCRIPTION )
    Call<FinishInscriptionResponseDTO> finishInscription( @Body FinishInscriptionRequestDTO request );

    /**
     * Sends the dto-package CreateTransactionRequest directly as its body, while the other methods
     * here take request types from http.dto.
     */
    @Deprecated
    @POST( HttpPaths.URI_PART_CREATE_TRANSACTION )
    Call<CreateTransactionResponseDTO> createTransaction( @Body CreateTransactionRequest request );

    /**
     * Seteo la tarjeta default
     */
    @POST( HttpPaths.URI_PART_CHANNEL_PAYMENT_METHOD_SET_DEFAULT )
    Call<SetDefaultPaymentMethodResponseDTO> setDefaultPaymentMethod(@Body SetDefaultPaymentMethodRequestDTO request );

    /**
     * Takes AuthorizeRequestDTO from http.dto, not the dto-package AuthorizeTransactionRequest.
     */
    @Deprecated
    @POST( HttpPaths.URI_PART_AUTHORIZE )
    Call<AuthorizeResponseDTO> authorize( @Body AuthorizeRequestDTO request );


    @Deprecated
    @POST( HttpPaths.URI_PART_GET_TRANSACTION )
    Call<GetTransactionResponseDTO> getTransaction( @Body GetTransactionRequestDTO request );

    /**
     * Reuses the request and response types of getTransaction; only the path differs.
     */
    @Deprecated
    @POST( HttpPaths.URI_PART_ACKNOW_TRANSACTION )
    Call<GetTransactionResponseDTO> acknowTransaction( @Body GetTransactionRequestDTO request );



}
