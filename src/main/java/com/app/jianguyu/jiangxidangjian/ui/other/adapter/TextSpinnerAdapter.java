/*
 * Spinner adapter over a fixed string array. It styles both the collapsed selection and the
 * drop-down rows as 18sp text in the app's title colour, and the drop-down rows also get a white
 * background. Both view methods reuse the recycled view when one is given and fill the platform
 * layout's text1 TextView.
 */
package com.app.jianguyu.jiangxidangjian.ui.other.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.app.jianguyu.jiangxidangjian.R;

/**
 * Description: spinner最简适配器，item只有一个textView
 */

public class TextSpinnerAdapter extends ArrayAdapter<String> {

    private Context context;
    /**
     * Read directly by both view methods, indexed by the position the spinner passes in.
     */
    private String[] items;

    public TextSpinnerAdapter(Context context, String[] objects) {
        super(context, android.R.layout.simple_spinner_item, objects);
        this.context = context;
        this.items = objects;
    }

    //展开item部分
    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        // Inflates only when there is no recycled row to reuse; a reused row is restyled below
        // anyway.
        if (view == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            view = inflater.inflate(android.R.layout.simple_spinner_dropdown_item, parent, false);
        }

        TextView textView = (TextView) view.findViewById(android.R.id.text1);
        textView.setText(items[position]);
        // setTextSize with a plain float uses scaled pixels (sp), so the size follows the user's
        // font scale.
        textView.setTextSize(18f);
        textView.setTextColor(context.getResources().getColor(R.color.title_color));
        // Only drop-down rows get the white background; the collapsed view keeps the layout's
        // default.
        textView.setBackgroundColor(Color.WHITE);

        return view;
    }

    //选中后的item页面(收起后父视图显示的部分)
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View view = convertView;
        if (view == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            view = inflater.inflate(android.R.layout.simple_spinner_item, parent, false);
        }
        TextView textView = (TextView) view.findViewById(android.R.id.text1);
        textView.setText(items[position]);
        textView.setTextSize(18f);
        textView.setTextColor(context.getResources().getColor(R.color.title_color));

        return view;
    }
}
