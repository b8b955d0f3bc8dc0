// Small replacement for the com.warmtel.expandtab library (ExpandPopTabView): a row of tabs; tapping
// one opens its menu view in a PopupWindow below the row, tapping it again (or onExpandPopView) closes
// it. The menus report a choice through setToggleButtonText and onExpandPopView.
package com.warmtel.expandtab;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class ExpandPopTabView extends LinearLayout {

    private final List<TextView> tabs = new ArrayList<>();
    private final List<PopupWindow> popups = new ArrayList<>();
    /** The tab whose menu is open, or -1. */
    private int openTab = -1;

    public ExpandPopTabView(Context context) {
        this(context, null);
    }

    public ExpandPopTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    /** Adds a tab showing title whose menu is popView. */
    public void addItemToExpandTab(String title, View popView) {
        final int index = tabs.size();
        TextView tab = new TextView(getContext());
        tab.setText(title);
        tab.setGravity(Gravity.CENTER);
        tab.setSingleLine(true);
        tab.setTextColor(Color.DKGRAY);
        tab.setTextSize(14);
        int pad = dp(10);
        tab.setPadding(pad, pad, pad, pad);
        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                toggle(index);
            }
        });
        addView(tab, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        tabs.add(tab);

        PopupWindow popup = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        popup.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        popup.setOutsideTouchable(true);
        popup.setFocusable(true);
        popup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (openTab == index) {
                    openTab = -1;
                    tabs.get(index).setTextColor(Color.DKGRAY);
                }
            }
        });
        popups.add(popup);
    }

    private void toggle(int index) {
        boolean wasOpen = openTab == index;
        onExpandPopView();
        if (!wasOpen) {
            openTab = index;
            tabs.get(index).setTextColor(0xFFFF6600);
            popups.get(index).showAsDropDown(this);
        }
    }

    /** Sets the text of the tab whose menu is open (the one a choice was made in). */
    public void setToggleButtonText(String text) {
        if (openTab >= 0) {
            tabs.get(openTab).setText(text);
        }
    }

    /** Closes the open menu, if any. */
    public void onExpandPopView() {
        if (openTab >= 0) {
            popups.get(openTab).dismiss();
            openTab = -1;
        }
    }

    private int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }
}
