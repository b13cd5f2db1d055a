/*
 * Static helpers for Retrofit responses. They compare a BaseResponse code with
 * ResponseCode.SUCCESS, check for HTTP success with a non-null body, and parse an error body as
 * JSON into a BaseBTResponse.
 */
package cl.calbemex.beneficiarios.services;

import android.util.Log;

import cl.calbemex.beneficiarios.services.dto.BaseBTResponse;
import cl.calbemex.beneficiarios.services.dto.BaseResponse;
import cl.calbemex.beneficiarios.services.enums.ResponseCode;

import com.google.gson.Gson;

import retrofit2.Response;

public class ServicesUtils {

    /**
     * Throws NullPointerException when baseResponse is null.
     */
    public static boolean isBaseSuccess(BaseResponse baseResponse) {
        return baseResponse.getResponseCode() == ResponseCode.SUCCESS;
    }
    public static boolean isBodySuccessful(Response response) {
        return response.body() != null && response.isSuccessful();
    }

    /**
     * Returns null when there is no error body or when parsing throws; the exception is logged,
     * not rethrown.
     */
    public static BaseBTResponse toBaseResponse(Response response) {
        try {
            Gson gson = new Gson();
            if (response.errorBody() != null) {
                return gson.fromJson(response.errorBody().charStream(), BaseBTResponse.class);
            }
        }catch (Exception e) {
            Log.e(ServicesUtils.class.getSimpleName(), "Error to BaseResponse", e);
        }
        return null;
    }

}
