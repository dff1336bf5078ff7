/*
 * Holds one detail line of a PI, filled by Gson from the key named in each field's annotation.
 * Quantity, rate and value figures are all kept as text, so any arithmetic on them requires the
 * caller to parse them first.
 */
package com.galdefen.apps.bitopimobile.model;

import com.google.gson.annotations.SerializedName;

public class PIDetailsModel {

    @SerializedName("PIID")
    private String PIID;

    @SerializedName("POID")
    private String POID;

    @SerializedName("ItemCode")
    private String ItemCode;

    @SerializedName("ItemName")
    private String ItemName;

    @SerializedName("UOM")
    private String UOM;

    /**
     * Gson reads a JSON number into this String as its literal text, so 250.00 becomes "250.00",
     * with no rounding or formatting applied here.
     */
    @SerializedName("PIQty")
    private String PIQty;

    @SerializedName("PIRate")
    private String PIRate;

    @SerializedName("PIValue")
    private String PIValue;

    @SerializedName("ExpValue")
    private String ExpValue;

    /**
     * No relation to PIValue or ExpValue is computed or checked here; the value is whatever the
     * JSON supplied.
     */
    @SerializedName("NetPIValue")
    private String NetPIValue;

    public String getPIID() {
        return PIID;
    }

    public void setPIID(String PIID) {
        this.PIID = PIID;
    }

    public String getPOID() {
        return POID;
    }

    public void setPOID(String POID) {
        this.POID = POID;
    }

    public String getItemCode() {
        return ItemCode;
    }

    public void setItemCode(String itemCode) {
        ItemCode = itemCode;
    }

    public String getItemName() {
        return ItemName;
    }

    public void setItemName(String itemName) {
        ItemName = itemName;
    }

    public String getUOM() {
        return UOM;
    }

    public void setUOM(String UOM) {
        this.UOM = UOM;
    }

    public String getPIQty() {
        return PIQty;
    }

    public void setPIQty(String PIQty) {
        this.PIQty = PIQty;
    }

    public String getPIRate() {
        return PIRate;
    }

    public void setPIRate(String PIRate) {
        this.PIRate = PIRate;
    }

    public String getPIValue() {
        return PIValue;
    }

    public void setPIValue(String PIValue) {
        this.PIValue = PIValue;
    }

    public String getExpValue() {
        return ExpValue;
    }

    public void setExpValue(String expValue) {
        ExpValue = expValue;
    }

    public String getNetPIValue() {
        return NetPIValue;
    }

    public void setNetPIValue(String netPIValue) {
        NetPIValue = netPIValue;
    }
}
