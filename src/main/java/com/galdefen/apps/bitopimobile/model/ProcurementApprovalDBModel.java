/*
 * Carries one procurement row as Gson maps it from JSON, with every value, numeric ones included,
 * kept as a String. Each field is bound to the JSON key with the same spelling, and each getter or
 * setter only reads or replaces its one field, so the class does no parsing, checking or
 * formatting. Fields are declared in several places among the accessors, but neither the compiler
 * nor Gson depends on that order, so a new field can be declared anywhere in the class.
 */
package com.galdefen.apps.bitopimobile.model;

import com.google.gson.annotations.SerializedName;

/**
 * Has only the implicit no-argument constructor, which Gson can use; any field whose key is absent
 * from the JSON stays null.
 */
public class ProcurementApprovalDBModel {

    @SerializedName("FileOriginID")
    private String FileOriginID;
    @SerializedName("FileRefNo")
    private String FileRefNo;
    @SerializedName("Buyer")
    private String Buyer;
    @SerializedName("Merchandiser")
    private String Merchandiser;
    @SerializedName("SLNO")
    private String SLNO;
    @SerializedName("ItemGroup")
    private String ItemGroup;
    @SerializedName("ItemGroupName")
    private String ItemGroupName;
    @SerializedName("ItemSubCategoryName")
    private String ItemSubCategoryName;
    @SerializedName("OwnItemDescription")
    private String OwnItemDescription;
    /**
     * Consumption, wastage and the other quantities arrive as text, so a caller that computes with
     * them must parse each one and handle null or non-numeric values itself.
     */
    @SerializedName("ConsumptionQty")
    private String ConsumptionQty;
    @SerializedName("WastagePer")
    private String WastagePer;
    /**
     * TotalConsQty is stored as delivered and is never derived here from ConsumptionQty and
     * WastagePer, so changing either of those through its setter leaves this value as it was.
     */
    @SerializedName("TotalConsQty")
    private String TotalConsQty;
    @SerializedName("PerGmtUOM")
    private String PerGmtUOM;
    @SerializedName("Rate")
    private String Rate;
    @SerializedName("Remarks")
    private String Remarks;
    @SerializedName("Reason")
    private String Reason;
    @SerializedName("UpCharge")
    private String UpCharge;
    @SerializedName("ItemCategory")
    private String ItemCategory;

    /**
     * Reads TemplateID, which is declared further down; a method body may refer to a field
     * declared later in the class.
     */
    public String getTemplateID() {
        return TemplateID;
    }

    public void setTemplateID(String templateID) {
        TemplateID = templateID;
    }

    public String getTemplateDescription() {
        return TemplateDescription;
    }

    public void setTemplateDescription(String templateDescription) {
        TemplateDescription = templateDescription;
    }

    public String getBuyer() {
        return Buyer;
    }

    public void setBuyer(String buyer) {
        Buyer = buyer;
    }

    /**
     * TemplateID, TemplateDescription and OrderQty are declared after the accessors that use them,
     * and their position has no effect on how Gson binds them.
     */
    @SerializedName("TemplateID")
    private String TemplateID;
    @SerializedName("TemplateDescription")
    private String TemplateDescription;
    @SerializedName("OrderQty")
    private String OrderQty;

    public String getFileStatus() {
        return FileStatus;
    }

    public void setFileStatus(String fileStatus) {
        FileStatus = fileStatus;
    }

    public String getFileCategory() {
        return FileCategory;
    }

    public void setFileCategory(String fileCategory) {
        FileCategory = fileCategory;
    }

    @SerializedName("FileStatus")
    private String FileStatus;
    @SerializedName("FileCategory")
    private String FileCategory;

    /**
     * The key spellings DMMCheckedby and HODCheckedBy differ in case, and SerializedName matching
     * is case-sensitive, so each must match the server's key exactly or the field stays null.
     */
    public String getDMMCheckedby() {
        return DMMCheckedby;
    }

    public void setDMMCheckedby(String DMMCheckedby) {
        this.DMMCheckedby = DMMCheckedby;
    }

    @SerializedName("DMMCheckedby")
    private String DMMCheckedby;

    public String getOrderQty() {
        return OrderQty;
    }

    public void setOrderQty(String orderQty) {
        OrderQty = orderQty;
    }

    public String getProjectCM() {
        return ProjectCM;
    }

    public void setProjectCM(String projectCM) {
        ProjectCM = projectCM;
    }

    @SerializedName("ProjectCM")
    private String ProjectCM;

    public String getHODCheckedBy() {
        return HODCheckedBy;
    }

    public void setHODCheckedBy(String HODCheckedBy) {
        this.HODCheckedBy = HODCheckedBy;
    }

    @SerializedName("HODCheckedBy")
    private String HODCheckedBy;

    public String getFileOriginID() {
        return FileOriginID;
    }

    public void setFileOriginID(String fileOriginID) {
        FileOriginID = fileOriginID;
    }

    public String getFileRefNo() {
        return FileRefNo;
    }

    public void setFileRefNo(String fileRefNo) {
        FileRefNo = fileRefNo;
    }

    public String getMerchandiser() {
        return Merchandiser;
    }

    public void setMerchandiser(String merchandiser) {
        Merchandiser = merchandiser;
    }

    public String getSLNO() {
        return SLNO;
    }

    public void setSLNO(String SLNO) {
        this.SLNO = SLNO;
    }

    public String getItemGroup() {
        return ItemGroup;
    }

    public void setItemGroup(String itemGroup) {
        ItemGroup = itemGroup;
    }

    public String getItemGroupName() {
        return ItemGroupName;
    }

    public void setItemGroupName(String itemGroupName) {
        ItemGroupName = itemGroupName;
    }

    public String getItemSubCategoryName() {
        return ItemSubCategoryName;
    }

    public void setItemSubCategoryName(String itemSubCategoryName) {
        ItemSubCategoryName = itemSubCategoryName;
    }

    public String getOwnItemDescription() {
        return OwnItemDescription;
    }

    public void setOwnItemDescription(String ownItemDescription) {
        OwnItemDescription = ownItemDescription;
    }

    public String getConsumptionQty() {
        return ConsumptionQty;
    }

    public void setConsumptionQty(String consumptionQty) {
        ConsumptionQty = consumptionQty;
    }

    public String getWastagePer() {
        return WastagePer;
    }

    public void setWastagePer(String wastagePer) {
        WastagePer = wastagePer;
    }

    public String getTotalConsQty() {
        return TotalConsQty;
    }

    public void setTotalConsQty(String totalConsQty) {
        TotalConsQty = totalConsQty;
    }

    public String getPerGmtUOM() {
        return PerGmtUOM;
    }

    public void setPerGmtUOM(String perGmtUOM) {
        PerGmtUOM = perGmtUOM;
    }

    public String getRate() {
        return Rate;
    }

    public void setRate(String rate) {
        Rate = rate;
    }

    public String getRemarks() {
        return Remarks;
    }

    public void setRemarks(String remarks) {
        Remarks = remarks;
    }

    public String getReason() {
        return Reason;
    }

    public void setReason(String reason) {
        Reason = reason;
    }

    public String getUpCharge() {
        return UpCharge;
    }

    public void setUpCharge(String upCharge) {
        UpCharge = upCharge;
    }

    public String getItemCategory() {
        return ItemCategory;
    }

    public void setItemCategory(String itemCategory) {
        ItemCategory = itemCategory;
    }

    /**
     * ItemGroupList is held as one String, not as a collection; nothing here splits it into
     * separate groups.
     */
    public String getItemGroupList() {
        return ItemGroupList;
    }

    public void setItemGroupList(String itemGroupList) {
        ItemGroupList = itemGroupList;
    }

    @SerializedName("ItemGroupList")
    private String ItemGroupList;

    public String getItemStatus() {
        return ItemStatus;
    }

    public void setItemStatus(String itemStatus) {
        ItemStatus = itemStatus;
    }

    @SerializedName("ItemStatus")
    private String ItemStatus;

}
