/*
 * Hosts the task-site picker: a pager with city search on page 0 and the site map on page 1. Each
 * fragment listens directly to its own text field, and the city-name geocoder reports back to the
 * site fragment. Touches switch between city entry and site entry. EventBus events write the
 * chosen city, a picked suggestion or the address under the map centre into the fields. Confirming
 * posts a NullableFlag, which the site fragment answers by posting the place and closing this
 * activity.
 */
package com.app.jianguyu.jiangxidangjian.ui.sign;

import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTouch;

import com.amap.api.services.geocoder.GeocodeQuery;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.app.jianguyu.jiangxidangjian.R;
import com.app.jianguyu.jiangxidangjian.config.AppConfig;
import com.app.jianguyu.jiangxidangjian.event.BooleanPair;
import com.app.jianguyu.jiangxidangjian.event.Hint;
import com.app.jianguyu.jiangxidangjian.event.Keyword;
import com.app.jianguyu.jiangxidangjian.event.NullableFlag;
import com.app.jianguyu.jiangxidangjian.event.Remark;
import com.app.jianguyu.jiangxidangjian.common.BaseCompatActivity;
import com.app.jianguyu.jiangxidangjian.ui.other.SearchCityFragment;
import com.app.jianguyu.jiangxidangjian.ui.sign.adapter.SignPagerAdapter;
import com.app.jianguyu.jiangxidangjian.views.custom.MyViewPager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SelectTaskSiteActivity extends BaseCompatActivity {

    @BindView(R.id.viewPager_main)
    MyViewPager mViewPager;

    @BindView(R.id.tv_city)
    TextView tv_city;

    @BindView(R.id.sh)
    EditText sh;

    private SignPagerAdapter pagerAdapter;

    private SearchCityFragment cityFragment;

    private SearchSiteFragment siteFragment;

    @BindView(R.id.et_site_detail)
    AutoCompleteTextView et_site_detail;

    private GeocodeSearch geocodeSearch;

    public boolean selectionEnabled=true;
    private String logTag="SelectTaskSiteActivity";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);

        pagerAdapter=new SignPagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(pagerAdapter);
        cityFragment=pagerAdapter.getCityFragment();
        siteFragment=pagerAdapter.getSiteFragment();
        // Site text drives input tips in siteFragment, and city text drives cityFragment.
        et_site_detail.addTextChangedListener(siteFragment);
        sh.addTextChangedListener(cityFragment);
        geocodeSearch=new GeocodeSearch(this);
        // City-name geocodes sent from onTouchSome are answered by siteFragment.onGeocodeSearched.
        geocodeSearch.setOnGeocodeSearchListener(siteFragment);
        // Opens on the site page.
        mViewPager.setCurrentItem(1);
    }


    @Override
    protected int setLayoutID() {
        return R.layout.main;
    }

    @Override
    public void onResume(){
        super.onResume();
    }

    @OnTouch({R.id.tv_city,R.id.et_site_detail,R.id.icon_back})
    boolean onTouchSome(View view,MotionEvent motionEvent){
        switch (view.getId()){
            case R.id.icon_back:

                this.finish();
                break;
            case R.id.tv_city:
                // Switches to city entry: hides the city label, shows and focuses the city field,
                // and moves to page 0.
                tv_city.setVisibility(View.GONE);
                sh.setVisibility(View.VISIBLE);
                sh.requestFocus();
                mViewPager.setCurrentItem(0);
                break;
            case R.id.et_site_detail:
                tv_city.setVisibility(View.VISIBLE);
                sh.setVisibility(View.GONE);
                // Turns search back on in siteFragment and tells it whether the site field is
                // empty.
                Boolean isEmpty=et_site_detail.getText().toString().trim().length()==0;
                EventBus.getDefault().post(new BooleanPair(true,isEmpty));
                // Checked before the page changes below: leaving the city page geocodes the city
                // label's text so that siteFragment can move the map there.
                if(sh.getText()!=null&&mViewPager.getCurrentItem()==0){
                    GeocodeQuery query=new GeocodeQuery(tv_city.getText().toString(),null);
                    geocodeSearch.getFromLocationNameAsyn(query);
                }

                mViewPager.setCurrentItem(1);

                et_site_detail.onTouchEvent(motionEvent);
                break;
        }
        return true;
    }
    @OnClick(R.id.confirm_site)
    void setconfirm_site(){
        // Only an exactly empty field is rejected, so whitespace passes; the confirmation itself
        // is carried out by siteFragment in answer to the NullableFlag.
        if("".equals(et_site_detail.getText().toString())){
            Toast.makeText(this,"请输入地点", Toast.LENGTH_SHORT).show();
        }else {
            EventBus.getDefault().post(new NullableFlag(true));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Remark remark) {
        String str = remark.getRemark();
        AppConfig.getInstance();
        if(AppConfig.debugEnabled){
            Log.d("harvic", str);
        }
        // Remark carries the chosen city; the label takes its text and is shown again in place of
        // the city field.
        tv_city.setText(str);
        tv_city.setVisibility(View.VISIBLE);
        sh.setVisibility(View.GONE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Hint hint) {
        String str = hint.getHint();
        AppConfig.getInstance();
        if(AppConfig.debugEnabled){
            Log.d("harvic", str);
        }
        // Setting the text fires siteFragment's TextWatcher, which sends another input-tip request
        // for that name.
        et_site_detail.setText(str);
        et_site_detail.clearFocus();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Keyword keyword) {
        String str = keyword.getKeyword();
        AppConfig.getInstance();
        if(AppConfig.debugEnabled){
            Log.d("harvic", str);
        }
        // Keyword holds the reverse-geocoded map centre; writing it here also fires siteFragment's
        // TextWatcher and starts another tip request.
        et_site_detail.setText(str);
    }
}
