/*
 * Actions a host can run on a leave list fragment: reload, reach its adapter, set row check state,
 * filter and toggle the empty message.
 */
package com.galdefen.apps.bitopimobile.fragment.leave;

import com.galdefen.apps.bitopimobile.adapter.LeaveListAdapter;

public interface iLeave {
    void Refresh();

    LeaveListAdapter getAdapter();

    void PerformCheckOption(boolean IsChecked);

    void PerformCheckALLOption(boolean IsChecked);

    void applyFilter(String searchtext);

    void ShowHideEmptyMsg(boolean isDataEmpty);
}
