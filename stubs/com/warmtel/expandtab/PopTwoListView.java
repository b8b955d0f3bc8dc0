// Small replacement for the com.warmtel.expandtab library (PopTwoListView): a two-level menu for an
// ExpandPopTabView tab, parents on the left and the tapped parent's children on the right; a tap on a
// child (or on a parent without children) sets the tab's text, closes the menu and reports the text
// shown, the parent's key and the child's key (the parent's own key when it has no children).
package com.warmtel.expandtab;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

public class PopTwoListView extends LinearLayout {

    public interface OnSelectListener {
        void getValue(String showText, String parentKey, String childrenKey);
    }

    private final KeyValueListAdapter parentAdapter;
    private final KeyValueListAdapter childAdapter;
    private String defaultParentValue;
    private String defaultChildValue;
    private List<KeyValueBean> parents = new ArrayList<>();
    private List<ArrayList<KeyValueBean>> children = new ArrayList<>();
    private int shownParent = -1;
    private ExpandPopTabView expandPopTabView;
    private OnSelectListener listener;

    public PopTwoListView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        int height = (int) (300 * context.getResources().getDisplayMetrics().density);

        parentAdapter = new KeyValueListAdapter(context);
        ListView parentList = new ListView(context);
        parentList.setBackgroundColor(0xFFF2F2F2);
        parentList.setAdapter(parentAdapter);
        parentList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                showParent(position);
                if (childrenOf(position).isEmpty()) {
                    KeyValueBean item = parents.get(position);
                    report(item.getValue(), item.getKey(), item.getKey());
                }
            }
        });
        addView(parentList, new LayoutParams(0, height, 1));

        childAdapter = new KeyValueListAdapter(context);
        ListView childList = new ListView(context);
        childList.setBackgroundColor(Color.WHITE);
        childList.setAdapter(childAdapter);
        childList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                childAdapter.setSelected(position);
                KeyValueBean item = childrenOf(shownParent).get(position);
                report(item.getValue(), parents.get(shownParent).getKey(), item.getKey());
            }
        });
        addView(childList, new LayoutParams(0, height, 1));
    }

    /** Marks the parent and the child with these values as chosen when the data comes. */
    public void setDefaultSelectByValue(String parentValue, String childValue) {
        defaultParentValue = parentValue;
        defaultChildValue = childValue;
    }

    /** childrenLists.get(i) holds the children of parentLists.get(i). */
    public void setCallBackAndData(ExpandPopTabView expandPopTabView, List<KeyValueBean> parentLists,
                                   List<ArrayList<KeyValueBean>> childrenLists, OnSelectListener listener) {
        this.expandPopTabView = expandPopTabView;
        this.listener = listener;
        parents = parentLists == null ? new ArrayList<KeyValueBean>() : parentLists;
        children = childrenLists == null ? new ArrayList<ArrayList<KeyValueBean>>() : childrenLists;
        parentAdapter.setItems(parents);
        if (parents.isEmpty()) {
            return;
        }
        int parent = Math.max(parentAdapter.indexOfValue(defaultParentValue), 0);
        showParent(parent);
        childAdapter.setSelected(childAdapter.indexOfValue(defaultChildValue));
    }

    private List<KeyValueBean> childrenOf(int parent) {
        if (parent < 0 || parent >= children.size() || children.get(parent) == null) {
            return new ArrayList<>();
        }
        return children.get(parent);
    }

    private void showParent(int parent) {
        shownParent = parent;
        parentAdapter.setSelected(parent);
        childAdapter.setItems(childrenOf(parent));
        childAdapter.setSelected(-1);
    }

    private void report(String showText, String parentKey, String childrenKey) {
        if (expandPopTabView != null) {
            expandPopTabView.setToggleButtonText(showText);
            expandPopTabView.onExpandPopView();
        }
        if (listener != null) {
            listener.getValue(showText, parentKey, childrenKey);
        }
    }
}
