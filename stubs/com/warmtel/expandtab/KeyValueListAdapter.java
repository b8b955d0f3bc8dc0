// Small replacement for the com.warmtel.expandtab library: the list adapter of its menus, one text row
// per KeyValueBean, the selected row highlighted.
package com.warmtel.expandtab;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

class KeyValueListAdapter extends BaseAdapter {
    private final Context context;
    private List<KeyValueBean> items = new ArrayList<>();
    private int selected = -1;

    KeyValueListAdapter(Context context) {
        this.context = context;
    }

    void setItems(List<KeyValueBean> items) {
        this.items = items == null ? new ArrayList<KeyValueBean>() : items;
        notifyDataSetChanged();
    }

    void setSelected(int selected) {
        this.selected = selected;
        notifyDataSetChanged();
    }

    /** The index of the first item whose value is value, or -1. */
    int indexOfValue(String value) {
        for (int i = 0; value != null && i < items.size(); i++) {
            if (value.equals(items.get(i).getValue())) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public KeyValueBean getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView row = (TextView) convertView;
        if (row == null) {
            row = new TextView(context);
            int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
            row.setPadding(pad, pad, pad, pad);
            row.setTextSize(14);
        }
        row.setText(items.get(position).getValue());
        row.setTextColor(position == selected ? 0xFFFF6600 : Color.DKGRAY);
        return row;
    }
}
