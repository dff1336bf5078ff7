// Stand-in for the CycleMenuWidget library, which no registry here serves: the listener the
// app's screens give to CycleMenuWidget, written from its callers.
package com.cleveroad.sy.cyclemenuwidget;

import android.view.View;

public interface OnMenuItemClickListener {

    /** A tap on a menu item; index is the item's 0-based position in the menu resource. */
    void onMenuItemClick(View view, int index);

    /** A long press on a menu item; index as for onMenuItemClick. */
    void onMenuItemLongClick(View view, int index);
}
