// Stand-in for the AllAngleExpandableButton library, which no registry here serves: a horizontal
// row of round icon buttons, written from the app's callers (setButtonDatas,
// setButtonEventListener). Child i shows ButtonData i; child 0 is the main button, which expands
// or collapses the others; a tap on sub-button i reports i and collapses.
package com.fangxu.allangleexpandablebutton;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.List;

public class AllAngleExpandableButton extends LinearLayout {

    private static final int BUTTON_SIZE_DP = 48;

    private ButtonEventListener listener;
    private boolean expanded;

    public AllAngleExpandableButton(Context context) {
        this(context, null);
    }

    public AllAngleExpandableButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
    }

    /** Entry 0 is the main button; entries 1..n-1 are the sub-buttons, hidden until expanded. */
    public void setButtonDatas(List<ButtonData> buttonDatas) {
        removeAllViews();
        expanded = false;
        int size = Math.round(BUTTON_SIZE_DP * getResources().getDisplayMetrics().density);
        for (int i = 0; i < buttonDatas.size(); i++) {
            final int index = i;
            ButtonData data = buttonDatas.get(i);
            ImageView button = new ImageView(getContext());
            button.setLayoutParams(new LayoutParams(size, size));
            // the placeholder art is a round badge with a word, so the inset stays small enough
            // for the word to be read
            int padding = Math.min(data.getPaddingPx(), size / 16);
            button.setPadding(padding, padding, padding, padding);
            button.setScaleType(ImageView.ScaleType.FIT_CENTER);
            button.setImageResource(data.getIconResId());
            if (data.hasBackgroundColor()) {
                GradientDrawable circle = new GradientDrawable();
                circle.setShape(GradientDrawable.OVAL);
                circle.setColor(data.getBackgroundColor());
                button.setBackground(circle);
            }
            button.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onButtonTapped(index);
                }
            });
            button.setVisibility(i == 0 ? VISIBLE : GONE);
            addView(button);
        }
    }

    public void setButtonEventListener(ButtonEventListener listener) {
        this.listener = listener;
    }

    private void onButtonTapped(int index) {
        if (index == 0) {
            setExpanded(!expanded);
            return;
        }
        if (listener != null) {
            listener.onButtonClicked(index);
        }
        setExpanded(false);
    }

    private void setExpanded(boolean expand) {
        if (expanded == expand) {
            return;
        }
        expanded = expand;
        for (int i = 1; i < getChildCount(); i++) {
            getChildAt(i).setVisibility(expand ? VISIBLE : GONE);
        }
        if (listener != null) {
            if (expand) {
                listener.onExpand();
            } else {
                listener.onCollapse();
            }
        }
    }
}
