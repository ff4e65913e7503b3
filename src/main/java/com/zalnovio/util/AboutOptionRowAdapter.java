/*
 * List adapter for the About options screen, showing an icon and a title in each row. The row
 * count comes from titles, and getView reads icons at the same position, so icons must be at least
 * as long as titles. The static inflater is set again by each new adapter and then used to build
 * the rows.
 */
package com.zalnovio.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalnovio.R;

// Main Options row list adapter

public class AboutOptionRowAdapter extends BaseAdapter {

    Context context;
    int[] icons;
    String[] titles;

    private static LayoutInflater inflater = null;

    public AboutOptionRowAdapter(Context context, int[] aIcons, String[] aTitles) {

        this.context = context;
        this.titles = aTitles;
        this.icons = aIcons;

        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return titles.length;
    }

    @Override
    public Object getItem(int position) {
        // Returns only the title string, not the icon.
        return titles[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // Reuses a recycled row view when the list passes one in, and inflates about_options_row
        // only when none is given.
        if (convertView==null)
            convertView = inflater.inflate(R.layout.about_options_row, null);

        ImageView icon = convertView.findViewById(R.id.icon); // item icon
        TextView textTitle = convertView.findViewById(R.id.textValue); // item title

        icon.setImageResource(icons[position]);
        textTitle.setText(titles[position]);

        return convertView;
    }
}
