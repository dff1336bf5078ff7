/*
 * Wraps a Gson response whose ExpressCashList array becomes ExpressCashModel objects, alongside
 * the IsApprover and IsSubmitter ints; each accessor only reads or writes its field, a missing
 * list key leaves the list null, and missing int keys leave 0.
 */
package com.galdefen.apps.bitopimobile.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ExpressCashViewModel {

    @SerializedName("ExpressCashList")
    private List<ExpressCashModel> ExpressCashList;

    @SerializedName("IsApprover")
    private int IsApprover;

    @SerializedName("IsSubmitter")
    private int IsSubmitter;

    public List<ExpressCashModel> getExpressCashList() {
        return ExpressCashList;
    }

    public void setExpressCashList(List<ExpressCashModel> expressCashList) {
        this.ExpressCashList = expressCashList;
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
