/*
 * Holds one purchase requisition row together with its item lines. Gson fills the header fields
 * and the ItemDetails array from the keys in their annotations, building one
 * PORequisitionDetailsModel per array element. IsChecked is local selection state that starts
 * false. All other values are plain text that callers parse as needed.
 */
package com.galdefen.apps.bitopimobile.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PORequisitionModel {
    @SerializedName("REQID")
    private String REQID;

    @SerializedName("REQNo")
    private String REQNo;

    @SerializedName("REQDate")
    private String REQDate;

    @SerializedName("Subject")
    private String Subject;

    @SerializedName("REQStatus")
    private String REQStatus;

    @SerializedName("Company")
    private String Company;

    @SerializedName("AddedBy")
    private String AddedBy;

    @SerializedName("ApproveAuthority")
    private String ApproveAuthority;

    @SerializedName("ReqQty")
    private String ReqQty;

    /**
     * An absent or null "ItemDetails" key leaves this null rather than empty, so callers must
     * check it before iterating. An empty JSON array gives an empty list.
     */
    @SerializedName("ItemDetails")
    private List<PORequisitionDetailsModel> ItemDetails;

    /**
     * This initializer runs because the class has an implicit no-argument constructor, which Gson
     * uses. Without an annotation, the field is still filled from an "IsChecked" key if one is
     * present.
     */
    private Boolean IsChecked = false;

    @SerializedName("Type")
    private String Type;

    public String getREQID() {
        return REQID;
    }

    public void setREQID(String REQID) {
        this.REQID = REQID;
    }

    public String getREQNo() {
        return REQNo;
    }

    public void setREQNo(String REQNo) {
        this.REQNo = REQNo;
    }

    public String getREQDate() {
        return REQDate;
    }

    public void setREQDate(String REQDate) {
        this.REQDate = REQDate;
    }

    public String getSubject() {
        return Subject;
    }

    public void setSubject(String subject) {
        Subject = subject;
    }

    public String getREQStatus() {
        return REQStatus;
    }

    public void setREQStatus(String REQStatus) {
        this.REQStatus = REQStatus;
    }

    public String getCompany() {
        return Company;
    }

    public void setCompany(String company) {
        Company = company;
    }

    public String getAddedBy() {
        return AddedBy;
    }

    public void setAddedBy(String addedBy) {
        AddedBy = addedBy;
    }

    public String getApproveAuthority() {
        return ApproveAuthority;
    }

    public void setApproveAuthority(String approveAuthority) {
        ApproveAuthority = approveAuthority;
    }

    public String getReqQty() {
        return ReqQty;
    }

    public void setReqQty(String reqQty) {
        ReqQty = reqQty;
    }

    public Boolean getChecked() {
        return IsChecked;
    }

    public void setChecked(Boolean checked) {
        IsChecked = checked;
    }

    public String getType() {
        return Type;
    }

    public void setType(String type) {
        Type = type;
    }

    /**
     * Returns the stored list itself, so changes made through it alter this row.
     */
    public List<PORequisitionDetailsModel> getItemDetails() {
        return ItemDetails;
    }

    public void setItemDetails(List<PORequisitionDetailsModel> itemDetails) {
        ItemDetails = itemDetails;
    }
}
