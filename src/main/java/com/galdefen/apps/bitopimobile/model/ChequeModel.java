/*
 * Holds one cheque record as Gson reads it from, or writes it to, JSON: each annotated field takes
 * the value under the key named in its @SerializedName, and every accessor only reads or writes
 * that one field. Apart from ApproveBit, all JSON values are kept as Strings, so amounts, dates
 * and fields such as IsCashPayee arrive unparsed and any arithmetic or comparison is left to the
 * caller. The IsChecked Boolean has no annotation and starts false; it sits alongside the JSON
 * fields and is read and written through getChecked and setChecked.
 */
package com.galdefen.apps.bitopimobile.model;

import com.google.gson.annotations.SerializedName;

public class ChequeModel {
    /**
     * Gson matches keys by the exact string in each annotation, so renaming a Java field is
     * harmless but editing an annotation string changes which JSON key fills it; a key missing
     * from the JSON leaves the field null.
     */
    @SerializedName("CheckApprovalID")
    private String CheckApprovalID;

    @SerializedName("CheckApprovalSbmtDate")
    private String CheckApprovalSbmtDate;

    @SerializedName("CheckApproveEName")
    private String CheckApproveEName;

    @SerializedName("SupplierName")
    private String SupplierName;

    @SerializedName("EmployeeName")
    private String EmployeeName;

    @SerializedName("TotalOutStanding")
    private String TotalOutStanding;

    @SerializedName("TaxDeduction")
    private String TaxDeduction;

    @SerializedName("Amount")
    private String Amount;

    @SerializedName("CheckNumber")
    private String CheckNumber;

    @SerializedName("IsCashPayee")
    private String IsCashPayee;

    @SerializedName("BankNameForCheck")
    private String BankNameForCheck;

    @SerializedName("BillNumber")
    private String BillNumber;

    @SerializedName("Purpose")
    private String Purpose;

    @SerializedName("RecommendedBy")
    private String RecommendedBy;

    @SerializedName("ApproveBy")
    private String ApproveBy;

    /**
     * The annotation string must stay exactly as written, matching the JSON key character for
     * character, for this field to be filled; the getter and setter use the same spelling.
     */
    @SerializedName("CheckAppovalStatus")
    private String CheckAppovalStatus;

    @SerializedName("Remarks")
    private String Remarks;

    @SerializedName("Type")
    private String Type;

    /**
     * Held as an int, so Gson expects a JSON number here; when the key is absent the field keeps
     * 0.
     */
    @SerializedName("ApproveBit")
    private int ApproveBit;

    /**
     * Not annotated, so Gson still uses the field name IsChecked as its key; instances made
     * through the no-arg constructor start at false, and a JSON IsChecked value or setChecked
     * overrides that.
     */
    private Boolean IsChecked=false;

    public String getCheckApprovalID() {
        return CheckApprovalID;
    }
    public void setCheckApprovalID(String checkApprovalID) {
        this.CheckApprovalID = checkApprovalID;
    }
    public String getCheckApprovalSbmtDate() {
        return CheckApprovalSbmtDate;
    }
    public void setCheckApprovalSbmtDate(String checkApprovalSbmtDate) {
        this.CheckApprovalSbmtDate = checkApprovalSbmtDate;
    }
    public String getCheckApproveEName() {
        return CheckApproveEName;
    }
    public void setCheckApproveEName(String checkApproveEName) {
        this.CheckApproveEName = checkApproveEName;
    }
    public String getSupplierName() {
        return SupplierName;
    }
    public void setSupplierName(String supplierName) {
        this.SupplierName = supplierName;
    }
    public String getEmployeeName() {
        return EmployeeName;
    }
    public void setEmployeeName(String employeeName) {
        this.EmployeeName = employeeName;
    }
    public String getTotalOutStanding() {
        return TotalOutStanding;
    }
    public void setTotalOutStanding(String totalOutStanding) {
        this.TotalOutStanding = totalOutStanding;
    }
    public String getTaxDeduction() {
        return TaxDeduction;
    }
    public void setTaxDeduction(String taxDeduction) {
        this.TaxDeduction = taxDeduction;
    }
    public String getAmount() {
        return Amount;
    }
    public void setAmount(String amount) {
        this.Amount = amount;
    }
    public String getCheckNumber() {
        return CheckNumber;
    }
    public void setCheckNumber(String checkNumber) {
        this.CheckNumber = checkNumber;
    }
    public String getIsCashPayee() {
        return IsCashPayee;
    }
    public void setIsCashPayee(String isCashPayee) {
        this.IsCashPayee = isCashPayee;
    }
    public String getBankNameForCheck() {
        return BankNameForCheck;
    }
    public void setBankNameForCheck(String bankNameForCheck) {
        this.BankNameForCheck = bankNameForCheck;
    }
    public String getBillNumber() {
        return BillNumber;
    }
    public void setBillNumber(String billNumber) {
        this.BillNumber = billNumber;
    }
    public String getPurpose() {
        return Purpose;
    }
    public void setPurpose(String purpose) {
        this.Purpose = purpose;
    }
    public String getRecommendedBy() {
        return RecommendedBy;
    }
    public void setRecommendedBy(String recommendedBy) {
        this.RecommendedBy = recommendedBy;
    }
    public String getApproveBy() {
        return ApproveBy;
    }
    public void setApproveBy(String approveBy) {
        this.ApproveBy = approveBy;
    }
    public String getCheckAppovalStatus() {
        return CheckAppovalStatus;
    }
    public void setCheckAppovalStatus(String checkAppovalStatus) {
        this.CheckAppovalStatus = checkAppovalStatus;
    }
    public String getRemarks() {
        return Remarks;
    }
    public void setRemarks(String remarks) {
        this.Remarks = remarks;
    }
    public String getType() {
        return Type;
    }
    public void setType(String type) {
        this.Type = type;
    }

    public int getApproveBit() {
        return ApproveBit;
    }
    public void setApproveBit(int approveBit) {
        this.ApproveBit = approveBit;
    }

    /**
     * Returns the boxed value; after setChecked(null) this is null, and unboxing it in an if or !
     * expression would throw NullPointerException.
     */
    public Boolean getChecked() {
        return IsChecked;
    }

    public void setChecked(Boolean checked) {
        this.IsChecked = checked;
    }
}
