/*
 * Holds one file reference row of an approval list as bound to JSON by Gson. Each annotated field
 * takes its value from the key named in its annotation, so the annotation string, not the field
 * name, must match the JSON. Every value is kept as text, including quantities and dates, so
 * callers parse them. Checked is local selection state that starts false and is read and changed
 * through its accessors.
 */
package com.galdefen.apps.bitopimobile.model;

import com.google.gson.annotations.SerializedName;

public class FileRefApprovalModel {

    @SerializedName("FileRefID")
    private String FileRefID;

    @SerializedName("FileOriginID")
    private String FileOriginID;

    @SerializedName("StyleName")
    private String StyleName;

    @SerializedName("FileRefDate")
    private String FileRefDate;

    @SerializedName("FOB")
    private String FOB;

    /**
     * The key is lower camel case, unlike most keys here, and Gson matches keys case-sensitively.
     * A JSON number such as 1500 is read into this String as the text "1500".
     */
    @SerializedName("orderQty")
    private String orderQty;

    @SerializedName("FileStatus")
    private String FileStatus;

    @SerializedName("FileCategory")
    private String FileCategory;

    /**
     * Also lower camel case, so a JSON key spelled "Merchandiser" would leave this null.
     */
    @SerializedName("merchandiser")
    private String merchandiser;

    @SerializedName("Department")
    private String Department;

    @SerializedName("Buyer")
    private String Buyer;

    @SerializedName("TOD")
    private String TOD;

    @SerializedName("PCD")
    private String PCD;

    @SerializedName("buyerId")
    private String buyerId;

    @SerializedName("OrderType")
    private String OrderType;

    @SerializedName("ApprovedStatus")
    private String ApprovedStatus;

    /**
     * This field has no annotation, so under Gson's default naming it is filled from a "Checked"
     * key if one is present. The class has an implicit no-argument constructor, which Gson calls,
     * so this initializer runs and an absent key leaves the value false.
     */
    private Boolean Checked = false;

    @SerializedName("Type")
    private String Type;

    /**
     * This field is package-private and has no annotation, getter or setter. Gson still binds it
     * by its field name "HostName", and other code in the package reads it directly.
     */
    String HostName;

    public String getFileRefID() {
        return FileRefID;
    }

    public void setFileRefID(String fileRefID) {
        FileRefID = fileRefID;
    }

    public String getFileOriginID() {
        return FileOriginID;
    }

    public void setFileOriginID(String fileOriginID) {
        FileOriginID = fileOriginID;
    }

    public String getStyleName() {
        return StyleName;
    }

    public void setStyleName(String styleName) {
        StyleName = styleName;
    }

    public String getFileRefDate() {
        return FileRefDate;
    }

    public void setFileRefDate(String fileRefDate) {
        FileRefDate = fileRefDate;
    }

    public String getFOB() {
        return FOB;
    }

    public void setFOB(String FOB) {
        this.FOB = FOB;
    }

    public String getOrderQty() {
        return orderQty;
    }

    public void setOrderQty(String orderQty) {
        this.orderQty = orderQty;
    }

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

    public String getMerchandiser() {
        return merchandiser;
    }

    public void setMerchandiser(String merchandiser) {
        this.merchandiser = merchandiser;
    }

    public String getDepartment() {
        return Department;
    }

    public void setDepartment(String department) {
        Department = department;
    }

    public String getBuyer() {
        return Buyer;
    }

    public void setBuyer(String buyer) {
        Buyer = buyer;
    }

    public String getTOD() {
        return TOD;
    }

    public void setTOD(String TOD) {
        this.TOD = TOD;
    }

    public String getPCD() {
        return PCD;
    }

    public void setPCD(String PCD) {
        this.PCD = PCD;
    }

    public String getBuyerId() {
        return buyerId;
    }

    public void setBuyerId(String buyerId) {
        this.buyerId = buyerId;
    }

    public String getOrderType() {
        return OrderType;
    }

    public void setOrderType(String orderType) {
        OrderType = orderType;
    }

    public String getApprovedStatus() {
        return ApprovedStatus;
    }

    public void setApprovedStatus(String approvedStatus) {
        ApprovedStatus = approvedStatus;
    }

    /**
     * Returns the boxed value as stored, so after setChecked(null) this returns null, and unboxing
     * that into a boolean throws.
     */
    public Boolean getChecked() {
        return Checked;
    }

    public void setChecked(Boolean checked) {
        Checked = checked;
    }

    public String getType() {
        return Type;
    }

    public void setType(String type) {
        Type = type;
    }
}
