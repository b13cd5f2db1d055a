/*
 * Declares one Retrofit POST that sends LoginMobileRequestDTO to api/login and decodes a
 * LoginMobileResponseDTO.
 */
package cl.calbemex.beneficiarios.services.interfaces;

import cl.calbemex.beneficiarios.services.dto.LoginMobileRequestDTO;
import cl.calbemex.beneficiarios.services.dto.LoginMobileResponseDTO;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface IxdebexWebViewServices {

    @POST("api/login")
    Call<LoginMobileResponseDTO> loginMobile(
            @Body LoginMobileRequestDTO login
    );

}
