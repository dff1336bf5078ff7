// Stand-in for the AllAngleExpandableButton library, which no registry here serves: the icon and
// background colour of one button of an AllAngleExpandableButton, written from the app's callers.
package com.fangxu.allangleexpandablebutton;

import android.content.Context;

public class ButtonData {

    private final int iconResId;
    private final int paddingPx;
    private boolean hasBackgroundColor;
    private int backgroundColor;

    private ButtonData(int iconResId, int paddingPx) {
        this.iconResId = iconResId;
        this.paddingPx = paddingPx;
    }

    /** A button showing the drawable iconRes, inset by paddingDp on each side. */
    public static ButtonData buildIconButton(Context context, int iconRes, float paddingDp) {
        float density = context.getResources().getDisplayMetrics().density;
        return new ButtonData(iconRes, Math.round(paddingDp * density));
    }

    /** Fills the button's round background with the colour resource colorRes. */
    @SuppressWarnings("deprecation")
    public void setBackgroundColorId(Context context, int colorRes) {
        backgroundColor = context.getResources().getColor(colorRes);
        hasBackgroundColor = true;
    }

    int getIconResId() {
        return iconResId;
    }

    int getPaddingPx() {
        return paddingPx;
    }

    boolean hasBackgroundColor() {
        return hasBackgroundColor;
    }

    int getBackgroundColor() {
        return backgroundColor;
    }
}
