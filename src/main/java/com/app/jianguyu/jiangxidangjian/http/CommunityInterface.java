/*
 * Declares the client side of the community, party-work and messaging HTTP API as a Retrofit
 * service, so Retrofit builds the implementation at runtime from the annotations alone. Each
 * method maps to one endpoint path, and the paths resolve against the base URL of the Retrofit
 * instance that creates the interface. A path with a leading slash resolves against the host root
 * instead. Every method returns the raw ResponseBody, so callers parse the payload themselves.
 * Every method except the download returns an RxJava 1 Observable, whose request starts only when
 * it is subscribed. Many calls repeat the userPhonenumber and uuid pair as form fields, while
 * calls marked with the ApiVersion 2 header send only their own arguments.
 */
package com.app.jianguyu.jiangxidangjian.http;

import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Streaming;
import retrofit2.http.Url;
import rx.Observable;

/**
 * 该接口根据接口模块进行归类
 */
public interface CommunityInterface {
    //私信部分
    @FormUrlEncoded
    @POST("qauser/getUserPushHistory.qa")
    rx.Observable<ResponseBody> getAllMessage(
            @Field("userPhonenumber") String phone,
            @Field("uuid") String uuid,
            @Field("userId") String userId,
            @Field("page") int page,
            @Field("pageSize") int pageSize);

    //个人中心-个人信息模块接口

    /**
     * @param page
     * @param pageSize
     * @param userId   用户 userId
     * @return 观察
     */
    @FormUrlEncoded
    @POST("qauser/getUserQAByUserId.qa")
    Observable<ResponseBody> getUserQAByUserId(
            @Field("userPhonenumber") String phone,
            @Field("uuid") String uuid,
            @Field("userId") String userId,
            @Field("page") int page,
            @Field("pageSize") int pageSize,
            @Field("lastAskTime") long lastAskTime);

    @FormUrlEncoded
    @POST("appUnit/getUserInfoByUserId.uu")
    rx.Observable<ResponseBody> getUserInfoByUserId(
            @Field("userPhonenumber") String phone,
            @Field("uuid") String uuid,
            @Field("userId") String userId);

    /**
     * 查找好友
     *
     * @param mobileNumber 手机号，支持多个
     */
    @FormUrlEncoded
    @Headers("ApiVersion: 2")
    @POST("communityContractUser/getFriendByMobile.qa")
    rx.Observable<ResponseBody> searchFriendByPhone(@Field("mobileNumber") String mobileNumber);

    @FormUrlEncoded
    @Headers("ApiVersion: 2")
    @POST("communityContractUser/addFriends.qa")
    rx.Observable<ResponseBody> addFriends(@Field("friendId") String friendId);

    /**
     * Has the same shape as addFriends, a single friendId field under ApiVersion 2, and differs
     * only in the delFriends path. A change to the field key has to be made in both methods to
     * keep add and delete symmetric.
     */
    @FormUrlEncoded
    @Headers("ApiVersion: 2")
    @POST("communityContractUser/delFriends.qa")
    rx.Observable<ResponseBody> deleteFriends(@Field("friendId") String friendId);

    /**
     * 同步好友
     */

    @Headers("ApiVersion: 2")
    @POST("communityContractUser/syncFriends.qa")
    rx.Observable<ResponseBody> syncFriends();

    /**
     * 获取question类型
     *
     * @param userPhonenumber 手机号码【唯一标示】
     * @param uuid            手机编号【唯一标示】
     * @param page            请求页面
     * @param pageSize        每页尺寸
     * @return 观察者
     */
    @FormUrlEncoded
    @POST("community/getRecommendQuestion.qa")
    Observable<ResponseBody> getRecommendQuestion(@Field("userPhonenumber") String userPhonenumber,
                                        @Field("uuid") String uuid,
                                        @Field("page") String page,
                                        @Field("pageSize") String pageSize);


    /**
     * 获取question的answer类型
     */
    @FormUrlEncoded
    @POST("community/getHottestQuestion.qa")
    Observable<ResponseBody> getHottestQuestion(@Field("userPhonenumber") String userPhonenumber,
                                      @Field("uuid") String uuid,
                                      @Field("page") String page,
                                      @Field("pageSize") String pageSize);

    /**
     * 问答主页-修改回答
     */
    @FormUrlEncoded
    @POST("answer/updateAnswer.qa")
    Observable<ResponseBody> updateAnswer(@Field("userPhonenumber") String userPhonenumber,
                                @Field("uuid") String uuid,
                                @Field("answer") String answer,
                                @Field("questionId") String questionId,
                                @Field("imgPaths") List<String> imgPaths,
                                @Field("answerId") String answerId,
                                @Field("updateType") int updateType);

    /**
     * 获取问题的回复列表
     */
    @FormUrlEncoded
    @POST("qacomment/getQACommentList.qa")
    Observable<ResponseBody> getQACommentList(@Field("userPhonenumber") String userPhonenumber,
                                    @Field("uuid") String uuid,
                                    @Field("answerId") String answerId,
                                    @Field("page") String page,
                                    @Field("pageSize") String pageSize);

    /**
     * 添加问答
     *
     * @param phone      手机号
     * @param uuid       唯一标示
     * @param answer     答案
     * @param questionId 问题的pid
     * @param imgPaths   图片的集合数据
     * @return
     */
    @FormUrlEncoded
    @POST("answer/addAnswer.qa")
    Observable<ResponseBody> addAnswer(@Field("userPhonenumber") String phone,
                             @Field("uuid") String uuid,
                             @Field("userId") String userId,
                             @Field("answer") String answer,
                             @Field("questionId") String questionId,
                             @Field("isAnonymous") int isAnonymous,
                             @Field("imgPaths") List<String> imgPaths);

    /**
     * 评论详情-根据answer添加评论
     */
    @FormUrlEncoded
    @POST("qacomment/insertQAComment.qa")
    Observable<ResponseBody> insertQAComment(@Field("userPhonenumber") String userPhonenumber,
                                   @Field("uuid") String uuid,
                                   @Field("answerId") String answerId,
                                   @Field("comment") String comment);

    /**
     * 添加问题的关注
     *
     * @param phone
     * @param uuid
     * @param userId
     * @param questionId
     * @return
     */
    @FormUrlEncoded
    @POST("qauser/insertQuestionCollection.qa")
    Observable<ResponseBody> insertQuestionCollection(@Field("userPhonenumber") String phone,
                                            @Field("uuid") String uuid,
                                            @Field("userId") String userId,
                                            @Field("questionId") String questionId,
                                            @Field("collect") boolean isCollection);

    /**
     * 添加问题
     *
     * @return
     */
    @FormUrlEncoded
    @POST("question/addQuestion.qa")
    Observable<ResponseBody> addQuestion(@Field("userPhonenumber") String phone,
                               @Field("uuid") String uuid,
                               @Field("userId") String userId,
                               @Field("title") String title,
                               @Field("introduction") String introduction,
                               @Field("isAnonymous") int isAnonymous,
                               @Field("imgPath") List<String> imgPath);


    /**
     * 添加回复的赞
     *
     * @param phone
     * @param uuid
     * @param answerId
     * @param support
     * @return
     */
    @FormUrlEncoded
    @POST("answer/supportAnswer.qa")
    Observable<ResponseBody> supportAnswer(@Field("userPhonenumber") String phone,
                                 @Field("uuid") String uuid,
                                 @Field("answerId") String answerId,
                                 @Field("userId") String userId,
                                 @Field("support") boolean support);

    /**
     * 增加回答点击数
     *
     * @return
     */
    @FormUrlEncoded
    @POST("qauser/insertAnswerClick.qa")
    Observable<ResponseBody> insertAnswerClick(@Field("userPhonenumber") String phone,
                                     @Field("uuid") String uuid,
                                     @Field("answerId") String questionId,
                                     @Field("clickCount") int clickCount);

    /**
     * 获取问答搜索的列表数据
     *
     * @param phone
     * @param uuid
     * @param page
     * @param pageSize
     * @param keyword
     * @param preTag
     * @param sufTag
     * @return
     */
    @FormUrlEncoded
    @POST("qaSearch/getQASearchList.qa")
    Observable<ResponseBody> getQASearchList(@Field("userPhonenumber") String phone,
                                   @Field("uuid") String uuid,
                                   @Field("page") int page,
                                   @Field("pageSize") int pageSize,
                                   @Field("searchKey") String keyword,
                                   @Field("preTags") String preTag,
                                   @Field("postTags") String sufTag);

    /**
     * 获取问答评论搜索列表数据
     *
     * @param phone
     * @param uuid
     * @param page
     * @param pageSize
     * @param keyword
     * @param type
     * @param preTag
     * @param sufTag
     * @return
     */
    @FormUrlEncoded
    @POST("qaSearch/getQASearchList.qa")
    Observable<ResponseBody> searchQACommentList(@Field("userPhonenumber") String phone,
                                       @Field("uuid") String uuid,
                                       @Field("page") int page,
                                       @Field("pageSize") int pageSize,
                                       @Field("preTags") String preTag,
                                       @Field("postTags") String sufTag,
                                       @Field("searchKey") String keyword,
                                       @Field("type") int type);

    //服务号
    @POST("/mobile/v1/orghomefunslist.lm")
    @Headers("ApiVersion:2")
    Observable<ResponseBody> orgHomeFuns();//服务号 公共接口

    //学习中心 栏目列表
    @POST("mobile/v1/listColumn.lm")
    @Headers("ApiVersion:2")
    Observable<ResponseBody> getStudyFuns();

    //获取tab问答数量
    @Headers("ApiVersion:2")
    @POST("/qauser/dyqacount.qa")
    @FormUrlEncoded
    Observable<ResponseBody> getTabDataNum(@Field("userId") String userId);

    //获取红点红色上标数据
    @Headers("ApiVersion:2")
    @POST("/mobile/v1/getRemindTips.lm")
    Observable<ResponseBody> getRemindTips();

    /**
     * The Java parameter is named defaultUUid, but it still travels as the form field "uuid".
     * Renaming it changes nothing on the wire; only the annotation value matters.
     */
    @FormUrlEncoded
    @POST("mobile/v1/partyhomeV2.lm")
    Observable<ResponseBody> getPartyhome(@Field("userPhonenumber") String phone,
                                @Field("uuid") String defaultUUid);

    /**
     * Sends the same two fields as getPartyhome but targets the managepartyhomeV2 path. The two
     * are separate methods, so a caller picks the path by choosing which one to call, and neither
     * reaches the other.
     */
    @FormUrlEncoded
    @POST("mobile/v1/managepartyhomeV2.lm")
    Observable<ResponseBody> getManagePartyhome(@Field("userPhonenumber") String phone,
                                      @Field("uuid") String defaultUUid);

    /**
     * Posts only the phone and uuid identity pair to userhome.lm. It has no paging or filter
     * arguments, so each call requests the whole user-center payload at once.
     */
    @FormUrlEncoded
    @POST("mobile/v1/userhome.lm")
    Observable<ResponseBody> getUserCenter(@Field("userPhonenumber") String phone,
                                 @Field("uuid") String uuid);


    /**
     * Sends a single time field and no phone or uuid. The string is passed through unchanged, so
     * the caller decides its format.
     */
    @FormUrlEncoded
    @POST("mobile/v1/datashow.lm")
    Observable<ResponseBody> datashow(@Field("time") String time);

    /**
     * Is one of two Java overloads named getSignHistory that post to the same path; the compiler
     * picks one by argument types and count. This three-string form sends selectMonth. The
     * four-argument form below sends replacementId and an int type instead, and leaves selectMonth
     * out of the request.
     */
    @FormUrlEncoded
    @POST("mobile/v1/getSignHistory.lm")
    Observable<ResponseBody> getSignHistory(@Field("userPhonenumber") String phone,
                                  @Field("uuid") String uuid,
                                  @Field("selectMonth") String selectMonth);

    /**
     * Is the per-day companion to the monthly history call, sending selectDay as a
     * caller-formatted string alongside phone and uuid.
     */
    @FormUrlEncoded
    @POST("mobile/v1/getGeneralSignList.lm")
    Observable<ResponseBody> getGeneralSignList(@Field("userPhonenumber") String phone,
                                      @Field("uuid") String uuid,
                                      @Field("selectDay") String selectDay);

    /**
     * 通用签到划分位置根据
     *
     * @param phone
     * @param uuid
     * @param locationX
     * @param locationY
     * @param areacode
     * @return
     */
    @FormUrlEncoded
    @POST("mobile/v1/insertGeneralSign.lm")
    Observable<ResponseBody> insertGeneralSign(@Field("userPhonenumber") String phone,
                                     @Field("uuid") String uuid,
                                     @Field("locationX") String locationX,
                                     @Field("locationY") String locationY,
                                     @Field("areacode") String areacode,
                                     @Field("address") String address,
                                     @Field("byHand") String byHand);

    /**
     * 获取签到记录
     *
     * @param phone
     * @param uuid
     * @param replacementId
     * @param type
     * @return
     */
    @FormUrlEncoded
    @POST("mobile/v1/getSignHistory.lm")
    Observable<ResponseBody> getSignHistory(@Field("userPhonenumber") String phone,
                                  @Field("uuid") String uuid,
                                  @Field("replacementId") String replacementId,
                                  @Field("type") int type);

    /**
     * Pages by startIndex and pageSize rather than by page number; ints are written with their
     * decimal text, so startIndex 20 and pageSize 10 go out as startIndex=20&pageSize=10.
     * searchKey is an int while searchName is a string, and permissionId scopes the query. Because
     * searchKey, startIndex and pageSize are primitives they can never be null, so they are always
     * present in the form.
     */
    @FormUrlEncoded
    @POST("mobile/v1/partymebermanage/unitMemberInfoList.lm")
    Observable<ResponseBody> unitMemberInfoList(@Field("userPhonenumber") String phone,
                                      @Field("uuid") String uuid,
                                      @Field("startIndex") int startIndex,
                                      @Field("pageSize") int pageSize,
                                      @Field("searchKey") int searchKey,
                                      @Field("permissionId") String permissionId,
                                      @Field("searchName") String searchName);

    /**
     * Takes the same permissionId as unitMemberInfoList. Callers that want the counts to match the
     * listed members pass one value to both calls.
     */
    @FormUrlEncoded
    @POST("mobile/v1/partymebermanage/unitMemberCountInfo.lm")
    Observable<ResponseBody> unitMemberCountInfo(@Field("userPhonenumber") String phone,
                                       @Field("uuid") String uuid,
                                       @Field("permissionId") String permissionId);

    /**
     * Fetches one member's detail by userId, next to the caller's phone and uuid. The userId is a
     * string field, so an empty string is still sent, while null drops the field.
     */
    @FormUrlEncoded
    @POST("mobile/v1/partymebermanage/unitMemberInfoDetail.lm")
    Observable<ResponseBody> unitMemberInfoDetail(@Field("userPhonenumber") String phone,
                                        @Field("uuid") String uuid,
                                        @Field("userId") String userId);

    /**
     * Sends only the identity pair and returns the units tied to it in the member-management
     * section.
     */
    @FormUrlEncoded
    @POST("mobile/v1/partymebermanage/userUnits.lm")
    Observable<ResponseBody> userUnits(@Field("userPhonenumber") String phone,
                             @Field("uuid") String uuid);

    /**
     * Pages with limit and offset instead of page and pageSize, and filters by an int month. For
     * example, limit 10 and offset 20 are sent as limit=10&offset=20; the endpoint, not this
     * client, turns them into a slice of the list.
     */
    @FormUrlEncoded
    @POST("politicalbirthday/getUnitInfomation.lm")
    Observable<ResponseBody> getUnitInfomation(@Field("userPhonenumber") String phone,
                                     @Field("uuid") String uuid,
                                     @Field("month") int month,
                                     @Field("limit") int limit,
                                     @Field("offset") int offset);

    /**
     * 根据userId获取党员个人和当前组织信息接口
     *
     * @param phone
     * @param unid
     * @param userId
     * @return
     */
    @FormUrlEncoded
    @POST("politicalbirthday/getPersonalInformation.lm")
    Observable<ResponseBody> getPersonalInformation(@Field("userPhonenumber") String phone,
                                          @Field("uuid") String unid,
                                          @Field("userId") String userId);


    /**
     * 员工标识
     *
     * @param unitId
     * @return
     */
    @GET("mobile/v1/replacement/listUnitReplacementV2.lm")
    @Headers("ApiVersion:2")
    Observable<ResponseBody> listUnitReplacement(@Query("unitId") String unitId);

    /**
     * 请求子部门以及当前部门信息列表
     *
     * @param phone
     * @param uuid
     * @param unitId
     * @return
     */
    @GET("mobile/v1/replacement/listSubUnitInfo.lm")
    Observable<ResponseBody> listSubUnitInfo(@Query("userPhonenumber") String phone,
                                   @Query("uuid") String uuid,
                                   @Query("unitId") String unitId);

    /**
     * 根据用户的名字搜索
     *
     * @param page
     * @param limit
     * @param unitId
     * @param replacementStatus
     * @param searchName
     * @return
     */
    @GET("mobile/v1/replacement/listSubUnitReplacementV2.lm")
    @Headers("ApiVersion:2")
    Observable<ResponseBody> listSubUnitReplacement(@Query("page") int page,
                                          @Query("limit") int limit,
                                          @Query("unitId") String unitId,
                                          @Query("replacementStatus") String replacementStatus,
                                          @Query("searchName") String searchName);

    /**
     * 填写线上反馈列表
     *
     * @param phone
     * @param uuid
     * @param replacementId
     * @param type
     * @return
     */
    @FormUrlEncoded
    @POST("mobile/v1/replacement/replacementTip.lm")
    Observable<ResponseBody> replacementTip(@Field("userPhonenumber") String phone,
                                  @Field("uuid") String uuid,
                                  @Field("replacementId") String replacementId,
                                  @Field("type") int type);

//-------------------------------------------------------第一个界面分类----------------------------------------

    /**
     * 圈子动态
     * 获取当前圈子的所有动态
     */
    @Headers("ApiVersion: 2")
    @POST("communityCircle/list.qa")
    @FormUrlEncoded
    rx.Observable<ResponseBody> circleList(@Field("circleId") long circleId);


    /**
     * 发布圈子信息
     */
    @Headers("ApiVersion: 2")
    @POST("communityCircle/pub.qa")
    @FormUrlEncoded
    rx.Observable<ResponseBody> publishCircleInfo(@Field("pubType") int pubType,
                                        @Field("Content") String Content,
                                        @Field("picKey") String picKey,
                                        @Field("videoHeadKey") String videoHeadKey,
                                        @Field("videoKey") String videoKey,
                                        @Field("shareTitle") String shareTitle,
                                        @Field("sharePicUrl") String sharePicUrl,
                                        @Field("shareTargetUrl") String shareTargetUrl,
                                        @Field("longitude") String longitude,
                                        @Field("latitude") String latitude,
                                        @Field("localAddress") String localAddress,
                                        @Field("showType") int showType);

    /**
     * 圈子删除
     */
    @Headers("ApiVersion: 2")
    @POST("communityCircle/del.qa")
    @FormUrlEncoded
    rx.Observable<ResponseBody> delCircle(@Field("circleId") long circleId);

    /**
     * 圈子点赞
     */
    @Headers("ApiVersion: 2")
    @POST("communityCircle/thumbs.qa")
    @FormUrlEncoded
    rx.Observable<ResponseBody> circleLike(@Field("circleId") long circleId);

    /**
     * 发表圈子评论
     */
    @Headers("ApiVersion: 2")
    @POST("communityCircle/comment.qa")
    @FormUrlEncoded
    rx.Observable<ResponseBody> circleComment(@Field("circleId") long circleId,
                                    @Field("type") int type,
                                    @Field("content") String content,
                                    @Field("answerUserId") String answerUserId);

    /**
     * 删除评论
     */
    @Headers("ApiVersion: 2")
    @POST("communityCircle/delcomment.qa")
    @FormUrlEncoded
    rx.Observable<ResponseBody> delComment(@Field("commentId") long commentId);

    /**
     * 圈子列表（点击个人信息头像及昵称）
     */
    @Headers("ApiVersion: 2")
    @POST("communityCircle/userCircleList.qa")
    @FormUrlEncoded
    rx.Observable<ResponseBody> userCircleList(@Field("circleUserId") String circleUserId,
                                     @Field("circleId") long circleId);

    /**
     * 圈子-详情请求
     */
    @Headers("ApiVersion: 2")
    @POST("communityCircle/detail.qa")
    @FormUrlEncoded
    rx.Observable<ResponseBody> circleDetail(@Field("circleId") long circleId);

//--------------------------------------------问答私信获取数据---------------------------------------------

    //获取是否有新消息
    @POST("communityNews/getLatestNewsDetails.qa")
    @FormUrlEncoded
    rx.Observable<ResponseBody> getDocNoReadMessage(@Field("userPhonenumber") String phone,
                                          @Field("uuid") String uuid,
                                          @Field("userId") String userId,
                                          @Field("docLastId") String docLastId);

    @POST("communityNews/getLatestNewsDetails.qa")
    @FormUrlEncoded
    rx.Observable<ResponseBody> getCircleNoReadMessage(@Field("userPhonenumber") String phone,
                                             @Field("uuid") String uuid,
                                             @Field("userId") String userId,
                                             @Field("circleLastId") String circleLastId);

    /**
     * Is the question-and-answer variant of the shared latest-news call, identifying the last seen
     * item through qaLastId.
     */
    @POST("communityNews/getLatestNewsDetails.qa")
    @FormUrlEncoded
    rx.Observable<ResponseBody> getQANoReadMessage(@Field("userPhonenumber") String phone,
                                         @Field("uuid") String uuid,
                                         @Field("userId") String userId,
                                         @Field("qaLastId") String qaLastId);

    //获取消息数量
    @POST("communityNews/getAdditionalNewsCount.qa")
    @FormUrlEncoded
    rx.Observable<ResponseBody> getQaMsgNum(@Field("userPhonenumber") String phone,
                                  @Field("uuid") String uuid,
                                  @Field("userId") String userId,
                                  @Field("qaLastId") String qaLastId);

    /**
     * Asks getAdditionalNewsCount for document messages only, by sending docLastId. The QA and
     * circle variants around it hit the same path with a different id key.
     */
    @POST("communityNews/getAdditionalNewsCount.qa")
    @FormUrlEncoded
    rx.Observable<ResponseBody> getDocMsgNum(@Field("userPhonenumber") String phone,
                                   @Field("uuid") String uuid,
                                   @Field("userId") String userId,
                                   @Field("docLastId") String docLastId);

    /**
     * Is the circle variant of the count call. getALlMsgNum below sends docLastId, qaLastId and
     * circleLastId together in one request instead of three separate calls.
     */
    @POST("communityNews/getAdditionalNewsCount.qa")
    @FormUrlEncoded
    rx.Observable<ResponseBody> getCircleMsgNum(@Field("userPhonenumber") String phone,
                                      @Field("uuid") String uuid,
                                      @Field("userId") String userId,
                                      @Field("circleLastId") String circleLastId);

    /**
     * 获取全部新消息数量
     *
     * @param phone
     * @param uuid
     * @param userId
     * @param docLastId
     * @param qaLastId
     * @param circleLastId
     * @return
     */
    @POST("communityNews/getAdditionalNewsCount.qa")
    @FormUrlEncoded
    rx.Observable<ResponseBody> getALlMsgNum(@Field("userPhonenumber") String phone,
                                   @Field("uuid") String uuid,
                                   @Field("userId") String userId,
                                   @Field("docLastId") String docLastId,
                                   @Field("qaLastId") String qaLastId,
                                   @Field("circleLastId") String circleLastId);

//--------------------------------------------问答私信获取数据---------------------------------------------

    //--------------------------------------------设置-常见问题与帮助---------------------------------------------

    /**
     * 校验版本号
     *
     * @param phone    手机号码
     * @param vErsionS 版本号
     * @return 观察
     */
    @POST("limin/checkH5VersionNumber.qa")
    @FormUrlEncoded
    Observable<ResponseBody> checkH5VersionNumber(@Field("userPhonenumber") String phone,
                                        @Field("uuid") String vErsionS);

//--------------------------------------------设置-常见问题与帮助---------------------------------------------

    /*
     * ----------------------------机器人开台--------------
	 * @param toId 接收人 id
	 */
    @FormUrlEncoded
    @POST("mobile/v1/robotbeeper/checkopen.lm")
    @Headers("ApiVersion: 2")
    rx.Observable<ResponseBody> checkopen(@Field("receiverId") String toId);

    /*
     * ----------------------------发送机器人消息----------------
	 * @param toId 接收人 id
	 * @param content 内容
	 */
    @FormUrlEncoded
    @POST("mobile/v1/robotbeeper/sendContent.lm")
    @Headers("ApiVersion: 2")
    rx.Observable<ResponseBody> sendContent(@Field("receiverId") String toId,
                                  @Field("content") String content);

    /**
     * The header is written as "ApiVersion:2" without a space, while other methods use
     * "ApiVersion: 2". Retrofit trims the value after the colon, so both produce the same header.
     * month is sent as a caller-formatted string and type as its decimal text.
     */
    @FormUrlEncoded
    @POST("mobile/v1/getNoticeRemindList.lm")
    @Headers("ApiVersion:2")
    rx.Observable<ResponseBody> getNoticeRemindList(@Field("month") String month,
                                          @Field("type") int type);


    @POST("mobile/v1/getNoticeRemind.lm")
    @Headers("ApiVersion:2")
    rx.Observable<ResponseBody> getHomeNoticeList();

    /**
     * 根据单位获取员工和组织结构
     *
     * @param unitId   单位id
     * @param page     页码
     * @param type
     * @param postType
     * @return 观察
     */
    @FormUrlEncoded
    @POST("appUnit/getIMUnitStructure.uu")
    rx.Observable<ResponseBody> getIMUnitStructure(@Field("userPhonenumber") String phone,
                                         @Field("uuid") String uuid,
                                         @Field("unitId") String unitId,
                                         @Field("page") int page,
                                         @Field("type") int type,
                                         @Field("postType") int postType);

    //首页上拉刷新数据

    /**
     * @param phone
     * @param uuid
     * @return
     */
    @FormUrlEncoded
    @POST("community/getIndexRecommend.qa")
    Observable<ResponseBody> getIndexRecommend(@Field("userPhonenumber") String phone,
                                     @Field("uuid") String uuid);

    //好友互联部门推荐
    @FormUrlEncoded
    @POST("recommend/IMFriendRecommend.qa")
    Observable<ResponseBody> imFriendRecommend(@Field("userPhonenumber") String phone,
                                     @Field("uuid") String uuid,
                                     @Field("userId") String userId,
                                     @Field("unitId") String unitId);

    //判断是否是上下级单位

    /**
     * @param phone  电话号码
     * @param uuid   唯一标示
     * @param unitId 比较的单位
     * @return
     */
    @FormUrlEncoded
    @POST("appUnit/judgeUpAndDownUnit.uu")
    Observable<ResponseBody> judgeUpAndDownUnit(@Field("userPhonenumber") String phone,
                                      @Field("uuid") String uuid,
                                      @Field("unitId") String unitId);

    /**
     * Pages the unit's member list by a single int page number, alongside unitId and the identity
     * pair, with no page size argument.
     */
    @FormUrlEncoded
    @POST("appUnit/getUnitMembers.uu")
    Observable<ResponseBody> getUnitMembers(@Field("userPhonenumber") String phone,
                                  @Field("uuid") String uuid,
                                  @Field("unitId") String unitId,
                                  @Field("page") int page);

    /**
     * 党员关怀
     *
     * @return 观察
     */
    @POST("mobile/v1/infocongress/conglist.lm")
    Observable<ResponseBody> getConglist();

    /**
     * Posts to the same conglist.lm path as getConglist above. That method sends no form and no
     * fields, while this one sends userPhonenumber and uuid. The different Java names keep them
     * apart, so callers choose whether the identity pair is included.
     */
    @FormUrlEncoded
    @POST("mobile/v1/infocongress/conglist.lm")
    Observable<ResponseBody> conglist(@Field("userPhonenumber") String userPhonenumber,
                            @Field("uuid") String uuid);

    /**
     * Sends only the identity pair and has no paging, so the branch list comes back as one
     * response.
     */
    @FormUrlEncoded
    @POST("mobile/v1/branchlist.lm")
    Observable<ResponseBody> branchList(@Field("userPhonenumber") String userPhonenumber,
                              @Field("uuid") String uuid);

    @GET
    @Streaming
    Call<ResponseBody> downloadFileWithDynamicUrlSync(@Url String path);

    /**
     * Is a body-less POST under ApiVersion 2, with no form fields and no identity pair. Like
     * getHomeNoticeList, it is sent with an empty request body.
     */
    @Headers("ApiVersion: 2")
    @POST("mobile/v1/infoCardBirthday/listUserBirthdayCard.lm")
    rx.Observable<ResponseBody> listUserBirthdayCard();


}
