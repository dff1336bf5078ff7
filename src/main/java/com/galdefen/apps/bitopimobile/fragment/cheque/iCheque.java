/*
 * Operations a host calls on a cheque list fragment: reload for a payment system id, check state,
 * filtering, empty message and adapter access.
 */
package com.galdefen.apps.bitopimobile.fragment.cheque;

import com.galdefen.apps.bitopimobile.adapter.ChequeListAdapter;

public interface iCheque {

    void Refresh(int PaymentSystemId);

    void PerformCheckOption(boolean IsChecked);

    void PerformCheckALLOption(boolean IsChecked);

    void applyFilter(String query);

    void ShowHideEmptyMsg(boolean IsVisible);

    ChequeListAdapter getAdapter();
}
