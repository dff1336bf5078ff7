/*
 * Holds one leave application row, with each field bound to a JSON key through @SerializedName.
 * Dates, leave balances and names are kept as text, while the day count and approval flags are
 * ints. The all-argument constructor is the only constructor, so code that builds rows by hand
 * must pass every value in parameter order. By default Gson finds no no-argument constructor and
 * creates instances without running it. IsChecked is local selection state, and its getter turns a
 * missing value into false so rows built either way read as unchecked.
 */
package com.galdefen.apps.bitopimobile.model;

import com.google.gson.annotations.SerializedName;

public class LeaveModel {

    @SerializedName("LTID")
    private String LTID;

    @SerializedName("Department")
    private String Department;

    @SerializedName("EmployeeName")
    private String EmployeeName;

    @SerializedName("LeaveTypeID")
    private String LeaveTypeID;

    @SerializedName("FromDate")
    private String FromDate;

    @SerializedName("ToDate")
    private String ToDate;

    /**
     * Gson parses this as an int, so a fractional JSON value such as 1.5 fails parsing instead of
     * being rounded.
     */
    @SerializedName("Days")
    private int Days;

    @SerializedName("LeaveReason")
    private String LeaveReason;

    @SerializedName("IsApproved")
    private int IsApproved;

    @SerializedName("IsRecomended")
    private int IsRecomended;

    @SerializedName("Approval")
    private int Approval;

    @SerializedName("Recomendor")
    private String Recomendor;

    @SerializedName("ApprovedBy")
    private String ApprovedBy;

    @SerializedName("Status")
    private String Status;

    @SerializedName("Type")
    private String Type;

    @SerializedName("CL")
    private String CL;

    @SerializedName("SL")
    private String SL;

    @SerializedName("EL")
    private String EL;

    @SerializedName("LWP")
    private String LWP;

    /**
     * This field has no annotation and no initializer. An instance that Gson creates without the
     * constructor therefore starts with null here, unless the JSON carries an "IsChecked" key.
     */
    private Boolean IsChecked;

    /**
     * Parameters are positional, and el comes before sl even though the fields are declared CL,
     * SL, EL. Each value is stored in the field matching its parameter name, so a caller passing
     * (cl, sl, el) would swap the two balances. IsChecked starts as false here.
     */
    public LeaveModel(String LTID, String department, String employeeName, String leaveTypeId,
                      String fromDate, String toDate, int days, String leaveReason, int isApproved,
                      int isRecomended, int approval, String recomendor, String approvedBy, String
                              status, String type, String cl, String el, String sl, String lwp) {
        this.LTID = LTID;
        Department = department;
        EmployeeName = employeeName;
        LeaveTypeID = leaveTypeId;
        Department = department;
        FromDate = fromDate;
        ToDate = toDate;
        Days = days;
        LeaveReason = leaveReason;
        IsApproved = isApproved;
        IsRecomended = isRecomended;
        Approval = approval;
        Recomendor = recomendor;
        IsRecomended = isRecomended;
        Approval = approval;
        ApprovedBy = approvedBy;
        Status = status;
        IsChecked = false;
        Type = type;
        CL = cl;
        SL = sl;
        EL = el;
        LWP = lwp;
    }

    public String getLTID() {
        return LTID;
    }

    public void setLTID(String LTID) {
        this.LTID = LTID;
    }

    public String getDepartment() {
        return Department;
    }

    public void setDepartment(String department) {
        Department = department;
    }

    public String getEmployeeName() {
        return EmployeeName;
    }

    public void setEmployeeName(String employeeName) {
        EmployeeName = employeeName;
    }

    public String getLeaveTypeID() {
        return LeaveTypeID;
    }

    public void setLeaveTypeID(String leaveTypeID) {
        LeaveTypeID = leaveTypeID;
    }

    public String getFromDate() {
        return FromDate;
    }

    public void setFromDate(String fromDate) {
        FromDate = fromDate;
    }

    public String getToDate() {
        return ToDate;
    }

    public void setToDate(String toDate) {
        ToDate = toDate;
    }

    public int getDays() {
        return Days;
    }

    public void setDays(int days) {
        Days = days;
    }

    public String getLeaveReason() {
        return LeaveReason;
    }

    public void setLeaveReason(String leaveReason) {
        LeaveReason = leaveReason;
    }

    public int getIsApproved() {
        return IsApproved;
    }

    public void setIsApproved(int isApproved) {
        IsApproved = isApproved;
    }

    public int getIsRecomended() {
        return IsRecomended;
    }

    public void setIsRecomended(int isRecomended) {
        IsRecomended = isRecomended;
    }

    public int getApproval() {
        return Approval;
    }

    public void setApproval(int approval) {
        Approval = approval;
    }

    public String getRecomendor() {
        return Recomendor;
    }

    public void setRecomendor(String recomendor) {
        Recomendor = recomendor;
    }

    public String getApprovedBy() {
        return ApprovedBy;
    }

    public void setApprovedBy(String approvedBy) {
        ApprovedBy = approvedBy;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }

    /**
     * Replaces null with false and stores it, so this getter never returns null. For example, a
     * row parsed from JSON without an "IsChecked" key holds null, and the first call stores false
     * and returns it.
     */
    public Boolean getChecked() {
        if (IsChecked == null) {
            IsChecked = false;
        }
        return IsChecked;
    }

    /**
     * Accepts null; the next call to getChecked turns it back into false.
     */
    public void setChecked(Boolean checked) {
        IsChecked = checked;
    }

    public String getType() {
        return Type;
    }

    public void setType(String type) {
        Type = type;
    }

    public String getCL() {
        return CL;
    }

    public void setCL(String CL) {
        this.CL = CL;
    }

    public String getEL() {
        return EL;
    }

    public void setEL(String EL) {
        this.EL = EL;
    }

    public String getSL() {
        return SL;
    }

    public void setSL(String SL) {
        this.SL = SL;
    }

    public String getLWP() {
        return LWP;
    }

    public void setLWP(String LWP) {
        this.LWP = LWP;
    }
}
