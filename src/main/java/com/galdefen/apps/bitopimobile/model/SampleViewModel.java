/*
 * Wraps a sample list response: two int flags and a list of SampleModel, bound by Gson to
 * IsSubmitter, IsApprover and SampleList.
 */
package com.galdefen.apps.bitopimobile.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SampleViewModel {

    @SerializedName("IsSubmitter")
    private int IsSubmitter;
    @SerializedName("IsApprover")
    private int IsApprover;
    /**
     * getSampleList returns this same list object, so changes a caller makes to it show up here,
     * and a missing key leaves it null.
     */
    @SerializedName("SampleList")
    private List<SampleModel> SampleList;

    public List<SampleModel> getSampleList() {
        return SampleList;
    }

    public void setSampleList(List<SampleModel> sampleList) {
        SampleList = sampleList;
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
