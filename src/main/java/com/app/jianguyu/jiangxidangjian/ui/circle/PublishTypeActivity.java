/*
 * Screen for choosing who can see a post: open (0) or private (1). It reads the caller's current
 * choice from the "publishShowType" extra and highlights the matching option. Tapping an option
 * switches the highlight. Confirming returns the choice with RESULT_OK, while back closes without
 * setting a result.
 */
package com.app.jianguyu.jiangxidangjian.ui.circle;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.app.jianguyu.jiangxidangjian.R;
import com.evverio.component.base.BaseActivity;

@Route(path = "/base/pulishType")
public class PublishTypeActivity extends BaseActivity {


    @BindView(R.id.tv_bar_title)
    TextView tvBarTitle;


    @BindView(R.id.tv_select_open)
    TextView tvSelectOpen;
    @BindView(R.id.tv_select_private)
    TextView tvSelectPrivate;
    /**
     * The extra key is used both for the incoming value and for the returned result.
     */
    public static final String PUBLISH_SHOW_TYPE = "publishShowType";
    @BindView(R.id.img_bar_right)
    TextView imgBarRight;

    /**
     * 0 selects the open option. setPublishType treats any other value as private.
     */
    @Autowired()
    int publishShowType;

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        tvBarTitle.setText("谁可以看");
        imgBarRight.setText("确定");
        imgBarRight.setVisibility(View.VISIBLE);
        // Injection runs before setPublishType so the highlight reflects the value the caller
        // passed. Without the extra, the field stays 0.
        ARouter.getInstance().inject(this);
        setPublishType();
    }


    @Override
    protected int setLayoutID() {
        return R.layout.activity_circle_publish_type;
    }


    @OnClick({R.id.img_back, R.id.tv_select_open, R.id.tv_select_private, R.id.img_bar_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Back sets no result, so the caller receives the platform's canceled result.
            case R.id.img_back:
                finish();
                break;
            case R.id.img_bar_right:
                Intent intent = new Intent();
                intent.putExtra(PUBLISH_SHOW_TYPE, publishShowType);
                setResult(Activity.RESULT_OK, intent);
                finish();
                break;
            case R.id.tv_select_open:
                publishShowType = 0;
                setPublishType();
                break;
            case R.id.tv_select_private:
                publishShowType = 1;
                setPublishType();
                break;
        }
    }

    /**
     * Exactly one option is marked selected at a time. A value other than 0, such as 2, selects
     * private.
     */
    private void setPublishType() {
        if (publishShowType == 0) {
            tvSelectOpen.setSelected(true);
            tvSelectPrivate.setSelected(false);
        } else {
            tvSelectOpen.setSelected(false);
            tvSelectPrivate.setSelected(true);
        }
    }
}
