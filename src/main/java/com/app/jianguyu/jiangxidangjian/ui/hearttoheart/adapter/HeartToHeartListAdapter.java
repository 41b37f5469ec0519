/*
 * Backs a list of heart-to-heart entries in which every row uses one layout (item type 1) and
 * carries a HeartToHeartListBean.ListBean as its data. bindItem fills each row from that bean. It
 * then uses the item's integer tag to pick one of two row styles: tag 1 shows edit and delete
 * actions, and tag 2 shows the author, the like count and the comment count. removeItem and
 * updateItem let a caller change a row in place after a change made elsewhere, matching rows by
 * bean id.
 */
package com.app.jianguyu.jiangxidangjian.ui.hearttoheart.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.app.jianguyu.jiangxidangjian.R;
import com.app.jianguyu.jiangxidangjian.bean.MultiItemResult;
import com.app.jianguyu.jiangxidangjian.bean.hearttoheart.HeartToHeartListBean;
import com.app.jianguyu.jiangxidangjian.ui.hearttoheart.CustomTextView;
import com.app.jianguyu.jiangxidangjian.util.StringUtils2;
import com.app.jianguyu.jiangxidangjian.views.custom.RoundImageView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;

/**
 * MultiItemResult.getData must hold a ListBean and getTag an Integer; any other payload fails the
 * casts in the loops and in bindItem.
 */
public class HeartToHeartListAdapter extends BaseMultiItemQuickAdapter<MultiItemResult,BaseViewHolder> {

    public HeartToHeartListAdapter() {
        // Starts with an empty list; rows arrive later through the base adapter's data methods.
        super(new ArrayList<>());
        // Only type 1 is registered, so every item must report item type 1 to get a layout.
        addItemType(1, R.layout.item_hearttoheart_info);
    }

    /**
     * Removes the first row whose bean id equals the given bean's id and then stops; if no row
     * matches, nothing changes. The full refresh rebinds every row, since the positions after the
     * removed one shift.
     */
    public void removeItem(HeartToHeartListBean.ListBean listBean) {
        for (int i = 0; i < getItemCount(); i++) {
            MultiItemResult item = mData.get(i);
            HeartToHeartListBean.ListBean bean = (HeartToHeartListBean.ListBean) item.getData();
            if (bean.getId() == listBean.getId()) {
                mData.remove(i);
                notifyDataSetChanged();
                return;
            }
        }
    }

    /**
     * Merges values from listBean into the bean already in the list rather than replacing the
     * item, so fields not copied, such as the author data, keep their values.
     */
    public void updateItem(HeartToHeartListBean.ListBean listBean) {
        for (int i = 0; i < getItemCount(); i++) {
            MultiItemResult item = mData.get(i);
            HeartToHeartListBean.ListBean bean = (HeartToHeartListBean.ListBean) item.getData();
            if (bean.getId() == listBean.getId()) {
                // counts of -1 mean the item's content was edited instead
                if (listBean.getComentCount() != -1 && listBean.getSupporterCount() != -1) {
                    bean.setComentCount(listBean.getComentCount());
                    bean.setSupporterCount(listBean.getSupporterCount());
                }else {
                    bean.setType(listBean.getType());
                    bean.setTypeName(listBean.getTypeName());
                    bean.setStartTime(listBean.getStartTime());
                    bean.setEndTime(listBean.getEndTime());
                    bean.setFile(listBean.getFile());
                    bean.setTitle(listBean.getTitle());
                    bean.setContent(listBean.getContent());
                }
                // Rebinds only the matched row.
                notifyItemChanged(i);
                return;
            }
        }
    }

    @Override
    protected void convert(BaseViewHolder help, MultiItemResult item) {
        bindItem(help,item);
    }

    protected void bindItem(BaseViewHolder help,MultiItemResult item) {
        switch (item.getItemType()) {
            case 1:
                HeartToHeartListBean.ListBean bean = (HeartToHeartListBean.ListBean) item.getData();
                if (bean == null) {
                    return;
                }
                // Joins the type name and the title with a colon, so type "A" with title "B" reads
                // "A:B".
                help.setText(R.id.tv_title,bean.getTypeName()+":"+ bean.getTitle());
                ((CustomTextView)help.getView(R.id.tv_content)).setText(bean.getContent());
                // Keeps only the text before the first run of whitespace, so a start time holding
                // a day and a time shows just the day part.
                String[] s = bean.getStartTime().split("\\s+");
                if (s[0] != null) {
                    help.setText(R.id.tv_time,s[0]);
                }else{
                    help.setText(R.id.tv_time,bean.getStartTime());
                }
                ImageView imageView = help.getView(R.id.iv_photo);
                // When canLoadImages returns false, no load is started and the view keeps whatever
                // drawable it already had.
                if (StringUtils2.canLoadImages(mContext)) {
                    // Only the first attached file is shown; a missing list, an empty list or an
                    // empty first URL loads the placeholder instead.
                    if (bean.getFile() != null && bean.getFile().size() > 0 &&
                            !TextUtils.isEmpty(bean.getFile().get(0).getFileUrl())) {
                        Glide.with(mContext).load(bean.getFile().get(0).getFileUrl())
                                .apply(new RequestOptions().placeholder(R.drawable.image_placeholder)
                                        .error(R.drawable.image_placeholder)).into(imageView);
                    }else{
                        Glide.with(mContext).load(R.drawable.image_placeholder).into(imageView);
                    }
                }
                // The tag picks the row style; any value other than 1 or 2 leaves these views as
                // the layout or an earlier binding set them.
                int tag = (int) item.getTag();
                switch (tag) {
                    case 1:
                        // setGone with false hides a view and with true shows it. Edit and delete
                        // clicks go to the adapter's child click listener, which receives the view
                        // id and the position.
                        help.setGone(R.id.riv_people_icon,false)
                                .setGone(R.id.tv_people_name,false)
                                .setGone(R.id.tv_people_unit,false)
                                .setGone(R.id.tv_thumb_up,false)
                                .setGone(R.id.tv_comment,false)
                                .setGone(R.id.tv_delete,true)
                                .setGone(R.id.tv_edit,true)
                                .addOnClickListener(R.id.tv_edit)
                                .addOnClickListener(R.id.tv_delete)
                        ;
                        break;
                    case 2:
                        // Shows the author avatar, name and unit, and each count as its label
                        // followed by the number in parentheses, e.g. a count of 3 ends in "(3)";
                        // edit and delete are hidden.
                        help.setGone(R.id.riv_people_icon,true)
                                .setGone(R.id.tv_people_name,true)
                                .setGone(R.id.tv_people_unit,true)
                                .setGone(R.id.tv_thumb_up,true)
                                .setGone(R.id.tv_comment,true)
                                .setGone(R.id.tv_delete,false)
                                .setGone(R.id.tv_edit,false)
                                .setText(R.id.tv_people_name,bean.getUserName())
                                .setText(R.id.tv_people_unit,bean.getUnitName())
                                .setText(R.id.tv_thumb_up,"点赞 ("+ bean.getSupporterCount() + ")")
                                .setText(R.id.tv_comment, "评论 ("+ bean.getComentCount() +")");
                        ((RoundImageView)help.getView(R.id.riv_people_icon)).setUserInfoExtra(bean.getUserUrl(),bean.getUserName(),(bean.getUserSex() == 0),true);
                        break;
                    default:
                        break;
                }
            default:
                break;
        }
    }

}
