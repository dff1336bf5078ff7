/*
 * Operations a host can call on a work order tab: showing or bulk-setting check marks, filtering,
 * refreshing, toggling the empty message and reaching the adapter.
 */
package com.galdefen.apps.bitopimobile.fragment.workorder;

import com.galdefen.apps.bitopimobile.adapter.WorkOrderListAdapter;

//Tab Workorder interface
public interface iWorkOrder {
    void PerformCheckOption(boolean isShow);
    void PerformCheckALLOption(boolean isCheckAll);
    void applyFilter(String key);
    void Refresh();
    void ShowHideEmptyMsg(boolean flag);
    WorkOrderListAdapter getAdapter();

}
