/*
 * Wraps a work order list response: IsSubmitter and IsApprover as ints and WorkOrderList as a list
 * of WorkOrderModel, each bound by Gson to its key.
 */
package com.galdefen.apps.bitopimobile.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class WorkOrderViewModel {

    /**
     * Primitive ints default to 0 when the JSON lacks the key, so a 0 here cannot be told apart
     * from an absent value.
     */
    @SerializedName("IsSubmitter")
    private int IsSubmitter;
    @SerializedName("IsApprover")
    private int IsApprover;
    @SerializedName("WorkOrderList")
    private List<WorkOrderModel> WorkOrderList;

    public List<WorkOrderModel> getWorkOrderList() {
        return WorkOrderList;
    }

    public void setWorkOrderList(List<WorkOrderModel> workOrderList) {
        WorkOrderList = workOrderList;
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
