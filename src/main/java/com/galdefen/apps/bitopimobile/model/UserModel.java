/*
 * Holds a user's profile and approval list, filled either by Gson from JSON or directly through
 * the seven-argument constructor. The image exists twice: EmpImage keeps the JSON text and
 * EmpImageB keeps bytes, and no method converts one into the other, so which one is set depends on
 * how the object was built.
 */
package com.galdefen.apps.bitopimobile.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class UserModel {

    @SerializedName("UserCode")
    private String UserCode;
    @SerializedName("UserName")
    private String UserName;
    @SerializedName("EmployeeName")
    private String EmployeeName;
    @SerializedName("Email")
    private String Email;
    @SerializedName("Department")
    private String Department;
    @SerializedName("Designation")
    private String Designation;
    @SerializedName("EmpImage")
    private String EmpImage;
    @SerializedName("ApprovalList")
    private ArrayList<ApprovalModel> ApprovalList;
    /**
     * EmpImageB has no SerializedName; in this class only the constructor and setEmpImage assign
     * it, and getEmpImage reads it.
     */
    private byte[] EmpImageB;

    /**
     * Stores the image in EmpImageB, not EmpImage, and leaves ApprovalList unset, so
     * getEmpImageStr and getApprovalList return null on an object built this way.
     */
    public UserModel(String userCode, String userName, String employeeName, String email, String department, String designation, byte[] empImage) {
        UserCode = userCode;
        UserName = userName;
        EmployeeName = employeeName;
        Email = email;
        Department = department;
        Designation = designation;
        EmpImageB = empImage;
    }

    /**
     * The no-argument form leaves every field null; Gson can create the object this way and then
     * set fields from the JSON.
     */
    public UserModel() {

    }

    public String getUserCode() {
        return UserCode;
    }

    public void setUserCode(String userCode) {
        UserCode = userCode;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }

    public String getEmployeeName() {
        return EmployeeName;
    }

    public void setEmployeeName(String employeeName) {
        EmployeeName = employeeName;
    }

    public String getEmail() {
        return Email;
    }

    public void setEmail(String email) {
        Email = email;
    }

    public String getDepartment() {
        return Department;
    }

    public void setDepartment(String department) {
        Department = department;
    }

    public String getDesignation() {
        return Designation;
    }

    public void setDesignation(String designation) {
        Designation = designation;
    }

    public byte[] getEmpImage() {
        return EmpImageB;
    }

    /**
     * Returns the JSON image text; no setter exists for it, so it changes only through
     * deserialization.
     */
    public String getEmpImageStr() {
        return EmpImage;
    }

    public void setEmpImage(byte[] empImage) {
        EmpImageB = empImage;
    }

    public ArrayList<ApprovalModel> getApprovalList() {
        return ApprovalList;
    }

    public void setApprovalList(ArrayList<ApprovalModel> approvalList) {
        ApprovalList = approvalList;
    }
}
