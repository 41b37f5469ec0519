/*
 * Builds one map marker from a cluster level, a category and a count by inflating one of three
 * layouts into itself and tinting it per category. Levels below 3 show a count with a category
 * icon, and levels 1 and 2 add a name label on a colored rounded background. Level 3 shows the
 * name on the single-item background, and higher levels show a selected-style badge. Categories 0,
 * 1 and 2 each pick a matching color set, and any other category leaves the layout's own defaults.
 */
package com.app.jianguyu.jiangxidangjian.ui.map;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.constraint.ConstraintLayout;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.jianguyu.jiangxidangjian.R;
import com.evverio.component.view.round.RoundConstraintLayout;

public class ClusterView extends ConstraintLayout {

    public ClusterView(Context context) {
        super(context);
    }

    /**
     * Inflating with this as root attaches the layout to this view and returns this, so the
     * lookups below search the whole marker; each call adds another layout rather than replacing
     * the previous one.
     */
    public void setCluster(int cluster, int type, int count, String name) {
        // Zero and negative levels also take this branch and use the plain layout further down.
        if (cluster < 3) {
            View view;
            TextView tvNum;
            if (cluster > 0) {
                view = LayoutInflater.from(getContext()).inflate(R.layout.item_map_cluster_with_address, this);
                TextView tvAddress = view.findViewById(R.id.tv_address);
                tvNum = view.findViewById(R.id.tv_num);
                // Counts of 10000 or more show a fixed string resource instead of the digits, e.g.
                // 9999 prints as is but 10000 does not.
                if (count < 10000) {
                    tvNum.setText(String.valueOf(count));
                } else {
                    tvNum.setText(R.string.num_more_than_10000);
                }

                RoundConstraintLayout rcl = view.findViewById(R.id.rcl);

                tvAddress.setText(name);
                // Colors the rounded background through its delegate; a category outside 0 to 2
                // keeps the layout's default background.
                switch (type) {
                    case 0:
                        rcl.getDelegate().setBackgroundColor(Color.parseColor("#FD4C4C"));
                        break;
                    case 1:
                        rcl.getDelegate().setBackgroundColor(Color.parseColor("#4C8FFD"));
                        break;
                    case 2:
                        rcl.getDelegate().setBackgroundColor(Color.parseColor("#FD824C"));
                        break;
                }

            } else {
                view = LayoutInflater.from(getContext()).inflate(R.layout.item_map_cluster, this);
                ImageView ivBg = view.findViewById(R.id.iv_bg);
                tvNum = view
                        .findViewById(R.id.tv_num);
                // A count of 1 or less leaves the number text as the layout sets it, and from 100
                // up a fixed string replaces the digits.
                if (count > 1) {
                    if (count < 100) {
                        tvNum.setText(String.valueOf(count));
                    } else {
                        tvNum.setText(R.string.num_more_than_100);
                    }
                }
                // Counts above 1 take the 'b' background and single items the 'a' one; for single
                // items the icon padding is cleared since no digits follow the icon.
                switch (type) {
                    case 0:
                        if (count > 1) {
                            ivBg.setImageResource(R.drawable.ic_item_map_red_b);
                        } else {
                            tvNum.setCompoundDrawablePadding(0);
                            ivBg.setImageResource(R.drawable.ic_item_map_red_a);
                        }
                        break;
                    case 1:
                        if (count > 1) {
                            ivBg.setImageResource(R.drawable.ic_item_map_blue_b);
                        } else {
                            tvNum.setCompoundDrawablePadding(0);
                            ivBg.setImageResource(R.drawable.ic_item_map_blue_a);
                        }
                        break;
                    case 2:
                        if (count > 1) {
                            ivBg.setImageResource(R.drawable.ic_item_map_orange_b);
                        } else {
                            tvNum.setCompoundDrawablePadding(0);
                            ivBg.setImageResource(R.drawable.ic_item_map_orange_a);
                        }
                        break;
                }
            }
            // Bounds are set to the drawable's minimum size because setCompoundDrawables draws
            // with the bounds already on the drawable; the icon goes left of the number in both
            // layouts above.
            switch (type) {
                case 0:
                    Drawable partyIcon = getResources().getDrawable(R.drawable.map_party_mini);
                    partyIcon.setBounds(0, 0, partyIcon.getMinimumWidth(), partyIcon.getMinimumHeight());
                    tvNum.setCompoundDrawables(partyIcon, null, null, null);
                    break;
                case 1:
                    Drawable serviceIcon = getResources().getDrawable(R.drawable.map_service_mini);
                    serviceIcon.setBounds(0, 0, serviceIcon.getMinimumWidth(), serviceIcon.getMinimumHeight());
                    tvNum.setCompoundDrawables(serviceIcon, null, null, null);
                    break;
                case 2:
                    Drawable manIcon = getResources().getDrawable(R.drawable.map_man_mini);
                    manIcon.setBounds(0, 0, manIcon.getMinimumWidth(), manIcon.getMinimumHeight());
                    tvNum.setCompoundDrawables(manIcon, null, null, null);
                    break;
            }

        } else if (cluster == 3) {
            // Level 3 reuses the plain layout but writes the name into the number field at 14sp,
            // always on the single-item 'a' background, and adds no category icon.
            View view = LayoutInflater.from(getContext()).inflate(R.layout.item_map_cluster, this);
            ImageView ivBg = view.findViewById(R.id.iv_bg);
            TextView tvNum = view.findViewById(R.id.tv_num);
            tvNum.setText(name);
            tvNum.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);

            switch (type) {
                case 0:
                    ivBg.setImageResource(R.drawable.ic_item_map_red_a);
                    break;
                case 1:
                    ivBg.setImageResource(R.drawable.ic_item_map_blue_a);
                    break;
                case 2:
                    ivBg.setImageResource(R.drawable.ic_item_map_orange_a);
                    break;
            }
        } else {
            // Levels above 3 use the selected layout, setting both the background and the category
            // icon image; no text or count is shown.
            View view = LayoutInflater.from(getContext()).inflate(R.layout.item_map_cluster_selected, this);
            ImageView ivIcon = view.findViewById(R.id.iv_type);
            ImageView ivBg = view.findViewById(R.id.iv_bg);

            switch (type) {
                case 0:
                    ivBg.setImageResource(R.drawable.ic_item_map_red_selected);
                    ivIcon.setImageResource(R.drawable.map_party_mini);
                    break;
                case 1:
                    ivBg.setImageResource(R.drawable.ic_item_map_blue_selected);
                    ivIcon.setImageResource(R.drawable.map_service_mini);
                    break;
                case 2:
                    ivBg.setImageResource(R.drawable.ic_item_map_orange_selected);
                    ivIcon.setImageResource(R.drawable.map_man_mini);
                    break;
            }
        }
    }
}
