/*
 * Handles broadcasts from the JPush SDK. For every broadcast, it first copies the alert text and
 * the JSON extra from the bundle into fields: a type code, plus the id fields for that type. It
 * then builds a per-user preferences name from the stored phone number. A received notification is
 * added to the stored notice list, unless an entry with the same type and id is already there, and
 * the list is saved as JSON under the key "notice". An opened notification marks matching stored
 * entries read, routes to a screen chosen by the type code, and saves the list back. A saved or
 * opened notice then posts a NoticeCome event and recomputes the launcher badge from the unread
 * count. Registration, custom message, rich-push and connection broadcasts are only logged.
 */
package com.app.jianguyu.jiangxidangjian.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.app.jianguyu.jiangxidangjian.config.AppConfig;
import com.app.jianguyu.jiangxidangjian.bean.notice.NoticeCome;
import com.app.jianguyu.jiangxidangjian.bean.notice.NoticeMessage;
import com.app.jianguyu.jiangxidangjian.common.UserSession;
import com.app.jianguyu.jiangxidangjian.http.ApiClient;
import com.app.jianguyu.jiangxidangjian.ui.message.MessageNoticeActivity2;
import com.app.jianguyu.jiangxidangjian.ui.pay.PaymentActivity;
import com.app.jianguyu.jiangxidangjian.ui.task.ToDoDetailActivity;
import com.app.jianguyu.jiangxidangjian.util.StringUtils2;
import com.app.jianguyu.jiangxidangjian.util.LogUtils;
import com.app.jianguyu.jiangxidangjian.util.MainNavigator;
import com.google.gson.Gson;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import me.leolin.shortcutbadger.ShortcutBadger;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;

/**
 * 自定义接收器
 */
public class MyJPushReceiver extends BroadcastReceiver {
    /**
     * Set when saveNotice finds a stored entry matching the incoming type and id. Once it is true,
     * saveNotice returns before writing anything, and nothing in this class sets it back to false.
     */
    private boolean duplicateFound;
	private Context appContext;
	/**
	 * Type code that parseExtras picks from the extra's "type" value. It stays 0 when no known
	 * type is present; openTarget then opens no screen and saveNotice appends no entry.
	 */
	private int noticeType = 0;
	private int slot1 = 1;private int slot2 = 2;private int slot3 = 3;
	private int slot4 = 4;private int slot5 = 5;private int slot6 = 6;
	private int slot7 = 7;private int slot8 = 8;private int slot9 = 9;
	private int slot10 = 10;private int slot11 = 11;

    /**
     * Type codes 57 to 66 are compared only against noticeType and against results of
     * typeFromName. Each code is followed by the id fields that parseExtras fills for that type.
     */
    private static int TYPE_ACTIVITY = 57;
	private int activityId = 0;

    private static int TYPE_TASK = 58;
    private long taskId = 0;
    private String receiveUnitId = "";

    private static int TYPE_VOTE = 59;
    private int voteId = 0;

    private static int TYPE_EXAMINE = 60;
    private long examineId = 0;

    private static int TYPE_SUGGEST = 61;
    private long suggestId = 0;

    private static int TYPE_REPLACEMENT = 62;
    private long replacementId = 0;

    private static int TYPE_PARTY_DUE = 63;
    private long partyDueId = 0;

    private static int TYPE_NOTICE = 64;
    private long noticeId = 0;

    private static int TYPE_EXAM = 65;
    private long examTaskId = 0;

    private static int TYPE_STUDY = 66;
    private long studyContentId = 0;
    private long channelId = 0;
    private String studyTitle = "";
    private String studyUrl = "";

    /**
     * Alert text taken from the ALERT extra; saveNotice uses it as the content of the new
     * NoticeMessage.
     */
    private String alertText = "";
    /**
     * Working copy of the stored notices. Each path reloads it from StringUtils2.getNoticeList
     * before changing it, and updateBadge reloads it once more.
     */
    private List<NoticeMessage> noticeList = new ArrayList<>();

    private String userPhone;
    /**
     * Name of the preferences file that holds the notice list. onReceive builds it from the user's
     * phone number, so each user keeps a separate list.
     */
    private String prefsName = "";

	@Override
	public void onReceive(Context context, Intent intent) {
        // Kept for updateBadge and loadUserPhone, which take no context parameter, so it must be
        // set before loadUserPhone runs.
        appContext = context;
		Bundle bundle = intent.getExtras();
		// Parsing runs first for every action, so the type and id fields are filled before
		// saveNotice or openTarget reads them.
		parseExtras(bundle, context);
        loadUserPhone();
        // prefsName must be set here, before the action branches, because saveNotice and the
        // opened-notification branch both write to this file.
        prefsName = "jxdangjian_notice_" + userPhone;
		Log.e("JPush", "[MyJPushReceiver] onReceive - " + intent.getAction() + ", extras: " + describeExtras(bundle));



		if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
			String regId = intent.getStringExtra("cn.jpush.android.REGISTRATION_ID");
			if (AppConfig.getInstance().DEBUG) Log.d("JPush", "[MyJPushReceiver] 接收Registration Id : " + regId);

		} else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
            if (AppConfig.getInstance().DEBUG) Log.d("JPush", "[MyJPushReceiver] 接收到推送下来的自定义消息: " + intent.getStringExtra("cn.jpush.android.MESSAGE"));

		} else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
            if (AppConfig.getInstance().DEBUG) Log.d("JPush", "[MyJPushReceiver] 接收到推送下来的通知");
            // The id defaults to 0 when the extra is absent, and saveNotice stores it with the new
            // entry.
            int notifactionId = intent.getIntExtra("cn.jpush.android.NOTIFICATION_ID", 0);
            saveNotice(context, notifactionId);
            if (AppConfig.getInstance().DEBUG) Log.d("JPush", "[MyJPushReceiver] 接收到推送下来的通知的ID: " + notifactionId);

		} else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
            LogUtils.debug("JPush", "[MyJPushReceiver] 用户点击打开了通知");
            // The list is reloaded so that openTarget can set the read flag on matching entries in
            // it.
            noticeList = StringUtils2.getNoticeList(context);
            // openTarget changes read flags in noticeList, so the list is serialised only after it
            // returns. Writing first would lose those flags.
            openTarget(context);
            final SharedPreferences app_config = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = app_config.edit();
            Gson gson = new Gson();
            String notifactionString  = gson.toJson(noticeList);
            editor.putString("notice", notifactionString);
            editor.apply();
            // Listeners are told that the stored list changed. updateBadge reloads the list on its
            // own, so it runs only after the edit has been applied.
            EventBus.getDefault().post(new NoticeCome(true));
            updateBadge();

		} else if ("cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK".equals(intent.getAction())) {
			if (AppConfig.getInstance().DEBUG) Log.d("JPush", "[MyJPushReceiver] 用户收到到RICH PUSH CALLBACK: " + intent.getStringExtra("cn.jpush.android.EXTRA"));

		} else if("cn.jpush.android.intent.CONNECTION".equals(intent.getAction())) {
			boolean connected = intent.getBooleanExtra("cn.jpush.android.CONNECTION_CHANGE", false);
			if (AppConfig.getInstance().DEBUG) Log.w("JPush", "[MyJPushReceiver]" + intent.getAction() +" connected state change to "+connected);
		} else {
			if (AppConfig.getInstance().DEBUG) Log.d("JPush", "[MyJPushReceiver] Unhandled intent - " + intent.getAction());
		}
	}



    // 点击打开通知的响应事件
	private void openTarget(Context context){

        // Each branch first marks as read every stored entry whose id equals the id parsed for
        // this type. It then starts the main screen through MainNavigator and opens the target
        // screen. Matching compares ids only, not the entry's type label; activity and vote use
        // getMessageID, the other types use getMessageId1.
        if (noticeType == TYPE_ACTIVITY) {

            for (int i = 0; i < noticeList.size(); i++) {
                if (noticeList.get(i).getMessageID() == activityId){
                    noticeList.get(i).setHasread(true);
                }
            }
            MainNavigator.startMainAtPosition(context, 1);
            com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/base/activityDetail").withInt("activityId", activityId).navigation();

        } else if (noticeType == TYPE_TASK){

            for (int i = 0; i < noticeList.size(); i++) {
                if (noticeList.get(i).getMessageId1() == taskId){
                    noticeList.get(i).setHasread(true);
                }
            }
            // Without a receiving unit id, the entry is still marked read but no task screen is
            // opened.
            if (!TextUtils.isEmpty(receiveUnitId)){
                Intent intent = new Intent(context.getApplicationContext(), ToDoDetailActivity.class);
                intent.putExtra("notice", true);
                intent.putExtra("userUnitId", receiveUnitId);
                intent.putExtra("taskID", String.valueOf(taskId));
                MainNavigator.startMainWithIntent(context, intent);
            }

        } else if (noticeType == TYPE_VOTE){

            for (int i = 0; i < noticeList.size(); i++) {
                if (noticeList.get(i).getMessageID() == voteId){
                    noticeList.get(i).setHasread(true);
                }
            }

            MainNavigator.startMain(context);
            Log.d("JPush", "onReceive: voteId" + voteId);
            // The vote page gets the vote id, plus the session's user id and passport, as query
            // parameters. For example, voteId 7 gives a URL containing vote?activityId=7 followed
            // by the requestUserId and passport values.
            String url = ApiClient.baseUrl + "h5/vote?activityId="+voteId + "&requestUserId="+ UserSession.getInstance().getUserId() + "&passport=" + UserSession.getInstance().getPassport();
            com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/base/simpleWeb")
                    .withString("url", url)
                    .withString("title", "投票")
                    .navigation();

        } else if (noticeType == TYPE_EXAMINE){

            for (int i = 0; i < noticeList.size(); i++) {
                if (noticeList.get(i).getMessageId1() == examineId){
                    noticeList.get(i).setHasread(true);
                }
            }

            // The examine screen is opened with initType "app_push". Here the examine id only
            // selects which entries are marked read.
            Intent intent = new Intent(context.getApplicationContext(), MessageNoticeActivity2.class);
            intent.putExtra("initType", "app_push");
            MainNavigator.startMainWithIntent(context, intent);

        } else if (noticeType == TYPE_SUGGEST){

            for (int i = 0; i < noticeList.size(); i++) {
                if (noticeList.get(i).getMessageId1() == suggestId){
                    noticeList.get(i).setHasread(true);
                }
            }

            MainNavigator.startMain(context);
            com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/base/suggest")
                    .withInt("position",1).navigation();

        } else if (noticeType == TYPE_REPLACEMENT){

            for (int i = 0; i < noticeList.size(); i++) {
                if (noticeList.get(i).getMessageId1() == replacementId){
                    noticeList.get(i).setHasread(true);
                }
            }

            MainNavigator.startMain(context);
            com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/base/replacement")
                    .navigation();

        } else if (noticeType == TYPE_PARTY_DUE){

            for (int i = 0; i < noticeList.size(); i++) {
                if (noticeList.get(i).getMessageId1() == partyDueId){
                    noticeList.get(i).setHasread(true);
                }
            }

            // Party-due entries are matched by partyDueId, which parseExtras takes from the
            // notification id. The entry saved on receipt is therefore the one marked read on
            // open.
            Intent intent = new Intent(context.getApplicationContext(), PaymentActivity.class);
            intent.putExtra("initType", "app_push");
            MainNavigator.startMainWithPositionAndIntent(context, 1, intent);

        } else if (noticeType == TYPE_NOTICE){

            for (int i = 0; i < noticeList.size(); i++) {
                if (noticeList.get(i).getMessageId1() == noticeId){
                    noticeList.get(i).setHasread(true);
                }
            }

            MainNavigator.startMain(context);
            com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/base/noticeDetail")
                    .withString("noticeId", noticeId+"").navigation();

        } else if (noticeType == TYPE_EXAM){

            for (int i = 0; i < noticeList.size(); i++) {
                if (noticeList.get(i).getMessageId1() == examTaskId){
                    noticeList.get(i).setHasread(true);
                }
            }

            MainNavigator.startMain(context);
            // The exam page URL carries the scoreId parsed into examTaskId, plus the session user
            // id.
            String url = ApiClient.baseUrl + "exam/info?taskId=" + examTaskId + "&userId=" + UserSession.getInstance().getUserId();
            com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/base/exam")
                    .withString("url", url)
                    .withString("title", "答题测试")
                    .navigation();

        } else if (noticeType == TYPE_STUDY){
            for (int i = 0; i < noticeList.size(); i++) {
                if (noticeList.get(i).getMessageId1() == studyContentId){
                    noticeList.get(i).setHasread(true);
                }
            }

            MainNavigator.startMain(context);
            // The study page gets the content id as a string and the title from the extra.
            com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/base/learningEducationWeb")
            .withString("contentId", studyContentId+"")
            .withString("title", studyTitle).navigation();
        }
    }

    /**
     * The unread count is the list size minus the entries flagged read; for example, 5 stored
     * notices with 2 read give a badge of 3. A null or empty list gives 0.
     */
    private void updateBadge(){
        noticeList = StringUtils2.getNoticeList(appContext);
        int len = 0;
        if (noticeList != null && noticeList.size() > 0){
            len = noticeList.size();
            for (NoticeMessage notice : noticeList){
                    if (notice.isHasread()){
                        len = len - 1;
                }
            }
        } else {
            len = 0;
        }
        LogUtils.error("JPush", "设置app角标");
        // On devices where StringUtils2.isMiui reports true, the count goes through setBadgeCount;
        // elsewhere ShortcutBadger sets it.
        if (StringUtils2.isMiui()){
            setBadgeCount(appContext, len);
        } else {
            ShortcutBadger.applyCount(appContext, len);

        }
    }

    /**
     * Creates the MiuiNotification class by reflection and writes the count into its private
     * messageCount field as a string, using an empty string for 0. If the class or field is
     * missing, or any step throws, it falls back to the message-update broadcast in the catch
     * block.
     */
    private void setBadgeCount(Context context, int count) {
        try {
            Object miuiNotification = Class.forName("android.app.MiuiNotification").newInstance();
            Field field = miuiNotification.getClass().getDeclaredField("messageCount");
            field.setAccessible(true);
            field.set(miuiNotification, String.valueOf(count == 0 ? "" : count));
        } catch (Exception e) {
            e.printStackTrace();
            Intent intent = new Intent("android.intent.action.APPLICATION_MESSAGE_UPDATE");
            // The target component is built as the package name followed by /.MainActivity, and
            // the message text is again empty for a zero count.
            intent.putExtra("android.intent.extra.update_application_component_name", context.getPackageName() + "/." + "MainActivity");
            intent.putExtra("android.intent.extra.update_application_message_text", String.valueOf(count == 0 ? "" : count));
            context.sendBroadcast(intent);
        }
    }


    // 打印所有的 intent extra 数据
	private static String describeExtras(Bundle bundle) {
		// Builds log text for onReceive and leaves all fields unchanged. A null bundle yields an
		// empty string.
		StringBuilder sb = new StringBuilder();
		if (bundle == null) return sb.toString();
		for (String key : bundle.keySet()) {
			// The notification id and the connection flag are read with their own typed getters;
			// other keys are read as strings.
			if (key.equals("cn.jpush.android.NOTIFICATION_ID")){
				sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
			}else if(key.equals("cn.jpush.android.CONNECTION_CHANGE")){
				sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
			} else if (key.equals("cn.jpush.android.EXTRA")){
				// An empty extra is skipped with continue, so the remaining bundle keys are still
				// described.
				if (TextUtils.isEmpty(bundle.getString("cn.jpush.android.EXTRA"))) {
					if (AppConfig.getInstance().DEBUG) Log.e("JPush", "This message has no Extra data");
					  continue;
				}
                try {
					// Each key of the JSON extra is listed with its value as text. A parse error
					// is logged, and the loop goes on with the next bundle key.
					org.json.JSONObject json = new org.json.JSONObject(bundle.getString("cn.jpush.android.EXTRA"));
					Iterator it =  json.keys();
					while (it.hasNext()) {
						String myKey = (String) it.next();
						sb.append("\nkey:" + key + ", value: [" + myKey + " - " +json.optString(myKey) + "]");
					}
				} catch (JSONException e) {
					Log.e("JPush", "Get message extra JSON error!");
				}
			} else {
				// All other keys are included only when DEBUG is on.
				if (AppConfig.getInstance().DEBUG) sb.append("\nkey:" + key + ", value:" + bundle.getString(key));
			}
		}
		return sb.toString();
	}

    // 收到推送传来的json数据,提取信息
	private void parseExtras(Bundle bundle, Context context) {
		// Walks every bundle key and fills alertText, noticeType and the id fields of the matched
		// type. The id fields of other types keep whatever values they already had.
		StringBuilder sb = new StringBuilder();
		if (bundle != null) {

        for (String key : bundle.keySet()) {
            if (key.equals("cn.jpush.android.NOTIFICATION_ID")){
                sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
            }else if(key.equals("cn.jpush.android.CONNECTION_CHANGE")){
                sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
            } else if (key.equals("cn.jpush.android.ALERT")){
                // The alert text is kept so that saveNotice can store it as the entry's content.
                alertText = bundle.getString(key);
            } else if (key.equals("cn.jpush.android.EXTRA")){
                if (TextUtils.isEmpty(bundle.getString("cn.jpush.android.EXTRA"))) {
                    if (AppConfig.getInstance().DEBUG) Log.e("JPush", "This message has no Extra data");
                    continue;
                }
                try {
                    // optString returns an empty string for a missing key. A missing id therefore
                    // reaches parseIntOrZero or parseLongOrZero and becomes 0.
                    org.json.JSONObject json = new org.json.JSONObject(bundle.getString("cn.jpush.android.EXTRA"));

                    Iterator it =  json.keys();

                    while (it.hasNext()) {
                        String myKey = (String) it.next();
                         // Only the "type" key chooses a branch; its value selects the type code
                         // and which id keys are read. An unrecognised type value matches no
                         // branch and leaves noticeType as it was.
                         if(myKey.equals("type") && json.optString(myKey).equals("activity")){
                            noticeType = TYPE_ACTIVITY;
                            activityId = parseIntOrZero(json.optString("id").trim());
                        }else if(myKey.equals("type") && json.optString(myKey).equals("task")){
                            noticeType = TYPE_TASK;
                            taskId = parseLongOrZero(json.optString("id").trim());
                            // Task notices also carry the receiving unit id, which openTarget
                            // needs before it opens the task detail screen.
                            receiveUnitId = json.optString("receiveUnitId").trim();
                        }  else if(myKey.equals("type") && json.optString(myKey).equals("vote")){
                            noticeType = TYPE_VOTE;
                            try{
                                voteId = parseIntOrZero(json.optString("id").trim());
                            } catch (Exception e){
                                e.printStackTrace();
                            }

                        } else if(myKey.equals("type") && json.optString(myKey).equals("examine")){
                            noticeType = TYPE_EXAMINE;
                            try{
                                // Examine notices take their id from examineUnitScoreId instead of
                                // id.
                                examineId = parseLongOrZero(json.optString("examineUnitScoreId").trim());
                            } catch (Exception e){
                                e.printStackTrace();
                            }

                        } else if(myKey.equals("type") && json.optString(myKey).equals("jyxiance")){
                            noticeType = TYPE_SUGGEST;
                            try{
                                suggestId = parseLongOrZero(json.optString("id").trim());
                            } catch (Exception e){
                                e.printStackTrace();
                            }

                        } else if(myKey.equals("type") && json.optString(myKey).equals("replacement")){
                            noticeType = TYPE_REPLACEMENT;
                            try{
                                replacementId = parseLongOrZero(json.optString("id").trim());
                            } catch (Exception e){
                                e.printStackTrace();
                            }
                        } else if(myKey.equals("type") && json.optString(myKey).equals("partyDue")){
                            noticeType = TYPE_PARTY_DUE;
                            // A party-due notice is known by the notification's own id, which
                            // is the same when it is received and when it is opened.
                            partyDueId = bundle.getInt("cn.jpush.android.NOTIFICATION_ID");
                        }  else if(myKey.equals("type") && json.optString(myKey).equals("inform")){
                            noticeType = TYPE_NOTICE;
                            try{
                                // Inform notices take their id from the noticeId key.
                                noticeId = parseLongOrZero(json.optString("noticeId").trim());
                            } catch (Exception e){
                                e.printStackTrace();
                            }

                        } else if(myKey.equals("type") && json.optString(myKey).equals("examTask")){
                            noticeType = TYPE_EXAM;
                            try{
                                // Exam notices take their id from the scoreId key.
                                examTaskId = parseLongOrZero(json.optString("scoreId").trim());
                            } catch (Exception e){
                                e.printStackTrace();
                            }

                        } else if(myKey.equals("type") && json.optString(myKey).equals("studyTask")){
                            noticeType = TYPE_STUDY;
                            try{
                                // Study notices read contentId, channelId, title and url;
                                // saveNotice stores channelId and the title with the entry.
                                studyContentId = parseLongOrZero(json.optString("contentId").trim());
                                channelId = parseLongOrZero(json.optString("channelId").trim());
                                studyTitle = json.optString("title").trim();
                                studyUrl = json.optString("url").trim();
                            } catch (Exception e){
                                e.printStackTrace();
                            }

                        } else if(myKey.equals("msgType")){
                        }
                        // Every JSON key, whether or not it is "type", is appended to the
                        // description text.
                        sb.append("\nkey:" + key + ", value: [" + myKey + " - " +json.optString(myKey) + "]");

                    }

                } catch (JSONException e) {
                    LogUtils.error("JPush", "Get message extra JSON error!");

                }
            } else {
                if (AppConfig.getInstance().DEBUG) sb.append("\nkey:" + key + ", value:" + bundle.getString(key));
            }
        }
		}
	}

    /**
     * Returns the parsed int, or 0 when the text is empty, non-numeric or outside int range. For
     * example, "12" gives 12 and "abc" gives 0.
     */
    private int parseIntOrZero(String parseString){
        int parsed = 0;
        try {
            parsed = Integer.parseInt(parseString);
        } catch (Exception e){
            e.printStackTrace();
        }
        return parsed;
    }

    /**
     * Same as parseIntOrZero but with long range. For example, "9999999999" parses, while an empty
     * string gives 0.
     */
    private long parseLongOrZero(String parseString){
        long parsed = 0;
        try {
            parsed = Long.parseLong(parseString);
        } catch (Exception e){
            e.printStackTrace();
        }
        return parsed;
    }

    /**
     * Maps a stored entry's type label back to its type code, the reverse of the labels that
     * saveNotice writes. An unrecognised label returns the current noticeType, so saveNotice
     * treats that entry as the same type as the incoming notice.
     */
    private int typeFromName(String name){
        int result;
        switch (name){
            case "活动":
                result = TYPE_ACTIVITY;
                break;
            case "任务":
                result = TYPE_TASK;
                break;
            case "投票":
                result = TYPE_VOTE;
                break;
            case "对标考核":
                result = TYPE_EXAMINE;
                break;
            case "建言献策":
                result = TYPE_SUGGEST;
                break;
            case "换届提醒":
                result = TYPE_REPLACEMENT;
                break;
            case "党费缴纳":
                result = TYPE_PARTY_DUE;
                break;
            case "通知公告":
                result = TYPE_NOTICE;
                break;
            case "考试通知":
                result = TYPE_EXAM;
                break;
            case "特殊定制":
                result = TYPE_STUDY;
                break;
                default:
                    result = noticeType;
        }
        return result;
    }

    /**
     * Appends the incoming notice unless an entry of the same type with the same non-zero id is
     * already stored. It then writes the list, posts NoticeCome and refreshes the badge.
     */
    private void saveNotice(Context context, int notificationId){
        noticeList = StringUtils2.getNoticeList(context);
        int type = 0;
        for (NoticeMessage notice : noticeList){
            // Each entry's label is turned back into a type code, so the incoming notice is
            // compared only with entries of its own type.
            type = typeFromName(notice.getMessageType());
            int messageId = notice.getMessageID();
            long msgID = notice.getMessageId1();
            // The chain checks the id field of each type in turn, and a stored id of 0 never
            // matches. For example, an incoming task with taskId 42 and a stored task entry whose
            // getMessageId1 is 42 set duplicateFound.
            if (noticeType == type && messageId != 0 && activityId == messageId) {
                duplicateFound = true;
            } else if (noticeType == type && msgID != 0 && taskId == msgID) {
                duplicateFound = true;
            } else if (noticeType == type && messageId != 0 && voteId == messageId) {
                duplicateFound = true;
            } else if (noticeType == type && msgID != 0 && examineId == msgID) {
                duplicateFound = true;
            } else if (noticeType == type && msgID != 0 && suggestId == msgID) {
                duplicateFound = true;
            } else if (noticeType == type && msgID != 0 && replacementId == msgID) {
                duplicateFound = true;
            } else if (noticeType == type && msgID != 0 && partyDueId == msgID) {
                duplicateFound = true;
            }  else if (noticeType == type && msgID != 0 && noticeId == msgID) {
                duplicateFound = true;
            } else if (noticeType == type && msgID != 0 && examTaskId == msgID) {
                duplicateFound = true;
            } else if (noticeType == type && msgID != 0 && studyContentId == msgID) {
                duplicateFound = true;
            }

        }
        // On a duplicate, the stored list, the event and the badge are all left untouched.
        if(duplicateFound) return;

        SharedPreferences.Editor editor = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).edit();
        Gson gson = new Gson();
        // Each entry records the alert text, the current time, the type label, the type's id and
        // the notification id. Task entries also keep the receiving unit id.
        if (noticeType == TYPE_ACTIVITY){
            noticeList.add(new NoticeMessage(alertText, System.currentTimeMillis(), "活动", activityId, notificationId));
        } else if (noticeType == TYPE_TASK){
            noticeList.add(new NoticeMessage(alertText, System.currentTimeMillis(), "任务", taskId, notificationId, receiveUnitId));
        } else if (noticeType == TYPE_VOTE){
            noticeList.add(new NoticeMessage(alertText, System.currentTimeMillis(), "投票", voteId, notificationId));
        } else if (noticeType == TYPE_EXAMINE){
            noticeList.add(new NoticeMessage(alertText, System.currentTimeMillis(), "对标考核", examineId, notificationId));
        } else if (noticeType == TYPE_SUGGEST){
            noticeList.add(new NoticeMessage(alertText, System.currentTimeMillis(), "建言献策", suggestId, notificationId));
        } else if (noticeType == TYPE_REPLACEMENT){
            noticeList.add(new NoticeMessage(alertText, System.currentTimeMillis(), "换届提醒", replacementId, notificationId));
        } else if (noticeType == TYPE_PARTY_DUE){
            noticeList.add(new NoticeMessage(alertText, System.currentTimeMillis(), "党费缴纳", partyDueId, notificationId));
        } else if (noticeType == TYPE_NOTICE){
            noticeList.add(new NoticeMessage(alertText, System.currentTimeMillis(), "通知公告", noticeId, notificationId));
        } else if (noticeType == TYPE_EXAM){
            noticeList.add(new NoticeMessage(alertText, System.currentTimeMillis(), "考试通知", examTaskId, notificationId));
        } else if (noticeType == TYPE_STUDY){
            // Study entries also keep channelId and the title.
            noticeList.add(new NoticeMessage(alertText, System.currentTimeMillis(), "特殊定制", studyContentId, notificationId, channelId, studyTitle));
        }

        // The whole list is stored as one JSON string under "notice", replacing the previous
        // value.
        String notifactionString  = gson.toJson(noticeList);
        editor.putString("notice", notifactionString);
        editor.apply();
        // Subscribers to NoticeCome on the default EventBus are told that the stored list changed,
        // and the badge is recomputed afterwards.
        EventBus.getDefault().post(new NoticeCome(true));
        LogUtils.error("JPush", "activityContent:" + alertText + "notifType:" + noticeType + "activityID:" + activityId);
        updateBadge();
    }

    /**
     * Reads the phone number saved under "userphone" in the "jiangxidangjian" preferences, or an
     * empty string if none is stored. onReceive builds prefsName from this value.
     */
    private void loadUserPhone(){
        final SharedPreferences app_config = appContext.getSharedPreferences("jiangxidangjian", Context.MODE_PRIVATE);
        userPhone  = app_config.getString("userphone", "");
    }

}
