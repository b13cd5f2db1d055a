/*
 * Declares Retrofit POST endpoints for configuration, login, push id registration and device
 * removal, each resolved against the base URL of the Retrofit instance that creates it. Each
 * method only builds a Call, and nothing is sent until the caller runs execute or enqueue.
 */
package cl.calbemex.beneficiarios.services.interfaces;

import cl.calbemex.beneficiarios.services.dto.ConfigResponseDTO;
import cl.calbemex.beneficiarios.services.dto.LoginRequestDTO;
import cl.calbemex.beneficiarios.services.dto.LoginResponseDTO;
import cl.calbemex.beneficiarios.services.dto.PushIdRequestDTO;
import cl.calbemex.beneficiarios.services.dto.PushIdResponseDTO;
import cl.calbemex.beneficiarios.services.dto.UnenrollRequestDTO;
import cl.calbemex.beneficiarios.services.dto.UnenrollResponseDTO;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface IxdebexServices {

    /**
     * This is kept for existing callers. IxdebexV2Services declares the same "config/junaeb" POST.
     */
    @Deprecated
    @POST("config/junaeb")
    Call<List<ConfigResponseDTO>> config();

    /**
     * Uses the same relative path as IxdebexV2Services.login but a different response type, so the
     * two interfaces decode the reply into different classes.
     */
    @POST("auth/login")
    Call<LoginResponseDTO> login(
            @Body LoginRequestDTO loginDTO);

    @POST("pushId/register")
    Call<PushIdResponseDTO> pushId(
            @Body PushIdRequestDTO pushDTO);

    @POST("device/deleteIlcatIdByUserId")
    Call<UnenrollResponseDTO> unenroll(
            @Body UnenrollRequestDTO unenrollDTO);

}
