/*
 * Holds one express cash record for Gson: each annotated field is filled from the JSON key in its
 * @SerializedName and exposed through a plain getter and setter. ApproveBit is the only numeric
 * field; amounts, dates and status values are kept as Strings exactly as received. The IsChecked
 * Boolean is not annotated, starts false and is read and written through getChecked and
 * setChecked.
 */
package com.galdefen.apps.bitopimobile.model;

import com.google.gson.annotations.SerializedName;

public class ExpressCashModel {

    /**
     * Gson needs a JSON number for this int; a missing key leaves 0, which a caller cannot tell
     * apart from an explicit 0.
     */
    @SerializedName("ApproveBit")
    private int ApproveBit;

    @SerializedName("SMID")
    private String SMID;

    @SerializedName("ApprovalRef")
    private String ApprovalRef;

    @SerializedName("ReqStatus")
    private String ReqStatus;

    @SerializedName("Remarks")
    private String Remarks;

    @SerializedName("Amount")
    private String Amount;

    /**
     * The key Outstndg must match the JSON exactly; the accessors carry the same spelling.
     */
    @SerializedName("Outstndg")
    private String Outstndg;

    @SerializedName("Purpose")
    private String Purpose;

    @SerializedName("CompanyName")
    private String CompanyName;

    @SerializedName("DepartmentName")
    private String DepartmentName;

    @SerializedName("ApproveEName")
    private String ApproveEName;

    /**
     * A date kept as the raw JSON string; no format is assumed or checked here.
     */
    @SerializedName("SPMDate")
    private String SPMDate;

    @SerializedName("Location")
    private String Location;

    @SerializedName("Type")
    private String Type;

    /**
     * Gson still maps this field under the key IsChecked because it is neither static nor
     * transient, so a JSON IsChecked value overrides the false default.
     */
    private Boolean IsChecked=false;

    @SerializedName("RecommendedBy")
    private String RecommendedBy;

    public String getSMID() {
        return SMID;
    }

    public void setSMID(String sMId) {
        this.SMID = sMId;
    }

    public String getApproveEName() {
        return ApproveEName;
    }

    public void setApproveEName(String approveEName) {
        this.ApproveEName = approveEName;
    }

    public String getCompanyName() {
        return CompanyName;
    }

    public void setCompanyName(String companyName) {
        this.CompanyName = companyName;
    }

    public String getSPMDate() {
        return SPMDate;
    }

    public void setSPMDate(String sPMDate) {
        this.SPMDate = sPMDate;
    }

    public String getLocation() {
        return Location;
    }

    public void setLocation(String location) {
        this.Location = location;
    }

    public String getDepartmentName() {
        return DepartmentName;
    }

    public void setDepartmentName(String departmentName) {
        this.DepartmentName = departmentName;
    }

    public String getAmount() {
        return Amount;
    }

    public void setAmount(String amount) {
        this.Amount = amount;
    }

    public String getOutstndg() {
        return Outstndg;
    }

    public void setOutstndg(String outstndg) {
        this.Outstndg = outstndg;
    }

    public String getPurpose() {
        return Purpose;
    }

    public void setPurpose(String purpose) {
        this.Purpose = purpose;
    }

    public String getRemarks() {
        return Remarks;
    }

    public void setRemarks(String remarks) {
        this.Remarks = remarks;
    }

    public String getReqStatus() {
        return ReqStatus;
    }

    public void setReqStatus(String reqStatus) {
        this.ReqStatus = reqStatus;
    }

    public String getApprovalRef() {
        return ApprovalRef;
    }

    public void setApprovalRef(String approvalRef) {
        this.ApprovalRef = approvalRef;
    }

    public String getType() {
        return Type;
    }

    public void setType(String type) {
        this.Type = type;
    }

    /**
     * Returns the boxed flag, which is null after setChecked(null), so callers that unbox it must
     * guard for that.
     */
    public Boolean getChecked() {
        return IsChecked;
    }

    public void setChecked(Boolean checked) {
        this.IsChecked = checked;
    }

    public int getApproveBit() {
        return ApproveBit;
    }

    public void setApproveBit(int approveBit) {
        this.ApproveBit = approveBit;
    }

    public String getRecommendedBy() {
        return RecommendedBy;
    }

    public void setRecommendedBy(String recommendedBy) {
        this.RecommendedBy = recommendedBy;
    }


}
