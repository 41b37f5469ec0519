/*
 * Adapts a string array to a spinner, inflating one item layout for both the closed view and the
 * dropdown rows. Each reuses a recycled row when given one and sets the array text at 20 sp.
 */
package com.app.jianguyu.jiangxidangjian.views.listview;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.app.jianguyu.jiangxidangjian.R;

public class TextSpinnerAdapter extends ArrayAdapter<String> {

    private Context context;
    /**
     * Same array handed to the superclass; both views index it directly by position.
     */
    private String[] items;

    public TextSpinnerAdapter(final Context context,
                              final String[] objects) {
        super(context, R.layout.simple_text_spinner_item, objects);
        this.context = context;
        this.items = objects;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        // Inflates only when no recycled row is passed in, without attaching it to the parent.
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            convertView = inflater.inflate(R.layout.simple_text_spinner_item, parent, false);
        }

        TextView tv = (TextView) convertView.findViewById(R.id.text);
        tv.setText(items[position]);
        tv.setTextSize(20F);
        tv.setTextColor(context.getResources().getColor(R.color.title_color));
        // Reapplied on every bind, since a recycled row keeps what it was given before; only
        // dropdown rows get the white background and title color.
        tv.setBackgroundColor(Color.WHITE);

        return convertView;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            convertView = inflater.inflate(R.layout.simple_text_spinner_item, parent, false);
        }

        TextView tv = (TextView) convertView.findViewById(R.id.text);
        tv.setText(items[position]);
        tv.setTextSize(20F);
        tv.setTextColor(context.getResources().getColor(R.color.Blue));

        return convertView;
    }
}
