/*
 * Wraps a cash requisition response from Gson: the list of CashModel records and two integer
 * flags, IsApprover and IsSubmitter.
 */
package com.galdefen.apps.bitopimobile.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CashViewModel {
    /**
     * A missing CashList key leaves this null, not an empty list.
     */
    @SerializedName("CashList")
    private List<CashModel> CashList;

    /**
     * An int, not a boolean; if the key is absent from the JSON, it stays 0.
     */
    @SerializedName("IsApprover")
    private int IsApprover;

    @SerializedName("IsSubmitter")
    private int IsSubmitter;

    public List<CashModel> getCashList() {
        return CashList;
    }

    public void setCashList(List<CashModel> CashList) {
        this.CashList = CashList;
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
