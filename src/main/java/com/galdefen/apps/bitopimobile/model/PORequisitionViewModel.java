/*
 * Wraps the requisition list response: the rows plus submitter and approver flags, each bound to
 * its JSON key.
 */
package com.galdefen.apps.bitopimobile.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PORequisitionViewModel {
    /**
     * This is null when the key is absent or null, not an empty list, so check it before
     * iterating.
     */
    @SerializedName("PORequisitionList")
    private List<PORequisitionModel> PORequisitionList;

    /**
     * An absent flag key leaves the value at 0.
     */
    @SerializedName("IsSubmitter")
    private int IsSubmitter;

    @SerializedName("IsApprover")
    private int IsApprover;

    public List<PORequisitionModel> getPORequisitionList() {
        return PORequisitionList;
    }

    public void setPORequisitionList(List<PORequisitionModel> PORequisitionList) {
        this.PORequisitionList = PORequisitionList;
    }

    public int getIsApprover() {
        return IsApprover;
    }

    public void setIsApprover(int isApprover) {
        IsApprover = isApprover;
    }

    public int getIsSubmitter() {
        return IsSubmitter;
    }

    public void setIsSubmitter(int isSubmitter) {
        IsSubmitter = isSubmitter;
    }

}
