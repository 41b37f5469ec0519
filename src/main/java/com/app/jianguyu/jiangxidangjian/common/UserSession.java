/*
 * Holds the signed-in user's stored values and maps the many getter names screens use onto a few
 * stored keys. Each read goes through values(), which loads a copy of the "jiangxidangjian"
 * preferences the first time and keeps it until load(), clear() or clearSession() sets it to null
 * again. text() and number() turn a missing or mistyped value into "" or 0, so no getter returns
 * null. Task-code calls go to one IntegralTask: start names reset a daily count, end names
 * accumulate time, and the rest finish the task.
 */
package com.app.jianguyu.jiangxidangjian.common;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.app.jianguyu.jiangxidangjian.BaseApplication;
import com.app.jianguyu.jiangxidangjian.task.IntegralTask;
import com.app.jianguyu.jiangxidangjian.ui.home.LoginActivity;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The signed-in user. The login screens write the user into the "jiangxidangjian" preferences;
 * the session keeps a copy of them, so it outlives an app restart. clear() drops the copy (the
 * next read loads it again), clearSession() signs the user out. Task codes such as "APP_DAYQD"
 * go to the integral task list loaded with the session.
 */
public class UserSession {

    /**
     * Must match the preferences file the login screens write to, or every getter reads empty.
     */
    private static final String PREFS = "jiangxidangjian";
    private static final UserSession instance = new UserSession();

    /**
     * A null value means "not loaded yet"; it is volatile so a reset on one thread is seen by the
     * next read on another.
     */
    private volatile Map<String, Object> values;
    /**
     * Created once with the session and reused across loads; load() refills it, and every task
     * method below delegates to it.
     */
    private final IntegralTask integralTask = new IntegralTask();
    private boolean noticesRead;

    public static UserSession getInstance() {
        return instance;
    }

    private SharedPreferences prefs() {
        return BaseApplication.getAppContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /**
     * Lazy load: the first read after a reset copies every stored entry into a concurrent map, and
     * later reads use that copy without touching the preferences.
     */
    private Map<String, Object> values() {
        Map<String, Object> map = values;
        if (map == null) {
            map = new ConcurrentHashMap<String, Object>(prefs().getAll());
            values = map;
        }
        return map;
    }

    /**
     * Missing keys give "" and stored strings are trimmed, so " 123 " reads as "123"; non-string
     * values are turned into text with toString().
     */
    private String text(String key) {
        Object value = values().get(key);
        return value == null ? "" : value.toString().trim();
    }

    /**
     * Only an Integer counts: a missing key, or one stored as a String such as "1" or as a Long,
     * reads as 0.
     */
    private int number(String key) {
        Object value = values().get(key);
        return value instanceof Integer ? (Integer) value : 0;
    }

    /**
     * Reads the stored user again and loads the task list for it.
     */
    public void load() {
        // Clearing first forces values() to reread the preferences before the task list is loaded
        // for that user.
        values = null;
        values();
        integralTask.loadTasks();
    }

    public void refresh() {
        load();
    }

    /**
     * Drops the copy; the next read takes the stored user again.
     */
    public void clear() {
        values = null;
    }

    /**
     * Signs out: the stored token, password and ids go, and the login screen opens in place of
     * the app's screens.
     */
    public void clearSession() {
        // apply() updates the in-memory preferences at once, so the reload after the reset below
        // no longer sees these four keys, even before the write reaches disk.
        prefs().edit().remove("token").remove("password").remove("userId").remove("passport").apply();
        values = null;
        Context context = BaseApplication.getAppContext();
        // The application context is not an activity, so NEW_TASK is needed to start one from it;
        // CLEAR_TASK removes the screens already open, so back does not return to them.
        context.startActivity(new Intent(context, LoginActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
    }

    public boolean isLoggedIn() {
        // Signed in means a non-blank stored token; text() trims it, so a token of only spaces
        // counts as signed out.
        return !TextUtils.isEmpty(getToken());
    }

    public UserSession getUserInfo() {
        return this;
    }

    // ids and tokens

    public String getUserId() {
        return text("userId");
    }

    public String getImAccount() {
        return getUserId();
    }

    public String getUid() {
        return getUserId();
    }

    public String getUserCode() {
        return getUserId();
    }

    public String getToken() {
        return text("token");
    }

    public String getUuid() {
        return getToken();
    }

    public String getAccessToken() {
        return getToken();
    }

    public String getAccessKey() {
        return getToken();
    }

    public String getMd() {
        return getToken();
    }

    public String getPassport() {
        return text("passport");
    }

    public void setPassport(String passport) {
        // Written to the copy and to the preferences, so the value survives clear() and load().
        values().put("passport", passport);
        prefs().edit().putString("passport", passport).apply();
    }

    public boolean isTruePassport() {
        return !TextUtils.isEmpty(getPassport());
    }

    // the account is the phone number the user signs in with

    public String getPhone() {
        return text("userphone");
    }

    public String getUserPhone() {
        return getPhone();
    }

    public String getPhoneNumber() {
        return getPhone();
    }

    public String getAccount() {
        return getPhone();
    }

    public String getAccountId() {
        return getPhone();
    }

    public String getLoginId() {
        return getPhone();
    }

    public String getIdNum() {
        return getPhone();
    }

    /**
     * Uploaded files are kept under the user's phone number.
     */
    public String getUploadDir() {
        return getPhone();
    }

    public String getUploadFolder() {
        return getPhone();
    }

    public String getFileKeyPrefix() {
        return getPhone();
    }

    public String getUserName() {
        return text("username");
    }

    public String getUserKey() {
        return getUserName();
    }

    public int getUserSex() {
        return number("sex");
    }

    public int getUserRole() {
        return getUserSex();
    }

    public int getUserType() {
        return number("userType");
    }

    public int getSignFlag() {
        return getUserType();
    }

    // unit

    public String getUnitId() {
        return text("UnitId");
    }

    public String getUserUnitId() {
        return getUnitId();
    }

    public String getOriUnitId() {
        return getUnitId();
    }

    public String getOrgId() {
        return getUnitId();
    }

    public String getOrganId() {
        return getUnitId();
    }

    public String getDeptId() {
        return getUnitId();
    }

    public String getUnitName() {
        return text("unitName");
    }

    public String getOriUnitName() {
        return getUnitName();
    }

    /**
     * The organisation code (pId), e.g. "A0031D".
     */
    public String getUnitCode() {
        return text("pId");
    }

    public String getRoleCode() {
        return getUnitCode();
    }

    public String getOrgCode() {
        return getUnitCode();
    }

    public String getOrganCode() {
        return getUnitCode();
    }

    public String getOrgAdminCode() {
        return getUnitCode();
    }

    public String getPermissionId() {
        return text("permissionId");
    }

    public String getAreaCode() {
        return text("adCode");
    }

    public String getAreaId() {
        return getAreaCode();
    }

    public String getDeskName() {
        // Falls back to the app's label when no desk name is stored or it is blank.
        String deskName = text("deskName");
        if (TextUtils.isEmpty(deskName)) {
            Context context = BaseApplication.getAppContext();
            deskName = context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
        }
        return deskName;
    }

    public void setDeskName(String deskName) {
        // Only the copy is changed, not the preferences, so clear(), load() or a restart brings
        // back the stored or default name.
        values().put("deskName", deskName);
    }

    public String getFolder() {
        return getDeskName();
    }

    // post: 0 none, 1 and 2 the posts that manage the unit

    public String getPostId() {
        // A missing post id reads as the text "0", never as "".
        return String.valueOf(number("postId"));
    }

    public int getPostType() {
        return number("postType");
    }

    public int getRole() {
        return getPostType();
    }

    public int getUnitRole() {
        return getPostType();
    }

    public int getPermissionLevel() {
        return getPostType();
    }

    public boolean hasPost() {
        // Any non-zero value counts as a post, negative ones included.
        return getPostType() != 0;
    }

    public boolean isPaymentWithPost() {
        return hasPost();
    }

    public boolean isManager() {
        // Only post types 1 and 2 manage the unit; the permission checks below all follow this one
        // test.
        return getPostType() == 1 || getPostType() == 2;
    }

    public boolean isPartyMember() {
        return isManager();
    }

    public boolean isLeader() {
        return isManager();
    }

    public boolean isUnitContact() {
        return isManager();
    }

    public boolean canPublishNotice() {
        return isManager();
    }

    public boolean canCreateTask() {
        return isManager();
    }

    public boolean canViewActivityNum() {
        return isManager();
    }

    public boolean hasReplyPermission() {
        return isManager();
    }

    public boolean isShowStudyData() {
        return isManager();
    }

    public boolean canSwitchRole() {
        // Only a stored 1 allows switching; 0, a missing key or a non-Integer value do not.
        return number("isMultiplePost") == 1;
    }

    // the simple version (minimalism 1)

    public boolean isSimpleVersion() {
        return number("minimalism") == 1;
    }

    public boolean isVersionSwitched() {
        return isSimpleVersion();
    }

    public void setVersionSwitched(boolean simple) {
        // Stored as an Integer in both places so number("minimalism") reads it back; a boolean
        // would read as 0.
        values().put("minimalism", simple ? 1 : 0);
        prefs().edit().putInt("minimalism", simple ? 1 : 0).apply();
    }

    public void markNoticesRead() {
        noticesRead = true;
    }

    // integral tasks: a timed task starts and stops, other tasks are reported done

    public void startEvent(String taskCode) {
        // Every start-style name below calls resetDailyCount, whatever name the caller uses.
        integralTask.resetDailyCount(taskCode);
    }

    public void startRecord(String taskCode) {
        integralTask.resetDailyCount(taskCode);
    }

    public void trackStart(String taskCode) {
        integralTask.resetDailyCount(taskCode);
    }

    public void recordVisit(String taskCode) {
        integralTask.resetDailyCount(taskCode);
    }

    public void startModuleRecord(String taskCode) {
        integralTask.resetDailyCount(taskCode);
    }

    public void recordAction(String taskCode) {
        integralTask.resetDailyCount(taskCode);
    }

    public void endEvent(String taskCode) {
        // Every end-style name calls accumulateTime for the same code that the start call reset.
        integralTask.accumulateTime(taskCode);
    }

    public void stopRecord(String taskCode) {
        integralTask.accumulateTime(taskCode);
    }

    public void trackEnd(String taskCode) {
        integralTask.accumulateTime(taskCode);
    }

    public void recordLeave(String taskCode) {
        integralTask.accumulateTime(taskCode);
    }

    public void endModuleRecord(String taskCode) {
        integralTask.accumulateTime(taskCode);
    }

    public void recordEvent(String taskCode) {
        integralTask.finishTask(taskCode);
    }

    public void reportModule(String taskCode) {
        integralTask.finishTask(taskCode);
    }

    public void setFlag(String taskCode) {
        integralTask.finishTask(taskCode);
    }

    public void clear(String taskCode) {
        // Unlike clear() with no argument, this keeps the loaded user and only finishes the given
        // task.
        integralTask.finishTask(taskCode);
    }

    public void clearNotify(String taskCode) {
        integralTask.finishTask(taskCode);
    }

    public boolean isFlagSet(String taskCode) {
        // True when the loaded task list still holds the code, as IntegralTask.isTaskExist reports
        // it.
        return integralTask.isTaskExist(taskCode);
    }
}
