/*
 * Declares Retrofit endpoints for unit map queries and organisation statistics. Each one returns
 * the undecoded body as an RxJava 1 Observable<ResponseBody>, so the subscriber does the JSON
 * parsing. Every method sends the header ApiVersion:2. Paths start with a slash, so Retrofit
 * resolves them against the host of the base URL and drops any path the base URL carries. Two path
 * families appear: .mpw endpoints under /DangJianMap and .lm endpoints under /mobile/v1.
 */
package com.app.jianguyu.jiangxidangjian.http;

import okhttp3.ResponseBody;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface MapInterface {

    /**
     * The four bounds are sent as strings, so the caller controls their number formatting; leftX
     * and rightX bound X, while southY and northY bound Y.
     */
    @Headers({"ApiVersion:2"})
    @POST("/DangJianMap/moblie/infoUnitMap/listStreetAreaUnit.mpw")
    @FormUrlEncoded
    rx.Observable<ResponseBody> getStreetPartyUnits(@Field("leftX") String leftX,
            @Field("rightX") String rightX,
            @Field("southY") String southY,
            @Field("northY") String northY);

    /**
     * Takes the same bounding box as getStreetPartyUnits plus an int level, which Retrofit sends
     * as its decimal text.
     */
    @Headers({"ApiVersion:2"})
    @POST("/DangJianMap/moblie/infoUnitMap/listAreaUnit.mpw")
    @FormUrlEncoded
    rx.Observable<ResponseBody> getAreaPartyUnit(@Field("leftX") String leftX,
            @Field("rightX") String rightX,
            @Field("southY") String southY,
            @Field("northY") String northY,
            @Field("level") int level);

    @Headers({"ApiVersion:2"})
    @POST("/DangJianMap/moblie/infoUnitMap/getUnitDetailById.mpw")
    @FormUrlEncoded
    rx.Observable<ResponseBody> getUnitDetailById(@Field("unitId") String unitId);

    @Headers({"ApiVersion:2"})
    @POST("/mobile/v1/userorgslist.lm")
    rx.Observable<ResponseBody> userorgslist();

    @Headers({"ApiVersion:2"})
    @POST("/mobile/v1/myOrgStatistics/getUnitMessageByPid.lm")
    @FormUrlEncoded
    rx.Observable<ResponseBody> getUnitMessageByPid(@Field("permissionId") String permissionId);

    @Headers({"ApiVersion:2"})
    @POST("/mobile/v1/myOrgStatistics/partycost.lm")
    @FormUrlEncoded
    rx.Observable<ResponseBody> partyCost(@Field("permissionId") String permissionId);

    /**
     * The statistics calls share permissionId plus the type, dayNum, startTime and endTime
     * filters. None of them is checked here, so the caller must pass values the server accepts.
     */
    @Headers({"ApiVersion:2"})
    @POST("/mobile/v1/myOrgStatistics/catchUpLearning.lm")
    @FormUrlEncoded
    rx.Observable<ResponseBody> catchUpLearning(@Field("permissionId") String permissionId,@Field("type") int type,@Field("dayNum") int dayNum,@Field("startTime") String startTime,@Field("endTime") String endTime);

    @Headers({"ApiVersion:2"})
    @POST("/mobile/v1/myOrgStatistics/getActivitieCount.lm")
    @FormUrlEncoded
    rx.Observable<ResponseBody> getActivitieCount(@Field("permissionId") String permissionId,@Field("type") int type,@Field("dayNum") int dayNum,@Field("startTime") String startTime,@Field("endTime") String endTime);

    @Headers({"ApiVersion:2"})
    @POST("/mobile/v1/orgsummaryinfo.lm")
    @FormUrlEncoded
    rx.Observable<ResponseBody> orgsummaryinfo(@Field("unitId") String unitId,@Field("permissionId") String permissionId);

    @Headers({"ApiVersion:2"})
    @POST("/mobile/v1/myOrgStatistics/getOtherActivitieCount.lm")
    @FormUrlEncoded
    rx.Observable<ResponseBody> getOtherActivitieCount(@Field("permissionId") String permissionId,@Field("type") int type,@Field("dayNum") int dayNum,@Field("startTime") String startTime,@Field("endTime") String endTime);

    /**
     * Takes the same filter set as catchUpLearning, with an extra int operType field.
     */
    @Headers({"ApiVersion:2"})
    @POST("/mobile/v1/myOrgStatistics/getFirstClerkSignIn.lm")
    @FormUrlEncoded
    rx.Observable<ResponseBody> getFirstClerkSignIn(@Field("permissionId") String permissionId, @Field("type") int type, @Field("dayNum") int dayNum,
            @Field("startTime") String startTime, @Field("endTime") String endTime, @Field("operType") int operType);

    @Headers({"ApiVersion:2"})
    @POST("/mobile/v1/myOrgStatistics/getCurrentYearActivities.lm")
    @FormUrlEncoded
    rx.Observable<ResponseBody> getCurrentYearActivities(@Field("permissionId") String permissionId);

    @Headers({"ApiVersion:2"})
    @POST("/mobile/v1/myOrgStatistics/getActivitieMeetingData.lm")
    @FormUrlEncoded
    rx.Observable<ResponseBody> getActivitieMeetingData(@Field("permissionId") String permissionId);

    /**
     * 按关键词搜索党建单位
     */
    @Headers({"ApiVersion:2"})
    @POST("/DangJianMap/moblie/infoUnitMap/listSearchInfoUnitMap.mpw")
    @FormUrlEncoded
    rx.Observable<ResponseBody> searchUnitsByKey(@Field("keywords") String keywords, @Field("page") int page,
            @Field("pageSize") int pageSize);

}
