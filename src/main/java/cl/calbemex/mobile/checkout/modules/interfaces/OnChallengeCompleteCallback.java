/*
 * Listener for a challenge step: either cancelled, or completed with its filled ChallengeDataDTO.
 */
package cl.calbemex.mobile.checkout.modules.interfaces;

import cl.calbemex.mobile.checkout.modules.dto.ChallengeDataDTO;

public interface OnChallengeCompleteCallback {
    void onCancel();

    void onCompleteChallenge(ChallengeDataDTO challengeData);
}
