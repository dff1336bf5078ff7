/*
 * Wraps the PI list response together with two integer role flags.
 */
package com.galdefen.apps.bitopimobile.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PIViewModel {
    @SerializedName("PIList")
    private List<PIModel> PIList;

    /**
     * These keys must match the JSON exactly as "ISapproval" and "ISRecommender", since Gson
     * matches keys case-sensitively. An absent key leaves the flag at 0.
     */
    @SerializedName("ISapproval")
    private int ISapproval;

    @SerializedName("ISRecommender")
    private int ISRecommender;

    public List<PIModel> getPIList() {
        return PIList;
    }

    public void setPIList(List<PIModel> PIList) {
        this.PIList = PIList;
    }

    public int getISapproval() {
        return ISapproval;
    }

    public void setISapproval(int ISapproval) {
        this.ISapproval = ISapproval;
    }

    public int getISRecommender() {
        return ISRecommender;
    }

    public void setISRecommender(int ISRecommender) {
        this.ISRecommender = ISRecommender;
    }
}
