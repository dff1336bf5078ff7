/*
 * Lists the list-screen operations a file-reference fragment offers its callers: refresh, check
 * mode, check all, filtering, adapter access and the no-data message.
 */
package com.galdefen.apps.bitopimobile.fragment.fileref;

import com.galdefen.apps.bitopimobile.adapter.FileRefListAdapter;

public interface iFileRef {
    void Refresh();

    void PerformCheckOption(boolean visibility);

    void PerformCheckALLOption(boolean isChecked);

    FileRefListAdapter getAdapter();

    void applyFilter(String keyword);

    void ShowHideEmptyMsg(boolean visibility);
}
