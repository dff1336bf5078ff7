/*
 * A read-only pair of strings that Gson fills from the JSON keys Code and Value.
 */
package com.galdefen.apps.bitopimobile.model;

import com.google.gson.annotations.SerializedName;

public class DropdownDBModel {

    @SerializedName("Code")
    private String Code;

    @SerializedName("Value")
    private String Value;

    public String getCode() {
        return Code;
    }

    public String getValue() {
        return Value;
    }
}
