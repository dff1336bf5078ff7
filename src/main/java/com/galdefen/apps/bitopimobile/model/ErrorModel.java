/*
 * Builds an error report for Gson, filling device, OS and app version details itself and taking
 * the employee id, message and code location from the caller. The location comes either as
 * explicit class, method and line values or from a StackTraceElement array, of which only element
 * 0 is read. LogDate is never set by a constructor and stays null until setLogDate is called.
 */
package com.galdefen.apps.bitopimobile.model;

import android.os.Build;

import com.galdefen.apps.bitopimobile.utility.CustomContext;
import com.google.gson.annotations.SerializedName;

public class ErrorModel {

    @SerializedName("EmployeeID")
    private String EmployeeID;

    @SerializedName("DeviceName")
    private String DeviceName;

    /**
     * Has no accessor; this initial value is what Gson writes under PlatformName.
     */
    @SerializedName("PlatformName")
    private String PlatformName="android";

    @SerializedName("OSName")
    private String OSName;

    @SerializedName("OSVersion")
    private String OSVersion;

    @SerializedName("AppVersion")
    private String AppVersion;

    @SerializedName("ClassName")
    private String ClassName;

    @SerializedName("MethodName")
    private String MethodName;

    /**
     * An int, so it serializes as a JSON number; StackTraceElement.getLineNumber gives a negative
     * value when the line is unknown.
     */
    @SerializedName("LineNumber")
    private int LineNumber;

    @SerializedName("ErrorMsg")
    private String ErrorMsg;

    @SerializedName("LogDate")
    private String LogDate;

    /**
     * Index used by the three element readers; 0 selects the first element of the array. Being
     * static, Gson does not serialize it.
     */
    private static final int STACK_TRACE_LEVELS_UP = 0;

    public ErrorModel(String employeeId, String className, String methodName, int lineNumber, String errorMsg) {
        this.EmployeeID = employeeId;
        this.DeviceName = Build.MANUFACTURER + " " + Build.MODEL;
        this.OSName = "Android";
        this.OSName = CustomContext.getInstance().getOSName();
        this.OSVersion = Build.VERSION.RELEASE;
        // The int from getVersion is stored as text, e.g. 12 becomes "12".
        this.AppVersion = Integer.toString(CustomContext.getInstance().getVersion());
        this.ClassName = className;
        this.LineNumber = lineNumber;
        this.MethodName = methodName;
        this.ErrorMsg = errorMsg;
    }

    public ErrorModel(String employeeId, String errorMsg, StackTraceElement[] elements) {
        this.EmployeeID = employeeId;
        this.DeviceName = Build.MANUFACTURER + " " + Build.MODEL;
        this.OSName = "Android";
        this.OSName = CustomContext.getInstance().getOSName();
        this.OSVersion = Build.VERSION.RELEASE;
        this.AppVersion = Integer.toString(CustomContext.getInstance().getVersion());
        // Reads element 0 three times, so the array must hold at least one element or
        // ArrayIndexOutOfBoundsException is thrown before ErrorMsg is set.
        this.ClassName = getClassName(elements);
        this.LineNumber = getLineNumber(elements);
        this.MethodName = getMethodName(elements);
        this.ErrorMsg = errorMsg;
    }

    public String getEmployeeID() {
        return EmployeeID;
    }

    public void setEmployeeID(String employeeID) {
        EmployeeID = employeeID;
    }

    public String getOSName() {
        return OSName;
    }

    public void setOSName(String OSName) {
        this.OSName = OSName;
    }

    public String getOSVersion() {
        return OSVersion;
    }

    public void setOSVersion(String OSVersion) {
        this.OSVersion = OSVersion;
    }

    public String getAppVersion() {
        return AppVersion;
    }

    public void setAppVersion(String appVersion) {
        AppVersion = appVersion;
    }

    public int getLineNumber(StackTraceElement[] elements) {
        return elements[STACK_TRACE_LEVELS_UP].getLineNumber();
    }

    public int getLineNumber() {
        return LineNumber;
    }

    public void setLineNumber(int lineNumber) {
        LineNumber = lineNumber;
    }

    public String getErrorMsg() {
        return ErrorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        ErrorMsg = errorMsg;
    }

    /**
     * Builds the same string as the constructors, e.g. manufacturer "Maker" and model "M1" give
     * "Maker M1".
     */
    public String getDeviceName() {
        return Build.MANUFACTURER + " " + Build.MODEL;
    }

    /**
     * Drops the last five characters of element 0's file name, so "MainActivity.java" gives
     * "MainActivity"; a null file name makes this throw NullPointerException.
     */
    public String getClassName(StackTraceElement[] elements) {
        String fileName = elements[STACK_TRACE_LEVELS_UP].getFileName();
        return fileName.substring(0, fileName.length() - ".java".length());
    }

    public String getClassName() {
        return ClassName;
    }

    public void setClassName(String className) {
        ClassName = className;
    }

    public String getMethodName(StackTraceElement[] elements) {
        return elements[STACK_TRACE_LEVELS_UP].getMethodName();
    }

    public String getMethodName() {
        return MethodName;
    }

    public void setMethodName(String methodName) {
        MethodName = methodName;
    }

    public String getLogDate() {
        return LogDate;
    }

    public void setLogDate(String logDate) {
        LogDate = logDate;
    }
}
