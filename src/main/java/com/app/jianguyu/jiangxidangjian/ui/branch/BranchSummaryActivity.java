/*
 * Shows a screen titled "比学赶超" whose back image finishes the activity. The title is set in
 * onCreate right after the superclass call, and the only click handled is img_back.
 */
package com.app.jianguyu.jiangxidangjian.ui.branch;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.app.jianguyu.jiangxidangjian.R;
import com.app.jianguyu.jiangxidangjian.common.BaseCompatActivity;

public class BranchSummaryActivity extends BaseCompatActivity {
    @BindView(R.id.tv_bar_title)
    TextView tvBarTitle;

    @Override
    protected int setLayoutID() {
        return R.layout.activity_branch_summary;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Uses the bound title field, so it runs only after super.onCreate.
        tvBarTitle.setText("比学赶超");
    }

    @OnClick({R.id.img_back})
    void onClick(View view) {

        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
        }
    }
}
