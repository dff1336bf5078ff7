/*
 * Carries one application's approval summary, made of a type code, a name, a last status and four
 * counters. Gson fills it from JSON, and Android can pass it between components as a Parcelable.
 * writeToParcel and the Parcel constructor move the same seven fields in the same order, and
 * CREATOR rebuilds instances from that stream. getApproval turns the stored int code into an
 * ApprovalType through that enum's lookup map.
 */
package com.galdefen.apps.bitopimobile.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

//Model class for specify different application
public class ApprovalModel implements Parcelable {
    @SerializedName("Approval")
    private int Approval;
    @SerializedName("ApprovalName")
    private String ApprovalName;

    @SerializedName("LastStatus")
    private String LastStatus;

    @SerializedName("Request")
    private int Request;

    @SerializedName("Accepted")
    private int Accepted;

    @SerializedName("Rejected")
    private int Rejected;

    @SerializedName("Submitted")
    private int Submitted;

    /**
     * Gives null when the code matches no ApprovalType, for example 20, because the map only holds
     * the listed codes.
     */
    public ApprovalType getApproval() {
        return ApprovalType.valueOf(Approval);
    }


    /**
     * ApprovalName is not a parameter, so it stays null until setApprovalName is called.
     */
    public ApprovalModel(int approval, String lastStatus, int request, int accepted, int rejected, int submitted) {
        Approval = approval;
        LastStatus = lastStatus;
        Request = request;
        Accepted = accepted;
        Rejected = rejected;
        Submitted = submitted;
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them; changing either order alone
     * scrambles the values.
     */
    public ApprovalModel(Parcel in) {
        Approval = in.readInt();
        ApprovalName = in.readString();
        LastStatus = in.readString();
        Request = in.readInt();
        Accepted = in.readInt();
        Rejected = in.readInt();
        Submitted = in.readInt();

    }

    public static final Creator<ApprovalModel> CREATOR = new Creator<ApprovalModel>() {
        @Override
        public ApprovalModel createFromParcel(Parcel in) {
            return new ApprovalModel(in);
        }

        @Override
        public ApprovalModel[] newArray(int size) {
            return new ApprovalModel[size];
        }
    };

    public String getApprovalName() {
        return ApprovalName;
    }

    public void setApprovalName(String approvalName) {
        ApprovalName = approvalName;
    }
    public String getLastStatus() {
        return LastStatus;
    }

    public void setLastStatus(String lastStatus) {
        LastStatus = lastStatus;
    }

    public int getRequest() {
        return Request;
    }

    public void setRequest(int request) {
        Request = request;
    }

    public int getAccepted() {
        return Accepted;
    }

    public void setAccepted(int accepted) {
        Accepted = accepted;
    }

    public int getRejected() {
        return Rejected;
    }

    public void setRejected(int rejected) {
        Rejected = rejected;
    }

    public int getSubmitted() {
        return Submitted;
    }

    public void setSubmitted(int submitted) {
        Submitted = submitted;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order must match the Parcel constructor: one int, two strings, then four ints.
        dest.writeInt(Approval);
        dest.writeString(ApprovalName);
        dest.writeString(LastStatus);
        dest.writeInt(Request);
        dest.writeInt(Accepted);
        dest.writeInt(Rejected);
        dest.writeInt(Submitted);
    }
}
