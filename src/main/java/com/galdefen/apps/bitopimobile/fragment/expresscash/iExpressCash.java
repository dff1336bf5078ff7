/*
 * Lists the operations a host calls on an express cash tab: reloading, checking rows, filtering,
 * showing the no-data panel and getting its adapter.
 */
package com.galdefen.apps.bitopimobile.fragment.expresscash;

import com.galdefen.apps.bitopimobile.adapter.ExpressCashListAdapter;

public interface iExpressCash {
    void Refresh();
    void PerformCheckOption(boolean isChecked);
    void PerformCheckALLOption(boolean isChecked);

    ExpressCashListAdapter getAdapter();
    void applyFilter(String searchQuery);

    void ShowHideEmptyMsg(boolean show);
}
