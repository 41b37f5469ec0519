/*
 * Lets the user pick which kind of item to create from a grid of types, then routes to the
 * matching creation screen. The presenter's getWorkAndLifeInfo call, made once from initData,
 * answers through getInfoSuc. That callback fills typeList in place with title rows (item type 1)
 * and selectable child rows (item type 2), each tagged with a parent type: 1 for life rows, 2 for
 * work rows. Each child has a select state of 0 (selectable), 1 (picked) or 2 (greyed out); the
 * click listener flips these states and records the choice in the selectOriginalLife lists or the
 * selectWorkTask strings. Life rows allow several picks and work rows allow one, and a pick in one
 * group greys out the other group. Confirm reads the recorded choice in checkSelectTypeAndSkip and
 * navigates through ARouter.
 */
package com.app.jianguyu.jiangxidangjian.ui.task;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.app.jianguyu.jiangxidangjian.R;
import com.app.jianguyu.jiangxidangjian.bean.party.NeedDoWorkBean;
import com.app.jianguyu.jiangxidangjian.bean.work.NeedDoWorkMultiItemEntity;
import com.app.jianguyu.jiangxidangjian.common.UserSession;
import com.app.jianguyu.jiangxidangjian.ui.party.contract.NeedDoWorkContract;
import com.app.jianguyu.jiangxidangjian.ui.party.adapter.NeedDoWorkAdapter;
import com.app.jianguyu.jiangxidangjian.ui.party.presenter.NeedDoWorkPresenter;
import com.app.jianguyu.jiangxidangjian.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evverio.component.annotation.Presenter;
import com.evverio.component.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/base/needDoWork")
public class NeedDoWorkActivity extends BaseActivity implements NeedDoWorkContract.NeedDoWorkView {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_confirm)
    TextView tvConfirm;
    @BindView(R.id.rcv_need_do_task)
    RecyclerView rcvNeedDoTask;

    /**
     * Flat list behind the grid, mixing title rows and child rows; getInfoSuc appends to it and
     * every select-state helper below scans it from start to end.
     */
    private List<NeedDoWorkMultiItemEntity> typeList = new ArrayList<>(); //数据类型列表
    private NeedDoWorkAdapter needDoWorkAdapter;
    /**
     * Parallel lists of the picked life rows' ids, type codes and names, kept in click order.
     * checkSelectTypeAndSkip reads a tag and a name at the same index, so entries must be added
     * and removed together.
     */
    private List<String> selectOriginalLifeTag = new ArrayList<>();
    private List<String> selectOriginalLifeId = new ArrayList<>();
    private List<String> selectOriginalLifeName = new ArrayList<>();
    /**
     * The single picked work row. Empty strings mean nothing is picked, and a non-empty
     * selectWorkTaskId makes confirm ignore the life lists.
     */
    private String selectWorkTaskTag = "";
    private String selectWorkTaskId = "";
    private String selectWorkTaskName = "";
    private Context mContext;
    private UserSession userManager;
    /**
     * Created on the main thread, so the delayed finish posted through it runs on the main thread
     * too.
     */
    private Handler mHandler = new Handler();
    @Presenter
    NeedDoWorkPresenter needDoWorkPresenter;

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        mContext = this;
        tvTitle.setText("待办事项");
        rcvNeedDoTask.setLayoutManager(new GridLayoutManager(mContext, 4));
        userManager = UserSession.getInstance();
    }

    @OnClick({R.id.iv_back, R.id.tv_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_confirm:
                checkSelectTypeAndSkip(selectOriginalLifeTag, selectOriginalLifeId, selectWorkTaskId);
                break;
        }
    }

    /**
     * A picked work row wins over life rows. For user type A0057D the work code is matched against
     * activity and notice codes; other users can only open task or notice creation. Any other code
     * falls through without navigating. Only the notice routes also close this screen, through
     * delayCloseActivity; the other routes leave it on the back stack.
     */
    private void checkSelectTypeAndSkip(List<String> selectOriginalLifeTag, List<String> selectOriginalLifeId, String selectWorkTaskId) {

        if (!"".equals(selectWorkTaskId)) {
            if ("A0057D".equals(userManager.getUserType())) {
                switch (selectWorkTaskId) {
                    case "VOLUNTEER":
                    case "THEMEEDUACT":
                    case "CARECHILDREN": //关爱活动
                        // The activity codes hand over the single picked tag and name, using the
                        // same extras that the multi-pick life branch sends.
                        ARouter.getInstance().build("/base/createHuodong")
                                .withString("huodongTags", selectWorkTaskTag)
                                .withString("huodongNames", selectWorkTaskName)
                                .navigation();
                        break;
                    case "PARTYNOTICE":
                        ARouter.getInstance().build("/base/newNotice").navigation();
                        delayCloseActivity();
                        break;
                }
            } else {
                if ("WORKTASK".equals(selectWorkTaskId)) {
                    //选中的是任务
                    ARouter.getInstance().build("/base/createTask").navigation();
                } else if ("PARTYNOTICE".equals(selectWorkTaskId)) {
                    //选中的是通知
                    ARouter.getInstance().build("/base/newNotice").navigation();
                    delayCloseActivity();
                }
            }

        } else if (selectOriginalLifeTag.size() > 0) {
            //选中的是生活工单
            StringBuilder selectTag = new StringBuilder();
            StringBuilder selectName = new StringBuilder();

            // Each tag is prefixed with ## and each name with 、, and the leading separator is then
            // cut off. For example, tags 3 and 7 with names A and B build ##3##7 and 、A、B, which
            // are sent as 3##7 and A、B. The size check above guarantees at least one entry, so
            // both substring calls have a separator to cut.
            for (int i = 0; i < selectOriginalLifeTag.size(); i++) {
                String s = selectOriginalLifeTag.get(i);
                String name = selectOriginalLifeName.get(i);

                selectTag.append("##" + s);
                selectName.append("、" + name);
            }

            ARouter.getInstance().build("/base/createHuodong")
                    .withString("huodongTags", selectTag.toString().substring(2))
                    .withString("huodongNames", selectName.substring(1))
                    .navigation();
        } else {
            // Reached when neither group has a pick, such as right after loading or after every
            // pick has been undone.
            ToastUtils.showToastCentered(mContext, "你尚未选中任何栏目,请确认!");
        }
    }

    /**
     * 延迟关闭当前页面
     */
    private void delayCloseActivity() {
        // Calls finish on the main thread 300 ms after the route call has already been made,
        // rather than finishing at once.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        }, 300);
    }

    @Override
    protected void initData() {
        // The null check makes the adapter, the data request and the click listener get set up
        // only once, even if initData runs again.
        if (needDoWorkAdapter == null) {
            needDoWorkAdapter = new NeedDoWorkAdapter(mContext, typeList);
            rcvNeedDoTask.setAdapter(needDoWorkAdapter);
            // Loading is asynchronous, so rows appear only when getInfoSuc fills typeList and
            // refreshes the adapter.
            initTypeData();

            needDoWorkAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    NeedDoWorkMultiItemEntity entity = (NeedDoWorkMultiItemEntity) adapter.getItem(position);
                    int itemType = entity.getItemType();
                    // Only child rows (item type 2) react to clicks; title rows fall through.
                    if (2 == itemType) {
                        int parentType = entity.getParentType();
                        //生活工单,可以多选 不能与工单同时选
                        if (1 == parentType) {

                            NeedDoWorkMultiItemEntity.ChildMultiItemEntity multiItemEntity =
                                    (NeedDoWorkMultiItemEntity.ChildMultiItemEntity) entity.getData();

                            //如果点击的这条此时disable的,那么就不能选中
                            if (2 == multiItemEntity.isSelect()) return;

                            changeSelectIem(multiItemEntity);

                            if (getLifeIsSelected()) {
                                setDailyWorkCannotSelect();
                            } else {
                                setDailyWorkCanSelect();
                            }

                            // The whole list is redrawn because the helpers change states across
                            // both groups, not just on the clicked row.
                            needDoWorkAdapter.notifyDataSetChanged();

                        } else {
                            //工作工单,事项只能选一个,不能与生活同时选
                            NeedDoWorkMultiItemEntity.ChildMultiItemEntity multiItemEntity =
                                    (NeedDoWorkMultiItemEntity.ChildMultiItemEntity) entity.getData();

                            // For work rows, toggling one greys out or restores every other work
                            // row inside changeSelectWorkItem. The life group then follows the
                            // same rule in reverse.
                            if (2 == multiItemEntity.isSelect()) return;

                            changeSelectWorkItem(multiItemEntity);

                            if (getWorkIsSelected()) {
                                setLifeCannotSelect();
                            } else {
                                setLifeCanSelect();
                            }

                            needDoWorkAdapter.notifyDataSetChanged();
                        }
                    }
                }
            });
        }
    }

    private int getIndex(List<Integer> list, int value) {
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i) == value) {
                return i;
            }
        }
        return 0;
    }

    /**
     * 添加底部提示布局
     */
    private void addFootView() {
        // Inflated with a null parent and added once per successful load, and only in the branch
        // for users other than A0057D.
        View footView = View.inflate(this, R.layout.layout_need_do_work_tips, null);
        needDoWorkAdapter.addFooterView(footView);
    }


    /**
     * 设置除指定类型外的其他工单,都可以选中
     *
     * @param taskType 选择的类型,不能设置为可选
     */
    private void setOtherWorkCanSelect(String taskType) {
        // Resets every work row whose type code differs from taskType to state 0, which also
        // clears greyed rows. The row with taskType keeps its current state, and so does any other
        // row sharing that code.
        for (int i = 0; i < typeList.size(); i++) {
            NeedDoWorkMultiItemEntity entity = typeList.get(i);
            int itemType = entity.getItemType();
            int parentType = entity.getParentType();
            if (itemType == 2 && parentType == 2) {
                NeedDoWorkMultiItemEntity.ChildMultiItemEntity model = (NeedDoWorkMultiItemEntity.ChildMultiItemEntity) entity.getData();
                if (!taskType.equals(model.getType())) {
                    model.setSelect(0);
                }
            }
        }

    }

    /**
     * 设置除指定类型外的其他工单,都不可以选中
     *
     * @param taskType 只选中给定的类型.
     */
    private void setOtherWorkCannotSelect(String taskType) {
        // Greys out every work row whose type code differs from taskType. Because only one work
        // pick is allowed, this leaves the picked row as the only active work row.
        for (int i = 0; i < typeList.size(); i++) {
            NeedDoWorkMultiItemEntity entity = typeList.get(i);
            int itemType = entity.getItemType();
            int parentType = entity.getParentType();
            if (itemType == 2 && parentType == 2) {
                NeedDoWorkMultiItemEntity.ChildMultiItemEntity model = (NeedDoWorkMultiItemEntity.ChildMultiItemEntity) entity.getData();
                if (!taskType.equals(model.getType())) {
                    model.setSelect(2);
                }
            }
        }
    }

    /**
     * 把所有的生活工单类型都设置为可选择
     */
    private void setLifeCanSelect() {
        // Resets every life row to state 0. It is called only after the click listener finds no
        // work row picked.
        for (int i = 0; i < typeList.size(); i++) {
            NeedDoWorkMultiItemEntity entity = typeList.get(i);
            int itemType = entity.getItemType();
            int parentType = entity.getParentType();
            if (itemType == 2 && parentType == 1) {
                NeedDoWorkMultiItemEntity.ChildMultiItemEntity model = (NeedDoWorkMultiItemEntity.ChildMultiItemEntity) entity.getData();
                model.setSelect(0);
            }
        }
    }

    /**
     * 把所有的生活工单类型都设置为不可选择
     */
    private void setLifeCannotSelect() {
        // Greys out every life row. It runs after a work pick, by which point changeSelectWorkItem
        // has already emptied the recorded life tags and ids.
        for (int i = 0; i < typeList.size(); i++) {
            NeedDoWorkMultiItemEntity entity = typeList.get(i);
            int itemType = entity.getItemType();
            int parentType = entity.getParentType();
            if (itemType == 2 && parentType == 1) {
                NeedDoWorkMultiItemEntity.ChildMultiItemEntity model = (NeedDoWorkMultiItemEntity.ChildMultiItemEntity) entity.getData();
                model.setSelect(2);
            }
        }
    }

    /**
     * 把所有的工作工单类型都设置为可选择
     */
    private void setDailyWorkCanSelect() {
        // Makes every work row selectable again; it runs once the last life pick is undone.
        for (int i = 0; i < typeList.size(); i++) {
            NeedDoWorkMultiItemEntity entity = typeList.get(i);
            int itemType = entity.getItemType();
            int parentType = entity.getParentType();
            if (itemType == 2 && parentType == 2) {
                NeedDoWorkMultiItemEntity.ChildMultiItemEntity model = (NeedDoWorkMultiItemEntity.ChildMultiItemEntity) entity.getData();
                model.setSelect(0);
            }
        }
    }

    /**
     * 把所有的工作工单类型都设置为不可选择
     */
    private void setDailyWorkCannotSelect() {
        // Greys out every work row while any life row is picked.
        for (int i = 0; i < typeList.size(); i++) {
            NeedDoWorkMultiItemEntity entity = typeList.get(i);
            int itemType = entity.getItemType();
            int parentType = entity.getParentType();
            if (itemType == 2 && parentType == 2) {
                NeedDoWorkMultiItemEntity.ChildMultiItemEntity model = (NeedDoWorkMultiItemEntity.ChildMultiItemEntity) entity.getData();
                model.setSelect(2);
            }
        }
    }

    /**
     * 判断当前工作工单类型是否有item已经被选中了
     */
    private boolean getWorkIsSelected() {
        // Returns true at the first work row in state 1. Greyed rows do not count, and an empty
        // list gives false.
        for (int i = 0; i < typeList.size(); i++) {
            NeedDoWorkMultiItemEntity entity = typeList.get(i);
            int itemType = entity.getItemType();
            int parentType = entity.getParentType();
            if (itemType == 2 && parentType == 2) {
                NeedDoWorkMultiItemEntity.ChildMultiItemEntity model = (NeedDoWorkMultiItemEntity.ChildMultiItemEntity) entity.getData();
                if (1 == model.isSelect()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 判断当前生活工单类型是否有item已经被选中了
     */
    private boolean getLifeIsSelected() {
        // Same scan as getWorkIsSelected, but over life rows (parent type 1).
        for (int i = 0; i < typeList.size(); i++) {
            NeedDoWorkMultiItemEntity entity = typeList.get(i);
            int itemType = entity.getItemType();
            int parentType = entity.getParentType();
            if (itemType == 2 && parentType == 1) { //是生活工单
                NeedDoWorkMultiItemEntity.ChildMultiItemEntity model = (NeedDoWorkMultiItemEntity.ChildMultiItemEntity) entity.getData();
                if (1 == model.isSelect()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 把选择的工作工单相关贴个标签
     */
    private void changeSelectWorkItem(NeedDoWorkMultiItemEntity.ChildMultiItemEntity multiItemEntity) {
        // State 0 picks the row and state 1 unpicks it. A row in state 2 changes nothing here,
        // although the click listener has already returned for such rows.
        if (multiItemEntity.isSelect() == 0) {
            //当前没选中的去选中
            multiItemEntity.setSelect(1);

            selectWorkTaskTag = multiItemEntity.getId();
            // The type code is what checkSelectTypeAndSkip switches on, while the id becomes the
            // huodongTags extra.
            selectWorkTaskId = multiItemEntity.getType(); //英文缩写
            selectWorkTaskName = multiItemEntity.getTypeName();

            // A work pick and life picks exclude each other, so the recorded life tags and ids are
            // emptied.
            selectOriginalLifeTag.clear();
            selectOriginalLifeId.clear();

            //其他工作工单置灰
            setOtherWorkCannotSelect(multiItemEntity.getType());

        } else if (1 == multiItemEntity.isSelect()) {
            multiItemEntity.setSelect(0);

            // Empty strings, not null, mark that no work row is picked, matching the empty-string
            // test in checkSelectTypeAndSkip.
            selectWorkTaskTag = "";
            selectWorkTaskId = "";
            selectWorkTaskName = "";

            setOtherWorkCanSelect(multiItemEntity.getType());
        }
    }

    /**
     * 把选择的生活工单相关贴个标签 可以多选
     */
    private void changeSelectIem(NeedDoWorkMultiItemEntity.ChildMultiItemEntity multiItemEntity) {
        // Picking appends the id, type code and name together so the lists stay index-aligned, and
        // it clears any recorded work pick.
        if (multiItemEntity.isSelect() == 0) {
            multiItemEntity.setSelect(1);
            selectOriginalLifeTag.add(multiItemEntity.getId());
            selectOriginalLifeId.add(multiItemEntity.getType());
            selectOriginalLifeName.add(multiItemEntity.getTypeName());
            selectWorkTaskTag = "";
            selectWorkTaskId = "";
            selectWorkTaskName = "";
        } else if (1 == multiItemEntity.isSelect()) {
            multiItemEntity.setSelect(0);
            // List.remove(Object) drops the first equal entry, so with distinct ids each removal
            // takes out the entry this row added.
            selectOriginalLifeTag.remove(multiItemEntity.getId());
            selectOriginalLifeId.remove(multiItemEntity.getType());
            selectOriginalLifeName.remove(multiItemEntity.getTypeName());
        }
    }

    /**
     * 初始化事项类型的数据
     */
    private void initTypeData() {
        //获取这个权限能看到的工作和生活
        needDoWorkPresenter.getWorkAndLifeInfo();
    }

    /**
     * Turns each life bean into a child row (item type 2) with the given parent type and state 0,
     * appending rows in bean order. The tag id is turned into text by string concatenation, so a
     * tag id of 12 becomes "12".
     */
    private void setLifeContentData(List<NeedDoWorkMultiItemEntity> childItem, int parentType, List<NeedDoWorkBean.ActivityListForInsertBean> lists) {

        for (int i = 0; i < lists.size(); i++) {

            NeedDoWorkMultiItemEntity.ChildMultiItemEntity multiItemEntity = new NeedDoWorkMultiItemEntity.ChildMultiItemEntity();

            multiItemEntity.setId(lists.get(i).getTagId() + "");
            multiItemEntity.setType(lists.get(i).getFunCode()); //志愿者活动对应的code
            multiItemEntity.setTypeName(lists.get(i).getFunName()); //"志愿者活动"
            multiItemEntity.setIconUrl(lists.get(i).getIconUrl());
            multiItemEntity.setIconUrlDisabled(lists.get(i).getIconUrlDisabled());
            multiItemEntity.setSelect(0);

            childItem.add(new NeedDoWorkMultiItemEntity(2, parentType, multiItemEntity));
        }
    }

    /**
     * Same conversion as setLifeContentData, applied to work beans.
     */
    private void setWorkContentData(List<NeedDoWorkMultiItemEntity> childItem, int parentType, List<NeedDoWorkBean.WorkListForInsertBean> lists) {

        for (int i = 0; i < lists.size(); i++) {

            NeedDoWorkMultiItemEntity.ChildMultiItemEntity multiItemEntity = new NeedDoWorkMultiItemEntity.ChildMultiItemEntity();

            multiItemEntity.setId(lists.get(i).getTagId() + "");
            multiItemEntity.setType(lists.get(i).getFunCode()); //志愿者活动对应的code
            multiItemEntity.setTypeName(lists.get(i).getFunName()); //"志愿者活动"
            multiItemEntity.setIconUrl(lists.get(i).getIconUrl());
            multiItemEntity.setIconUrlDisabled(lists.get(i).getIconUrlDisabled());
            multiItemEntity.setSelect(0);

            childItem.add(new NeedDoWorkMultiItemEntity(2, parentType, multiItemEntity));
        }
    }

    @Override
    public void getInfoSuc(NeedDoWorkBean data) {
        if (data != null) {
            // Users other than A0057D get up to two titled groups: life (parent type 1), then work
            // (parent type 2), each only when its list is non-empty, followed by the footer tip.
            // For A0057D both lists are added with parent type 2 and no titles. Every row then
            // follows the single-pick work rules, and life codes reach the switch in
            // checkSelectTypeAndSkip.
            if (!"A0057D".equals(userManager.getUserType())) {
                List<NeedDoWorkBean.ActivityListForInsertBean> lifeList = data.getActivityListForInsert();
                List<NeedDoWorkBean.WorkListForInsertBean> workList = data.getWorkListForInsert();

                if (lifeList.size() > 0) {
                    // A title row, with item type 1 and the group's parent type; the click
                    // listener ignores it.
                    NeedDoWorkMultiItemEntity itemTitle = new NeedDoWorkMultiItemEntity<>(1, 1);
                    typeList.add(itemTitle);
                    setLifeContentData(typeList, 1, lifeList);
                }
                if (workList.size() > 0) {
                    NeedDoWorkMultiItemEntity itemTitle = new NeedDoWorkMultiItemEntity<>(1, 2);
                    typeList.add(itemTitle);
                    setWorkContentData(typeList, 2, workList);
                }

                addFootView();

            } else {
                List<NeedDoWorkBean.ActivityListForInsertBean> lifeList = data.getActivityListForInsert();
                List<NeedDoWorkBean.WorkListForInsertBean> workList = data.getWorkListForInsert();

                if (lifeList.size() > 0)
                    setLifeContentData(typeList, 2, lifeList);

                if (workList.size() > 0)
                    setWorkContentData(typeList, 2, workList);
            }
            //最后通知刷新
            needDoWorkAdapter.notifyDataSetChanged();
        }

    }

    @Override
    public void getInfoFail(Throwable e) {

    }

    @Override
    protected int setLayoutID() {
        return R.layout.activity_need_do_work;
    }
}
