/*
 * Lists the application types, each with a fixed integer code. A static block fills a map from
 * code to constant, so valueOf(int) can turn a server code back into a constant. The codes run
 * from 1 to 19 and then jump to 23.
 */
package com.galdefen.apps.bitopimobile.model;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.Map;

//Identification number for each application
public enum ApprovalType {
    @SerializedName("PurchaseOrderApproval") PurchaseOrderApproval(1),
    @SerializedName("LeaveApplication")LeaveApplication(2),
    @SerializedName("ChequeRequisitionInformation")ChequeRequisitionInformation(3),
    @SerializedName("CashRequisition")CashRequisition(4),
    @SerializedName("ExpressCashRequisition")ExpressCashRequisition(5),
    Precosting(6),
    APInvoice(7),
    DCN(8),
    FileRef(9),
    FreightBill(10),
    ItemRequisition(11),
    OrderCancel(12),
    Procurement(13),
    PerformaInvoice(14),
    SampleApproval(15),
    ShortShipmentApproval(16),
    SPOReq(17),
    SupplierApproval(18),
    WorkOrder(19),
    PORequisitionApproval(23);

    private static Map map = new HashMap<>();
    private int value;
    public int getValue() {
        return value;
    }
    ApprovalType(int value) {
        this.value = value;
    }

    public void setAction(int action) {
        value = value;
    }
    static {
        for (ApprovalType type : ApprovalType.values()) {
            map.put(type.value, type);
        }
    }

    /**
     * Looks the code up in the map; an unlisted code, such as 0 or 20, gives null instead of
     * throwing.
     */
    public static ApprovalType valueOf(int value) {
        return (ApprovalType) map.get(value);
    }
}
