/*
 * Lists the operations a host calls on a costing tab: reloading, checking rows, filtering, showing
 * the no-data panel and getting its adapter.
 */
package com.galdefen.apps.bitopimobile.fragment.costing;

import com.galdefen.apps.bitopimobile.adapter.CostingListAdapter;

public interface iCosting {
    void Refresh();
    void PerformCheckOption(boolean isChecked);
    void PerformCheckALLOption(boolean isChecked);

    CostingListAdapter getAdapter();
    void applyFilter(String searchQuery);

    void ShowHideEmptyMsg(boolean show);
}
