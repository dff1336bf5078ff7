/*
 * Holds one item line of a purchase requisition, as found in PORequisitionModel's ItemDetails
 * list. Gson fills it from the keys in its annotations, and quantities and the rate are kept as
 * text.
 */
package com.galdefen.apps.bitopimobile.model;

import com.google.gson.annotations.SerializedName;

public class PORequisitionDetailsModel {
    /**
     * Each line carries its own REQID, and nothing here checks it against the enclosing
     * requisition.
     */
    @SerializedName("REQID")
    private String REQID;

    @SerializedName("ItemName")
    private String ItemName;

    @SerializedName("SystemItemCode")
    private String SystemItemCode;

    @SerializedName("ItemGroup")
    private String ItemGroup;

    @SerializedName("Qty")
    private String Qty;

    @SerializedName("UOM")
    private String UOM;

    @SerializedName("Rate")
    private String Rate;

    /**
     * ApprovedQty and Qty are independent strings: nothing here compares them or keeps the
     * approved amount within the requested one.
     */
    @SerializedName("ApprovedQty")
    private String ApprovedQty;

    /**
     * A JSON number such as 3 is read into this String as "3", so sorting lines by this value as
     * text would put "10" before "2".
     */
    @SerializedName("RowSl")
    private String RowSl;

    public String getRowSl() {
        return RowSl;
    }

    public void setRowSl(String rowSl) {
        RowSl = rowSl;
    }

    public String getREQID() {
        return REQID;
    }

    public void setREQID(String REQID) {
        this.REQID = REQID;
    }

    public String getItemName() {
        return ItemName;
    }

    public void setItemName(String itemName) {
        ItemName = itemName;
    }

    public String getSystemItemCode() {
        return SystemItemCode;
    }

    public void setSystemItemCode(String systemItemCode) {
        SystemItemCode = systemItemCode;
    }

    public String getItemGroup() {
        return ItemGroup;
    }

    public void setItemGroup(String itemGroup) {
        ItemGroup = itemGroup;
    }

    public String getQty() {
        return Qty;
    }

    public void setQty(String qty) {
        Qty = qty;
    }

    public String getUOM() {
        return UOM;
    }

    public void setUOM(String UOM) {
        this.UOM = UOM;
    }

    public String getRate() {
        return Rate;
    }

    public void setRate(String rate) {
        Rate = rate;
    }

    public String getApprovedQty() {
        return ApprovedQty;
    }

    public void setApprovedQty(String approvedQty) {
        ApprovedQty = approvedQty;
    }
}
