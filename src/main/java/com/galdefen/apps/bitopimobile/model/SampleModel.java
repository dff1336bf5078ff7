/*
 * Represents one sample record from a JSON list, plus a local selection flag. Every server value
 * is a String bound by SerializedName, so dates, status and flags are neither parsed nor validated
 * here. IsChecked carries no SerializedName and starts false; it is read and written only through
 * getChecked and setChecked, apart from the server fields.
 */
package com.galdefen.apps.bitopimobile.model;

import com.google.gson.annotations.SerializedName;

public class SampleModel {

    /**
     * A boxed Boolean starting false; setChecked accepts null, after which getChecked returns
     * null, and unboxing that in a condition throws a NullPointerException.
     */
    private Boolean IsChecked = false;

    public String getRecommendBy() {
        return RecommendBy;
    }

    public void setRecommendBy(String recommendBy) {
        this.RecommendBy = recommendBy;
    }

    @SerializedName("RecommendBy")
    private String RecommendBy;

    public String getSampleID() {
        return SampleID;
    }

    public void setSampleID(String sampleID) {
        SampleID = sampleID;
    }

    /**
     * SampleID and the fields below it are declared between accessors; that order does not affect
     * binding.
     */
    @SerializedName("SampleID")
    private String SampleID;
    @SerializedName("SampleRef")
    private String SampleRef;
    @SerializedName("Buyer")
    private String Buyer;
    @SerializedName("BuyerName")
    private String BuyerName;
    @SerializedName("SampleType")
    private String SampleType;
    @SerializedName("SampleStage")
    private String SampleStage;
    @SerializedName("StyleID")
    private String StyleID;
    @SerializedName("StyleName")
    private String StyleName;
    @SerializedName("OldStyleID")
    private String OldStyleID;
    @SerializedName("OldStyleName")
    private String OldStyleName;
    /**
     * The request, required and submission dates stay as the server's text, so any comparison or
     * sorting by date needs parsing first.
     */
    @SerializedName("RequestDate")
    private String RequestDate;
    @SerializedName("RequiredDate")
    private String RequiredDate;
    @SerializedName("SubmissionDate")
    private String SubmissionDate;
    @SerializedName("Status")
    private String Status;

    /**
     * IsSendForApproval is text, not a boolean, and a missing key gives null.
     */
    public String getIsSendForApproval() {
        return IsSendForApproval;
    }

    public void setIsSendForApproval(String isSendForApproval) {
        IsSendForApproval = isSendForApproval;
    }

    @SerializedName("IsSendForApproval")
    private String IsSendForApproval;
    /**
     * Files is a single String; nothing here splits it into separate entries.
     */
    @SerializedName("Files")
    private String Files;
    @SerializedName("Type")
    private String Type;

    public String getSampleRef() {
        return SampleRef;
    }

    public void setSampleRef(String sampleRef) {
        SampleRef = sampleRef;
    }

    public String getBuyer() {
        return Buyer;
    }

    public void setBuyer(String buyer) {
        Buyer = buyer;
    }

    public String getBuyerName() {
        return BuyerName;
    }

    public void setBuyerName(String buyerName) {
        BuyerName = buyerName;
    }

    public String getSampleType() {
        return SampleType;
    }

    public void setSampleType(String sampleType) {
        SampleType = sampleType;
    }

    public String getSampleStage() {
        return SampleStage;
    }

    public void setSampleStage(String sampleStage) {
        SampleStage = sampleStage;
    }

    public String getStyleID() {
        return StyleID;
    }

    public void setStyleID(String styleID) {
        StyleID = styleID;
    }

    public String getStyleName() {
        return StyleName;
    }

    public void setStyleName(String styleName) {
        StyleName = styleName;
    }

    public String getOldStyleID() {
        return OldStyleID;
    }

    public void setOldStyleID(String oldStyleID) {
        OldStyleID = oldStyleID;
    }

    public String getOldStyleName() {
        return OldStyleName;
    }

    public void setOldStyleName(String oldStyleName) {
        OldStyleName = oldStyleName;
    }

    public String getRequestDate() {
        return RequestDate;
    }

    public void setRequestDate(String requestDate) {
        RequestDate = requestDate;
    }

    public String getRequiredDate() {
        return RequiredDate;
    }

    public void setRequiredDate(String requiredDate) {
        RequiredDate = requiredDate;
    }

    public String getSubmissionDate() {
        return SubmissionDate;
    }

    public void setSubmissionDate(String submissionDate) {
        SubmissionDate = submissionDate;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }

    public String getFiles() {
        return Files;
    }

    public void setFiles(String files) {
        Files = files;
    }

    public String getType() {
        return Type;
    }

    public void setType(String type) {
        Type = type;
    }

    /**
     * The accessors drop the Is prefix of IsChecked, and getChecked returns the Boolean object
     * itself.
     */
    public Boolean getChecked() {
        return IsChecked;
    }

    public void setChecked(Boolean checked) {
        IsChecked = checked;
    }

    public String getRejectComments() {
        return RejectComments;
    }

    public void setRejectComments(String rejectComments) {
        RejectComments = rejectComments;
    }

    /**
     * RejectComments is declared last, after its accessors, and binds to its key like the other
     * server fields.
     */
    @SerializedName("RejectComments")
    private String RejectComments;
}
