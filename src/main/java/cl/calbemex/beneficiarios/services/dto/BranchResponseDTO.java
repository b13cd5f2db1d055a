/*
 * Adds a single BranchInfoDTO result and a moreResults flag to BaseResponse. With no toString of
 * its own, printing shows only the parent's fields.
 */
package cl.calbemex.beneficiarios.services.dto;

import com.google.gson.annotations.SerializedName;

public class BranchResponseDTO extends BaseResponse {
    /**
     * A primitive boolean, so it reads as false when the key is missing.
     */
    @SerializedName("moreResults")
    private boolean moreResults;

    @SerializedName("result")
    private BranchInfoDTO result;

    public BranchInfoDTO getResult() {
        return result;
    }

    public boolean isMoreResults() {
        return moreResults;
    }

    public void setMoreResults(boolean moreResults) {
        this.moreResults = moreResults;
    }

    public void setResult(BranchInfoDTO result) {
        this.result = result;
    }
}
