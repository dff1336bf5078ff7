/*
 * Wraps an air freight response from Gson: the list of AirFreightModel records plus two integer
 * flags, IsApprover and IsSubmitter.
 */
package com.galdefen.apps.bitopimobile.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AirFreightViewModel {
    @SerializedName("AirFreightList")
    private List<AirFreightModel> AirFreightList;

    /**
     * An int, not a boolean; if the key is absent from the JSON, it stays 0.
     */
    @SerializedName("IsApprover")
    private int IsApprover;

    @SerializedName("IsSubmitter")
    private int IsSubmitter;

    public List<AirFreightModel> getAirFreightList() {
        return AirFreightList;
    }

    public void setAirFreightList(List<AirFreightModel> AirFreightList) {
        this.AirFreightList = AirFreightList;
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
