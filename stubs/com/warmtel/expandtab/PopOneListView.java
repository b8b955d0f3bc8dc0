// Small replacement for the com.warmtel.expandtab library (PopOneListView): a one-level menu for an
// ExpandPopTabView tab; a tap on an entry sets the tab's text, closes the menu and reports the entry's
// key and value.
package com.warmtel.expandtab;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import java.util.List;

public class PopOneListView extends LinearLayout {

    public interface OnSelectListener {
        void getValue(String key, String value);
    }

    private final KeyValueListAdapter adapter;
    private String defaultValue;
    private List<KeyValueBean> items;
    private ExpandPopTabView expandPopTabView;
    private OnSelectListener listener;

    public PopOneListView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setBackgroundColor(Color.WHITE);
        adapter = new KeyValueListAdapter(context);
        ListView list = new ListView(context);
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                choose(position);
            }
        });
        addView(list, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /** Marks the entry whose value is value as chosen when the data comes. */
    public void setDefaultSelectByValue(String value) {
        defaultValue = value;
        adapter.setSelected(adapter.indexOfValue(value));
    }

    public void setCallBackAndData(List<KeyValueBean> items, ExpandPopTabView expandPopTabView,
                                   OnSelectListener listener) {
        this.items = items;
        this.expandPopTabView = expandPopTabView;
        this.listener = listener;
        adapter.setItems(items);
        adapter.setSelected(adapter.indexOfValue(defaultValue));
    }

    private void choose(int position) {
        KeyValueBean item = items.get(position);
        adapter.setSelected(position);
        if (expandPopTabView != null) {
            expandPopTabView.setToggleButtonText(item.getValue());
            expandPopTabView.onExpandPopView();
        }
        if (listener != null) {
            listener.getValue(item.getKey(), item.getValue());
        }
    }
}
