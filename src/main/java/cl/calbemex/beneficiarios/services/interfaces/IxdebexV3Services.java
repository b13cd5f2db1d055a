/*
 * Declares Retrofit calls for MFA validation and resend, logout, personalized balance and
 * transfers, each taking a @HeaderMap whose entries are sent as request headers. Calls named TRJ
 * and TRT differ only in the trj/ or trt/ path prefix and share request and response types. The
 * transfer calls look up the recipient and the sender, list recent recipients, and start and
 * authorize a transfer.
 */
package cl.calbemex.beneficiarios.services.interfaces;

import cl.calbemex.beneficiarios.services.dto.BalanceResponseDTO;
import cl.calbemex.beneficiarios.services.dto.GetLastRecipientsResponseDTO;
import cl.calbemex.beneficiarios.services.dto.GetRecipientInfoResponseDTO;
import cl.calbemex.beneficiarios.services.dto.GetSenderInfoResponseDTO;
import cl.calbemex.beneficiarios.services.dto.RequestOTPResponseDTO;
import cl.calbemex.beneficiarios.services.dto.TransferAuthorizeRequestDTO;
import cl.calbemex.beneficiarios.services.dto.TransferAuthorizeResponseDTO;
import cl.calbemex.beneficiarios.services.dto.TransferInitRequestDTO;
import cl.calbemex.beneficiarios.services.dto.TransferInitResponseDTO;
import cl.calbemex.beneficiarios.services.dto.ValidateOTPRequestDTO;
import cl.calbemex.beneficiarios.services.dto.ValidateOTPResponseDTO;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface IxdebexV3Services {

    @POST("trj/auth/mfa/validate")
    Call<ValidateOTPResponseDTO> authenticateTRJ(
        @HeaderMap Map<String, String> headers,
        @Body ValidateOTPRequestDTO authenticate
    );

    @POST("trt/auth/mfa/validate")
    Call<ValidateOTPResponseDTO> authenticateTRT(
            @HeaderMap Map<String, String> headers,
            @Body ValidateOTPRequestDTO authenticate
    );

    /**
     * As a Call<Void>, it discards any body, so only the HTTP status shows the result. Logout
     * exists only in the trj/ form.
     */
    @POST("trj/auth/logout")
    Call<Void> logout(
            @HeaderMap Map<String, String> headers
    );

    /**
     * Takes no body, so the request is defined entirely by its path and headers.
     */
    @POST("trt/auth/mfa/resend")
    Call<RequestOTPResponseDTO> resendAuthCodeTRT(
            @HeaderMap Map<String, String> headers
    );

    @POST("trj/auth/mfa/resend")
    Call<RequestOTPResponseDTO> resendAuthCodeTRJ(
            @HeaderMap Map<String, String> headers
    );


    /**
     * Passing null for card or option drops that parameter from the URL instead of sending an
     * empty value.
     */
    @GET("trj/personalized-user/balance")
    Call<BalanceResponseDTO> getPersonalizedBalance(
            @HeaderMap Map<String, String> headers,
            @Query("card") String card,
            @Query("option") String option
    );

    /**
     * beneficiaryRut goes into the path and must not be null. customerRut goes into the query
     * string and is omitted when null. For example, beneficiaryRut "123" with a null customerRut
     * gives transfer/recipient/123.
     */
    @GET("transfer/recipient/{beneficiary_rut}")
    Call<GetRecipientInfoResponseDTO> getRecipientInformation(
            @HeaderMap Map<String, String> headers,
            @Path("beneficiary_rut") String beneficiaryRut,
            @Query("customerRut") String customerRut
    );

    @GET("transfer/sender")
    Call<GetSenderInfoResponseDTO> getSenderInformation(
            @HeaderMap Map<String, String> headers,
            @Query("card") String card
    );

    @GET("transfer/sender/destinataries")
    Call<GetLastRecipientsResponseDTO> getLastRecipients(
            @HeaderMap Map<String, String> headers,
            @Query("card") String card
    );

    @POST("transfer/init")
    Call<TransferInitResponseDTO> transferInit(
            @HeaderMap Map<String, String> headers,
            @Body TransferInitRequestDTO transferInit
    );

    @POST("transfer/authorize")
    Call<TransferAuthorizeResponseDTO> transferAuthorize(
            @HeaderMap Map<String, String> headers,
            @Body TransferAuthorizeRequestDTO transferAuthorize
    );

}
