/*
 * Holds one PI header row for an approval list, with each annotated field bound by Gson to the key
 * named in its annotation. Every value is kept as text, including dates and totals. Two selection
 * markers sit side by side: Selected comes from the JSON as a string, while IsChecked is local
 * Boolean state that starts false. Nothing in this class links the two.
 */
package com.galdefen.apps.bitopimobile.model;

import com.google.gson.annotations.SerializedName;

public class PIModel {
    @SerializedName("PIID")
    private String PIID;

    @SerializedName("PIRef")
    private String PIRef;

    @SerializedName("PIDate")
    private String PIDate;

    @SerializedName("SupplierName")
    private String SupplierName;

    @SerializedName("Buyer")
    private String Buyer;

    @SerializedName("CompanyID")
    private String CompanyID;

    @SerializedName("CompanyName")
    private String CompanyName;

    @SerializedName("ShipmentDate")
    private String ShipmentDate;

    @SerializedName("BBLCOpenDate")
    private String BBLCOpenDate;

    @SerializedName("ShipMode")
    private String ShipMode;

    /**
     * A JSON number is read into this String as its text, so callers that add up totals must parse
     * it first.
     */
    @SerializedName("TotalPIValue")
    private String TotalPIValue;

    @SerializedName("AddedBy")
    private String AddedBy;

    /**
     * The text is stored exactly as received, and nothing here converts it to a boolean.
     */
    @SerializedName("Selected")
    private String Selected;

    /**
     * The class has an implicit no-argument constructor, so Gson runs this initializer. Because
     * the field has no annotation, an "IsChecked" key in the JSON would still fill it.
     */
    private Boolean IsChecked = false;

    @SerializedName("ApprovalType")
    private String ApprovalType;

    public String getSelected() {
        return Selected;
    }

    public void setSelected(String selected) {
        Selected = selected;
    }

    public String getPIID() {
        return PIID;
    }

    public void setPIID(String PIID) {
        this.PIID = PIID;
    }

    public String getPIRef() {
        return PIRef;
    }

    public void setPIRef(String PIRef) {
        this.PIRef = PIRef;
    }

    public String getPIDate() {
        return PIDate;
    }

    public void setPIDate(String PIDate) {
        this.PIDate = PIDate;
    }

    public String getSupplierName() {
        return SupplierName;
    }

    public void setSupplierName(String supplierName) {
        SupplierName = supplierName;
    }

    public String getBuyer() {
        return Buyer;
    }

    public void setBuyer(String buyer) {
        Buyer = buyer;
    }

    public String getCompanyID() {
        return CompanyID;
    }

    public void setCompanyID(String companyID) {
        CompanyID = companyID;
    }

    public String getCompanyName() {
        return CompanyName;
    }

    public void setCompanyName(String companyName) {
        CompanyName = companyName;
    }

    public String getShipmentDate() {
        return ShipmentDate;
    }

    public void setShipmentDate(String shipmentDate) {
        ShipmentDate = shipmentDate;
    }

    public String getBBLCOpenDate() {
        return BBLCOpenDate;
    }

    public void setBBLCOpenDate(String BBLCOpenDate) {
        this.BBLCOpenDate = BBLCOpenDate;
    }

    public String getShipMode() {
        return ShipMode;
    }

    public void setShipMode(String shipMode) {
        ShipMode = shipMode;
    }

    public String getTotalPIValue() {
        return TotalPIValue;
    }

    public void setTotalPIValue(String totalPIValue) {
        TotalPIValue = totalPIValue;
    }

    public String getAddedBy() {
        return AddedBy;
    }

    public void setAddedBy(String addedBy) {
        AddedBy = addedBy;
    }

    /**
     * Unlike LeaveModel.getChecked, this returns the field without a null check. After
     * setChecked(null) it returns null, and unboxing that into a boolean throws.
     */
    public Boolean getChecked() {
        return IsChecked;
    }

    public void setChecked(Boolean checked) {
        IsChecked = checked;
    }

    public String getApprovalType() {
        return ApprovalType;
    }

    public void setApprovalType(String approvalType) {
        ApprovalType = approvalType;
    }


}
