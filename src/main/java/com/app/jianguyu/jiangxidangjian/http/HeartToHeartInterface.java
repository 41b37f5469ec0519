package com.app.jianguyu.jiangxidangjian.http;

import okhttp3.ResponseBody;
import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Headers;
import retrofit2.http.POST;

/**
 * 心对心的新鲜事
 */
public interface HeartToHeartInterface {
    /**微心愿列表
     *
     * @param pageIndex  页码
     * @param pageSize   每页条数
     * @param personnel  查询范围
     * @param keyWords   关键字搜索
     * @param selectDay
     * @return
     */
    @Headers("ApiVersion: 2")
    @FormUrlEncoded
    @POST("/heartToHeartApp/getHeartToHeartList.life")
    rx.Observable<ResponseBody> getHeartToHeartList(
            @Field("page") int pageIndex,
            @Field("pageSize") int pageSize,
            @Field("personnel") String personnel,
            @Field("keyWords") String keyWords,
            @Field("selectDay") String selectDay);
    /**获取微心愿详情
     *
     * @param id
     * @return
     */
    @Headers("ApiVersion: 2")
    @FormUrlEncoded
    @POST("/heartToHeartApp/getHeartToHeartById.life")
    rx.Observable<ResponseBody> getHeartToHeartById(
            @Field("id") String id);
    /**发布微心愿
     *
     * @return
     */
    @Headers({"Content-Type: application/json","ApiVersion: 2"})
    @POST("/heartToHeartApp/insertHeartToHeart.life")
    rx.Observable<ResponseBody> insertHeartToHeart(
            @Body RequestBody body);
    /**心对心支持
     *
     * @param relationId
     * @return
     */
    @FormUrlEncoded
    @Headers("ApiVersion: 2")
    @POST("heartToHeartSupporterApp/add.life")
    rx.Observable<ResponseBody> addHeartToHeartSupporter(
            @Field("relationId") String relationId);


    /**微心愿评论
     *
     * @param relationId  微心愿id
     * @param content      评论内容
     * @return
     */
    @Headers("ApiVersion: 2")
    @FormUrlEncoded
    @POST("heartToHeartCommentApp/add.life")
    rx.Observable<ResponseBody> addHeartToHeartComment(
            @Field("relationId") String relationId,
            @Field("content") String content);
    /**心对心类型(推荐部分和类型)
     *
     * @return
     */
    @Headers("ApiVersion: 2")
    @POST("/heartToHeartApp/getHeartTypeList.life")
    rx.Observable<ResponseBody> getHeartTypeList();


    /**微心愿评论列表
     *
     * @param relationId 微心愿id
     * @param pageIndex 页码
     * @param pageSize  每页条数
     * @return
     */
    @Headers("ApiVersion: 2")
    @FormUrlEncoded
    @POST("heartToHeartCommentApp/list.life")
    rx.Observable<ResponseBody> getHeartToHeartComment(
            @Field("relationId") String relationId,
            @Field("page") int pageIndex,
            @Field("pageSize") int pageSize);
    /**修改 微心愿
     *
     * @param jsonObject
     * @return
     */
    @Headers({"Content-Type: application/json","ApiVersion: 2"})
    @POST("/heartToHeartApp/updateHeartToHeart.life")
    rx.Observable<ResponseBody> updateHeartToHeart(
            @Body RequestBody jsonObject);
    /**删除心愿
     *
     * @param id  微心愿id
     * @return
     */
    @Headers("ApiVersion: 2")
    @FormUrlEncoded
    @POST("/heartToHeartApp/deleteHeartToHeart.life")
    rx.Observable<ResponseBody> deleteHeartToHeart(
            @Field("id") String id);

}
