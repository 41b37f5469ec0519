/*
 * Full-screen photo pager that shows the photo URLs carried by the "photoinfo" extra, with a dot
 * indicator, tap-to-close, and a long-press sheet to save or share a photo. initView first calls
 * initPhotoViews, which reads the info and builds one GalleryPhotoView per photo. The pager
 * adapter then reuses those views by position and loads each URL into its view with Glide. When
 * the starting page first becomes primary, it zooms in from its thumbnail rect if one exists.
 * finish either returns a page-selection count to the caller or zooms the current photo back to
 * its rect. The static start helpers build the info and launch with no transition.
 */
package com.app.jianguyu.jiangxidangjian.ui.circle;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.app.jianguyu.jiangxidangjian.R;
import com.app.jianguyu.jiangxidangjian.bean.cricle.CircleShareBean;
import com.app.jianguyu.jiangxidangjian.bean.cricle.PhotoBrowseInfo;
import com.app.jianguyu.jiangxidangjian.ui.circle.contract.VideoBrowseContract;
import com.app.jianguyu.jiangxidangjian.ui.circle.presenter.PhotoBrowerPresenter;
import com.app.jianguyu.jiangxidangjian.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.evverio.component.base.BaseActivity;
import com.evverio.component.util.ContextUtils;
import com.evverio.component.util.RxTimer;
import com.evverio.component.view.CircleIndicator;
import com.evverio.component.view.HackyViewPager;
import com.evverio.component.view.dialog.BaseDialog;
import com.evverio.component.view.photo.GalleryPhotoView;
import com.evverio.component.view.photoview.OnViewTapListener;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import rx.functions.Action1;

/**
 * The presenter performs the image save and reports back through saveSuc or saveFail.
 */
public class PhotoBrowseActivity extends BaseActivity<PhotoBrowerPresenter> implements VideoBrowseContract.VideoBrowseView {

    @BindView(R.id.photo_viewpager)
    HackyViewPager photoViewpager;

    //photoGalleryView列表
    private List<GalleryPhotoView> photoViews;

    @BindView(R.id.v_background)
    View blackBackground;



    /**
     * Set from the "photoinfo" extra in initPhotoViews. The adapter, the indicator and finish all
     * read it afterwards.
     */
    private PhotoBrowseInfo info;


    @BindView(R.id.indicator)
    CircleIndicator dotIndicator;



    private PhotoPagerAdapter pagerAdapter;

    /**
     * Starts at 1 for the page shown on open and rises by one on each page selection, including
     * swipes back. It is sent back only on the result path of finish.
     */
    private int scrollPagerCount = 1;


    @Override
    public boolean isFullScreen() {
        return true;
    }



    /**
     * initPhotoViews must run first because it sets info and photoViews, which the indicator and
     * the adapter read.
     */
    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        //组装
        initPhotoViews();
        dotIndicator.setCount(info.getPhotosCount(), info.getCurrentPhotoPosition());
        pagerAdapter = new PhotoPagerAdapter(this);
        photoViewpager.setAdapter(pagerAdapter);
        // Swiping is locked when there is exactly one photo.
        photoViewpager.setLocked(info.getPhotosCount() == 1);
        // The counting listener below is added after this call, so jumping to the start page is
        // not counted as a selection.
        photoViewpager.setCurrentItem(info.getCurrentPhotoPosition());
        photoViewpager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Reads the pager's current item rather than position; both name the newly
                // selected page.
                dotIndicator.setCurrentPosition(photoViewpager.getCurrentItem());


            }
        });

        //统计滑动的页数

        photoViewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

                // Counts every selection, so swiping 0 to 1 to 0 gives 1 + 2 = 3.
                scrollPagerCount++;


            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    @Override
    protected boolean isOpenSwipe() {
        return false;
    }

    /**
     * 组装photoGalleryView。
     */
    private void initPhotoViews() {
        info = getIntent().getParcelableExtra("photoinfo");
        photoViews = new LinkedList<>();
        if (info == null) {
            finish();
            return;
        }

        int size = info.getPhotosCount();
        for (int i = 0; i < size; i++) {
            GalleryPhotoView galleryPhotoView = new GalleryPhotoView(this);
            // Tapping a photo goes through the overridden finish, so the exit zoom can play.
            galleryPhotoView.setOnViewTapListener(new OnViewTapListener() {
                @Override
                public void onViewTap(View view, float v, float v1) {

                    finish();
                }
            });
            photoViews.add(galleryPhotoView);
        }


    }


    @Override
    protected int setLayoutID() {
        return R.layout.activity_photo_browse;
    }


    @Override
    public void onDestroy() {
        // Glide's memory cache is cleared before the activity is torn down.
        ContextUtils.isEmpty(photoViews);
        //清空内存
        Glide.get(this).clearMemory();
        super.onDestroy();
    }

    /**
     * Pages are the pre-built views in photoViews. instantiateItem adds one to the container and
     * destroyItem removes it, so the same view object returns if its page is rebuilt.
     */
    private class PhotoPagerAdapter extends PagerAdapter {

        /**
         * True until the enter zoom has been started once, so it runs only for the first page that
         * becomes primary.
         */
        private boolean initialLoad;
        private Context context;

        public PhotoPagerAdapter(Context context) {
            this.context = context;
            initialLoad = true;
        }

        @Override
        public int getCount() {
            return info.getPhotosCount();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Every instantiation reloads the URL into the reused view. The long-press handler
            // captures this position's view and URL.
            GalleryPhotoView galleryPhotoView = photoViews.get(position);
            String uri = info.getPhotoUrls().get(position);

            Glide.with(context).load(uri).into(galleryPhotoView);

            galleryPhotoView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    showPicOptionsDialog(galleryPhotoView, uri);
                    return true;
                }
            });

            container.addView(galleryPhotoView);
            return galleryPhotoView;
        }

        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            // The pager calls setPrimaryItem repeatedly. The animation runs only on the first call
            // and only for the starting page.
            if (initialLoad && object instanceof GalleryPhotoView &&
                    position == info.getCurrentPhotoPosition()) {
                initialLoad = false;
                // The rect index is the position minus getFirstStartPosition, floored at 0. For
                // example, position 5 with first start 3 uses rect 2.
                // A photo without a rect (its thumbnail was off screen) opens without animation.
                Rect from = ContextUtils.isEmpty(info.getViewLocalRects()) ? null : info.getViewLocalRects().get(position - info.getFirstStartPosition() >= 0 ? position - info.getFirstStartPosition() : 0);
                if (from != null)
                    ((GalleryPhotoView) object).animateIn(from, null);
            }
            super.setPrimaryItem(container, position, object);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // The page object returned by instantiateItem is the view itself, so identity is the
            // match.
            return view == object;
        }
    }

    /**
     * There are two exit paths. With no thumbnail rects, the activity sets result code 400
     * carrying scrollPagerCount and closes without a transition. With rects, it zooms the current
     * photo into its rect against blackBackground and closes only when that animation ends.
     */
    @Override
    public void finish() {
        if (ContextUtils.isEmpty(info.getViewLocalRects())) {
            Intent intent = new Intent();
            intent.putExtra("scrollPagerCount", scrollPagerCount);
            setResult(400, intent);
            super.finish();
            overridePendingTransition(0, 0);
        } else {
            // If views are not ready, it closes plainly without animating.
            if (photoViewpager == null || ContextUtils.isEmpty(photoViews)) {
                super.finish();
                return;
            }
            GalleryPhotoView view = photoViews.get(photoViewpager.getCurrentItem());
            if (view == null) {
                super.finish();
                return;
            }
            // The index is clamped to the last rect before firstStartPosition is subtracted, then
            // floored at 0. For example, with 3 rects and firstStart 1, item 2 maps to rect 1, and
            // item 4 is clamped to 2 and also maps to rect 1.
            int currentItem = photoViewpager.getCurrentItem();
            if (currentItem >= info.getViewLocalRects().size()) {
                currentItem = info.getViewLocalRects().size() - 1;
            }
            currentItem = currentItem - info.getFirstStartPosition();
            if (currentItem < 0) {
                currentItem = 0;
            }
            // A photo whose thumbnail was off screen has no rect to shrink into.
            if (info.getViewLocalRects().get(currentItem) == null) {
                super.finish();
                return;
            }
            view.animateOut(info.getViewLocalRects().get(currentItem),
                    blackBackground, new GalleryPhotoView.OnExitAnimEndListener() {

                        @Override
                        public void onExitAnimEnd() {
                            // Calls Activity.finish directly, bypassing this override so the exit
                            // logic does not run a second time.
                            PhotoBrowseActivity.super.finish();
                            overridePendingTransition(0, 0);
                        }
                    });
        }
    }

    /**
     * start PhotoBrowseActivity Once Image ImageView , by ImageView display.
     *
     * @param activity     Activity
     * @param imageView    ImageView
     * @param imageAddress image's address: url or local address.
     */
    public static void startWithImage(Activity activity, ImageView imageView, String imageAddress) {
        // Builds a single-photo info whose only rect is the image view's on-screen bounds, so the
        // photo zooms out of that view.
        ArrayList<String> addList = new ArrayList<>();
        ArrayList<Rect> rects = new ArrayList<>();
        addList.add(imageAddress);
        // getViewRect returns null when the view or its drawable is null. That null entry makes
        // the browser open without the zoom and close without it.
        rects.add(getViewRect(imageView));
        PhotoBrowseInfo info = PhotoBrowseInfo.create(addList, rects, 0);
        start(activity, info);
    }

    /**
     * start PhotoBrowseActivity for result with the image addresses, showing startPosition first.
     *
     * @param activity      Activity
     * @param imageAddress  List<String>
     * @param startPosition int the startAddress's index-position
     * @param source        int request code
     */
    public static void startForResult(Activity activity, List<String> imageAddress, int startPosition, int source) {
        // Passes an empty rect list, so no enter zoom runs and finish takes the result path. The
        // caller receives result code 400 with scrollPagerCount under request code source.
        PhotoBrowseInfo info = PhotoBrowseInfo.create(imageAddress, new ArrayList<Rect>(1), startPosition);
        Intent starter = new Intent(activity, PhotoBrowseActivity.class);
        starter.putExtra("photoinfo", info);
        activity.startActivityForResult(starter, source);
        activity.overridePendingTransition(0, 0);
    }

    /**
     * Approximates where the drawable sits on screen. It starts from the view's global visible
     * rect, shifts it by the image matrix translation, and sizes it as the drawable bounds times
     * the matrix scale. A scale of 0, which happens when the matrix is null and values stay zero,
     * is treated as 1. For example, visible left 100 and top 200, translation 10 and 0, scale 0.5,
     * and a 400x300 drawable give left 110, top 200, right 310 and bottom 350.
     */
    public static Rect getViewRect(ImageView view) {
        if (view == null || view.getDrawable() == null)
            return null;
        Drawable drawable = view.getDrawable();
        Rect bounds = new Rect();
        view.getGlobalVisibleRect(bounds);
        Rect drawableBounds = drawable.getBounds();
        Matrix matrix = view.getImageMatrix();
        float[] values = new float[9];
        if (matrix != null)
            matrix.getValues(values);
        bounds.left += (int) values[Matrix.MTRANS_X];
        bounds.top += (int) values[Matrix.MTRANS_Y];
        bounds.right = (int) (bounds.left + drawableBounds.width() * (values[Matrix.MSCALE_X] == 0 ? 1 : values[Matrix.MSCALE_X]));
        bounds.bottom = (int) (bounds.top + drawableBounds.height() * (values[Matrix.MSCALE_Y] == 0 ? 1 : values[Matrix.MSCALE_Y]));
        return bounds;
    }

    /**
     * start PhotoBrowseActivity by info.
     *
     * @param activity Activity
     * @param info     PhotoBrowseInfo
     */
    public static void start(Activity activity, @NonNull PhotoBrowseInfo info) {
        // Returns silently, launching nothing, when the info is not valid.
        if (!info.isValided()) {
            return;
        }
        Intent starter = new Intent(activity, PhotoBrowseActivity.class);

        starter.putExtra("photoinfo", info);
        activity.startActivity(starter);
        activity.overridePendingTransition(0, 0);

    }

    @Override
    public void saveSuc(String path, boolean showFile) {

        // The confirmation dialog cannot be dismissed by the user. It is closed on the main thread
        // 1000 ms later through RxTimer.
        BaseDialog dialog = new BaseDialog.Builder(this)
                .setGravity(Gravity.CENTER)
                .setCancelable(false)
                .setCanceledOnTouchOutside(false)
                .setContentView(R.layout.dialog_save_suc)
                .build();
        dialog.show();
        RxTimer.runDelayedOnMain(1000, this, new Action1<Long>() {
            @Override
            public void call(Long aLong) {
                dialog.dismiss();
            }
        });
    }

    @Override
    public void saveFail(boolean showFile) {
        ToastUtils.showToast(this, "图片保存失败");
    }

    /**
     * Reuses the sheet's existing ids with new labels: tv_select_video becomes the send-to-friend
     * entry and tv_select_pic becomes the save entry.
     */
    private void showPicOptionsDialog(GalleryPhotoView galleryPhotoView, String imgUrl) {
        new BaseDialog.Builder(this)
                .fullWidth()
                .setGravity(Gravity.BOTTOM)
                .setContentView(R.layout.dialog_select_pic)
                .setClickViewIds(R.id.tv_dialog_cancel, R.id.tv_select_video, R.id.tv_select_pic)
                .setOnClickListener(new BaseDialog.OnClickListener() {
                    @Override
                    public void onClick(final BaseDialog dialog, View view) {
                        // The cancel id matches no case and just reaches the dismiss below, which
                        // runs for every click.
                        switch (view.getId()) {
                            case R.id.tv_select_pic:
                                mPresenter.save(imgUrl, false);
                                break;
                            case R.id.tv_select_video:
                                CircleShareBean circleShareBean = new CircleShareBean(imgUrl, 0, 0);
                                // Opens the share-selection route with the URL wrapped in a
                                // CircleShareBean under the "circleShare" key.
                                ARouter.getInstance().build("/base/shareSelection").withParcelable("circleShare", circleShareBean).navigation();
                                break;
                        }
                        dialog.dismiss();
                    }
                })
                .build()
                .setText(R.id.tv_select_video, "发送给朋友")
                .setText(R.id.tv_select_pic, "保存图片")
                .show();
    }
}
