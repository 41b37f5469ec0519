/*
 * Connects the user center fragment to its inflated layout. The constructor looks up each required
 * view under the given source root and casts twenty-one of them into the fragment's fields. It
 * also attaches a debouncing click listener to twenty-one views, and each listener forwards the
 * click to the fragment's single onViewClicked(View) handler. unbind reverses this by nulling the
 * fragment's fields and detaching every listener, and it may be called only once per binding.
 * Every lookup is required, so the layout must already be inflated when the constructor runs.
 */
package com.app.jianguyu.jiangxidangjian.ui.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.jianguyu.jiangxidangjian.R;
import com.evverio.component.view.CircleImageView;

/**
 * Holds the fragment and each clickable view so that unbind can reach them later; eight clickable
 * views have no field on the fragment, so these private references are the only way to detach
 * their listeners.
 */
public class NewUserCenterFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; a null value marks the binding as already
   * released.
   */
  private NewUserCenterFragment target;

  /**
   * Each view* field is the same object as the matching fragment field where one exists, kept
   * separately because unbind nulls the fragment fields before it detaches listeners.
   */
  private View viewIconUserPortrait;

  private View viewFavCount;

  private View viewHeart;

  private View viewStudyRecord;

  private View viewThought;

  private View viewSetting;

  private View viewFav;

  private View viewQuestionCount;

  private View viewQuestion;

  private View viewHeartCount;

  private View viewMail;

  private View viewSettingMap;

  private View viewSettingTwoCode;

  private View viewPersonalCenter;

  private View viewNotice;

  private View viewChangePost;

  private View viewChangeVersion;

  private View viewSettingOath;

  private View viewSettingMyOrg;

  private View viewSettingHeartToHeart;

  private View viewPlugin;

  /**
   * Must run on the UI thread with source being the fragment's inflated root; any id missing from
   * the layout makes the lookup throw IllegalStateException, so the layout and this binding must
   * list the same ids. The target parameter is final because each anonymous listener captures it.
   */
  @UiThread
  public NewUserCenterFragment_ViewBinding(final NewUserCenterFragment target, View source) {
    this.target = target;

    // Reused for each clickable view: it holds the looked-up view long enough to cast it into the
    // fragment field, keep it for unbind and attach the listener.
    View view;
    // The description string is only used in the exception message when the id is not found,
    // naming both the field and the click method that needed it.
    view = Utils.findRequiredView(source, R.id.icon_user_portrait, "field 'iconUserPortrait' and method 'onViewClicked'");
    // castView checks the view's class and throws with the field name if the layout declares a
    // different widget type for this id.
    target.iconUserPortrait = Utils.castView(view, R.id.icon_user_portrait, "field 'iconUserPortrait'", CircleImageView.class);
    viewIconUserPortrait = view;
    // DebouncingOnClickListener drops a click that arrives while a previous click from any
    // debounced view is still being handled on the main thread, so a fast double tap does not
    // reach the handler twice.
    view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override
          public void doClick(View clicked) {
            // Passes the clicked view rather than an id, so the fragment's one handler can use
            // getId() to tell all twenty-one sources apart.
            target.onViewClicked(clicked);
          }
        });
    // Display-only views: bound to fields but given no click listener, so unbind only nulls them.
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
    target.tvUserPartyName = Utils.findRequiredViewAsType(source, R.id.tv_user_party_name, "field 'tvUserPartyName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_fav_count, "field 'tvFavCount' and method 'onViewClicked'");
    target.tvFavCount = Utils.castView(view, R.id.tv_fav_count, "field 'tvFavCount'", TextView.class);
    viewFavCount = view;
    view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override
          public void doClick(View clicked) {
            target.onViewClicked(clicked);
          }
        });
    view = Utils.findRequiredView(source, R.id.tv_heart, "field 'tvHeart' and method 'onViewClicked'");
    target.tvHeart = Utils.castView(view, R.id.tv_heart, "field 'tvHeart'", TextView.class);
    viewHeart = view;
    view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override
          public void doClick(View clicked) {
            target.onViewClicked(clicked);
          }
        });
    view = Utils.findRequiredView(source, R.id.tv_study_record, "field 'tvStudyRecord' and method 'onViewClicked'");
    target.tvStudyRecord = Utils.castView(view, R.id.tv_study_record, "field 'tvStudyRecord'", TextView.class);
    viewStudyRecord = view;
    view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override
          public void doClick(View clicked) {
            target.onViewClicked(clicked);
          }
        });
    view = Utils.findRequiredView(source, R.id.tv_thought, "field 'tvThought' and method 'onViewClicked'");
    target.tvThought = Utils.castView(view, R.id.tv_thought, "field 'tvThought'", TextView.class);
    viewThought = view;
    view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override
          public void doClick(View clicked) {
            target.onViewClicked(clicked);
          }
        });
    view = Utils.findRequiredView(source, R.id.tv_setting, "field 'tvSetting' and method 'onViewClicked'");
    target.tvSetting = Utils.castView(view, R.id.tv_setting, "field 'tvSetting'", TextView.class);
    viewSetting = view;
    view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override
          public void doClick(View clicked) {
            target.onViewClicked(clicked);
          }
        });
    view = Utils.findRequiredView(source, R.id.tv_fav, "field 'tvFav' and method 'onViewClicked'");
    target.tvFav = Utils.castView(view, R.id.tv_fav, "field 'tvFav'", TextView.class);
    viewFav = view;
    view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override
          public void doClick(View clicked) {
            target.onViewClicked(clicked);
          }
        });
    view = Utils.findRequiredView(source, R.id.tv_question_count, "field 'tvQuestionCount' and method 'onViewClicked'");
    target.tvQuestionCount = Utils.castView(view, R.id.tv_question_count, "field 'tvQuestionCount'", TextView.class);
    viewQuestionCount = view;
    view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override
          public void doClick(View clicked) {
            target.onViewClicked(clicked);
          }
        });
    view = Utils.findRequiredView(source, R.id.tv_question, "field 'tvQuestion' and method 'onViewClicked'");
    target.tvQuestion = Utils.castView(view, R.id.tv_question, "field 'tvQuestion'", TextView.class);
    viewQuestion = view;
    view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override
          public void doClick(View clicked) {
            target.onViewClicked(clicked);
          }
        });
    view = Utils.findRequiredView(source, R.id.tv_heart_count, "field 'tvHeartCount' and method 'onViewClicked'");
    target.tvHeartCount = Utils.castView(view, R.id.tv_heart_count, "field 'tvHeartCount'", TextView.class);
    viewHeartCount = view;
    view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override
          public void doClick(View clicked) {
            target.onViewClicked(clicked);
          }
        });
    // clPersonal, the notice count and the signature text and image are likewise bound without a
    // listener.
    target.clPersonal = Utils.findRequiredViewAsType(source, R.id.cl_personal, "field 'clPersonal'", ConstraintLayout.class);
    target.tv_notice_num = Utils.findRequiredViewAsType(source, R.id.tv_notice_num, "field 'tv_notice_num'", TextView.class);
    target.tv_signature = Utils.findRequiredViewAsType(source, R.id.tv_signature, "field 'tv_signature'", TextView.class);
    target.iv_signature = Utils.findRequiredViewAsType(source, R.id.iv_signature, "field 'iv_signature'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_mail, "field 'tv_mail' and method 'onViewClicked'");
    target.tv_mail = Utils.castView(view, R.id.tv_mail, "field 'tv_mail'", TextView.class);
    viewMail = view;
    view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override
          public void doClick(View clicked) {
            target.onViewClicked(clicked);
          }
        });
    view = Utils.findRequiredView(source, R.id.tv_setting_map, "field 'tvSettingMap' and method 'onViewClicked'");
    target.tvSettingMap = Utils.castView(view, R.id.tv_setting_map, "field 'tvSettingMap'", TextView.class);
    viewSettingMap = view;
    view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override
          public void doClick(View clicked) {
            target.onViewClicked(clicked);
          }
        });
    // vSettingMap is kept as a plain View, so findRequiredView alone suffices and no type check is
    // made.
    target.vSettingMap = Utils.findRequiredView(source, R.id.v_setting_map, "field 'vSettingMap'");
    view = Utils.findRequiredView(source, R.id.tv_setting_two_code, "field 'tvSettingTwoCode' and method 'onViewClicked'");
    target.tvSettingTwoCode = Utils.castView(view, R.id.tv_setting_two_code, "field 'tvSettingTwoCode'", TextView.class);
    viewSettingTwoCode = view;
    view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override
          public void doClick(View clicked) {
            target.onViewClicked(clicked);
          }
        });
    target.vCodeDivider = Utils.findRequiredView(source, R.id.v_code_divider, "field 'vCodeDivider'");
    // From here on the views have a click handler but no fragment field, so the only reference to
    // each is the private field kept for unbind.
    view = Utils.findRequiredView(source, R.id.v_personal_center, "method 'onViewClicked'");
    viewPersonalCenter = view;
    view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override
          public void doClick(View clicked) {
            target.onViewClicked(clicked);
          }
        });
    // rl_notice is bound here for clicks, while its count label tv_notice_num is bound above
    // without a listener.
    view = Utils.findRequiredView(source, R.id.rl_notice, "method 'onViewClicked'");
    viewNotice = view;
    view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override
          public void doClick(View clicked) {
            target.onViewClicked(clicked);
          }
        });
    view = Utils.findRequiredView(source, R.id.tv_change_post, "method 'onViewClicked'");
    viewChangePost = view;
    view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override
          public void doClick(View clicked) {
            target.onViewClicked(clicked);
          }
        });
    view = Utils.findRequiredView(source, R.id.tv_change_version, "method 'onViewClicked'");
    viewChangeVersion = view;
    view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override
          public void doClick(View clicked) {
            target.onViewClicked(clicked);
          }
        });
    view = Utils.findRequiredView(source, R.id.tv_setting_oath, "method 'onViewClicked'");
    viewSettingOath = view;
    view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override
          public void doClick(View clicked) {
            target.onViewClicked(clicked);
          }
        });
    view = Utils.findRequiredView(source, R.id.tv_setting_my_org, "method 'onViewClicked'");
    viewSettingMyOrg = view;
    view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override
          public void doClick(View clicked) {
            target.onViewClicked(clicked);
          }
        });
    view = Utils.findRequiredView(source, R.id.tv_setting_heart_to_heart, "method 'onViewClicked'");
    viewSettingHeartToHeart = view;
    view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override
          public void doClick(View clicked) {
            target.onViewClicked(clicked);
          }
        });
    // The last clickable view; every view wired in this constructor has a matching
    // setOnClickListener(null) in unbind.
    view = Utils.findRequiredView(source, R.id.tv_plugin, "method 'onViewClicked'");
    viewPlugin = view;
    view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override
          public void doClick(View clicked) {
            target.onViewClicked(clicked);
          }
        });
  }

  @Override
  @CallSuper
  public void unbind() {
    NewUserCenterFragment target = this.target;
    // Guards against double release, which would otherwise hit the already-null view fields below
    // with a NullPointerException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the work below so the binding counts as released even if a later step throws.
    this.target = null;

    // Nulls the fragment's view fields so it holds no references to the old view hierarchy;
    // fragment code that runs after unbinding must expect these to be null.
    target.iconUserPortrait = null;
    target.tvUserName = null;
    target.tvUserPartyName = null;
    target.tvFavCount = null;
    target.tvHeart = null;
    target.tvStudyRecord = null;
    target.tvThought = null;
    target.tvSetting = null;
    target.tvFav = null;
    target.tvQuestionCount = null;
    target.tvQuestion = null;
    target.tvHeartCount = null;
    target.clPersonal = null;
    target.tv_notice_num = null;
    target.tv_signature = null;
    target.iv_signature = null;
    target.tv_mail = null;
    target.tvSettingMap = null;
    target.vSettingMap = null;
    target.tvSettingTwoCode = null;
    target.vCodeDivider = null;

    // Removing each listener drops the anonymous listener's captured reference to the fragment
    // from the view, and nulling the field releases the view from this binding.
    viewIconUserPortrait.setOnClickListener(null);
    viewIconUserPortrait = null;
    viewFavCount.setOnClickListener(null);
    viewFavCount = null;
    viewHeart.setOnClickListener(null);
    viewHeart = null;
    viewStudyRecord.setOnClickListener(null);
    viewStudyRecord = null;
    viewThought.setOnClickListener(null);
    viewThought = null;
    viewSetting.setOnClickListener(null);
    viewSetting = null;
    viewFav.setOnClickListener(null);
    viewFav = null;
    viewQuestionCount.setOnClickListener(null);
    viewQuestionCount = null;
    viewQuestion.setOnClickListener(null);
    viewQuestion = null;
    viewHeartCount.setOnClickListener(null);
    viewHeartCount = null;
    viewMail.setOnClickListener(null);
    viewMail = null;
    viewSettingMap.setOnClickListener(null);
    viewSettingMap = null;
    viewSettingTwoCode.setOnClickListener(null);
    viewSettingTwoCode = null;
    viewPersonalCenter.setOnClickListener(null);
    viewPersonalCenter = null;
    viewNotice.setOnClickListener(null);
    viewNotice = null;
    viewChangePost.setOnClickListener(null);
    viewChangePost = null;
    viewChangeVersion.setOnClickListener(null);
    viewChangeVersion = null;
    viewSettingOath.setOnClickListener(null);
    viewSettingOath = null;
    viewSettingMyOrg.setOnClickListener(null);
    viewSettingMyOrg = null;
    viewSettingHeartToHeart.setOnClickListener(null);
    viewSettingHeartToHeart = null;
    viewPlugin.setOnClickListener(null);
    viewPlugin = null;
  }
}
