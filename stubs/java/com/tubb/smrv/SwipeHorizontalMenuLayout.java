// Stand-in for the SwipeMenuRecyclerView library (com.tubb.smrv), which no registry here serves:
// the app only places SwipeHorizontalMenuLayout around its list rows and calls nothing on it, so
// this is a plain horizontal LinearLayout that shows its children (no swiping).
package com.tubb.smrv;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class SwipeHorizontalMenuLayout extends LinearLayout {

    public SwipeHorizontalMenuLayout(Context context) {
        this(context, null);
    }

    public SwipeHorizontalMenuLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }
}
