/*
 * Declares the office-related HTTP endpoints as a Retrofit service, obtained through
 * ApiClient.getOfficeInterface. They cover activities and their comments, files, likes and
 * sign-ins, work tasks and monthly plans, notices, suggestions and replies, attendance,
 * collections and custom study content. Every method returns an rx.Observable of the raw
 * ResponseBody, so nothing is sent until subscription and callers parse the response themselves.
 * Requests take one of three shapes: form-encoded @Field parameters, a caller-built JSON
 * RequestBody, or no body at all. getGoingTitleCount alone is a GET with a query parameter.
 */
package com.app.jianguyu.jiangxidangjian.http;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface OfficeInterface {

    /**
     * 添加活动评论和附件
     *
     * @param body
     * @return
     */
    @Headers({"Content-Type: application/json",
            "ApiVersion: 2"})
    @POST("/mobile/v1/addActivityCommentsAndFiles.life")
    rx.Observable<ResponseBody> addActivityCommentsAndFiles(@Body RequestBody body);

    /**
     * 添加评论
     *
     * @return
     */
    @FormUrlEncoded
    @Headers("ApiVersion: 2")
    @POST("/mobile/v1/studyCustomController/addContentComment.lm")
    rx.Observable<ResponseBody> addContentComment(@Field("contentId") String contentId,
                                 @Field("commentMes") String commentMes);

    /**
     * 创建新活动
     *
     * @return
     */
    @FormUrlEncoded
    @Headers("ApiVersion: 2")
    @POST("/mobile/v1/insertInfoActivity.life")
    rx.Observable<ResponseBody> createNewHuodong(@Field("unitId") String unitId,
                                @Field("activityAddress") String activityAddress,
                                @Field("activityAddX") String activityAddX,
                                @Field("activityAddY") String activityAddY,
                                @Field("activityIntr") String activityIntr,
                                @Field("activityName") String activityName,
                                @Field("startTime") String startTime,
                                @Field("endTime") String endTime,
                                @Field("activityTagIds") String activityTagIds,
                                @Field("userIds") String userIds,
                                @Field("messageFlag") int messageFlag,
                                @Field("videoFlag") int videoFlag,
                                @Field("cloudFlag") int cloudFlag,
                                @Field("mailFlag") int mailFlag,
                                @Field("keys") String keys,
                                @Field("sizes") String sizes,
                                @Field("isCreateGroup") int isCreateGroup);

    /**
     * 创建新任务
     *
     * @param body
     * @return
     */
    @Headers({"Content-Type: application/json",
            "ApiVersion: 2"})
    @POST("/mobile/v2/task/addWorkTask.wt")
    rx.Observable<ResponseBody> createNewTask(@Body RequestBody body);

    /**
     * 取消活动收藏
     *
     * @param body
     * @return
     */
    @Headers({"Content-Type: application/json",
            "ApiVersion: 2"})
    @POST("/mobile/v1/delActivityCollection.life")
    rx.Observable<ResponseBody> delActivityCollection(@Body RequestBody body);

    /**
     * 删除评论收藏
     *
     * @return
     */
    @FormUrlEncoded
    @Headers("ApiVersion: 2")
    @POST("/mobile/v1/studyCustomController/delCommentCollection.lm")
    rx.Observable<ResponseBody> delCommentCollection(@Field("contentId") String contentId);

    /**
     * 删除评论点赞
     *
     * @return
     */
    @FormUrlEncoded
    @Headers("ApiVersion: 2")
    @POST("/mobile/v1/studyCustomController/delCommentSupporter.lm")
    rx.Observable<ResponseBody> delCommentSupporter(@Field("contentId") String contentId);

    /**
     * 删除信息收藏
     *
     * @param body
     * @return
     */
    @Headers({"Content-Type: application/json",
            "ApiVersion: 2"})
    @POST("/collection/deleteInfomation.lm")
    rx.Observable<ResponseBody> deleteCollectByTag(@Body RequestBody body);

    /**
     * 删除工作报道
     *
     * @return
     */
    @FormUrlEncoded
    @Headers("ApiVersion: 2")
    @POST("/mobile/v1/deleteReport.lm")
    rx.Observable<ResponseBody> deleteReport(@Field("reportId") String reportId);

    /**
     * 删除意见的回复
     *
     * @param suggessReplyId
     * @return
     */
    @FormUrlEncoded
    @Headers("ApiVersion:2")
    @POST("/suggess/deleteByPrimaryKey.lm")
    rx.Observable<ResponseBody> deleteSuggestReply(@Field("suggessReplyId") String suggessReplyId);

    /**
     * 编辑活动信息
     *
     * @return
     */
    @FormUrlEncoded
    @Headers("ApiVersion: 2")
    @POST("/mobile/v1/editInfoActivity.life")
    rx.Observable<ResponseBody> editHuodongInfo(@Field("activityId") int activityId,
                               @Field("activityName") String activityName,
                               @Field("userIds") String userIds,
                               @Field("activityIntr") String activityIntr,
                               @Field("startTime") String startTime,
                               @Field("endTime") String endTime,
                               @Field("locationX") String locationX,
                               @Field("locationY") String locationY,
                               @Field("activityAddress") String activityAddress,
                               @Field("videoFlag") int videoFlag,
                               @Field("sendMesFlag") int sendMesFlag,
                               @Field("wyCloudFlag") int wyCloudFlag,
                               @Field("mailFlag") int mailFlag,
                               @Field("keys") String keys,
                               @Field("sizes") String sizes);

    /**
     * 查询活动评论
     *
     * @param body
     * @return
     */
    @Headers({"Content-Type: application/json",
            "ApiVersion: 2"})
    @POST("/mobile/v1/getActivityComments.life")
    rx.Observable<ResponseBody> getActivityComments(@Body RequestBody body);


    /**
     * 获取活动评论及全部附件
     *
     * @param body
     * @return
     */
    @Headers({"Content-Type: application/json",
            "ApiVersion: 2"})
    @POST("/mobile/v1/getActivityCommentsAllFileByActivityId.life")
    rx.Observable<ResponseBody> getActivityCommentsAllFileByActivityId(@Body RequestBody body);

    /**
     * 根据活动id获取活动详情
     *
     * @param body
     * @return
     */
    @Headers({"Content-Type: application/json",
            "ApiVersion: 2"})
    @POST("/mobile/v1/getActivityDetailedByActivityId.life")
    rx.Observable<ResponseBody> getActivityDetailedByActivityId(@Body RequestBody body);

    /**
     * 获取活动参与者
     *
     * @param body
     * @return
     */
    @Headers({"Content-Type: application/json",
            "ApiVersion: 2"})
    @POST("/mobile/v1/getActivityParticipantUser.life")
    rx.Observable<ResponseBody> getActivityParticipantUser(@Body RequestBody body);

    /**
     * 根据活动id获取活动记录列表
     *
     * @param body
     * @return
     */
    @Headers({"Content-Type: application/json",
            "ApiVersion: 2"})
    @POST("/mobile/v1/getActivityRecordListByActivityId.life")
    rx.Observable<ResponseBody> getActivityRecordListByActivityId(@Body RequestBody body);

    /**
     * 获取信息收藏列表
     *
     * @param page
     * @param pageSize
     * @param category
     * @return
     */
    @FormUrlEncoded
    @Headers("ApiVersion: 2")
    @POST("/collection/collectionPage.lm")
    rx.Observable<ResponseBody> getCollectByTag(@Field("page") int page,
                               @Field("pageSize") int pageSize,
                               @Field("category") String category);

    /**
     * 查询完成状态
     *
     * @param id
     * @return
     */
    @FormUrlEncoded
    @Headers("ApiVersion:2")
    @POST("/mobile/v2/task/getCompletionStatus.wt")
    rx.Observable<ResponseBody> getCompletionStatus(@Field("id") String id);

    /**
     * 获取自定义栏目学习数据
     *
     * @return
     */
    @Headers("ApiVersion: 2")
    @POST("/mobile/v1/studyCustomController/getCustomColunmStudyData.lm")
    rx.Observable<ResponseBody> getCustomColunmStudyData();

    /**
     * 查询学习内容
     *
     * @return
     */
    @FormUrlEncoded
    @Headers("ApiVersion: 2")
    @POST("/mobile/v1/studyCustomController/getCustomContentByContentId.lm")
    rx.Observable<ResponseBody> getCustomContentByContentId(@Field("contentId") String contentId);

    /**
     * 查询学习内容列表
     *
     * @return
     */
    @FormUrlEncoded
    @Headers("ApiVersion: 2")
    @POST("/mobile/v1/studyCustomController/getCustomContentList.lm")
    rx.Observable<ResponseBody> getCustomContentList(@Field("columnId") long columnId,
                                    @Field("page") int page,
                                    @Field("pageSize") int pageSize);

    /**
     * 查询完成反馈附件列表
     *
     * @param id
     * @return
     */
    @FormUrlEncoded
    @Headers("ApiVersion:2")
    @POST("/mobile/v2/task/getFeedbackFileList.wt")
    rx.Observable<ResponseBody> getFeedbackFileList(@Field("id") String id);

    /**
     * 获取签到列表
     *
     * @return
     */
    @FormUrlEncoded
    @Headers("ApiVersion: 2")
    @POST("/mobile/v1/getSignListByUnitOfDYSJ.lm")
    rx.Observable<ResponseBody> getFirstBzbSignList(@Field("page") int page,
                                   @Field("pageSize") int pageSize,
                                   @Field("day") String day);


    /**
     * 获取本单位签到情况
     *
     * @return
     */
    @FormUrlEncoded
    @Headers("ApiVersion: 2")
    @POST("/mobile/v1/getSignListMyUnit.lm")
    rx.Observable<ResponseBody> getGeneralBSignList(@Field("page") int page,
                                   @Field("pageSize") int pageSize,
                                   @Field("day") String day);


    /**
     * 获取进行中的条目数量
     *
     * @param userId
     * @return
     */
    @Headers("ApiVersion: 2")
    @GET("/infoTitle/getGoingTitleCount.lm")
    rx.Observable<ResponseBody> getGoingTitleCount(@Query("userId") String userId);

    /**
     * 获取首页通知
     *
     * @param unitId
     * @param isOnlySelf
     * @return
     */
    @FormUrlEncoded
    @Headers("ApiVersion:2")
    @POST("task/moble/notice/getNotice.wt")
    rx.Observable<ResponseBody> getHomeNotice(@Field("unitId") String unitId,
                             @Field("isOnlySelf") int isOnlySelf);

    /**
     * 加载月计划红点
     *
     * @param year
     * @return
     */
    @FormUrlEncoded
    @Headers("ApiVersion:2")
    @POST("/mobile/v2/task/getMonthlyRedSpotList.wt")
    rx.Observable<ResponseBody> getMonthListTipsNum(@Field("year") int year);

    /**
     * 获取月计划任务列表
     *
     * @param year
     * @param month
     * @param type
     * @return
     */
    @FormUrlEncoded
    @Headers("ApiVersion: 2")
    @POST("/mobile/v2/task/getMonthlyTaskList.wt")
    rx.Observable<ResponseBody> getMonthlyTaskList(@Field("year") int year,
                                  @Field("month") int month,
                                  @Field("type") int type);

    /**
     * 获取需要完成的事情
     *
     * @return
     */
    @Headers("ApiVersion: 2")
    @POST("/mobile/v1//orghomefunslistForInsert.lm")
    rx.Observable<ResponseBody> getNeedDoWorkInfo();

    /**
     * 查看正常签到记录
     *
     * @param isDYSJ
     * @param signDay
     * @param signMonth
     * @param userId
     * @return
     */
    @FormUrlEncoded
    @Headers("ApiVersion: 2")
    @POST("/mobile/v1/getNormalHistory.lm")
    rx.Observable<ResponseBody> getNormalSignHistory(@Field("isDYSJ") String isDYSJ,
                                    @Field("signDay") String signDay,
                                    @Field("signMonth") String signMonth,
                                    @Field("userId") String userId);

    /**
     * 获取通知信息
     *
     * @param noticeId
     * @return
     */
    @FormUrlEncoded
    @Headers("ApiVersion: 2")
    @POST("/task/moble/notice/selectByPrimaryKey.wt")
    rx.Observable<ResponseBody> getNoticeDetailInfo(@Field("noticeId") long noticeId);

    /**
     * 获取通知信息列表
     *
     * @param unitId
     * @param page
     * @param pageSize
     * @param isOnlySelf
     * @return
     */
    @FormUrlEncoded
    @Headers("ApiVersion:2")
    @POST("/task/moble/notice/getNoticeList.wt")
    rx.Observable<ResponseBody> getNoticeList(@Field("unitId") String unitId,
                             @Field("page") int page,
                             @Field("pageSize") int pageSize,
                             @Field("isOnlySelf") int isOnlySelf);

    /**
     * 获取用户自己的意见列表
     *
     * @param page
     * @param pageSize
     * @return
     */
    @FormUrlEncoded
    @Headers("ApiVersion:2")
    @POST("/suggess/ownSuggess.lm")
    rx.Observable<ResponseBody> getOwnSuggess(@Field("page") int page,
                             @Field("pageSize") int pageSize);

    /**
     * 获取该意见下的回复
     *
     * @param page
     * @param pageSize
     * @param suggessId
     * @return
     */
    @FormUrlEncoded
    @Headers("ApiVersion:2")
    @POST("/suggess/getReplyInfo.lm")
    rx.Observable<ResponseBody> getReplyInfo(@Field("page") int page,
                            @Field("pageSize") int pageSize,
                            @Field("suggessId") String suggessId);

    /**
     * 获取创建者的附件
     *
     * @return
     */
    @FormUrlEncoded
    @Headers("ApiVersion: 2")
    @POST("/mobile/v1/getSelfFile.life")
    rx.Observable<ResponseBody> getSelfFile(@Field("activityId") int activityId);

    /**
     * 获取书记签到信息
     *
     * @return
     */
    @FormUrlEncoded
    @Headers("ApiVersion: 2")
    @POST("/mobile/v1/getSignListUnitDysj.lm")
    rx.Observable<ResponseBody> getShuJiSignList(@Field("page") int page,
                                @Field("pageSize") int pageSize,
                                @Field("day") String day);

    /**
     * 查询考勤规则详情
     *
     * @return
     */
    @Headers("ApiVersion: 2")
    @POST("/mobile/v1/getSignRule.lm")
    rx.Observable<ResponseBody> getSignRuleDetail();

    /**
     * 获取任务反馈审核记录列表
     *
     * @return
     */
    @FormUrlEncoded
    @Headers("ApiVersion:2")
    @POST("/mobile/v2/task/getTaskCheckList.wt")
    rx.Observable<ResponseBody> getTaskCheckList(@Field("id") String id);

    /**
     * 查询任务详情
     *
     * @param id
     * @param unitId
     * @param type
     * @return
     */
    @FormUrlEncoded
    @Headers("ApiVersion:2")
    @POST("/mobile/v2/task/getTaskDetail.wt")
    rx.Observable<ResponseBody> getTaskDetail(@Field("id") String id,
                             @Field("unitId") String unitId,
                             @Field("type") int type);

    /**
     * 查询任务反馈列表
     *
     * @param id
     * @param page
     * @param pageSize
     * @param unitId
     * @param type
     * @return
     */
    @FormUrlEncoded
    @Headers("ApiVersion:2")
    @POST("/mobile/v2/task/getTaskFeedbackList.wt")
    rx.Observable<ResponseBody> getTaskFeedbackList(@Field("id") String id,
                                   @Field("page") int page,
                                   @Field("pageSize") int pageSize,
                                   @Field("unitId") String unitId,
                                   @Field("type") int type);

    /**
     * 查询任务涉及对象列表
     *
     * @param id
     * @return
     */
    @FormUrlEncoded
    @Headers("ApiVersion:2")
    @POST("/mobile/v2/task/getTaskPersonList.wt")
    rx.Observable<ResponseBody> getTaskPersonList(@Field("id") String id);

    /**
     * 获取单位活动列表
     *
     * @param unitId
     * @param page
     * @param pageSize
     * @param searchName
     * @param startTime
     * @param endTime
     * @return
     */
    @FormUrlEncoded
    @Headers("ApiVersion:2")
    @POST("/mobile/v1/getUnitActivityListForTask.life")
    rx.Observable<ResponseBody> getUnitActivityListForTask(@Field("unitId") String unitId,
                                          @Field("page") int page,
                                          @Field("pageSize") int pageSize,
                                          @Field("searchName") String searchName,
                                          @Field("startTime") String startTime,
                                          @Field("endTime") String endTime);

    /**
     * 查询用户所在单位和岗位参数
     *
     * @return
     */
    @FormUrlEncoded
    @POST("/mobile/v1/getUnitAndPostOnlyLeader.lm")
    rx.Observable<ResponseBody> getUnitAndPostOnlyLeader(@Field("userPhonenumber") String userPhonenumber, @Field("uuid") String uuid);

    /**
     * 获取单位的详情介绍
     *
     * @param unitId
     * @return
     */
    @FormUrlEncoded
    @Headers("ApiVersion: 2")
    @POST("/mobile/v1/getUnitIntroduceByUnitId.lm")
    rx.Observable<ResponseBody> getUnitIntroduceByUnitId(@Field("unitId") String unitId);

    /**
     * 获取发给单位的意见列表
     *
     * @param page
     * @param pageSize
     * @param unitId
     * @return
     */
    @FormUrlEncoded
    @Headers("ApiVersion:2")
    @POST("/suggess/unitSuggess.lm")
    rx.Observable<ResponseBody> getUnitSuggess(@Field("page") int page,
                              @Field("pageSize") int pageSize,
                              @Field("unitId") String unitId);

    /**
     * 获取签到列表
     *
     * @param activityId
     * @param singType
     * @param page
     * @param pageSize
     * @return
     */
    @FormUrlEncoded
    @Headers("ApiVersion:2")
    @POST("/mobile/v1/getUserActivitySignList.life")
    rx.Observable<ResponseBody> getUserActivitySignList(@Field("activityId") String activityId,
                                       @Field("singType") int singType,
                                       @Field("page") int page,
                                       @Field("pageSize") int pageSize);


    /**
     * 获取投票人员列表
     *
     * @param activityId
     * @param voteStatue
     * @param page
     * @param pageSize
     * @param isMZPY
     * @return
     */
    @FormUrlEncoded
    @Headers("ApiVersion:2")
    @POST("/mobile/v1/getVoteUserList.life")
    rx.Observable<ResponseBody> getVoteUserList(@Field("activityId") String activityId,
                               @Field("voteStatue") int voteStatue,
                               @Field("page") int page,
                               @Field("pageSize") int pageSize,
                               @Field("isMZPY") String isMZPY);

    /**
     * 添加内容收藏
     *
     * @return
     */
    @FormUrlEncoded
    @Headers("ApiVersion: 2")
    @POST("/mobile/v1/studyCustomController/insertActivityCollection.lm")
    rx.Observable<ResponseBody> insertActivityCollection(@Field("contentId") String contentId);

    /**
     * 活动收藏
     *
     * @param body
     * @return
     */
    @Headers({"Content-Type: application/json",
            "ApiVersion: 2"})
    @POST("/mobile/v1/insertActivityCollection.life")
    rx.Observable<ResponseBody> insertActivityCollection(@Body RequestBody body);

    /**
     * 添加活动评论点赞
     *
     * @param body
     * @return
     */
    @Headers({"Content-Type: application/json",
            "ApiVersion: 2"})
    @POST("/mobile/v1/insertActivityCommentSupporterNew.life")
    rx.Observable<ResponseBody> insertActivityCommentSupporterNew(@Body RequestBody body);

    /**
     * 添加活动点赞
     *
     * @param body
     * @return
     */
    @Headers({"Content-Type: application/json",
            "ApiVersion: 2"})
    @POST("/mobile/v1/insertActivitySupporter.life")
    rx.Observable<ResponseBody> insertActivitySupporter(@Body RequestBody body);

    /**
     * 添加内容点赞
     *
     * @return
     */
    @FormUrlEncoded
    @Headers("ApiVersion: 2")
    @POST("/mobile/v1/studyCustomController/insertCommentSupporter.lm")
    rx.Observable<ResponseBody> insertCommentSupporter(@Field("contentId") String contentId);

    /**
     * 增加创建者附件
     *
     * @return
     */
    @FormUrlEncoded
    @Headers("ApiVersion: 2")
    @POST("/mobile/v1/insertInfoActivitySelfFile.life")
    rx.Observable<ResponseBody> insertInfoActivitySelfFile(@Field("keys") String keys,
                                          @Field("sizes") String sizes,
                                          @Field("activityId") int activityId);

    /**
     * 发布新通知
     *
     * @param body
     * @return
     */
    @Headers({"Content-Type: application/json",
            "ApiVersion: 2"})
    @POST("/task/moble/notice/insertNewNotice.wt")
    rx.Observable<ResponseBody> insertNewNotice(@Body RequestBody body);

    /**
     * 发起意见
     *
     * @param suggess
     * @param unitId
     * @return
     */
    @FormUrlEncoded
    @Headers("ApiVersion:2")
    @POST("/suggess/insertSelective.lm")
    rx.Observable<ResponseBody> insertSelective(@Field("suggess") String suggess,
                               @Field("unitId") String unitId);

    /**
     * 获取有管理员权限的单位,搜索时候使用
     *
     * @param searchKey
     * @return
     */
    @FormUrlEncoded
    @Headers("ApiVersion: 2")
    @POST("/mobile/v1/trUnit/listTrUnitLikePermission.lm")
    rx.Observable<ResponseBody> listTrUnitLikePermission(@Field("searchKey") String searchKey);

    /**
     * 手动签到
     *
     * @param activityId
     * @param locationX
     * @param locationY
     * @param areaId
     * @param signAdd
     * @param userId
     * @return
     */
    @FormUrlEncoded
    @Headers("ApiVersion:2")
    @POST("/mobile/v1/manualuserSing.life")
    rx.Observable<ResponseBody> postAllSignList(@Field("activityId") String activityId,
                               @Field("locationX") double locationX,
                               @Field("locationY") double locationY,
                               @Field("areaId") String areaId,
                               @Field("signAdd") String signAdd,
                               @Field("userId") String userId);

    /**
     * 考勤签到接口
     *
     * @param locationX
     * @param locationY
     * @param areaCode
     * @param address
     * @param byHand
     * @return
     */
    @FormUrlEncoded
    @Headers("ApiVersion: 2")
    @POST("/mobile/v1/signLogin.lm")
    rx.Observable<ResponseBody> postSingInAdd(@Field("locationX") String locationX,
                             @Field("locationY") String locationY,
                             @Field("areaCode") String areaCode,
                             @Field("address") String address,
                             @Field("byHand") String byHand);

    /**
     * 催一催接口
     *
     * @param activityId
     * @param noticeType
     * @return
     */
    @FormUrlEncoded
    @Headers("ApiVersion:2")
    @POST("/mobile/v1/remindJoinPerson.life")
    rx.Observable<ResponseBody> remindJoinPerson(@Field("activityId") String activityId,
                                @Field("noticeType") int noticeType);

    /**
     * 催一催接口
     *
     * @param id
     * @param type
     * @param personType
     * @return
     */
    @FormUrlEncoded
    @Headers("ApiVersion:2")
    @POST("/mobile/v2/task/remindTaskPerson.wt")
    rx.Observable<ResponseBody> remindTaskPerson(@Field("id") String id,
                                @Field("type") int type,
                                @Field("personType") int personType);

    /**
     * 回复意见
     *
     * @param suggessId
     * @param reply
     * @return
     */
    @FormUrlEncoded
    @Headers("ApiVersion:2")
    @POST("/suggess/replySuggess.lm")
    rx.Observable<ResponseBody> replySuggess(@Field("suggessId") String suggessId,
                            @Field("reply") String reply);

    /**
     * 保存生日祝愿
     *
     * @param speech
     * @param infoCardBirthdayId
     * @return
     */
    @FormUrlEncoded
    @Headers("ApiVersion: 2")
    @POST("/mobile/v1/infoCardBirthday/saveBirthdaySpeech.lm")
    rx.Observable<ResponseBody> saveBirthdaySpeech(@Field("speech") String speech,
                                  @Field("infoCardBirthdayId") String infoCardBirthdayId);

    /**
     * 签到接口
     *
     * @param body
     * @return
     */
    @Headers({"Content-Type: application/json",
            "ApiVersion: 2"})
    @POST("/mobile/v1/signInByUserId.life")
    rx.Observable<ResponseBody> signInByUserId(@Body RequestBody body);

    /**
     * 更新报道
     *
     * @param reportId
     * @param reportName
     * @param fileIntroduce
     * @param keys
     * @param sizes
     * @return
     */
    @FormUrlEncoded
    @Headers("ApiVersion: 2")
    @POST("/mobile/v1/updateReport.lm")
    rx.Observable<ResponseBody> updateReport(@Field("reportId") String reportId,
                            @Field("reportName") String reportName,
                            @Field("fileIntroduce") String fileIntroduce,
                            @Field("keys") String keys,
                            @Field("sizes") String sizes);

    /**
     * 更新意见的回复
     *
     * @param suggessReplyId
     * @param reply
     * @return
     */
    @FormUrlEncoded
    @Headers("ApiVersion:2")
    @POST("/suggess/updateByPrimaryKey.lm")
    rx.Observable<ResponseBody> updateSuggestReply(@Field("suggessReplyId") String suggessReplyId,
                                  @Field("reply") String reply);

    /**
     * 检查党支部成员身份
     *
     * @return
     */
    @Headers("ApiVersion: 2")
    @POST("/task/moble/notice/checkDzbMem.wt")
    rx.Observable<ResponseBody> checkDzbMem();

    /**
     * 完成任务
     *
     * @param body
     * @return
     */
    @Headers({"Content-Type:application/json", "ApiVersion:2"})
    @POST("/mobile/v2/task/completeWorkTask.wt")
    rx.Observable<ResponseBody> completeWorkTask(@Body RequestBody body);
}
