/*
 * List adapter for About detail rows. Each string in rows is split at colons, the part before the
 * first colon is shown as the title and the part after it as the value. The row count is the
 * length of rows, and recycled views are reused instead of being inflated again.
 */
package com.zalnovio.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalnovio.R;

// About detail row adapter.

public class AboutRowAdapter extends BaseAdapter {

    Context context;
    String[] rows;

    private static LayoutInflater inflater = null;

    public AboutRowAdapter(Context context, String[] aRows) {

        this.context = context;

        this.rows = aRows;

        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return rows.length;
    }

    @Override
    public Object getItem(int position) {
        return rows[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (convertView==null)
            convertView = inflater.inflate(R.layout.about_detail_row, null);

        TextView title = convertView.findViewById(R.id.titleValue); // item title
        TextView valueText = convertView.findViewById(R.id.textValue); // item value

        // Each row is a "title:value" pair.
        String[] pairText = rows[position].split(":");

        title.setText(pairText[0]);

        // Each row must contain a colon, or pairText has no element 1; text after a second colon
        // is dropped, so "Version:1:2" shows only "1".
        valueText.setText(pairText[1]);

        return convertView;
    }
}
