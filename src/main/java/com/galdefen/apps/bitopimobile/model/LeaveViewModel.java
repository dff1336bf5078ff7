/*
 * Wraps the leave list response: the rows plus submitter and approver flags, each tied to the JSON
 * key in its annotation.
 */
package com.galdefen.apps.bitopimobile.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class LeaveViewModel {
    @SerializedName("LeaveList")
    private List<LeaveModel> LeaveList;

    @SerializedName("IsSubmitter")
    private int IsSubmitter;

    @SerializedName("IsApprover")
    private int IsApprover;

    /**
     * Sets only the list and the approver flag, so IsSubmitter stays 0 until it is set. The list
     * reference is stored as given, so the caller's later changes to that list show through.
     */
    public LeaveViewModel(List<LeaveModel> LeaveList, int isApprover) {
        this.LeaveList = LeaveList;
        IsApprover = isApprover;
    }

    public List<LeaveModel> getLeaveList() {
        return LeaveList;
    }

    public void setLeaveList(List<LeaveModel> leaveList) {
        LeaveList = leaveList;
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
