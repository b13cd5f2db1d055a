/*
 * Declares Retrofit calls for tokens, commerce branch lookup, balance, a session check, and
 * payment creation and authorization. The payment calls come in a trj/ form and a form without
 * that prefix (the TNP methods), and each pair shares the same request and response types. Calls
 * that take a @HeaderMap send each map entry as a request header, which is the only way these
 * calls receive headers from the caller.
 */
package cl.calbemex.beneficiarios.services.interfaces;

import cl.calbemex.beneficiarios.services.dto.AuthorizeTransactionRequestDTO;
import cl.calbemex.beneficiarios.services.dto.AuthorizeTransactionResponseDTO;
import cl.calbemex.beneficiarios.services.dto.BalanceResponseDTO;
import cl.calbemex.beneficiarios.services.dto.BranchResponseDTO;
import cl.calbemex.beneficiarios.services.dto.CreateTransactionRequestDTO;
import cl.calbemex.beneficiarios.services.dto.CreateTransactionResponseDTO;
import cl.calbemex.beneficiarios.services.dto.LoginTNPRequestDTO;
import cl.calbemex.beneficiarios.services.dto.LoginTNPResponseDTO;
import cl.calbemex.beneficiarios.services.dto.RefreshTokenTNPRequestDTO;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface IxdebexV1Services {

    @POST("auth/secureLoginTnp")
    Call<LoginTNPResponseDTO> loginTNP(
            @Body LoginTNPRequestDTO login
    );

    /**
     * The reply decodes into the same LoginTNPResponseDTO as loginTNP.
     */
    @POST("auth/refreshToken")
    Call<LoginTNPResponseDTO> refreshTokenTNP(
            @Body RefreshTokenTNPRequestDTO refreshTokenTNPRequestDTO
    );

    /**
     * Retrofit URL-encodes name as a query parameter, and a null name leaves the parameter out.
     */
    @GET("commerce/branch")
    Call<BranchResponseDTO> searchCommerceName(
            @Query("name") String name
    );

    /**
     * code is substituted into the path and must not be null, or Retrofit throws
     * IllegalArgumentException when it builds the request.
     */
    @GET("trj/commerce/branch/{code}")
    Call<BranchResponseDTO> searchCommerceCode(
            @Path("code") Integer code
    );

    @GET("user/balance")
    Call<BalanceResponseDTO> getBalance(
            @HeaderMap Map<String, String> headers,
            @Query("option") String option
    );

    /**
     * As a Call<Void>, it discards any response body, so the outcome is read from the HTTP status
     * alone.
     */
    @GET("user/getSesion")
    Call<Void> getSession(
            @HeaderMap Map<String, String> headers
    );


    @POST("trj/payment/create")
    Call<CreateTransactionResponseDTO> createTransaction(
            @HeaderMap Map<String, String> headers,
            @Body CreateTransactionRequestDTO createTransactionRequestDTO
    );

    @POST("trj/payment/authorize")
    Call<AuthorizeTransactionResponseDTO> authorizeTransaction(
            @HeaderMap Map<String, String> headers,
            @Body AuthorizeTransactionRequestDTO authorizeTransactionRequestDTO
    );

    /**
     * Uses the same request and response types as createTransaction; only the path lacks the trj/
     * prefix.
     */
    @POST("payment/create")
    Call<CreateTransactionResponseDTO> createTransactionTNP(
            @HeaderMap Map<String, String> headers,
            @Body CreateTransactionRequestDTO createTransactionRequestDTO
    );

    @POST("payment/authorize")
    Call<AuthorizeTransactionResponseDTO> authorizeTransactionTNP(
            @HeaderMap Map<String, String> headers,
            @Body AuthorizeTransactionRequestDTO authorizeTransactionRequestDTO
    );
}
