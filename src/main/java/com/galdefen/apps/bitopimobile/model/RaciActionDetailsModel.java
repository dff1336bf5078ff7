/*
 * Holds one JSON record for a work order's RACI entry: the work order number, the RACI value, the
 * person's name and designation, a completion value, an instruction and the actor's remarks. Gson
 * binds each String field to the key named in its SerializedName, and every getter and setter only
 * reads or replaces its one field.
 */
package com.galdefen.apps.bitopimobile.model;

import com.google.gson.annotations.SerializedName;

public class RaciActionDetailsModel {
    @SerializedName("WorkOrderNo")
    private String WorkOrderNo;
    @SerializedName("RACI")
    private String RACI;
    @SerializedName("EmployeeName")
    private String EmployeeName;
    @SerializedName("Designation")
    private String Designation;
    /**
     * IsComplete is a String, not a boolean, so callers must compare its text, and a key missing
     * from the JSON leaves it null.
     */
    @SerializedName("IsComplete")
    private String IsComplete;
    @SerializedName("Instruction")
    private String Instruction;
    @SerializedName("ActorRemarks")
    private String ActorRemarks;

    public String getWorkOrderNo() {
        return WorkOrderNo;
    }

    public void setWorkOrderNo(String workOrderNo) {
        WorkOrderNo = workOrderNo;
    }

    public String getRACI() {
        return RACI;
    }

    public void setRACI(String RACI) {
        this.RACI = RACI;
    }

    public String getEmployeeName() {
        return EmployeeName;
    }

    public void setEmployeeName(String employeeName) {
        EmployeeName = employeeName;
    }

    public String getDesignation() {
        return Designation;
    }

    public void setDesignation(String designation) {
        Designation = designation;
    }

    public String getIsComplete() {
        return IsComplete;
    }

    public void setIsComplete(String isComplete) {
        IsComplete = isComplete;
    }

    public String getInstruction() {
        return Instruction;
    }

    public void setInstruction(String instruction) {
        Instruction = instruction;
    }

    public String getActorRemarks() {
        return ActorRemarks;
    }

    public void setActorRemarks(String actorRemarks) {
        ActorRemarks = actorRemarks;
    }
}
