/*
 * Wraps a Gson response of cheque records: the ChequeList array becomes a list of ChequeModel, and
 * IsApprover and IsSubmitter are read as ints that stay 0 when absent; a missing ChequeList leaves
 * the list null rather than empty.
 */
package com.galdefen.apps.bitopimobile.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ChequeViewModel {

    @SerializedName("ChequeList")
    private List<ChequeModel> ChequeList;

    @SerializedName("IsApprover")
    private int IsApprover;

    @SerializedName("IsSubmitter")
    private int IsSubmitter;

    public List<ChequeModel> getChequeList() {
        return ChequeList;
    }

    public void setChequeList(List<ChequeModel> chequeList) {
        this.ChequeList = chequeList;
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
