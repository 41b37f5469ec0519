// Stand-in for TwinklingRefreshLayout's SinaRefreshView (not served): the header shown while a
// TwinklingRefreshLayout is pulled down or refreshing.
package com.lcodecore.tkrefreshlayout.header;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

public class SinaRefreshView extends TextView {

    public SinaRefreshView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setText("下拉刷新");
    }
}
