/*
 * Callbacks a sample list tab offers its adapter and host: checks, filter, refresh, empty message.
 */
package com.galdefen.apps.bitopimobile.fragment.sample;

import com.galdefen.apps.bitopimobile.adapter.SampleListAdapter;

public interface iSample {
    void PerformCheckOption(boolean isChecked);
    void PerformCheckALLOption(boolean isChecked);
    SampleListAdapter getAdapter();
    void applyFilter(String text);
    void Refresh();
    void ShowHideEmptyMsg(boolean showMsg);
}
