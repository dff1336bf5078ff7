// Stand-in for the CycleMenuWidget library, which no registry here serves: a plain vertical strip
// with a toggle button and one tappable icon per item of a menu resource, written from the app's
// callers (setMenuRes, setCorner, setOnMenuItemClickListener, close).
package com.cleveroad.sy.cyclemenuwidget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;

import java.util.ArrayList;
import java.util.List;

public class CycleMenuWidget extends LinearLayout {

    /** The corner of the view the menu sits in. */
    public enum CORNER {
        RIGHT_TOP,
        RIGHT_BOTTOM
    }

    private static final int ITEM_SIZE_DP = 48;
    private static final int ITEM_PADDING_DP = 8;

    private final ImageView toggle;
    private final List<ImageView> items = new ArrayList<>();
    private CORNER corner = CORNER.RIGHT_TOP;
    private OnMenuItemClickListener listener;
    private boolean open = true;

    public CycleMenuWidget(Context context) {
        this(context, null);
    }

    public CycleMenuWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        toggle = newButton();
        toggle.setImageResource(android.R.drawable.ic_menu_more);
        toggle.setContentDescription("Menu");
        toggle.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (open) {
                    close(true);
                } else {
                    open();
                }
            }
        });
        arrange();
    }

    /** Shows one tappable icon per item of the menu resource, in menu order. */
    public void setMenuRes(int menuRes) {
        PopupMenu popup = new PopupMenu(getContext(), this);
        Menu menu = popup.getMenu();
        popup.getMenuInflater().inflate(menuRes, menu);
        items.clear();
        for (int i = 0; i < menu.size(); i++) {
            final int index = i;
            MenuItem menuItem = menu.getItem(i);
            ImageView item = newButton();
            item.setImageDrawable(menuItem.getIcon());
            item.setContentDescription(menuItem.getTitle());
            item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onMenuItemClick(v, index);
                    }
                }
            });
            item.setOnLongClickListener(new OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (listener != null) {
                        listener.onMenuItemLongClick(v, index);
                    }
                    return true;
                }
            });
            items.add(item);
        }
        open = true;
        arrange();
    }

    /** Places the menu in the given corner: toggle first and items below it for RIGHT_TOP,
     *  items above the toggle for RIGHT_BOTTOM. */
    public void setCorner(CORNER corner) {
        this.corner = corner;
        arrange();
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        this.listener = listener;
    }

    /** Collapses the menu to its toggle button; the animate flag is accepted and ignored. */
    public void close(boolean animate) {
        open = false;
        showItems();
    }

    private void open() {
        open = true;
        showItems();
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // A panel shown again (this view or one of its parents) offers the items at once.
        if (visibility == VISIBLE && toggle != null && !open) {
            open();
        }
    }

    private void arrange() {
        removeAllViews();
        if (corner == CORNER.RIGHT_BOTTOM) {
            setGravity(Gravity.BOTTOM | Gravity.END);
            for (ImageView item : items) {
                addView(item);
            }
            addView(toggle);
        } else {
            setGravity(Gravity.TOP | Gravity.END);
            addView(toggle);
            for (ImageView item : items) {
                addView(item);
            }
        }
        showItems();
    }

    private void showItems() {
        for (ImageView item : items) {
            item.setVisibility(open ? VISIBLE : GONE);
        }
    }

    private ImageView newButton() {
        float density = getResources().getDisplayMetrics().density;
        int size = Math.round(ITEM_SIZE_DP * density);
        int padding = Math.round(ITEM_PADDING_DP * density);
        ImageView button = new ImageView(getContext());
        button.setLayoutParams(new LayoutParams(size, size));
        button.setPadding(padding, padding, padding, padding);
        button.setScaleType(ImageView.ScaleType.FIT_CENTER);
        button.setClickable(true);
        return button;
    }
}
