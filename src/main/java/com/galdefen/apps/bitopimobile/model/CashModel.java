/*
 * Holds one cash requisition record that Gson fills from JSON, with each annotated field taking
 * the key named in its SerializedName, plus a local IsChecked flag. Every value, amounts and dates
 * included, stays a string, and the getters and setters only read and write fields.
 */
package com.galdefen.apps.bitopimobile.model;

import com.google.gson.annotations.SerializedName;

/**
 * With only the implicit no-argument constructor, Gson runs the IsChecked initializer, so parsed
 * records start unchecked unless the JSON carries an IsChecked key.
 */
public class CashModel {
    @SerializedName("RequisitionID")
    private String RequisitionID;

    @SerializedName("EmployeeName")
    private String EmployeeName;

    /**
     * The amount is kept as text: parse it before any arithmetic, and expect null when the key is
     * absent.
     */
    @SerializedName("RequisitionAmount")
    private String RequisitionAmount;

    @SerializedName("RequisitionDate")
    private String RequisitionDate;

    @SerializedName("Purpose")
    private String Purpose;

    /**
     * The annotation string must match the server's key character for character, so keep it as
     * written even if the Java field is renamed.
     */
    @SerializedName("RecommenedBy")
    private String RecommenedBy;

    @SerializedName("Remarks")
    private String Remarks;

    @SerializedName("ApprovalRef")
    private String ApprovalRef;

    @SerializedName("ApprovedBy")
    private String ApprovedBy;

    @SerializedName("ApproveAuthorityID")
    private String ApproveAuthorityID;

    @SerializedName("RecommenedID")
    private String RecommenedID;

    /**
     * Raw string; no date format is checked here.
     */
    @SerializedName("RecommendedDate")
    private String RecommendedDate;

    @SerializedName("Status")
    private String Status;

    /**
     * A string here, unlike the int codes of ApprovalType; nothing in this class converts between
     * the two.
     */
    @SerializedName("Type")
    private String Type;

    /**
     * Without a SerializedName, Gson uses the field name as the key; it defaults to false.
     */
    private Boolean IsChecked = false;
    public String getRequisitionID() {
        return RequisitionID;
    }
    public void setRequisitionID(String RequisitionID) {
        this.RequisitionID = RequisitionID;
    }
    public String getEmployeeName() {
        return EmployeeName;
    }
    public void setEmployeeName(String EmployeeName) {
        this.EmployeeName = EmployeeName;
    }
    public String getRequisitionAmount() {
        return RequisitionAmount;
    }
    public void setRequisitionAmount(String RequisitionAmount) {
        this.RequisitionAmount = RequisitionAmount;
    }
    public String getRequisitionDate() {
        return RequisitionDate;
    }
    public void setRequisitionDate(String RequisitionDate) {
        this.RequisitionDate = RequisitionDate;
    }
    public String getPurpose() {
        return Purpose;
    }
    public void setPurpose(String Purpose) {
        this.Purpose = Purpose;
    }
    public String getRecommenedBy() {
        return RecommenedBy;
    }
    public void setRecommenedBy(String RecommenedBy) {
        this.RecommenedBy = RecommenedBy;
    }
    public String getRemarks() {
        return Remarks;
    }
    public void setRemarks(String Remarks) {
        this.Remarks = Remarks;
    }
    public String getApprovalRef() {
        return ApprovalRef;
    }
    public void setApprovalRef(String ApprovalRef) {
        this.ApprovalRef = ApprovalRef;
    }
    public String getApprovedBy() {
        return ApprovedBy;
    }
    public void setApprovedBy(String ApprovedBy) {
        this.ApprovedBy = ApprovedBy;
    }
    public String getApproveAuthorityID() {
        return ApproveAuthorityID;
    }
    public void setApproveAuthorityID(String ApproveAuthorityID) {
        this.ApproveAuthorityID = ApproveAuthorityID;
    }
    public String getRecommenedID() {
        return RecommenedID;
    }
    public void setRecommenedID(String RecommenedID) {
        this.RecommenedID = RecommenedID;
    }
    public String getRecommendedDate() {
        return RecommendedDate;
    }
    public void setRecommendedDate(String RecommendedDate) {
        this.RecommendedDate = RecommendedDate;
    }
    public String getStatus() {
        return Status;
    }
    public void setStatus(String Status) {
        this.Status = Status;
    }
    public String getType() {
        return Type;
    }
    public void setType(String Type) {
        this.Type = Type;
    }
    /**
     * Returns the boxed value; setChecked accepts null, and unboxing a null result would throw.
     */
    public Boolean getChecked() {
        return IsChecked;
    }
    public void setChecked(Boolean checked) {
        IsChecked = checked;
    }
}
