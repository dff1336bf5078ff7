/*
 * Actions a host can run on a PO list fragment: reload, get its adapter, set row check state,
 * filter and toggle the empty message.
 */
package com.galdefen.apps.bitopimobile.fragment.po;

import com.galdefen.apps.bitopimobile.adapter.POListAdapter;

public interface iPO {
    void Refresh();

    POListAdapter getAdapter();

    void PerformCheckOption(boolean IsChecked);

    void PerformCheckALLOption(boolean IsChecked);

    void applyFilter(String searchtext);

    void ShowHideEmptyMsg(boolean isDataEmpty);
}
