/*
 * Shows video news for one channel, split into one page per video tag fetched for the current
 * user, and lets the user reorder those tags by dragging them in a top dialog. The channel id
 * comes from the arguments set by newInstance and is passed with each tag id to the child pages.
 * When the dialog closes after a drag, the reordered list goes into the pager adapter, each tag's
 * order field is rewritten from its new index, and the list is sent to the server. The view, its
 * binding and the tag request are created once per fragment instance, and videos are released on
 * page changes or when the fragment is hidden.
 */
package com.app.jianguyu.jiangxidangjian.ui.news;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.jzvd.JZVideoPlayer;

import com.app.jianguyu.jiangxidangjian.R;
import com.app.jianguyu.jiangxidangjian.bean.study.VideoTagBean;
import com.app.jianguyu.jiangxidangjian.common.UserSession;
import com.app.jianguyu.jiangxidangjian.http.HttpSubscriber;
import com.app.jianguyu.jiangxidangjian.http.ApiClient;
import com.app.jianguyu.jiangxidangjian.ui.study.adapter.UpdateVideoTagAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.callback.ItemDragAndSwipeCallback;
import com.google.gson.Gson;
import com.evverio.component.view.dialogplus.DialogPlus;
import com.evverio.component.view.dialogplus.OnDismissListener;
import com.evverio.component.view.dialogplus.ViewHolder;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

public class RSNewsVideoFragment extends Fragment {
    @BindView(R.id.viewPager)         ViewPager viewPager;
    @BindView(R.id.tabLayout)         TabLayout tabLayout;
    @BindView(R.id.fl_updata_tag)     FrameLayout flUpdataTag;

    /**
     * Empty until tags load; onViewClicked checks it so the dialog can't open without tags, and
     * the dialog's grid adapter is built from it.
     */
    private List<VideoTagBean> tags = new ArrayList<>();
    /**
     * Set to the activity in onCreate and used for toasts and for inflating the dialog layout.
     */
    private Context context;
    private DialogPlus tagDialog;
    private UpdateVideoTagAdapter tagAdapter;
    private VideoTagPagerAdapter tagPagerAdapter;
    private Subscription tagSubscription;
    View rootView;
    Unbinder unbinder;

    /**
     * Stores the channel id in the arguments, where showTags reads it back.
     */
    public static RSNewsVideoFragment newInstance(int channelId) {
        RSNewsVideoFragment fragment = new RSNewsVideoFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("channelId",channelId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // rootView is cached, so inflation, binding, the tag request and the page listener happen
        // only on the first call; later calls return the same view.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_rs_news_video, container, false);
            unbinder = ButterKnife.bind(this,rootView);
            loadTags();

            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int i, float v, int i1) { }

                @Override
                public void onPageSelected(int  position) {
                    //防止视频类新闻切换时的播放问题
                    JZVideoPlayer.releaseAllVideos();
                }

                @Override
                public void onPageScrollStateChanged(int i) { }
            });
        }

        return rootView;
    }

    /**
     * 加载视频分类
     */
    private void loadTags() {
        // The subscription is kept so onDestroy can cancel a request that is still in flight.
        tagSubscription = ApiClient.getInstance().getHttpInterface()
                .getUserContentVideoTag(UserSession.getInstance().getUserId(),
                        UserSession.getInstance().getToken(),
                        UserSession.getInstance().getOrgId())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new HttpSubscriber<ArrayList<VideoTagBean>>(getActivity(),"list") {
                    @Override
                    public void onSuccess(ArrayList<VideoTagBean> obj) {
                        showTags(obj);
                    }

                    @Override
                    public void onCompleted() { }

                    @Override
                    public void onError(Throwable error) {
                        // Failure only shows a toast; the pager stays without an adapter, and
                        // there is no retry here.
                        Toast.makeText(context, "加载失败", Toast.LENGTH_SHORT).show();
                    }

                    private void showTags(ArrayList<VideoTagBean> list){
                        // A null or empty list leaves tags empty, so the reorder button stays
                        // inactive.
                        int channelId = getArguments().getInt("channelId");
                        if(list != null && list.size() > 0){
                            tagPagerAdapter = new VideoTagPagerAdapter(getChildFragmentManager(),list,channelId);

                            viewPager.setAdapter(tagPagerAdapter);
                            tabLayout.setupWithViewPager(viewPager);
                            // Keeps up to three pages on each side of the current one alive, so
                            // switching among nearby tags doesn't rebuild them.
                            viewPager.setOffscreenPageLimit(3);
                            // tags is set only after the pager adapter exists, so the dialog can't
                            // open without an adapter to update.
                            tags = list;
                        }
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels the tag request if it is still pending, so its callbacks don't reach a destroyed
        // fragment.
        if (tagSubscription != null && !tagSubscription.isUnsubscribed()) {
            tagSubscription.unsubscribe();
        }
        try{
            // Errors from unbinding, such as the exception thrown on a second unbind, are
            // swallowed so destruction carries on.
            if (unbinder != null && unbinder != Unbinder.EMPTY) {
                unbinder.unbind();
            }
        }catch (Exception ignored){}
    }

    @OnClick(R.id.fl_updata_tag)
    public void onViewClicked() {
        if(tags != null && tags.size() > 0){
            showTagDialog(flUpdataTag);
        }
    }

    /**
     * 显示目录调整对话框
     */
    private void showTagDialog(View view) {
        // The dialog, its grid and drag support are built on the first open and reused afterwards,
        // so the grid keeps the order from earlier drags.
        if(tagDialog == null) {
            View customizeHeaderView = View.inflate(context, R.layout.popupwindow_update_tag, null);

            tagDialog = new DialogPlus.Builder(getContext())
                    .setContainer((ViewGroup) rootView)
                    .setGravity(DialogPlus.Gravity.TOP)
                    .setContentHolder(new ViewHolder(customizeHeaderView))
                    .setCancelable(true)
                    .setOnDismissListener(new OnDismissListener() {
                        @Override
                        public void onDismiss(DialogPlus dialog){
                            // Only a drag triggers an update; opening and closing without moving a
                            // tag changes nothing. The flag is cleared so the next dismiss without
                            // a drag does no work.
                            if(tagAdapter.getDragged()) {
                                tagPagerAdapter.updateTags(tagAdapter.getData());
                                tagAdapter.setDragged(false);
                                saveTagOrder();
                            }
                        }
                    })
                    .build();

            RecyclerView recyclerView = customizeHeaderView.findViewById(R.id.recyclerView);
            // Four tags per row.
            recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 4));
            recyclerView.setHasFixedSize(true);
            tagAdapter = new UpdateVideoTagAdapter(tags);
            recyclerView.setAdapter(tagAdapter);
            tagAdapter.bindToRecyclerView(recyclerView);

            // ItemTouchHelper sends drag gestures to tagAdapter, which reorders its own data list;
            // that list later becomes the pager's tag list.
            ItemDragAndSwipeCallback itemDragAndSwipeCallback = new ItemDragAndSwipeCallback(tagAdapter);
            ItemTouchHelper itemTouchHelper = new ItemTouchHelper(itemDragAndSwipeCallback);
            itemTouchHelper.attachToRecyclerView(recyclerView);
            tagAdapter.enableDragItem(itemTouchHelper);

            tagAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    tagDialog.dismiss();
                    viewPager.setCurrentItem(position);
                }
            });

            ImageView ivClose = customizeHeaderView.findViewById(R.id.iv_dialog_close);
            ivClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    tagDialog.dismiss();
                }
            });
        }
        tagDialog.show();
    }

    /**
     *  保存目录显示顺序
     */
    private void saveTagOrder() {
        // Each tag's order becomes its index: after dragging to C, A, B they get 0, 1 and 2. The
        // whole list is then sent as JSON with the session ids.
        for(int i=0;i<tagAdapter.getData().size();i++){
            ((VideoTagBean) tagAdapter.getData().get(i)).setTagOrder(i);
        }
        ApiClient.getInstance().getHttpInterface()
                .editUserVideoOrder(UserSession.getInstance().getUserId(),
                        UserSession.getInstance().getToken(),
                        UserSession.getInstance().getOrgId(),
                        new Gson().toJson(tagAdapter.getData()))
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new HttpSubscriber<String>(getActivity()) {
                    @Override
                    public void onSuccess(String obj) {
                        handleSaveResult(obj);
                    }

                    @Override
                    public void onCompleted() { }

                    @Override
                    public void onError(Throwable error) {
                        // A failed save only shows a toast; the new order already applied to the
                        // pager is kept.
                        Toast.makeText(context, "保存失败", Toast.LENGTH_SHORT).show();
                    }

                    private void handleSaveResult(String string){
                    }
                });
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Stops all players when this fragment becomes hidden, for example when the outer pager
        // leaves the video category.
        if (! isVisibleToUser) {
            //防止视频类新闻切换时的播放问题
            JZVideoPlayer.releaseAllVideos();
        }
    }

    /**
     * One NewsVideoChildFragment is created lazily per tag for a fixed channel. Item ids are
     * offset by a timestamp and every page is reported as changed, so updateTags rebuilds all
     * pages in the new order.
     */
    public static class VideoTagPagerAdapter extends FragmentPagerAdapter {
        private List<VideoTagBean> tags;
        private Fragment[] fragments;
        private int channelId;
        private long lastUpdate = System.currentTimeMillis();

        private VideoTagPagerAdapter(FragmentManager fm, ArrayList<VideoTagBean> list, int channelId) {
            super(fm);
            this.tags = list;
            fragments = new Fragment[list.size()];
            this.channelId = channelId;
        }

        @Override
        public Fragment getItem(int i) {
            if(fragments[i] == null){
                fragments[i] = NewsVideoChildFragment.newInstance(channelId,tags.get(i).getTagId());
            }
            return fragments[i];
        }

        @Override
        public long getItemId(int position) {
            return super.getItemId(position) + lastUpdate;
        }

        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }

        @Override
        public int getCount() {
            return fragments.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tags.get(position).getTagName();
        }

        /**
         * Replaces the list and empties the cache before notifying, so the pages come back in the
         * dragged order with new ids.
         */
        public void updateTags(List<VideoTagBean> tags) {
            lastUpdate = System.currentTimeMillis();
            this.tags = tags;
            fragments = new Fragment[tags.size()];
            notifyDataSetChanged();
        }
    }
}
