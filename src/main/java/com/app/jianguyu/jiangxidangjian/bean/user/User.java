/*
 * Holds a user's account, session-token and profile data, including post and unit details and
 * several int flags, with one getter and setter per field. It implements Serializable with a fixed
 * serialVersionUID, so instances can be written to and read back from Java object streams.
 * Accessors only store and return values; no field is validated or derived from another.
 */
package com.app.jianguyu.jiangxidangjian.bean.user;

import java.io.Serializable;

public class User implements Serializable{

    /**
     * Keeping this constant fixed lets streams written earlier deserialize after compatible edits;
     * changing it makes reading those streams fail with InvalidClassException.
     */
    private static final long serialVersionUID = -8252681240161663228L;
    /**
     * Int fields default to 0 and String fields to null until set, so a stored 0 cannot be told
     * apart from a value that was never set.
     */
    private int postId;
    private int postType;
    private String postName;
    private String pId;
    private String unitName;
    private String rolesName;
    /**
     * app版本
     */
    private int appVersion;

    /**
     * 用户id
     */
    private String UserId;
    /**
     * 用户手机号码
     */
    private String UserMobileNumber;
    /**
     * 用户名
     */
    private String UserName;
    /**
     * 用户头像url
     */
    private String fileUrl;
    /**
     * 用户token
     */
    private String UserToken;
    /**
     * 用户所属组织id
     */
    private String UnitId;
    /**
     * 用户类型
     */
    private int UserType;
    /**
     * 用户头像
     */
    private String useravatar;
    /**
     * 创建时间
     */
    private String createTime;
    /**
     * 用户身份证号
     */
    private String userIdcard;

    /**
     * versionCode is a String while appVersion is an int; the two are set independently and never
     * compared here.
     */
    private String versionCode;

    private String wyImToken;

    private int joinBirthday;

    private int joinYear;

    private int minimalism;

    private String passport;

    /**
     * isMultiplePost is an int, not a boolean, so callers compare it with a number.
     */
    private int isMultiplePost;

    private String infoCardBirthdayId;

    private String permissionId;

    /**
     * A primitive boolean, so it reads false until setLeAnDispatchUser is called.
     */
    private boolean isLeAnDispatchUser;

    private int sex;

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getWyImToken() {
        return wyImToken;
    }

    public void setWyImToken(String wyImToken) {
        this.wyImToken = wyImToken;
    }

    public int getPostId() {
        return postId;
    }

    public void setPostId(int postId) {
        this.postId = postId;
    }

    public int getPostType() {
        return postType;
    }

    public void setPostType(int postType) {
        this.postType = postType;
    }

    public String getPostName() {
        return postName;
    }

    public void setPostName(String postName) {
        this.postName = postName;
    }

    /**
     * Accessors for pId use a lowercase p after get and set, matching the field name as written.
     */
    public String getpId() {
        return pId;
    }

    public void setpId(String pId) {
        this.pId = pId;
    }

    public String getRolesName() {
        return rolesName;
    }

    public void setRolesName(String rolesName) {
        this.rolesName = rolesName;
    }

    public String getUserMobileNumber() {
        return UserMobileNumber;
    }

    public void setUserMobileNumber(String userMobileNumber) {
        this.UserMobileNumber = userMobileNumber;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String userName) {
        this.UserName = userName;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    /**
     * Stores the argument into fileUrl; the separate useravatar field is not touched, so the two
     * can hold different values.
     */
    public void setFileUrl(String avatarPath) {
        this.fileUrl = avatarPath;
    }

    public String getUserToken() {
        return UserToken;
    }

    public void setUserToken(String token) {
        this.UserToken = token;
    }

    public String getUnitId() {
        return UnitId;
    }

    public void setUnitId(String unitId) {
        this.UnitId = unitId;
    }

    public String getUserIdcard() {
        return userIdcard;
    }

    public void setUserIdcard(String idCardNumber) {
        this.userIdcard = idCardNumber;
    }

    public int getUserType() {
        return UserType;
    }

    /**
     * Stores any int; no range of user types is enforced here.
     */
    public void setUserType(int type) {
        this.UserType = type;
    }

    public String getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(String versionCode) {
        this.versionCode = versionCode;
    }

    public String getUnitName() {
        return unitName;
    }

    public void setUnitName(String unitName) {
        this.unitName = unitName;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getUseravatar() {
        return useravatar;
    }

    public void setUseravatar(String useravatar) {
        this.useravatar = useravatar;
    }

    public String getUserId() {
        return UserId;
    }

    public void setUserId(String userId) {
        this.UserId = userId;
    }

    public int getJoinBirthday() {
        return joinBirthday;
    }

    public void setJoinBirthday(int joinBirthday) {
        this.joinBirthday = joinBirthday;
    }

    public int getJoinYear() {
        return joinYear;
    }

    public void setJoinYear(int joinYear) {
        this.joinYear = joinYear;
    }

    public int getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(int appVersion) {
        this.appVersion = appVersion;
    }

    public int getMinimalism() {
        return minimalism;
    }

    public void setMinimalism(int minimalism) {
        this.minimalism = minimalism;
    }

    public String getPassport() {
        return passport;
    }

    public void setPassport(String passport) {
        this.passport = passport;
    }

    public int getIsMultiplePost() {
        return isMultiplePost;
    }

    public void setIsMultiplePost(int isMultiplePost) {
        this.isMultiplePost = isMultiplePost;
    }

    public String getInfoCardBirthdayId() {
        return infoCardBirthdayId;
    }

    public void setInfoCardBirthdayId(String infoCardBirthdayId) {
        this.infoCardBirthdayId = infoCardBirthdayId;
    }

    public String getPermissionId() {
        return permissionId;
    }

    public void setPermissionId(String permissionId) {
        this.permissionId = permissionId;
    }


    public boolean isLeAnDispatchUser() {
        return isLeAnDispatchUser;
    }

    public void setLeAnDispatchUser(boolean leAnDispatchUser) {
        isLeAnDispatchUser = leAnDispatchUser;
    }

    /**
     * Static accessor for the serialization constant; it returns the same value regardless of any
     * instance.
     */
    public static long getSerialVersionUID() {
        return serialVersionUID;
    }

}
