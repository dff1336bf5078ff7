/*
 * Wraps a Gson response of costing records: the CostingList array becomes CostingModel objects,
 * while IsApprover and IsSubmitter are plain ints that stay 0 when their keys are missing; an
 * absent CostingList leaves the list null, so callers should check before iterating.
 */
package com.galdefen.apps.bitopimobile.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CostingViewModel {

    @SerializedName("CostingList")
    private List<CostingModel> CostingList;

    @SerializedName("IsApprover")
    private int IsApprover;

    @SerializedName("IsSubmitter")
    private int IsSubmitter;

    public List<CostingModel> getCostingList() {
        return CostingList;
    }

    public void setCostingList(List<CostingModel> costingList) {
        this.CostingList = costingList;
    }

    public int getIsApprover() {
        return IsApprover;
    }

    public void setIsApprover(int isApprover) {
        this.IsApprover = isApprover;
    }

    public int getIsSubmitter() {
        return IsSubmitter;
    }

    public void setIsSubmitter(int isSubmitter) {
        this.IsSubmitter = isSubmitter;
    }
}
