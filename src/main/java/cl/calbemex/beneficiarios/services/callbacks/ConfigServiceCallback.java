/*
 * Delivers a list of ConfigResponseDTO entries on success, or a failure call with no data.
 */
package cl.calbemex.beneficiarios.services.callbacks;

import cl.calbemex.beneficiarios.services.dto.ConfigResponseDTO;

import java.util.List;

public interface ConfigServiceCallback {

    void onConfigSuccess(List<ConfigResponseDTO> configs);

    void onConfigFail();

}
