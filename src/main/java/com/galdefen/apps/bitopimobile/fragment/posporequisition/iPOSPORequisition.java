/*
 * Operations a requisition list tab offers its adapter and host: check toggles, filtering,
 * refresh, empty message.
 */
package com.galdefen.apps.bitopimobile.fragment.posporequisition;

import com.galdefen.apps.bitopimobile.adapter.POSPOListAdapter;

public interface iPOSPORequisition {
      void PerformCheckOption(boolean isChecked);
      void PerformCheckALLOption(boolean isChecked);
      POSPOListAdapter getAdapter();
      void applyFilter(String text);
      void Refresh();
      void ShowHideEmptyMsg(boolean showMsg);
}
