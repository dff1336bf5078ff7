/*
 * Operations a host calls on a cash list fragment: reload, check state, filtering, empty message
 * and adapter access.
 */
package com.galdefen.apps.bitopimobile.fragment.cash;

import com.galdefen.apps.bitopimobile.adapter.CashListAdapter;

public interface iCash {

    void Refresh();

    void PerformCheckOption(boolean IsChecked);

    void PerformCheckALLOption(boolean IsChecked);

    void applyFilter(String query);

    void ShowHideEmptyMsg(boolean IsVisible);

    CashListAdapter getAdapter();
}
