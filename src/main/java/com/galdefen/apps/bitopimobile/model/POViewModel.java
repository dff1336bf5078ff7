/*
 * Holds one list response as Gson maps it from JSON: two integer flags, IsSubmitter and
 * IsApprover, and a list of POModel rows, each bound to the key named in its SerializedName.
 */
package com.galdefen.apps.bitopimobile.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class POViewModel {
    /**
     * The flags are primitive ints, so a key missing from the JSON leaves 0, and callers compare
     * numbers rather than booleans.
     */
    @SerializedName("IsSubmitter")
    private int IsSubmitter;
    @SerializedName("IsApprover")
    private int IsApprover;
    @SerializedName("POList")
    private List<POModel> POList;

    public List<POModel> getPOList() {
        return POList;
    }

    public void setPOList(List<POModel> poList) {
        POList = poList;
    }

    public int getIsApprover() {
        return IsApprover;
    }

    public void setIsApprover(int IsApprover) {
        this.IsApprover = IsApprover;
    }

    public int getIsSubmitter() {
        return IsSubmitter;
    }

    public void setIsSubmitter(int IsSubmitter) {
        this.IsSubmitter = IsSubmitter;
    }
}
