package com.app.jianguyu.jiangxidangjian.http;

import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * 档案库接口
 */
public interface LibraryInterface {

    /**
     * 获取档案库目录分类
     *
     * @param userPhonenumber
     *            登录者手机号
     */
    @GET("library/getLibraryCategory.qa")
    rx.Observable<ResponseBody> getLibraryCategory(@Query("userPhonenumber") String userPhonenumber,
            @Query("uuid") String uuid);


    /**
     * 获取档案库推荐文件
     *
     * @param userPhonenumber
     *            登录者手机号
     * @param page
     *            当前页
     * @param pageSize
     *            页面容量
     */
    @FormUrlEncoded
    @POST("library/getRecommendDocument.qa")
    rx.Observable<ResponseBody> getLibRecommend(@Field("userPhonenumber") String userPhonenumber,
            @Field("uuid") String uuid,
            @Field("page") int page,
            @Field("pageSize") int pageSize,
            @Field("id") String id);

    /**
     * 根据关键词搜索文件信息
     *
     * @param userPhonenumber
     *            登录者手机号
     * @param page
     *            当前页
     * @param pageSize
     *            页面容量
     * @param preTags
     *            标签前缀
     * @param postTags
     *            标签后缀
     * @param searchKey
     *            搜索关键词
     */
    @FormUrlEncoded
    @POST("documentSearch/getDocumentList.qa")
    rx.Observable<ResponseBody> searchDocumentList(@Field("userPhonenumber") String userPhonenumber,
            @Field("uuid") String uuid,
            @Field("page") int page,
            @Field("pageSize") int pageSize,
            @Field("preTags") String preTags,
            @Field("postTags") String postTags,
            @Field("searchKey") String searchKey);

    /**
     * 获取文件是否已经收藏
     */
    @GET("library/getDocumentCollectionState.qa")
    rx.Observable<ResponseBody> getFileCollectStatus(@Query("userPhonenumber") String userPhonenumber,
            @Query("uuid") String uuid,
            @Query("userId") String userId,
            @Query("documentId") long documentId);

    /**
     * 收藏文件
     */
    @FormUrlEncoded
    @POST("library/recordCollection.qa")
    rx.Observable<ResponseBody> recordUserCollect(@Field("userPhonenumber") String userPhonenumber,
            @Field("uuid") String uuid,
            @Field("userId") String userId,
            @Field("documentId") List<String> documentIds);

    /**
     * 记录用户下载文件
     */
    @FormUrlEncoded
    @POST("library/downloadDocument.qa")
    rx.Observable<ResponseBody>  recordUserDownload(@Field("userPhonenumber") String userPhonenumber,
            @Field("uuid") String uuid,
            @Field("userId") String userId,
            @Field("documentIds") List<String> documentIds,
            @Field("type") int type);

    /**
     * 记录用户的阅读进度
     */
    @FormUrlEncoded
    @POST("dcmuser/insertDocumentRead.qa")
    rx.Observable<ResponseBody>  recordUserProgress(@Field("userPhonenumber") String userPhonenumber,
            @Field("uuid") String uuid,
            @Field("userId") String userId,
            @Field("documentId") long documentId,
            @Field("readProcess") double readProcess);

    /**
     * 导入文件
     */
    @FormUrlEncoded
    @POST("importdocument/insertDocument.qa")
    rx.Observable<ResponseBody> insertDocument(@Field("userPhonenumber") String userPhonenumber,
            @Field("uuid") String uuid,
            @Field("userId") String userId,
            @Field("importDocuments") String importDocuments,
            @Field("aliossKey") int deleteOriginFile);

    /**
     * 将文件分享到个人共享
     * @param docId 文档id
     */
    @FormUrlEncoded
    @POST("importdocument/shareDocumentToFriend.qa")
    rx.Observable<ResponseBody> shareFileToFriend(@Field("userPhonenumber") String userPhonenumber,
            @Field("uuid") String uuid,
            @Field("userId") String userId,
            @Field("documentId") long docId);

    /**
     * 将文件分享到全局共享
     * @param docId 文档id
     */
    @FormUrlEncoded
    @POST("importdocument/shareDocumentToAll.qa")
    rx.Observable<ResponseBody> shareDocumentToAll(@Field("userPhonenumber") String userPhonenumber,
            @Field("uuid") String uuid,
            @Field("userId") String userId,
            @Field("documentId") long docId);

}
