/*
 * Renders a grid that mixes title rows (item type 1) and person cells (item type 2), both backed
 * by MultiItemResult items. The span lookup set up in the constructor sizes each cell. convert
 * sends every item to bindPerson, which fills only type-2 items, and their payload must be a
 * PersonItem. The outside-set choiceEnabled flag takes precedence over each person's own checked
 * flag when the mark is drawn, and a change shows up on the next bind.
 */
package com.app.jianguyu.jiangxidangjian.ui.sign.adapter;

import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.widget.ImageView;

import com.app.jianguyu.jiangxidangjian.R;
import com.app.jianguyu.jiangxidangjian.bean.MultiItemResult;
import com.app.jianguyu.jiangxidangjian.util.StringUtils2;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class SignInManagerAdapter extends BaseMultiItemQuickAdapter<MultiItemResult, BaseViewHolder> {
    /**
     * When true, every person cell is drawn selected, whatever its checked flag says.
     */
    private boolean choiceEnabled = false;

    public SignInManagerAdapter(List<MultiItemResult> data) {
        super(data);
        addItemType(1, R.layout.item_signin_manage_title);
        addItemType(2, R.layout.item_signin_manager_person);

        // person items take one grid column, title items span the whole row
        setSpanSizeLookup(new SpanSizeLookup() {
            @Override
            public int getSpanSize(GridLayoutManager gridLayoutManager, int position) {
                // Any type other than 2, not only type 1, gets 5 spans.
                return getData().get(position).getItemType() == 2 ? 1 : 5;
            }
        });
    }

    public void setChoiceEnabled(boolean choiceEnabled) {
        this.choiceEnabled = choiceEnabled;
    }

    @Override
    protected void convert(BaseViewHolder holder, MultiItemResult data) {
        bindPerson(holder, data);
    }

    /**
     * Only type-2 items are bound here; title rows keep their layout as inflated.
     */
    protected void bindPerson(BaseViewHolder holder, MultiItemResult data) {
        if (data.getItemType() == 2) {
            ImageView imageView = holder.getView(R.id.riv_signin_man_person_icon);
            // Loading null into the view clears any avatar request still pending from a recycled
            // holder, so an older image cannot land on this row after the placeholder is set.
            Glide.with(mContext).load((String) null).into(imageView);
            imageView.setImageResource(R.drawable.icon_default_header_user);
            PersonItem personItem = (PersonItem) data.getData();
            holder.setText(R.id.tv_signin_man_person_name, personItem.userName);
            // The avatar is fetched only when the network is available and the URL is non-empty;
            // otherwise the default header icon stays.
            if (StringUtils2.isNetworkAvailable(mContext)&& !TextUtils.isEmpty(personItem.avatarUrl)){
                Glide.with(mContext).load(personItem.avatarUrl).into(imageView);
            }

            ImageView choiceImageView = holder.getView(R.id.iv_choice_do);
            // The mark is selected if choice mode is on or the person is checked, and cleared
            // otherwise, which also resets any state carried over by a recycled view.
            if (choiceEnabled) {
                choiceImageView.setSelected(true);
            } else if (personItem.checked) {
                choiceImageView.setSelected(true);
            } else {
                choiceImageView.setSelected(false);
            }
        }
    }


    /**
     * Payload of type-2 items; SignInManagerPresenter builds each one with checked set to false.
     */
    public static class PersonItem {
        public String avatarUrl;
        public String userName;
        public String userId;
        public boolean checked;
    }

}
