/*
 * Shows the learning-education screen. It fetches the study channel list, puts one fragment page
 * per channel in a ViewPager with a tab strip, and opens on the channel whose id came in through
 * the router, or on the first page if none matches. It drives a study-time presenter over the
 * screen's life: each page change ends the running record and may start a new one, pause and
 * resume are forwarded, and finishing ends and uploads the records. A module record is opened in
 * initView and closed in finish. Aggregate study figures are fetched only when the user session
 * allows it.
 */
package com.app.jianguyu.jiangxidangjian.ui.learn;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jzvd.JZVideoPlayer;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.app.jianguyu.jiangxidangjian.R;
import com.app.jianguyu.jiangxidangjian.bean.party.StudyDataBean;
import com.app.jianguyu.jiangxidangjian.bean.study.StudyBean;
import com.app.jianguyu.jiangxidangjian.common.UserSession;
import com.app.jianguyu.jiangxidangjian.http.HttpSubscriber;
import com.app.jianguyu.jiangxidangjian.http.ApiClient;
import com.app.jianguyu.jiangxidangjian.ui.learn.presenter.LearnStudyPresenter;
import com.app.jianguyu.jiangxidangjian.util.StringUtils2;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evverio.component.annotation.Presenter;
import com.evverio.component.base.BaseActivity;
import com.evverio.component.base.BaseFragmentStatePagerAdapter2;
import com.evverio.component.view.tableLayout.DachshundTabLayout;

import java.util.List;

/**
 * 学习教育
 */
@Route(path = "/base/leanEducation")
public class LearningEducationActivity extends BaseActivity {

    @BindView(R.id.tv_bar_title)
    TextView tvBarTitle;
    @BindView(R.id.tabStrip)
    DachshundTabLayout tabLayout;
    /**
     * Router argument that picks the opening channel. It is only filled by the inject call in
     * initView and keeps its default of 0 until then.
     */
    @Autowired
    long channelId;
    @BindView(R.id.viewPager)
    ViewPager viewPager;

    /**
     * Channel list from the last successful request. It is assigned just before the adapter is
     * attached, so the page callbacks that index into it come after it is filled.
     */
    private List<StudyBean> studyBeans;

    /**
     * Study-time tracker that the lifecycle overrides and the page listener call.
     */
    @Presenter(viewNull = true)
    public LearnStudyPresenter learnStudyPresenter;

    @BindView(R.id.tv_averageTime)
    TextView tv_averageTime;

    @BindView(R.id.tv_studyPeopleNum)
    TextView tv_studyPeopleNum;

    @BindView(R.id.tv_studyPeopleTotal)
    TextView tv_studyPeopleTotal;

    @BindView(R.id.tv_totalTime)
    TextView tv_totalTime;

    @BindView(R.id.ll_study_data)
    LinearLayout ll_study_data;


    @Override
    protected int setLayoutID() {
        return R.layout.actvitiy_learn_education;
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        tvBarTitle.setText("学习教育");
        // Must run before requestLearnDatas, whose success callback compares each channel against
        // channelId.
        ARouter.getInstance().inject(this);

        // The figures panel is made visible only in the success callback, so without this flag it
        // keeps its layout visibility.
        if(UserSession.getInstance().isShowStudyData())
            getCustomColunmStudyData();

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Closes the previous page's record first. recordLearn opens a new one only for
                // channels without a URL, so landing on a page with a URL leaves no record
                // running.
                learnStudyPresenter.endStudy();
                tabLayout.setupWithViewPager(viewPager);
                recordLearn(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Hidden until the channel list arrives; the success callback in requestLearnDatas shows
        // it again.
        tabLayout.setVisibility(View.GONE);
        requestLearnDatas();
        // Paired with endModuleRecord in finish under the same key.
        UserSession.getInstance().startModuleRecord("APP_STUDYEDU");
    }

    /**
     * Starts a study record named after the channel, with "-1" as its second argument, only when
     * the channel's URL is empty. position must be a valid index into studyBeans.
     */
    private void recordLearn(int position) {
        StudyBean news = studyBeans.get(position);
        if (StringUtils2.isEmpty(news.getUrl()))
            learnStudyPresenter.startStudy(news.getChannelName(), "-1");
    }

    private void getCustomColunmStudyData() {
        // Fills the four figure views from the response. Errors are ignored, so the panel then
        // keeps its layout visibility.
        subscribeOn(ApiClient.getInstance().getOfficeInterface().getCustomColunmStudyData(), new HttpSubscriber<StudyDataBean>(this) {

            @Override
            public void onSuccess(StudyDataBean result) {
                ll_study_data.setVisibility(View.VISIBLE);
                tv_averageTime.setText(result.getAverageTime());
                tv_studyPeopleNum.setText(result.getStudyPeopleNum());
                tv_studyPeopleTotal.setText(result.getStudyPeopleTotal());
                tv_totalTime.setText(result.getTotalTime());
            }

            @Override
            public void onError(Throwable e) {
            }
        });
    }

    private void requestLearnDatas() {
        // If this request fails, the pager gets no adapter and the tab strip stays hidden.
        subscribeOn(ApiClient.getInstance().getCommunityInterface().getStudyFuns(), new HttpSubscriber<List<StudyBean>>(this) {

            @Override
            public void onSuccess(List<StudyBean> result) {
                studyBeans = result;
                // One page per channel, built from the channel bean, with the channel name as its
                // tab title.
                viewPager.setAdapter(new BaseFragmentStatePagerAdapter2<StudyBean>(getSupportFragmentManager(), result) {
                    @Override
                    public Fragment getItem(int position, StudyBean newsItem) {
                        return LearnEducationFragment.newInstance(newsItem);
                    }

                    @Override
                    public CharSequence getPositionTitle(StudyBean newsItem) {
                        return newsItem.getChannelName();
                    }
                });
                // Linear scan for the first channel whose id equals channelId. For example, with
                // ids [3, 7, 9] and channelId 7, index 1 is selected and recorded. recordLearn is
                // also called directly, because selecting the item that is already current raises
                // no onPageSelected callback.
                boolean findIndex = false;
                int currIndex = 0;
                for (StudyBean newsItem : result) {
                    if (channelId == newsItem.getChannelId()) {
                        viewPager.setCurrentItem(currIndex);
                        recordLearn(currIndex);
                        findIndex = true;
                        break;
                    }
                    currIndex++;
                }
                // Reached when no id matches. The first page is used, and an empty list skips
                // recordLearn, since get(0) would throw.
                if (!findIndex) {
                    viewPager.setCurrentItem(0);
                    if (!result.isEmpty())
                        recordLearn(0);
                }
                //给viewPage设置指示器可以,但是必须通过设置viewPage上面的指示器联动起来
                tabLayout.setVisibility(View.VISIBLE);
                tabLayout.setFullIndicator(true);
                // Called after the adapter is set so the tabs mirror the pages just created.
                tabLayout.setupWithViewPager(viewPager);
            }

            @Override
            public void onError(Throwable e) {
            }
        });
    }

    @OnClick(R.id.img_back)
    public void onBack(){
        finish();
    }

    @Override
    public void finish() {
        // Stops any video playback before leaving the screen.
        JZVideoPlayer.releaseAllVideos();
        UserSession.getInstance().endModuleRecord("APP_STUDYEDU");
        // Ends the running study record before the upload call.
        learnStudyPresenter.endStudy();
        learnStudyPresenter.uploadStudy();
        super.finish();
    }

    @Override
    protected void onPause() {
        // Forwarded before the framework's pause handling.
        learnStudyPresenter.onPauseStudy();
        super.onPause();
    }

    @Override
    protected void onResume() {
        // Forwarded before the framework's resume handling.
        learnStudyPresenter.onResumeStudy();
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Runs on destroy as well, so an upload also happens when the activity is destroyed
        // without going through finish, and a second time after finish.
        learnStudyPresenter.uploadStudy();
        super.onDestroy();
    }

    /**
     * List adapter that shows each string as the title text of an item_video row.
     */
    public static final class VideosAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

        public VideosAdapter() {
            super(R.layout.item_video);

        }

        @Override
        protected void convert(BaseViewHolder helper, String item) {
            helper.setText(R.id.tv_news_title, item);
        }
    }

}
