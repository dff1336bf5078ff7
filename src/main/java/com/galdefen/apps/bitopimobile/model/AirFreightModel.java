/*
 * Holds one air freight bill record that Gson reads from or writes to JSON, with each annotated
 * field taking the key named in its SerializedName. Besides the flat string fields, it carries a
 * nested list of RaciActionDetailsModel entries and a local IsChecked flag for the item's checked
 * state. The getters and setters only read and write fields, with no parsing, conversion or
 * validation.
 */
package com.galdefen.apps.bitopimobile.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The class has only the implicit no-argument constructor, so Gson calls it and the IsChecked
 * initializer runs for every parsed record.
 */
public class AirFreightModel {
    /**
     * The annotation string sets the JSON key. Renaming the Java field leaves the wire format
     * unchanged, but editing the string breaks matching with the server's key.
     */
    @SerializedName("FBID")
    private String FBID;

    @SerializedName("CompanyName")
    private String CompanyName;

    @SerializedName("BillRef")
    private String BillRef;

    /**
     * Raw text; no date format is enforced or checked anywhere in this class.
     */
    @SerializedName("BillDate")
    private String BillDate;

    @SerializedName("FreightType")
    private String FreightType;

    @SerializedName("Mode")
    private String Mode;

    @SerializedName("BuyerORExporter")
    private String BuyerORExporter;

    @SerializedName("Forwarder")
    private String Forwarder;

    /**
     * Kept as text; callers must parse it before any arithmetic, and a key missing from the JSON
     * leaves it null.
     */
    @SerializedName("BillAmount")
    private String BillAmount;

    @SerializedName("RACI")
    private String RACI;

    @SerializedName("CauseID")
    private String CauseID;

    @SerializedName("CauseDescription")
    private String CauseDescription;

    @SerializedName("Destination")
    private String Destination;

    @SerializedName("PoType")
    private String PoType;

    @SerializedName("Sequence")
    private String Sequence;

    @SerializedName("EmployeeCode")
    private String EmployeeCode;

    @SerializedName("CommandName")
    private String CommandName;

    @SerializedName("RunningFor")
    private String RunningFor;

    @SerializedName("Type")
    private String Type;

    @SerializedName("ResponseResult")
    private String ResponseResult;

    @SerializedName("Remarks")
    private String Remarks;

    /**
     * Nested JSON array; a missing or null key leaves this null rather than an empty list, so
     * readers should check before iterating.
     */
    @SerializedName("RaciActionList")
    private List<RaciActionDetailsModel> RaciActionList;

    /**
     * Without a SerializedName, Gson matches this by the field name itself; it starts false and
     * changes only through setChecked or a matching JSON key.
     */
    private Boolean IsChecked = false;

    public String getFBID() {
        return FBID;
    }

    public void setFBID(String FBID) {
        this.FBID = FBID;
    }

    public String getCompanyName() {
        return CompanyName;
    }

    public void setCompanyName(String CompanyName) {
        this.CompanyName = CompanyName;
    }

    public String getBillRef() {
        return BillRef;
    }

    public void setBillRef(String BillRef) {
        this.BillRef = BillRef;
    }

    public String getBillDate() {
        return BillDate;
    }

    public void setBillDate(String BillDate) {
        this.BillDate = BillDate;
    }

    public String getFreightType() {
        return FreightType;
    }

    public void setFreightType(String FreightType) {
        this.FreightType = FreightType;
    }

    public String getMode() {
        return Mode;
    }

    public void setMode(String Mode) {
        this.Mode = Mode;
    }

    public String getBuyerORExporter() {
        return BuyerORExporter;
    }

    public void setBuyerORExporter(String BuyerORExporter) {
        this.BuyerORExporter = BuyerORExporter;
    }

    public String getForwarder() {
        return Forwarder;
    }

    public void setForwarder(String Forwarder) {
        this.Forwarder = Forwarder;
    }

    public String getBillAmount() {
        return BillAmount;
    }

    public void setBillAmount(String BillAmount) {
        this.BillAmount = BillAmount;
    }

    public String getRACI() {
        return RACI;
    }

    public void setRACI(String RACI) {
        this.RACI = RACI;
    }

    public String getCauseID() {
        return CauseID;
    }

    public void setCauseID(String CauseID) {
        this.CauseID = CauseID;
    }

    public String getCauseDescription() {
        return CauseDescription;
    }

    public void setCauseDescription(String CauseDescription) {
        this.CauseDescription = CauseDescription;
    }

    public String getDestination() {
        return Destination;
    }

    public void setDestination(String Destination) {
        this.Destination = Destination;
    }

    public String getPoType() {
        return PoType;
    }

    public void setPoType(String PoType) {
        this.PoType = PoType;
    }

    public String getSequence() {
        return Sequence;
    }

    public void setSequence(String Sequence) {
        this.Sequence = Sequence;
    }

    public String getEmployeeCode() {
        return EmployeeCode;
    }

    public void setEmployeeCode(String EmployeeCode) {
        this.EmployeeCode = EmployeeCode;
    }

    public String getType() {
        return Type;
    }

    public void setType(String Type) {
        this.Type = Type;
    }

    /**
     * Returns the boxed value; setChecked accepts null, and unboxing a null result to boolean
     * would throw.
     */
    public Boolean getChecked() {
        return IsChecked;
    }

    public void setChecked(Boolean checked) {
        IsChecked = checked;
    }

    public String getCommandName() {
        return CommandName;
    }

    public void setCommandName(String CommandName) {
        this.CommandName = CommandName;
    }

    public String getRunningFor() {
        return RunningFor;
    }

    public void setRunningFor(String RunningFor) {
        this.RunningFor = RunningFor;
    }

    public String getResponseResult() {
        return ResponseResult;
    }

    public void setResponseResult(String ResponseResult) {
        this.ResponseResult = ResponseResult;
    }

    public String getRemarks() {
        return Remarks;
    }

    public void setRemarks(String Remarks) {
        this.Remarks = Remarks;
    }

    /**
     * Returns the stored list itself, so a caller's changes to it show up in this model.
     */
    public List<RaciActionDetailsModel> getRaciActionList() {
        return RaciActionList;
    }

    /**
     * Stores the caller's list reference as it is.
     */
    public void setRaciActionList(List<RaciActionDetailsModel> RaciActionList) {
        this.RaciActionList = RaciActionList;
    }
}
