/*
 * Lists the list-screen operations a freight fragment offers its callers: refresh by PO type,
 * check mode, check all, filtering, adapter access and the no-data message.
 */
package com.galdefen.apps.bitopimobile.fragment.freight;

import com.galdefen.apps.bitopimobile.adapter.FreightListAdapter;

public interface iFreight {
    void Refresh(String poType);

    void PerformCheckOption(boolean visibility);

    void PerformCheckALLOption(boolean isChecked);

    FreightListAdapter getAdapter();

    void applyFilter(String keyword);

    void ShowHideEmptyMsg(boolean visibility);
}
