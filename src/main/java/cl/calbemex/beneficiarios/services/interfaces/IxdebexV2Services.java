/*
 * Declares Retrofit POST calls for configuration, login, two MFA login variants and token refresh,
 * and every one that takes a body sends LoginRequestDTO.
 */
package cl.calbemex.beneficiarios.services.interfaces;

import cl.calbemex.beneficiarios.services.dto.ConfigResponseDTO;
import cl.calbemex.beneficiarios.services.dto.LoginRequestDTO;
import cl.calbemex.beneficiarios.services.dto.LoginV2MFAuthResponseDTO;
import cl.calbemex.beneficiarios.services.dto.LoginV2ResponseDTO;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface IxdebexV2Services {

    @POST("config/junaeb")
    Call<List<ConfigResponseDTO>> config();

    @POST("auth/login")
    Call<LoginV2ResponseDTO> login(
        @Body LoginRequestDTO login
    );

    @POST("auth/login/mfa")
    Call<LoginV2MFAuthResponseDTO> loginMFAuthTRJ(
            @Body LoginRequestDTO login
    );

    /**
     * Uses the same path and types as loginMFAuthTRJ, so the two calls send identical requests.
     */
    @POST("auth/login/mfa")
    Call<LoginV2MFAuthResponseDTO> loginMFAuthTRT(
            @Body LoginRequestDTO login
    );

    /**
     * Refresh reuses LoginRequestDTO and returns LoginV2ResponseDTO, the same types as login.
     */
    @POST("auth/refreshToken")
    Call<LoginV2ResponseDTO> refreshToken(
            @Body LoginRequestDTO login
    );

}
