/*
 * Lets the user reorder, add and remove news channels in a four-column grid. It fetches every
 * channel from the server and shows the user's channels (passed in the intent) under one header
 * and the rest under another. While editing, items can be dragged or tapped between the two
 * sections. Leaving edit mode takes the leading run of selected items as the new channel list,
 * sends additions, kept channels and removals to the server, and posts the list on the EventBus.
 * Outside edit mode, tapping one of the user's channels or pressing back posts a channel index and
 * closes the screen. myCategories, a snapshot of the intent's list, is what saveCategories
 * compares against.
 */
package com.app.jianguyu.jiangxidangjian.ui.news;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.app.jianguyu.jiangxidangjian.R;
import com.app.jianguyu.jiangxidangjian.bean.news.Category;
import com.app.jianguyu.jiangxidangjian.common.BaseCompatActivity;
import com.app.jianguyu.jiangxidangjian.common.UserSession;
import com.app.jianguyu.jiangxidangjian.event.NewsCategoryHolder;
import com.app.jianguyu.jiangxidangjian.http.ApiClient;
import com.app.jianguyu.jiangxidangjian.http.HttpSubscriber;
import com.app.jianguyu.jiangxidangjian.ui.news.adapter.EditCategoryAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.callback.ItemDragAndSwipeCallback;
import com.chad.library.adapter.base.listener.OnItemDragListener;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;

public class EditCategoryActivity extends BaseCompatActivity {
    @BindView(R.id.rv_category)
    RecyclerView rvCategory;

    private EditCategoryAdapter adapter;
    /**
     * Copy of the intent's channel list, set in showCategories. It holds the same Category objects
     * as the displayed list, so flags set on one show in the other, and saveCategories writes
     * action and priority onto these entries.
     */
    private List<Category> myCategories;
    private ItemTouchHelper itemTouchHelper;
    private ItemDragAndSwipeCallback dragCallback;

    @Override
    protected int setLayoutID() {
        return R.layout.acitivity_edit_category;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Relies on super.onCreate having inflated the layout and bound rvCategory, since it is
        // used right away.
        rvCategory.setLayoutManager(new GridLayoutManager(this, 4));
        rvCategory.setHasFixedSize(true);
        // Starts empty; showCategories fills it once the server list arrives.
        adapter = new EditCategoryAdapter(new ArrayList<Category>());
        rvCategory.setAdapter(adapter);
        adapter.bindToRecyclerView(rvCategory);
        loadCategories();

    }

    @Override
    protected boolean isWhiteBar() {
        return true;
    }

    /**
     * Fetches every channel for the session's user. On success showCategories builds the two
     * sections; on failure a short toast says the channels failed to load.
     */
    private void loadCategories() {
        ApiClient.getInstance().getHttpInterface()
                .getAllEditionChannel(UserSession.getInstance().getPhone(), UserSession.getInstance().getUuid(), UserSession.getInstance().getToken())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpSubscriber<List<Category>>(this, "list") {
                    @Override
                    public void onSuccess(List<Category> data) {
                        showCategories(data);
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Toast.makeText(EditCategoryActivity.this, "频道加载失败", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Expects the intent to carry a "category" list and a "current" index into it (default 0).
     * Marks all of those channels selected and the current one as current, then collects the
     * server channels whose id matches none of them. The adapter gets: header, the user's
     * channels, header, the remaining channels. For example, mine [A, B] and server [A, B, C] give
     * [header, A, B, header, C].
     */
    private void showCategories(List<Category> list) {
        ArrayList<Category> mine = getIntent().getParcelableArrayListExtra("category");
        myCategories = new ArrayList<>();
        myCategories.addAll(mine);
        Category cat = mine.get(getIntent().getIntExtra("current", 0));
        cat.setCurrent(true);
        List<Category> left = new ArrayList<>();
        for (Category myCat : mine) {
            myCat.setSelect(true);
        }
        for (Category cloudCat : list) {
            boolean isLeft = true;
            for (Category myCat : mine) {
                if (myCat.getId() == cloudCat.getId()) {
                    isLeft = false;
                    break;
                }
            }
            if (isLeft) {
                left.add(cloudCat);
            }
        }
        List<Category> result = new ArrayList<>();
        Category title1 = new Category("我的频道");
        result.add(title1);
        result.addAll(mine);

        Category title2 = new Category("可添加的频道");
        result.add(title2);

        result.addAll(left);
        adapter.setNewData(result);
        // The drag callbacks do nothing; the ItemTouchHelper attached below does the dragging.
        OnItemDragListener listener = new OnItemDragListener() {
            @Override
            public void onItemDragStart(RecyclerView.ViewHolder viewHolder, int i) {

            }

            @Override
            public void onItemDragMoving(RecyclerView.ViewHolder viewHolder, int i, RecyclerView.ViewHolder viewHolder1, int i1) {

            }

            @Override
            public void onItemDragEnd(RecyclerView.ViewHolder viewHolder, int i) {

            }
        };
        dragCallback = new ItemDragAndSwipeCallback(adapter);
        itemTouchHelper = new ItemTouchHelper(dragCallback);
        itemTouchHelper.attachToRecyclerView(rvCategory);
        adapter.enableDragItem(itemTouchHelper);
        adapter.setOnItemDragListener(listener);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Category checked = EditCategoryActivity.this.adapter.getData().get(position);
                // While editing, only rows of item type 0 react, and index 1 (the first of the
                // user's channels) cannot be moved.
                if (EditCategoryActivity.this.adapter.isEditing() && checked.getItemType() == 0) {
                    int count = EditCategoryActivity.this.adapter.getData().size();
                    if (position == 1) {
                        return;
                    }
                    if (!checked.isSelect()) {
                        checked.setSelect(true);
                        // loc is the first row past index 0 with item type 1; inserting there puts
                        // the channel at the end of the user's section. With [H1, A, B, H2, C, D],
                        // where H2 is that type-1 row, tapping C at 4 gives loc 3 and [H1, A, B,
                        // C, H2, D].
                        int loc = 0;
                        for (int i = 0; i < count; i++) {
                            Category category = EditCategoryActivity.this.adapter.getData().get(i);
                            if (i != 0 && category.getItemType() == 1) {
                                loc = i;
                                break;
                            }
                        }
                        EditCategoryActivity.this.adapter.getData().remove(position);
                        EditCategoryActivity.this.adapter.getData().add(loc, checked);
                        EditCategoryActivity.this.adapter.notifyItemMoved(position, loc);

                        EditCategoryActivity.this.adapter.notifyItemChanged(loc);
                    } else {
                        // A deselected channel goes to the very end of the list. With six rows,
                        // tapping B at 2 moves it to index 5, which is count - 1.
                        checked.setSelect(false);
                        EditCategoryActivity.this.adapter.getData().remove(position);
                        EditCategoryActivity.this.adapter.getData().add(checked);
                        EditCategoryActivity.this.adapter.notifyItemMoved(position, count - 1);

                        EditCategoryActivity.this.adapter.notifyItemChanged(count - 1);
                    }
                } else if (!EditCategoryActivity.this.adapter.isEditing() &&
                        checked.isSelect() &&
                        checked.getItemType() == 0) {
                    // Outside edit mode, tapping a selected channel posts its index among the
                    // user's channels; subtracting 1 skips the header at index 0.
                    org.greenrobot.eventbus.EventBus.getDefault().post(new NewsCategoryHolder(position - 1));
                    finish();
                }

            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.tv_category_edit:
                        EditCategoryActivity.this.adapter.setEditing(!EditCategoryActivity.this.adapter.isEditing());
                        EditCategoryActivity.this.adapter.notifyDataSetChanged();
                        // Only the switch out of edit mode saves.
                        if (!EditCategoryActivity.this.adapter.isEditing()) {
                            ArrayList<Category> checkedCategories = new ArrayList<>();
                            // Starting after the first header, this takes the unbroken run of
                            // selected type-0 rows, which is the user's section in its shown
                            // order. The first row that fails the test ends the run.
                            for (int i = 1; i < EditCategoryActivity.this.adapter.getData().size(); i++) {
                                Category category = EditCategoryActivity.this.adapter.getData().get(i);
                                if (category.getItemType() == 0 && category.isSelect()) {
                                    checkedCategories.add(category);
                                } else {
                                    // the last one of checked categorys
                                    break;
                                }
                            }
                            //save user's channel info to cloud
                            saveCategories(checkedCategories);

                            // saveCategories closes the screen only when its request completes, so
                            // this event goes out before that.
                            org.greenrobot.eventbus.EventBus.getDefault().post(new NewsCategoryHolder(checkedCategories));
                        }
                        break;
                }

            }
        });
    }

    /**
     * Each chosen channel gets priority 1, 2, … in list order. A chosen channel already in
     * myCategories is marked "old" on that entry; a new one is marked "plus". myCategories entries
     * still without an action are appended as "minus", and the whole list is sent as JSON.
     * Example: myCategories [A, B, C] and chosen [C, D] give C old 1, D plus 2, then A and B
     * minus.
     */
    private void saveCategories(List<Category> list) {
        List<Category> cs = new ArrayList<>();
        int cur = 0;
        for (Category cn : list) {
            cur += 1;
            boolean isLocal = false;
            for (Category cat : myCategories) {
                if (cn.getId() == cat.getId()) {
                    cat.setAction("old");
                    cat.setPriority(cur);
                    isLocal = true;
                    break;
                }
            }
            if (!isLocal) {
                cn.setPriority(cur);
                cn.setAction("plus");
            }

        }
        cs.addAll(list);
        for (Category c : myCategories) {
            if (TextUtils.isEmpty(c.getAction())) {
                c.setAction("minus");
                cs.add(c);
            }
        }

        ApiClient.getInstance().getHttpInterface()
                .editUserContentChannel(UserSession.getInstance().getPhone(), UserSession.getInstance().getUuid(),
                        UserSession.getInstance().getUserId(), new Gson().toJson(cs))
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpSubscriber<String>(this, "") {
                    @Override
                    public void onSuccess(String data) {
                        showResult(data);
                    }

                    @Override
                    public void onCompleted() {
                        // The screen closes only when the save completes; an error leaves it open.
                        EditCategoryActivity.this.finish();
                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                });
    }

    private void showResult(String data) {
    }

    @OnClick(R.id.img_back)
    public void back() {
        // Posts the current channel's index among the user's channels, subtracting 1 for the
        // header, or 0 when no current channel is found. A current channel at adapter index 3
        // posts 2.
        finish();
        int pos = findCurrentPosition();
        org.greenrobot.eventbus.EventBus.getDefault().post(new NewsCategoryHolder(pos > 0 ? pos - 1 : 0));
    }

    /**
     * Returns the adapter index of the first selected type-0 row flagged current, or 0 when there
     * is none.
     */
    private int findCurrentPosition() {
        int pos = 0;
        for (Category c : adapter.getData()) {
            if (c.getItemType() == 0 && c.isSelect() && c.isCurrent()) {
                return pos;
            } else {
                pos += 1;
            }
        }
        return 0;
    }
}
