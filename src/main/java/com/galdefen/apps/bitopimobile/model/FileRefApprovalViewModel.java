/*
 * Wraps the response for the file reference approval list: the rows as FileRefApprovalModel
 * objects plus two integer role flags, each bound to the JSON key in its annotation.
 */
package com.galdefen.apps.bitopimobile.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class FileRefApprovalViewModel {

    @SerializedName("FileRefApprovalList")
    private List<FileRefApprovalModel> FileRefApprovalList;

    /**
     * An absent key leaves these flags at 0, and nothing in this class interprets their values.
     */
    @SerializedName("IsApprover")
    private int IsApprover;

    @SerializedName("IsSubmitter")
    private int IsSubmitter;

    public List<FileRefApprovalModel> getFileRefApprovalList() {
        return FileRefApprovalList;
    }

    public void setFileRefApprovalList(List<FileRefApprovalModel> fileRefApprovalList) {
        FileRefApprovalList = fileRefApprovalList;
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
