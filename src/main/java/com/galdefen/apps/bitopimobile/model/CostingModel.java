/*
 * Holds one costing record as Gson reads or writes it: each annotated field takes the JSON value
 * under its @SerializedName key, and each accessor reads or writes that single field with no
 * conversion or checks. Every JSON value here is a String, including ones whose names suggest
 * numbers or dates such as OrderQty, SAM and DateAdded; Gson reads a JSON number for these keys as
 * its text, so parsing falls to the caller and a malformed value fails there, not during
 * deserialization. Two flags coexist: IsChecked comes from the JSON as a String, while Checked is
 * a Boolean with no annotation that starts false; they are separate fields with separate
 * accessors, and setting one never changes the other.
 */
package com.galdefen.apps.bitopimobile.model;

import com.google.gson.annotations.SerializedName;

public class CostingModel {

    /**
     * Annotation strings are matched character for character against JSON keys, so changing one
     * leaves that field null without any error; renaming the Java field alone does not affect the
     * mapping.
     */
    @SerializedName("CostingID")
    private String CostingID;

    @SerializedName("BuyerName")
    private String BuyerName;

    @SerializedName("StyleId")
    private String StyleId;

    @SerializedName("Season")
    private String Season;

    /**
     * Kept as text; a caller doing arithmetic must parse it, e.g. Integer.parseInt("1200") gives
     * 1200, and must handle null when the key is absent.
     */
    @SerializedName("OrderQty")
    private String OrderQty;

    @SerializedName("FOBStand")
    private String FOBStand;

    @SerializedName("SAM")
    private String SAM;

    /**
     * The blank line does not detach the annotation; it still applies to the field declared below,
     * as it does for the next three annotated fields.
     */
    @SerializedName("CostingRef")

    private String CostingRef;

    @SerializedName("CompanyID")

    private String CompanyID;

    @SerializedName("CompanyShortName")

    private String CompanyShortName;

    @SerializedName("Division")

    private String Division;

    /**
     * Separate from BuyerName: each is filled from its own key, so either can be null while the
     * other is set.
     */
    @SerializedName("Buyer")

    private String Buyer;

    @SerializedName("CM")
    private String CM;

    @SerializedName("StandardTarget")
    private String StandardTarget;

    @SerializedName("MaterialCostStand")
    private String MaterialCostStand;

    @SerializedName("ApprovedBy")
    private String ApprovedBy;

    @SerializedName("IsActive")
    private String IsActive;

    /**
     * A String filled from the JSON key IsChecked; it is unrelated to the Boolean Checked field,
     * so code must use getIsChecked/setIsChecked for this value and getChecked/setChecked for the
     * other.
     */
    @SerializedName("IsChecked")
    private String IsChecked;

    @SerializedName("CutToPackOrCM")
    private String CutToPackOrCM;

    @SerializedName("Version")
    private String Version;

    @SerializedName("CustomerTargetPerPcs")
    private String CustomerTargetPerPcs;

    @SerializedName("LoggedEmployeeCode")
    private String LoggedEmployeeCode;

    @SerializedName("RecommendBy")
    private String RecommendBy;

    /**
     * Dates are kept as the raw JSON text; no format is parsed or checked anywhere in this class.
     */
    @SerializedName("RecommendDate")
    private String RecommendDate;

    @SerializedName("RejectedBy")
    private String RejectedBy;

    @SerializedName("RejectedDate")
    private String RejectedDate;

    @SerializedName("ApproveAction")
    private String ApproveAction;

    @SerializedName("Type")
    private String Type;

    /**
     * No annotation, so Gson reads and writes it under the key Checked; the initializer gives
     * false for instances built through the no-arg constructor, which Gson uses when one exists.
     */
    private Boolean Checked = false;

    @SerializedName("Remarks")
    private String Remarks;

    @SerializedName("DirectCostStand")
    private String DirectCostStand;

    @SerializedName("SalesCostStand")
    private String SalesCostStand;

    /**
     * The key string and the accessors share this exact spelling; the JSON must use the same key
     * for the field to be filled.
     */
    @SerializedName("Effiency")
    private String Effiency;

    @SerializedName("EarningPerDay")
    private String EarningPerDay;

    @SerializedName("VariancePerDay")
    private String VariancePerDay;

    /**
     * As with Effiency, the key and the accessors use this exact spelling, which the JSON must
     * match.
     */
    @SerializedName("RecommendRemerks")
    private String RecommendRemerks;

    @SerializedName("ApprovedStatus")
    private String ApprovedStatus;

    @SerializedName("LineCost")
    private String LineCost;

    @SerializedName("CostingCategory")
    private String CostingCategory;

    @SerializedName("AddedBy")
    private String AddedBy;

    @SerializedName("DateAdded")
    private String DateAdded;

    @SerializedName("CheckedBy")
    private String CheckedBy;

    @SerializedName("CheckedDate")
    private String CheckedDate;

    @SerializedName("ApprovedDate")
    private String ApprovedDate;

    @SerializedName("HostName")
    private String HostName;

    /**
     * Stored as text like IsActive; no normalisation is applied, so comparisons must match
     * whatever text the JSON carries, and must allow for null when the key is absent.
     */
    @SerializedName("IsLocked")
    private String IsLocked;

    public String getCostingID() {
        return CostingID;
    }

    public void setCostingID(String costingID) {
        this.CostingID = costingID;
    }

    public String getBuyerName() {
        return BuyerName;
    }

    public void setBuyerName(String buyerName) {
        this.BuyerName = buyerName;
    }

    public String getStyleId() {
        return StyleId;
    }

    public void setStyleId(String styleId) {
        StyleId = styleId;
    }

    public String getSeason() {
        return Season;
    }

    public void setSeason(String season) {
        this.Season = season;
    }

    public String getOrderQty() {
        return OrderQty;
    }

    public void setOrderQty(String orderQty) {
        this.OrderQty = orderQty;
    }

    public String getFOBStand() {
        return FOBStand;
    }

    /**
     * The parameter has the same name as the field, so this. is required; without it the
     * assignment would change only the parameter, and the same holds in setSAM and setCM.
     */
    public void setFOBStand(String FOBStand) {
        this.FOBStand = FOBStand;
    }

    public String getSAM() {
        return SAM;
    }

    public void setSAM(String SAM) {
        this.SAM = SAM;
    }

    public String getCostingRef() {
        return CostingRef;
    }

    public void setCostingRef(String costingRef) {
        this.CostingRef = costingRef;
    }

    public String getCompanyID() {
        return CompanyID;
    }

    public void setCompanyID(String companyID) {
        this.CompanyID = companyID;
    }

    public String getCompanyShortName() {
        return CompanyShortName;
    }

    public void setCompanyShortName(String companyShortName) {
        this.CompanyShortName = companyShortName;
    }

    public String getDivision() {
        return Division;
    }

    public void setDivision(String division) {
        this.Division = division;
    }

    public String getBuyer() {
        return Buyer;
    }

    public void setBuyer(String buyer) {
        this.Buyer = buyer;
    }

    public String getCM() {
        return CM;
    }

    public void setCM(String CM) {
        this.CM = CM;
    }

    public String getStandardTarget() {
        return StandardTarget;
    }

    public void setStandardTarget(String standardTarget) {
        this.StandardTarget = standardTarget;
    }

    public String getMaterialCostStand() {
        return MaterialCostStand;
    }

    public void setMaterialCostStand(String materialCostStand) {
        this.MaterialCostStand = materialCostStand;
    }

    public String getApprovedBy() {
        return ApprovedBy;
    }

    public void setApprovedBy(String approvedBy) {
        this.ApprovedBy = approvedBy;
    }

    public String getIsActive() {
        return IsActive;
    }

    public void setIsActive(String isActive) {
        this.IsActive = isActive;
    }

    /**
     * Returns the JSON-sourced String, not the Boolean that getChecked returns.
     */
    public String getIsChecked() {
        return IsChecked;
    }

    public void setIsChecked(String isChecked) {
        this.IsChecked = isChecked;
    }

    public String getCutToPackOrCM() {
        return CutToPackOrCM;
    }

    public void setCutToPackOrCM(String cutToPackOrCM) {
        this.CutToPackOrCM = cutToPackOrCM;
    }

    public String getVersion() {
        return Version;
    }

    public void setVersion(String version) {
        this.Version = version;
    }

    public String getCustomerTargetPerPcs() {
        return CustomerTargetPerPcs;
    }

    public void setCustomerTargetPerPcs(String customerTargetPerPcs) {
        this.CustomerTargetPerPcs = customerTargetPerPcs;
    }

    public String getLoggedEmployeeCode() {
        return LoggedEmployeeCode;
    }

    public void setLoggedEmployeeCode(String loggedEmployeeCode) {
        this.LoggedEmployeeCode = loggedEmployeeCode;
    }

    public String getRecommendBy() {
        return RecommendBy;
    }

    public void setRecommendBy(String recommendBy) {
        this.RecommendBy = recommendBy;
    }

    public String getRecommendDate() {
        return RecommendDate;
    }

    public void setRecommendDate(String recommendDate) {
        this.RecommendDate = recommendDate;
    }

    public String getRejectedBy() {
        return RejectedBy;
    }

    public void setRejectedBy(String rejectedBy) {
        this.RejectedBy = rejectedBy;
    }

    public String getRejectedDate() {
        return RejectedDate;
    }

    public void setRejectedDate(String rejectedDate) {
        this.RejectedDate = rejectedDate;
    }

    public String getApproveAction() {
        return ApproveAction;
    }

    public void setApproveAction(String approveAction) {
        this.ApproveAction = approveAction;
    }

    public String getType() {
        return Type;
    }

    public void setType(String type) {
        this.Type = type;
    }

    /**
     * Returns the local Boolean; it is null after setChecked(null) or when the JSON carries an
     * explicit null under Checked, and unboxing null throws NullPointerException.
     */
    public Boolean getChecked() {
        return Checked;
    }

    public void setChecked(Boolean checked) {
        this.Checked = checked;
    }

    public String getDirectCostStand() {
        return DirectCostStand;
    }

    public void setDirectCostStand(String directCostStand) {
        this.DirectCostStand = directCostStand;
    }

    public String getSalesCostStand() {
        return SalesCostStand;
    }

    public void setSalesCostStand(String salesCostStand) {
        this.SalesCostStand = salesCostStand;
    }

    public String getEffiency() {
        return Effiency;
    }

    public void setEffiency(String effiency) {
        this.Effiency = effiency;
    }

    public String getEarningPerDay() {
        return EarningPerDay;
    }

    public void setEarningPerDay(String earningPerDay) {
        this.EarningPerDay = earningPerDay;
    }

    public String getVariancePerDay() {
        return VariancePerDay;
    }

    public void setVariancePerDay(String variancePerDay) {
        this.VariancePerDay = variancePerDay;
    }

    public String getRemarks() {
        return Remarks;
    }

    public void setRemarks(String remarks) {
        this.Remarks = remarks;
    }

    public String getRecommendRemerks() {
        return RecommendRemerks;
    }

    public void setRecommendRemerks(String resommendRemerks) {
        this.RecommendRemerks = resommendRemerks;
    }

    public String getApprovedStatus() {
        return ApprovedStatus;
    }

    public void setApprovedStatus(String approvedStatus) {
        this.ApprovedStatus = approvedStatus;
    }

    public String getLineCost() {
        return LineCost;
    }

    public void setLineCost(String lineCost) {
        this.LineCost = lineCost;
    }

    public String getCostingCategory() {
        return CostingCategory;
    }

    public void setCostingCategory(String costingCategory) {
        this.CostingCategory = costingCategory;
    }

    public String getAddedBy() {
        return AddedBy;
    }

    public void setAddedBy(String addedBy) {
        this.AddedBy = addedBy;
    }

    public String getDateAdded() {
        return DateAdded;
    }

    public void setDateAdded(String dateAdded) {
        this.DateAdded = dateAdded;
    }

    public String getCheckedBy() {
        return CheckedBy;
    }

    public void setCheckedBy(String checkedBy) {
        this.CheckedBy = checkedBy;
    }

    public String getCheckedDate() {
        return CheckedDate;
    }

    public void setCheckedDate(String checkedDate) {
        this.CheckedDate = checkedDate;
    }

    public String getApprovedDate() {
        return ApprovedDate;
    }

    public void setApprovedDate(String approvedDate) {
        this.ApprovedDate = approvedDate;
    }

    public String getIsLocked() {
        return IsLocked;
    }

    public void setIsLocked(String isLocked) {
        this.IsLocked = isLocked;
    }
}
