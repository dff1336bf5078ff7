/*
 * Describes one work order row as received in JSON, with each field a String bound by
 * SerializedName, plus an unannotated IsChecked flag that starts false. The getters and setters
 * only read or replace single fields; nothing here parses the amount or the date, and no method
 * links WorkOrderAmt to Currency.
 */
package com.galdefen.apps.bitopimobile.model;

import com.google.gson.annotations.SerializedName;

public class WorkOrderModel {

    @SerializedName("WorkOrderID")
    private String WorkOrderID;
    @SerializedName("WorkOrderNo")
    private String WorkOrderNo;
    @SerializedName("WorkOrderRef")
    private String WorkOrderRef;
    @SerializedName("WorkOrderDate")
    private String WorkOrderDate;
    @SerializedName("Subject")
    private String Subject;
    /**
     * The amount is text, so a caller doing arithmetic must parse it and handle null or malformed
     * values; its currency is held separately in Currency.
     */
    @SerializedName("WorkOrderAmt")
    private String WorkOrderAmt;
    @SerializedName("Currency")
    private String Currency;
    @SerializedName("WorkOrderType")
    private String WorkOrderType;
    /**
     * WOStatus is separate from WorkOrderType and Type, and none of the three is checked against a
     * set of allowed values here.
     */
    @SerializedName("WOStatus")
    private String WOStatus;
    @SerializedName("AddedBy")
    private String AddedBy;
    @SerializedName("CompanyShortName")
    private String CompanyShortName;
    @SerializedName("ContactName")
    private String ContactName;
    @SerializedName("RecommendedBy")
    private String RecommendedBy;
    /**
     * Type is kept apart from WorkOrderType; both are free text taken as delivered.
     */
    @SerializedName("Type")
    private String Type;

    /**
     * A boxed Boolean starting false; passing null to setChecked makes getChecked return null, and
     * unboxing that throws a NullPointerException.
     */
    private Boolean IsChecked = false;

    public String getWorkOrderID() {
        return WorkOrderID;
    }

    public void setWorkOrderID(String workOrderID) {
        WorkOrderID = workOrderID;
    }

    public String getWorkOrderNo() {
        return WorkOrderNo;
    }

    public void setWorkOrderNo(String workOrderNo) {
        WorkOrderNo = workOrderNo;
    }

    public String getWorkOrderRef() {
        return WorkOrderRef;
    }

    public void setWorkOrderRef(String workOrderRef) {
        WorkOrderRef = workOrderRef;
    }

    public String getWorkOrderDate() {
        return WorkOrderDate;
    }

    public void setWorkOrderDate(String workOrderDate) {
        WorkOrderDate = workOrderDate;
    }

    public String getSubject() {
        return Subject;
    }

    public void setSubject(String subject) {
        Subject = subject;
    }

    public String getWorkOrderAmt() {
        return WorkOrderAmt;
    }

    public void setWorkOrderAmt(String workOrderAmt) {
        WorkOrderAmt = workOrderAmt;
    }

    public String getCurrency() {
        return Currency;
    }

    public void setCurrency(String currency) {
        Currency = currency;
    }

    public String getWorkOrderType() {
        return WorkOrderType;
    }

    public void setWorkOrderType(String workOrderType) {
        WorkOrderType = workOrderType;
    }

    public String getWOStatus() {
        return WOStatus;
    }

    /**
     * The parameter has the field's name, so this. is required; without it the parameter would be
     * assigned to itself and the field left unchanged.
     */
    public void setWOStatus(String WOStatus) {
        this.WOStatus = WOStatus;
    }

    public String getAddedBy() {
        return AddedBy;
    }

    public void setAddedBy(String addedBy) {
        AddedBy = addedBy;
    }

    public String getCompanyShortName() {
        return CompanyShortName;
    }

    public void setCompanyShortName(String companyShortName) {
        CompanyShortName = companyShortName;
    }

    public String getContactName() {
        return ContactName;
    }

    public void setContactName(String contactName) {
        ContactName = contactName;
    }

    public String getRecommendedBy() {
        return RecommendedBy;
    }

    public void setRecommendedBy(String recommendedBy) {
        RecommendedBy = recommendedBy;
    }

    public String getType() {
        return Type;
    }

    public void setType(String type) {
        Type = type;
    }

    public Boolean getChecked() {
        return IsChecked;
    }

    public void setChecked(Boolean checked) {
        IsChecked = checked;
    }
}
