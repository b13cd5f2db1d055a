package cl.calbemex.beneficiarios.services.dto;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Result of the branch search: the branches that hold the code searched.
 */
public class BranchInfoDTO {

    @SerializedName("branches")
    private List<Branch> branches;

    /**
     * null when the JSON has no "branches" field, because Gson leaves absent fields unset.
     */
    public List<Branch> getBranches() {
        return branches;
    }
}
