/*
 * Holds one purchase order row: Gson fills each annotated field from the key named in its
 * annotation, and dates, totals and names are all kept as text. IsChecked has no annotation and
 * starts false through its initializer. Its accessors expose it as a Boolean that the code holding
 * the row can toggle.
 */
package com.galdefen.apps.bitopimobile.model;

import com.google.gson.annotations.SerializedName;

public class POModel {
    @SerializedName("POID")
    private String POID;

    @SerializedName("Supplier")
    private String Supplier;

    @SerializedName("PODate")
    private String PODate;

    @SerializedName("RequiredDate")
    private String RequiredDate;

    @SerializedName("AddedBy")
    private String AddedBy;

    /**
     * A JSON number is read into this String as its literal text, so a total such as 12500.5
     * arrives as "12500.5" and must be parsed before any sum.
     */
    @SerializedName("TotalValue")
    private String TotalValue;

    @SerializedName("CheckedBy")
    private String CheckedBy;

    @SerializedName("Subject")
    private String Subject;

    @SerializedName("POStatus")
    private String POStatus;

    @SerializedName("Company")
    private String Company;

    @SerializedName("POType")
    private String POType;

    /**
     * ApproveAuthority and AuthorityName come from separate keys, and each is stored as given with
     * no check between them.
     */
    @SerializedName("ApproveAuthority")
    private String ApproveAuthority;

    @SerializedName("AuthorityName")
    private String AuthorityName;

    /**
     * The class has an implicit no-argument constructor, so Gson runs this initializer. Because
     * the field has no annotation, an "IsChecked" key in the JSON, if present, would still
     * overwrite it.
     */
    private Boolean IsChecked = false;

    @SerializedName("Type")
    private String Type;

    public String getPOID() {
        return POID;
    }

    public void setPOID(String POID) {
        this.POID = POID;
    }

    public String getSupplier() {
        return Supplier;
    }

    public void setSupplier(String supplier) {
        Supplier = supplier;
    }

    public String getPODate() {
        return PODate;
    }

    public void setPODate(String PODate) {
        this.PODate = PODate;
    }

    public String getRequiredDate() {
        return RequiredDate;
    }

    public void setRequiredDate(String requiredDate) {
        RequiredDate = requiredDate;
    }

    public String getAddedBy() {
        return AddedBy;
    }

    public void setAddedBy(String addedBy) {
        AddedBy = addedBy;
    }

    public String getTotalValue() {
        return TotalValue;
    }

    public void setTotalValue(String totalValue) {
        TotalValue = totalValue;
    }

    public String getCheckedBy() {
        return CheckedBy;
    }

    public void setCheckedBy(String checkedBy) {
        CheckedBy = checkedBy;
    }

    public String getSubject() {
        return Subject;
    }

    public void setSubject(String subject) {
        Subject = subject;
    }

    public String getPOStatus() {
        return POStatus;
    }

    public void setPOStatus(String POStatus) {
        this.POStatus = POStatus;
    }

    public String getCompany() {
        return Company;
    }

    public void setCompany(String company) {
        Company = company;
    }

    public String getPOType() {
        return POType;
    }

    public void setPOType(String POType) {
        this.POType = POType;
    }

    public String getApproveAuthority() {
        return ApproveAuthority;
    }

    public void setApproveAuthority(String approveAuthority) {
        ApproveAuthority = approveAuthority;
    }

    public String getAuthorityName() {
        return AuthorityName;
    }

    public void setAuthorityName(String authorityName) {
        AuthorityName = authorityName;
    }

    public String getType() {
        return Type;
    }

    public void setType(String type) {
        Type = type;
    }

    /**
     * Returns the field without a null check, so after setChecked(null) this returns null, which
     * throws if unboxed to a boolean.
     */
    public Boolean getChecked() {
        return IsChecked;
    }

    public void setChecked(Boolean checked) {
        IsChecked = checked;
    }
}
