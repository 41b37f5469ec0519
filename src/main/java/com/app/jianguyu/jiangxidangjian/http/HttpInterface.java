/*
 * Declares the app's remote API as a Retrofit service interface. Each abstract method fixes an
 * endpoint path relative to the base URL, an HTTP verb, and a set of form fields, query parameters
 * or multipart parts. Every method returns an RxJava 1 Observable of the raw ResponseBody, so the
 * subscriber has to parse the payload. Through the RxJava call adapter, no request goes out until
 * the Observable is subscribed, and each new subscription sends a fresh request. Most methods take
 * userPhonenumber and uuid as their first two values, while each method carrying the ApiVersion
 * header sends neither. Several Java names are overloaded, either on one endpoint path or across
 * two different paths.
 */
package com.app.jianguyu.jiangxidangjian.http;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Query;
import rx.Observable;

public interface HttpInterface {

    @FormUrlEncoded
    @POST("integral/taskv1/donetask.score")
    Observable<ResponseBody> doneIntegralTask(@Field("userPhonenumber") String userPhone,
                                              @Field("uuid") String uuid,
                                              @Field("taskCode") String taskCode);

    @FormUrlEncoded
    @POST("integral/task/doneofftask.score")
    Observable<ResponseBody> doneOffTask(@Field("userPhonenumber") String userPhone,
                                         @Field("uuid") String uuid,
                                         @Field("taskCode") String taskCode,
                                         @Field("score") int score,
                                         @Field("userIds") String userIds);

    /**
     * Pages with page and pageSize. Both are primitives, so they are always in the body and can
     * never be omitted. Asking for page 3 with 20 per page sends page=3 and pageSize=20.
     */
    @FormUrlEncoded
    @POST("integral/task/birthlist.score")
    Observable<ResponseBody> getIntegralBirthList(@Field("userPhonenumber") String userPhone,
                                                  @Field("uuid") String uuid,
                                                  @Field("page") int page,
                                                  @Field("pageSize") int pageSize);
    /**
     * Sends only the identity pair to the taskv1 codelist endpoint. The returned ResponseBody can
     * be read only once and should be closed by whoever consumes it.
     */
    @FormUrlEncoded
    @POST("integral/taskv1/codelist.score")
    Observable<ResponseBody> getIntegralCodelist(@Field("userPhonenumber") String userPhone,
                                             @Field("uuid") String uuid);

    /**
     * Same two-field form request as getIntegralCodelist, sent to the taskv1 list endpoint rather
     * than the codelist one.
     */
    @FormUrlEncoded
    @POST("integral/taskv1/list.score")
    Observable<ResponseBody> getIntegralTaskList(@Field("userPhonenumber") String userPhone,
                                                 @Field("uuid") String uuid);

    /**
     * Reads from integral/task/offlist.score, in the same task path family that doneOffTask posts
     * to. Only the identity pair is sent.
     */
    @FormUrlEncoded
    @POST("integral/task/offlist.score")
    Observable<ResponseBody> getAllOffList(@Field("userPhonenumber") String userPhone,
                                               @Field("uuid") String uuid);

    /**
     * Uses the integral/detail segment shared with getHeartDetailList. Apart from the phone number
     * and uuid, the request carries no user id.
     */
    @FormUrlEncoded
    @POST("integral/detail/userinfo.score")
    Observable<ResponseBody> getIntegralUserinfo(@Field("userPhonenumber") String userPhone,
                                                 @Field("uuid") String uuid);

    /**
     * id is a long, and refreshType and infoType are shorts; all three are sent as decimal text. A
     * caller holding an int must cast, and the cast wraps silently: (short) 40000 becomes -25536,
     * and that is the text that reaches the server.
     */
    @FormUrlEncoded
    @POST("integral/detail/integlist.score")
    Observable<ResponseBody> getHeartDetailList(@Field("userPhonenumber") String userPhone,
                                                @Field("uuid") String uuid,
                                                @Field("id") long id,
                                                @Field("refreshType") short refreshType,
                                                @Field("infoType") short infoType);


    /**
     * Identity-only form post to the infov1 endpoint under integral/introduce.
     */
    @FormUrlEncoded
    @POST("integral/introduce/infov1.score")
    Observable<ResponseBody> getHeartIntroduce(@Field("userPhonenumber") String userPhone,
                                                        @Field("uuid") String uuid);

    /**
     * As a GET, all six values are appended to the URL query string in parameter order, with no
     * body. A null unitId or userId drops that key from the query, while the int page and pageSize
     * are always present.
     */
    @GET("exchange/getGoodsDetailsList.score")
    Observable<ResponseBody> getGoodsDetailsList(@Query("userPhonenumber") String userPhone,
                                                 @Query("uuid") String uuid,
                                                 @Query("unitId") String unitId,
                                                 @Query("userId") String userId,
                                                 @Query("page") int page,
                                                 @Query("pageSize") int pageSize);

    /**
     * The Java parameter goodsId goes out under the field name id, so server-side records show id,
     * not goodsId. The parameters are positional and several share a type (unitId and userId;
     * amount, goodsId and type). Swapping two same-typed arguments compiles without error but
     * sends wrong values.
     */
    @FormUrlEncoded
    @POST("exchange/exchangeGoods.score")
    Observable<ResponseBody> exchangeGoods(@Field("userPhonenumber") String userPhone,
                                           @Field("uuid") String uuid,
                                           @Field("unitId") String unitId,
                                           @Field("userId") String userId,
                                           @Field("amount") int amount,
                                           @Field("targetPhone") String targetPhone,
                                           @Field("id") int goodsId,
                                           @Field("type") int type);

    /**
     * phoneNum is sent as mobile and pageNum as page. pageSize comes before the page number in the
     * parameter list. To get page 2 of 15 results, pass 15 then 2, which gives pageSize=15&page=2.
     * A null userName or phoneNum removes that key from the URL.
     */
    @GET("exchange/searchUserByNameOrPhone.score")
    Observable<ResponseBody> searchUserByNameOrPhone(@Query("userPhonenumber") String userPhone,
                                                     @Query("uuid") String uuid,
                                                     @Query("userId") String userId,
                                                     @Query("userName") String userName,
                                                     @Query("mobile") String phoneNum,
                                                     @Query("pageSize") int pageSize,
                                                     @Query("page") int pageNum);

    /**
     * Here the page number comes before pageSize, the opposite of searchUserByNameOrPhone, and
     * pageNum is sent as page. The parameter searchkey maps to the query key searchKey, and a null
     * value omits it.
     */
    @GET("exchange/getExchangeHistory.score")
    Observable<ResponseBody> getExchangeHistory(@Query("userPhonenumber") String userPhone,
                                                @Query("uuid") String uuid,
                                                @Query("userId") String userId,
                                                @Query("page") int pageNum,
                                                @Query("pageSize") int pageSize,
                                                @Query("type") int type,
                                                @Query("searchKey") String searchkey);

    /**
     * Pages with the key pageNo instead of the page key used by the exchange endpoints, and sits
     * under the prize path rather than exchange. Passing 1 and 10 yields pageNo=1&pageSize=10.
     */
    @GET("prize/listUnitWonPrizeRecord.score")
    Observable<ResponseBody> listUnitWonPrizeRecord(@Query("userPhonenumber") String userPhone,
                                                @Query("uuid") String uuid,
                                                @Query("unitId") String unitId,
                                                @Query("userId") String userId,
                                                @Query("pageNo") int pageNo,
                                                @Query("pageSize") int pageSize,
                                                @Query("searchKey") String searchkey);

    /**
     * Shares its Java name with the next method but targets a different endpoint,
     * exchange/administratorOperation.score. The compiler picks the overload only by argument
     * count and types. Five arguments send id, userIds and operatorId here; three arguments go to
     * the prize endpoint instead.
     */
    @FormUrlEncoded
    @POST("exchange/administratorOperation.score")
    Observable<ResponseBody> updatePrizeRecordReceive(@Field("userPhonenumber") String userPhone,
                                                      @Field("uuid") String uuid,
                                                      @Field("id") int id,
                                                      @Field("userIds") String userIds,
                                                      @Field("operatorId") String operatorId);

    /**
     * Three-argument overload posting only recordId to prize/updatePrizeRecordReceive.score.
     * Unlike the five-argument overload of the same name, it has no operator and no user list.
     */
    @FormUrlEncoded
    @POST("prize/updatePrizeRecordReceive.score")
    Observable<ResponseBody> updatePrizeRecordReceive(@Field("userPhonenumber") String userPhone,
                                                      @Field("uuid") String uuid,
                                                      @Field("recordId") int recordId);

    /**
     * Posts a single int id, plus the identity pair, to exchange/adminConformPrize.score. The
     * method name keeps the spelling of its path.
     */
    @FormUrlEncoded
    @POST("exchange/adminConformPrize.score")
    Observable<ResponseBody> adminConformPrize(@Field("userPhonenumber") String userPhone,
                                                      @Field("uuid") String uuid,
                                                      @Field("id") int id);

    /**
     * First of the mobile/v1 endpoints with the .lm suffix in this interface. It sends only the
     * phone number and uuid.
     */
    @FormUrlEncoded
    @POST("mobile/v1/getActivityCollections.lm")
    Observable<ResponseBody> getActivityCollections(@Field("userPhonenumber") String userPhonenumber,
                                                    @Field("uuid") String uuid);

    /**
     * Identity-only form post to getScoreTopMes.lm. The body comes back undecoded, so the caller
     * parses it.
     */
    @FormUrlEncoded
    @POST("mobile/v1/getScoreTopMes.lm")
    Observable<ResponseBody> getScoreTopMes(@Field("userPhonenumber") String userPhonenumber,
                                            @Field("uuid") String uuid);

    /**
     * Pages with offset and limit rather than page and pageSize. startTime and endTime are Strings
     * sent without any formatting, so the caller controls their text format. A null for either one
     * drops that bound from the body.
     */
    @FormUrlEncoded
    @POST("mobile/v1/getActivityListByTimeForTask.lm")
    Observable<ResponseBody> getActivityListByTimeForTask(@Field("userPhonenumber") String userPhonenumber,
                                                          @Field("uuid") String uuid,
                                                          @Field("taskId") String taskId,
                                                          @Field("offset") int offset,
                                                          @Field("limit") int limit,
                                                          @Field("startTime") String startTime,
                                                          @Field("endTime") String endTime);

    /**
     * isLeader is an int flag sent as decimal text and always present. A null unitId leaves the
     * unit out of the request.
     */
    @FormUrlEncoded
    @POST("mobile/v1/getUserList.lm")
    Observable<ResponseBody> getUserList(@Field("userPhonenumber") String userPhonenumber,
                                         @Field("uuid") String uuid,
                                         @Field("unitId") String unitId,
                                         @Field("isLeader") int isLeader);

    /**
     * Identity-only post. The lowercase s in getPersonalstatistics is part of the endpoint path,
     * so it cannot be normalised without breaking the route.
     */
    @FormUrlEncoded
    @POST("mobile/v1/getPersonalstatistics.lm")
    Observable<ResponseBody> getPersonalstatistics(@Field("userPhonenumber") String userPhonenumber,
                                                   @Field("uuid") String uuid);

    /**
     * Adds a unitId field to the identity pair. A null unitId sends a body identical to one with
     * only the pair.
     */
    @FormUrlEncoded
    @POST("mobile/v1/getTotalMes.lm")
    Observable<ResponseBody> getTotalMes(@Field("userPhonenumber") String userPhonenumber,
                                                   @Field("uuid") String uuid,
                                                   @Field("unitId") String unitId);

    /**
     * Sends a userId alongside the identity pair, plus an int contentId that is always included.
     */
    @FormUrlEncoded
    @POST("mobile/v1/judgeSupportAndCollection.lm")
    Observable<ResponseBody> judgeSupportAndCollection(@Field("userPhonenumber") String userPhonenumber,
                                                       @Field("uuid") String uuid,
                                                       @Field("userId") String userId,
                                                       @Field("contentId") int contentId);

    /**
     * Requests the comments of one activity, selected by the int activityId.
     */
    @FormUrlEncoded
    @POST("mobile/v1/getActivityComments.lm")
    Observable<ResponseBody> getActivityComments(@Field("userPhonenumber") String userPhonenumber,
                                                 @Field("uuid") String uuid,
                                                 @Field("activityId") int activityId);

    /**
     * Posts one activityId to insertActivitySupporter.lm. Each subscription sends the post again,
     * so resubscribing repeats the insert request.
     */
    @FormUrlEncoded
    @POST("mobile/v1/insertActivitySupporter.lm")
    Observable<ResponseBody> insertActivitySupporter(@Field("userPhonenumber") String userPhonenumber,
                                                     @Field("uuid") String uuid,
                                                     @Field("activityId") int activityId);

    /**
     * The log text goes in the form body under error_log and is URL-encoded there. Because it is
     * not in the URL, its size is not limited the way a long query string would be.
     */
    @FormUrlEncoded
    @POST("mobile/v1/insertErrorLog.lm")
    Observable<ResponseBody> insertErrorLog(@Field("userPhonenumber") String userPhonenumber,
                                            @Field("uuid") String uuid,
                                            @Field("error_log") String error_log);

    //我参与的活动
    @FormUrlEncoded
    @POST("mobile/v1/getAcTypeByJoinner.lm")
    Observable<ResponseBody> getAcTypeByJoinner(@Field("userPhonenumber") String userPhonenumber,
                                            @Field("uuid") String uuid);



    /**
     * status and matterType are int codes whose meaning is not defined here. id is a String,
     * unlike the int ids used by most other methods in this interface.
     */
    @FormUrlEncoded
    @POST("mobile/v1/getScoreDetailsByType.lm")
    Observable<ResponseBody> getScoreDetailsByType(@Field("userPhonenumber") String userPhonenumber,
                                                   @Field("uuid") String uuid,
                                                   @Field("status") int status,
                                                   @Field("matterType") int matterType,
                                                   @Field("id") String id);

    /**
     * Top-level comment form: posts commentText against contentId with no parentId field in the
     * body.
     */
    @FormUrlEncoded
    @POST("mobile/v1/addContentComment.lm")
    Observable<ResponseBody> addContentComment(@Field("userPhonenumber") String userPhonenumber,
                                               @Field("uuid") String uuid,
                                               @Field("userId") String userId,
                                               @Field("contentId") int contentId,
                                               @Field("commentText") String commentText);

    /**
     * Reply form on the same path. It carries the same fields plus parentId, which is an int and
     * therefore always sent, so this overload cannot leave the parent out.
     */
    @FormUrlEncoded
    @POST("mobile/v1/addContentComment.lm")
    Observable<ResponseBody> addContentComment(@Field("userPhonenumber") String userPhonenumber,
                                               @Field("uuid") String uuid,
                                               @Field("userId") String userId,
                                               @Field("contentId") int contentId,
                                               @Field("commentText") String commentText,
                                               @Field("parentId") int parentId);

    /**
     * Posts userId and an int contentId to add a collection entry. deleteUserContentCollection
     * sends the same shape of request.
     */
    @FormUrlEncoded
    @POST("mobile/v1/addUserContentCollection.lm")
    Observable<ResponseBody> addUserContentCollection(@Field("userPhonenumber") String userPhonenumber,
                                                      @Field("uuid") String uuid,
                                                      @Field("userId") String userId,
                                                      @Field("contentId") int  contentId);

    /**
     * The field is named contentIds, but this method sends one int value, so each request carries
     * exactly one id pair.
     */
    @FormUrlEncoded
    @POST("mobile/v1/deleteUserContentCollection.lm")
    Observable<ResponseBody> deleteUserContentCollection(@Field("userPhonenumber") String userPhonenumber,
                                                         @Field("uuid") String uuid,
                                                         @Field("userId") String userId,
                                                         @Field("contentIds") int contentIds);

    /**
     * Unlike almost every other method, the identity pair comes last here, after action, type,
     * contentType, userId and contentId. The other recordUserActions overload posts to the same
     * path without contentType and in a different parameter order, so changing one does not change
     * the other.
     */
    @FormUrlEncoded
    @POST("mobile/v1/recordUserActions.lm")
    Observable<ResponseBody> recordUserActions(@Field("action") int action,
                                               @Field("type") int type,
                                               @Field("contentType") String contentType,
                                               @Field("userId") String userId,
                                               @Field("contentId") int contentId,
                                               @Field("uuid") String uuid,
                                               @Field("userPhonenumber") String userPhonenumber);

    /**
     * GET request whose three values, including areaCode, go into the query string. A null
     * areaCode omits that key.
     */
    @GET("mobile/v1/getAllEditionChannel.lm")
    Observable<ResponseBody> getAllEditionChannel(@Query("userPhonenumber") String userPhonenumber,
                                               @Query("uuid") String uuid,
                                                  @Query("areaCode") String areaCode);

    /**
     * GET request with userId and areaCode as query parameters. Parameter order fixes their order
     * in the URL.
     */
    @GET("mobile/v1/getChannelListByUserId.lm")
    Observable<ResponseBody> getChannelListByUserId(@Query("userPhonenumber") String userPhonenumber,
                                                       @Query("uuid") String uuid,
                                                       @Query("userId") String userId,
                                                       @Query("areaCode") String areaCode);

    /**
     * type is a String here, while getAppBanner sends its type as an int. Both arrive at the
     * server as text, but only this one can be null and so be omitted.
     */
    @FormUrlEncoded
    @POST("mobile/v1/getMobileLearnChannelsById.lm")
    Observable<ResponseBody> getMobileLearnChannelsById(@Field("userPhonenumber") String userPhonenumber,
                                                        @Field("uuid") String uuid,
                                                        @Field("pid") String pid,
                                                        @Field("type") String type);

    /**
     * The int type is always sent. pid is a String, so a null pid is simply left out of the body.
     */
    @FormUrlEncoded
    @POST("mobile/v1/getAppBanner.lm")
    Observable<ResponseBody> getAppBanner(@Field("userPhonenumber") String userPhonenumber,
                                                        @Field("uuid") String uuid,
                                                        @Field("pid") String pid,
                                          @Field("type") int type);

    /**
     * Six consecutive ints, all always present. Their order is the only guard against mix-ups:
     * passing 20 in the startIndex slot sends startIndex=20 whatever was meant.
     */
    @FormUrlEncoded
    @POST("mobile/v1/getIncrementContentList.lm")
    Observable<ResponseBody> getIncrementContentList(@Field("userPhonenumber") String userPhonenumber,
                                                     @Field("uuid") String uuid,
                                                     @Field("refreshType") int refreshType,
                                                     @Field("channelId") int channelId,
                                                     @Field("pageSize") int pageSize,
                                                     @Field("startIndex") int startIndex,
                                                     @Field("lastRefreshId") int lastRefreshId,
                                                     @Field("nowRefreshId") int nowRefreshId);

    //修改个人信息
    @FormUrlEncoded
    @POST("mobile/v1/updateUserByUserPhone.lm")
    Observable<ResponseBody> updateUserByUserPhone(@Field("userPhonenumber") String userPhonenumber,
                                                   @Field("uuid") String uuid,
                                                   @Field("mobileNumber") String mobileNumber,
                                                   @Field("userName") String userName,
                                                   @Field("userSex") int userSex,
                                                   @Field("userIdcard") String userIdCard,
                                                   @Field("joinTime") String joinTime,
                                                   @Field("positionTime") String positionTime,
                                                   @Field("birthTime") String birthTime,
                                                   @Field("eId") int eId,
                                                   @Field("signature") String signature,
                                                   @Field("code") String code);

    /**
     * Each map entry becomes one multipart part named by its key, using the entry's RequestBody as
     * content and content type. Retrofit throws IllegalArgumentException for a null map or a null
     * key or value. This overload has no separate identity fields, so they must be added as
     * entries if the endpoint needs them.
     */
    @Multipart
    @POST("mobile/v1/uploadFile.lm")
    Observable<ResponseBody> uploadFile(@PartMap Map<String, RequestBody> map);

    @Multipart
    @POST("mobile/v1/uploadFile.lm")
    Observable<ResponseBody> uploadFile(@Part("userPhonenumber") RequestBody userphoneNumber,
                              @Part("uuid") RequestBody uuid,
                              @Part MultipartBody.Part part);

    /**
     * Posts to getUserFlowByUserId.lm, but the body holds only the identity pair and no separate
     * userId field.
     */
    @FormUrlEncoded
    @POST("mobile/v1/getUserFlowByUserId.lm")
    Observable<ResponseBody> getUserFlow(@Field("userPhonenumber") String userPhonenumber,
                                           @Field("uuid") String uuid);

    @POST("mobile/v1/getUnitActivityListByAcTypeV3.lm")
    @FormUrlEncoded
    Observable<ResponseBody> getUnitActivityListByAcTypeV3(@Field("userPhonenumber") String userPhonenumber,
                                                           @Field("uuid") String uuid,
                                                           @Field("yearMonth") String yearMonth,
                                                           @Field("unitId") String unitId,
                                                           @Field("pageIndex") int pageIndex,
                                                           @Field("pageSize") int pageSize,
                                                           @Field("type") int type);

    /**
     * The Java name drops the New suffix of its endpoint, getActivityDetailsNew.lm. It sends one
     * int activityId.
     */
    @POST("mobile/v1/getActivityDetailsNew.lm")
    @FormUrlEncoded
    Observable<ResponseBody> getActivityDetails(@Field("userPhonenumber") String userPhonenumber,
                                                @Field("uuid") String uuid,
                                                @Field("activityId") int activityId);

    /**
     * Pages with pageIndex and pageSize and filters by yearMonth and unitName, both Strings.
     * Either filter is dropped from the body when null.
     */
    @POST("mobile/v1/getAcTotalV3.lm")
    @FormUrlEncoded
    Observable<ResponseBody> getAcTotalV3(@Field("userPhonenumber") String userPhonenumber,
                                          @Field("uuid") String uuid,
                                          @Field("pageIndex") int pageIndex,
                                          @Field("pageSize") int pageSize,
                                          @Field("yearMonth") String yearMonth,
                                          @Field("unitName") String unitName);

    /**
     * Sends one int acTypeId along with the identity pair.
     */
    @POST("mobile/v1/getMyActivityListForSelect.lm")
    @FormUrlEncoded
    Observable<ResponseBody> getMyActivityListForSelect(@Field("userPhonenumber") String userPhonenumber,
                                                        @Field("uuid") String uuid,
                                                        @Field("acTypeId") int acTypeId);

    /**
     * Identity pair plus a unitId, which is omitted when null.
     */
    @POST("mobile/v1/getActivityTypeTag.lm")
    @FormUrlEncoded
    Observable<ResponseBody> getActivityTypeTag(@Field("userPhonenumber") String userPhonenumber,
                                                @Field("uuid") String uuid,
                                                @Field("unitId") String unitId);
    /**
     * Posts to getMobileUnitPostList.lm, the same path as getMobileUnitPostList. The two methods
     * differ only in that this one sends no unitId.
     */
    @POST("mobile/v1/getMobileUnitPostList.lm")
    @FormUrlEncoded
    Observable<ResponseBody> getMobileUnitList(@Field("userPhonenumber") String userPhonenumber,
                                                @Field("uuid") String uuid);

    /**
     * The first of three getUnitList overloads on one path. It sends only the identity pair; the
     * other two add unitId, then mode.
     */
    @POST("mobile/v1/getUnitList.lm")
    @FormUrlEncoded
    Observable<ResponseBody> getUnitList(@Field("userPhonenumber") String userPhonenumber,
                                         @Field("uuid") String uuid);

    /**
     * unitId and mode are both Strings. Calling with a null mode leaves that key out, which makes
     * the body identical to the three-field overload.
     */
    @POST("mobile/v1/getUnitList.lm")
    @FormUrlEncoded
    Observable<ResponseBody> getUnitList(@Field("userPhonenumber") String userPhonenumber,
                                         @Field("uuid") String uuid,
                                         @Field("unitId") String unitId,
                                         @Field("mode") String mode);

    /**
     * Identity plus unitId. On the wire this matches the four-field overload called with a null
     * mode.
     */
    @POST("mobile/v1/getUnitList.lm")
    @FormUrlEncoded
    Observable<ResponseBody> getUnitList(@Field("userPhonenumber") String userPhonenumber,
                                         @Field("uuid") String uuid,
                                         @Field("unitId") String unitId);

    /**
     * day is a String passed through as given; no date formatting happens here.
     */
    @POST("mobile/v1/getUserSignByDay.lm")
    @FormUrlEncoded
    Observable<ResponseBody> getUserSignByDay(@Field("userPhonenumber") String userPhonenumber,
                                                @Field("uuid") String uuid,
                                                @Field("day") String day);

    /**
     * Identity-only form post to getUserCountMes.lm.
     */
    @FormUrlEncoded
    @POST("mobile/v1/getUserCountMes.lm")
    Observable<ResponseBody> getUserCountMes(@Field("userPhonenumber") String userPhonenumber,
                                             @Field("uuid") String uuid);

    /**
     * Pages with first and count instead of offset and limit. Both are ints and always sent, so
     * first=0, count=10 appears literally in the body.
     */
    @FormUrlEncoded
    @POST("mobile/v1/getNewsList.lm")
    Observable<ResponseBody> getNewsList(@Field("userPhonenumber") String userPhonenumber,
                                         @Field("uuid") String uuid,
                                         @Field("channelId") int channelId,
                                         @Field("first") int first,
                                         @Field("count") int count);

    /**
     * The coordinates are the Strings signX and signY and go out exactly as the caller formats
     * them, while other location-bearing calls here take doubles. signSuccess, signType and
     * activityId are ints and always present.
     */
    @FormUrlEncoded
    @POST("mobile/v1/userSign.lm")
    Observable<ResponseBody> userSign(@Field("userPhonenumber") String userPhonenumber,
                                      @Field("uuid") String uuid,
                                      @Field("aeaid") String aeaid,
                                      @Field("signX") String signX,
                                      @Field("signY") String signY,
                                      @Field("address") String address,
                                      @Field("signSuccess") int signSuccess,
                                      @Field("signType") int signType,
                                      @Field("activityId") int activityId);

    /**
     * Sends appIp as a String along with the identity pair.
     */
    @FormUrlEncoded
    @POST("mobile/v1/getWXPaySign.lm")
    Observable<ResponseBody> getWXPaySign(@Field("userPhonenumber") String userPhonenumber,
                                          @Field("uuid") String uuid,
                                          @Field("appIp") String appIp);

    /**
     * Identity-only post to getPaySign.lm. It sends no order or amount field.
     */
    @FormUrlEncoded
    @POST("mobile/v1/getPaySign.lm")
    Observable<ResponseBody> getPaySign(@Field("userPhonenumber") String userPhonenumber,
                                        @Field("uuid") String uuid);

    /**
     * Checks by orderNo, a String that is omitted from the body if null.
     */
    @FormUrlEncoded
    @POST("mobile/v1/checkPostBackSuccessCount.lm")
    Observable<ResponseBody> checkPostBackSuccessCount(@Field("userPhonenumber") String userPhonenumber,
                                                       @Field("uuid") String uuid,
                                                       @Field("orderNo") String orderNo);

    /**
     * Identity-only form post to getPayByPhoneId.lm.
     */
    @FormUrlEncoded
    @POST("mobile/v1/getPayByPhoneId.lm")
    Observable<ResponseBody> getPayByPhoneId(@Field("userPhonenumber") String userPhonenumber,
                                             @Field("uuid") String uuid);

    /**
     * Checks by tradeNo; a null tradeNo sends a body with only the identity pair.
     */
    @FormUrlEncoded
    @POST("mobile/v1/checkPayResultSuccess.lm")
    Observable<ResponseBody> checkPayResultSuccess(@Field("userPhonenumber") String userPhonenumber,
                                                   @Field("uuid") String uuid,
                                                   @Field("tradeNo") String tradeNo);


    //app index banner
    @Headers("ApiVersion:2")
    @POST("mobilebanner/adlist.lm")
    Observable<ResponseBody> getAdData();

    /**
     * Like adlist above, it sends the ApiVersion header and no body fields, so it goes out as a
     * POST with an empty body. Its path starts with a slash, so Retrofit resolves it from the host
     * root and drops any path segments of the base URL. The adlist path has no slash and is
     * appended after those segments.
     */
    @Headers("ApiVersion:2")
    @POST("/mobilebanner/adTips.lm")
    Observable<ResponseBody> getNewAd();


    //获取所有资源列表
    @FormUrlEncoded
    @POST("mobile/v1/getAppResourceList.lm")
    Observable<ResponseBody> getAppResourceList(@Field("userPhonenumber") String userPhonenumber,
                                                @Field("uuid") String uuid,
                                                @Field("pId") String pId,
                                                @Field("deviceType") String deviceType);

    /**
     * Identity-only form post to doLoginAfter.lm.
     */
    @FormUrlEncoded
    @POST("mobile/v1/doLoginAfter.lm")
    Observable<ResponseBody> doLoginAfter(@Field("userPhonenumber") String userPhonenumber,
                                          @Field("uuid") String uuid);

    /**
     * Sends the scanned code's id under the field QRuuid, whose exact case is part of the
     * contract, together with the normal identity pair. Compare scanQrcodeLogin, which posts to
     * another path with the ApiVersion header and QRuuid alone.
     */
    @FormUrlEncoded
    @POST("mobile/v1/postVerifyUser.lm")
    Observable<ResponseBody> loginConfirm(@Field("userPhonenumber") String userPhonenumber,
                                          @Field("uuid") String uuid,
                                          @Field("QRuuid")String qrUuid);

    /**
     * No uuid is sent. The field names DEVICE_ID and IMSI are uppercase and must stay exactly so.
     * locationX and locationY are doubles turned into text by the default conversion,
     * Double.toString. So 115.5 becomes "115.5", but a small value such as 0.0005 becomes
     * "5.0E-4".
     */
    @FormUrlEncoded
    @POST("mobile/v1/doLogin.lm")
    Observable<ResponseBody> loginIn(@Field("userPhonenumber") String userPhonenumber,
                                     @Field("userPsd") String userPsd,
                                     @Field("DEVICE_ID") String deviceId,
                                     @Field("IMSI")String imsi,
                                     @Field("currentPhoneNumber")String currentPhoneNumber,
                                     @Field("locationX")double locationX,
                                     @Field("locationY")double locationY);

    /**
     * Carries neither phone number nor uuid, only a String permissionId and an int code. Nothing
     * in this request identifies a user.
     */
    @FormUrlEncoded
    @POST("mobile/v1/checkNewVersion.lm")
    Observable<ResponseBody> checkNewVersion(@Field("permissionId")String permissionId,
                                             @Field("code")int code);

    /**
     * type and menuId are ints and always sent; locationX and locationY are doubles formatted by
     * Double.toString. menuDescription and address are Strings and drop out when null.
     */
    @FormUrlEncoded
    @POST("mobile/v1/insertUserClickRecord.lm")
    Observable<ResponseBody> insertUserClickRecord(@Field("userPhonenumber") String userPhonenumber,
                                                   @Field("uuid") String uuid,
                                                   @Field("type") int type,
                                                   @Field("menuDescription") String menuDescription,
                                                   @Field("menuId") int menuId,
                                                   @Field("locationX") double locationX,
                                                   @Field("locationY") double locationY,
                                                   @Field("address") String address);

    /**
     * titles, times, learnNo and channels each carry a single String value. Any multiple entries
     * must be packed into each string by the caller; this interface does not define how.
     */
    @FormUrlEncoded
    @POST("mobile/v1/addLearnTime.lm")
    Observable<ResponseBody> addLearnTime(@Field("userPhonenumber") String userPhonenumber,
                                          @Field("uuid") String uuid,
                                          @Field("titles") String titles,
                                          @Field("times") String times,
                                          @Field("learnNo") String learnNo,
                                          @Field("channels") String channels);

    /**
     * Pages with offset and limit, both ints and always sent.
     */
    @FormUrlEncoded
    @POST("mobile/v1/getVoteListForMobile.lm")
    Observable<ResponseBody> getVoteListForMobile(@Field("userPhonenumber") String userPhonenumber,
                                                  @Field("uuid") String uuid,
                                                  @Field("offset") int offset,
                                                  @Field("limit") int limit);

    /**
     * Sends a learnNo String under the field of the same name to checkLearnNoExit.lm.
     */
    @FormUrlEncoded
    @POST("mobile/v1/checkLearnNoExit.lm")
    Observable<ResponseBody> checkLearnNoExit(@Field("userPhonenumber") String userPhonenumber,
                                              @Field("uuid") String uuid,
                                              @Field("learnNo") String learnNo);

    /**
     * Requests one vote's details by int voteId.
     */
    @FormUrlEncoded
    @POST("mobile/v1/getVoteDetails.lm")
    Observable<ResponseBody> getVoteDetails(@Field("userPhonenumber") String userPhonenumber,
                                            @Field("uuid") String uuid,
                                            @Field("voteId") int voteId);

    /**
     * selectOptions and selectOptionMes are single Strings sent unchanged, with the int voteId
     * identifying the vote.
     */
    @FormUrlEncoded
    @POST("mobile/v1/insertVoteForMobile.lm")
    Observable<ResponseBody> insertVoteForMobile(@Field("userPhonenumber") String userPhonenumber,
                                                 @Field("uuid") String uuid,
                                                 @Field("selectOptions") String selectOptions,
                                                 @Field("selectOptionMes") String selectOptionMes,
                                                 @Field("voteId") int voteId);

    /**
     * Identity-only form post to getUnitUserList.lm.
     */
    @FormUrlEncoded
    @POST("mobile/v1/getUnitUserList.lm")
    Observable<ResponseBody> getUnitUserList(@Field("userPhonenumber") String userPhonenumber,
                                             @Field("uuid") String uuid);

    /**
     * Sends a single String key with the identity pair.
     */
    @FormUrlEncoded
    @POST("mobile/v1/ossUploadHead.lm")
    Observable<ResponseBody> ossUploadHead(@Field("userPhonenumber") String userPhonenumber,
                                           @Field("uuid") String uuid,
                                           @Field("key") String key);

    /**
     * Base form of the download request. ossDownloadTaskFile, ossDownloadVoteFile,
     * ossDownloadMailFile and ossDownloadActivityFile post to this same path and each adds one
     * extra context field.
     */
    @FormUrlEncoded
    @POST("mobile/v1/ossDownload.lm")
    Observable<ResponseBody> ossDownload(@Field("userPhonenumber") String userPhonenumber,
                                         @Field("uuid") String uuid,
                                         @Field("fileId") String fileId);

    /**
     * The endpoint is setNewPsw.lm, although the method is named modifyPassword. No uuid is sent;
     * the body holds userPhonenumber, userPsw and securityCode.
     */
    @FormUrlEncoded
    @POST("mobile/v1/setNewPsw.lm")
    Observable<ResponseBody> modifyPassword(@Field("userPhonenumber") String userPhonenumber,
                                            @Field("userPsw") String userPsw,
                                            @Field("securityCode") String securityCode);

    /**
     * Identity-only form post to getMobileMessage.lm.
     */
    @FormUrlEncoded
    @POST("mobile/v1/getMobileMessage.lm")
    Observable<ResponseBody> getMobileMessage(@Field("userPhonenumber") String userPhonenumber,
                                              @Field("uuid") String uuid);

    /**
     * Identity-only form post to getleaders.lm; the lowercase l is part of the path.
     */
    @FormUrlEncoded
    @POST("mobile/v1/getleaders.lm")
    Observable<ResponseBody> getleaders(@Field("userPhonenumber") String userPhonenumber,
                                        @Field("uuid") String uuid);


    /**
     * Identity-only form post. It sends no other phone field, only the caller's own
     * userPhonenumber.
     */
    @FormUrlEncoded
    @POST("mobile/v1/getUserByUserPhone.lm")
    Observable<ResponseBody> getUserByUserPhone(@Field("userPhonenumber") String userPhonenumber,
                                                @Field("uuid") String uuid);

    /**
     * size is a double, converted by Double.toString. 2048.0 is sent as "2048.0", but from
     * 10,000,000 upward the text switches to exponent form, so 12000000.0 is sent as "1.2E7".
     */
    @POST("mobile/v1/ossUpload.lm")
    @FormUrlEncoded
    Observable<ResponseBody> ossUpload(@Field("userPhonenumber") String userPhonenumber,
                                       @Field("uuid") String uuid,
                                       @Field("key") String key,
                                       @Field("size") double size);

    /**
     * tagId, refreshType, pageSize and id are four consecutive ints, all always sent, so only
     * their position tells them apart.
     */
    @FormUrlEncoded
    @POST("mobile/v1/getVideoContentListByTag.lm")
    Observable<ResponseBody> getVideoContentListByTag(@Field("userPhonenumber") String userPhonenumber,
                                                      @Field("uuid") String uuid,
                                                      @Field("tagId") int tagId,
                                                      @Field("refreshType") int refreshType,
                                                      @Field("pageSize") int pageSize,
                                                      @Field("id") int id);

    /**
     * Sends userId alongside the identity pair to getUserContentVideoTag.lm.
     */
    @FormUrlEncoded
    @POST("mobile/v1/getUserContentVideoTag.lm")
    Observable<ResponseBody> getUserContentVideoTag(@Field("userPhonenumber") String userPhonenumber,
                                                    @Field("uuid") String uuid,
                                                    @Field("userId") String userId);

    //活动
    @FormUrlEncoded
    @POST("mobile/v1/insertOrUpdateActivityNew.lm")
    Observable<ResponseBody> insertOrUpdateActivityNew(@Field("userPhonenumber") String userPhonenumber,
                                                       @Field("uuid") String uuid,
                                                       @Field("startTime") long startTime,
                                                       @Field("endTime") long endTime,
                                                       @Field("tagStr") String tagStr,
                                                       @Field("content") String content,
                                                       @Field("location") String location,
                                                       @Field("xAxis") double xAxis,
                                                       @Field("yAxis") double yAxis,
                                                       @Field("participants") String participants,
                                                       @Field("files") String files,
                                                       @Field("isSign") int isSign,
                                                       @Field("acName") String acName);

    /**
     * Combines a String key with an int activityId and the commentMes text in one form body.
     */
    @FormUrlEncoded
    @POST("mobile/v1/ossUploadImageComment.lm")
    Observable<ResponseBody> ossUploadImageComment(@Field("userPhonenumber") String userPhonenumber,
                                         @Field("uuid") String uuid,
                                         @Field("key") String key,
                                                   @Field("activityId") int activityId,
                                                   @Field("commentMes") String commentMes);
    /**
     * Posts one int commentId to insertActivityCommentSupporter.lm.
     */
    @POST("mobile/v1/insertActivityCommentSupporter.lm")
    @FormUrlEncoded
    Observable<ResponseBody> insertActivityCommentSupporter(@Field("userPhonenumber") String userPhonenumber,
                                                            @Field("uuid") String uuid,
                                                            @Field("commentId") int commentId);

    /**
     * mainType and seriesType are ints and always present. typeName and typeIntr are Strings and
     * are omitted when null.
     */
    @FormUrlEncoded
    @POST("mobile/v1/insertActivityType.lm")
    Observable<ResponseBody> insertActivityType(@Field("userPhonenumber") String userPhonenumber,
                                                @Field("uuid") String uuid,
                                                @Field("mainType") int mainType,
                                                @Field("seriesType") int seriesType,
                                                @Field("typeName") String typeName,
                                                @Field("typeIntr") String typeIntr);
    /**
     * The location is sent as the Strings locationX and locationY, and the address goes under the
     * short key add. ruleId is the only int, so the seven String parameters after it must be
     * passed strictly in order.
     */
    @FormUrlEncoded
    @POST("mobile/v1/insertSignUser.lm")
    Observable<ResponseBody> insertSignUser(@Field("userPhonenumber") String userPhonenumber,
                                            @Field("uuid") String uuid,
                                            @Field("ruleId") int ruleId,
                                            @Field("day") String day,
                                            @Field("fileId") String fileId,
                                            @Field("locationX") String locationX,
                                            @Field("locationY") String locationY,
                                            @Field("add") String add,
                                            @Field("areaid") String areaid,
                                            @Field("message") String message);

    /**
     * Sends one int videoType with the identity pair.
     */
    @POST("mobile/v1/getVideosDX.lm")
    @FormUrlEncoded
    Observable<ResponseBody> getVideosDX(@Field("userPhonenumber") String userPhonenumber,
                                         @Field("uuid") String uuid,
                                         @Field("videoType") int videoType);

    /**
     * Searches by title String. The int id, refreshType and pageSize follow and are always sent.
     */
    @POST("mobile/v1/getContentListByTitle.lm")
    @FormUrlEncoded
    Observable<ResponseBody> getContentListByTitle(@Field("userPhonenumber") String userPhonenumber,
                                                   @Field("uuid") String uuid,
                                                   @Field("title") String title,
                                                   @Field("id") int id,
                                                   @Field("refreshType") int refreshType,
                                                   @Field("pageSize") int pageSize);

    /**
     * GET: the identity pair, userId, and int startIndex and pageSize all become query parameters
     * in this order.
     */
    @GET("mobile/v1/getUserContentCollection.lm")
    Observable<ResponseBody> getUserContentCollection(@Query("userPhonenumber") String userPhonenumber,
                                                           @Query("uuid") String uuid,
                                                           @Query("userId") String userId,
                                                           @Query("startIndex") int startIndex,
                                                           @Query("pageSize") int pageSize);

    /**
     * Posts one int activityId. deleteActivityCollection sends the identical field set to its own
     * path.
     */
    @FormUrlEncoded
    @POST("mobile/v1/insertActivityCollection.lm")
    Observable<ResponseBody> insertActivityCollection(@Field("userPhonenumber") String userPhonenumber,
                                     @Field("uuid") String uuid,
                                     @Field("activityId") int activityId);

    /**
     * Same three fields as insertActivityCollection, sent to deleteActivityCollection.lm.
     */
    @FormUrlEncoded
    @POST("mobile/v1/deleteActivityCollection.lm")
    Observable<ResponseBody> deleteActivityCollection(@Field("userPhonenumber") String userPhonenumber,
                                           @Field("uuid") String uuid,
                                           @Field("activityId") int activityId);

    /**
     * Eight Strings, followed by locationX and locationY as doubles formatted by Double.toString.
     * Any null String among them, such as fileKeys, is omitted rather than sent empty.
     */
    @FormUrlEncoded
    @POST("mobile/v1/addUnitDetailsByPhone.lm")
    Observable<ResponseBody> addUnitDetailsByPhone(@Field("userPhonenumber") String userPhonenumber,
                                                   @Field("uuid") String uuid,
                                                   @Field("unitName") String unitName,
                                                   @Field("unitId") String unitId,
                                                   @Field("fileKeys") String fileKeys,
                                                   @Field("unitIntro") String unitIntro,
                                                   @Field("unitAddr") String unitAddr,
                                                   @Field("areaCode") String areaCode,
                                                   @Field("addDetails")String addDetails,
                                                   @Field("locationX")double locationX,
                                                   @Field("locationY")double locationY);

    /**
     * leaveStartDate and leaveEndDate are longs sent as plain decimal digits, so 12345L goes out
     * as "12345". No date formatting is applied.
     */
    @FormUrlEncoded
    @POST("mobile/v1/insertLeave.lm")
    Observable<ResponseBody> insertLeave(@Field("userPhonenumber")String userPhonenumber,
                                         @Field("uuid")String uuid,
                                         @Field("leaveStartDate")long leaveStartDate,
                                         @Field("leaveEndDate")long leaveEndDate,
                                         @Field("leaveReason")String leaveReason);

    /**
     * Same path as ossDownload, with an extra taskId String.
     */
    @FormUrlEncoded
    @POST("mobile/v1/ossDownload.lm")
    Observable<ResponseBody> ossDownloadTaskFile(@Field("userPhonenumber")String userPhonenumber,
                                         @Field("uuid")String uuid,
                                         @Field("fileId")String fileId,
                                         @Field("taskId")String taskId);

    /**
     * Same path as ossDownload, with an extra int voteId that is always sent.
     */
    @FormUrlEncoded
    @POST("mobile/v1/ossDownload.lm")
    Observable<ResponseBody> ossDownloadVoteFile(@Field("userPhonenumber")String userPhonenumber,
                                                 @Field("uuid")String uuid,
                                                 @Field("fileId")String fileId,
                                                 @Field("voteId")int voteId);

    /**
     * Same path as ossDownload, with mailId sent as a String. The other mail methods in this
     * interface take mailId as an int.
     */
    @FormUrlEncoded
    @POST("mobile/v1/ossDownload.lm")
    Observable<ResponseBody> ossDownloadMailFile(@Field("userPhonenumber")String userPhonenumber,
                                                 @Field("uuid")String uuid,
                                                 @Field("fileId")String fileId,
                                                 @Field("mailId")String mailId);

    /**
     * Same path as ossDownload, with an extra int activityId.
     */
    @FormUrlEncoded
    @POST("mobile/v1/ossDownload.lm")
    Observable<ResponseBody> ossDownloadActivityFile(@Field("userPhonenumber")String userPhonenumber,
                                                 @Field("uuid")String uuid,
                                                 @Field("fileId")String fileId,
                                                 @Field("activityId")int activityId);

    /**
     * Sends the same four fields as ossDownloadVoteFile, but to downLoadFile.lm instead of
     * ossDownload.lm.
     */
    @FormUrlEncoded
    @POST("mobile/v1/downLoadFile.lm")
    Observable<ResponseBody> downLoadVoteFile(@Field("userPhonenumber")String userPhonenumber,
                                                 @Field("uuid")String uuid,
                                                 @Field("fileId")String fileId,
                                                 @Field("voteId")int voteId);

    /**
     * The Java name is shorter than the endpoint, whose spelling getTaskListByUsreId.lm must be
     * kept for the route to match.
     */
    @POST("mobile/v1/getTaskListByUsreId.lm")
    @FormUrlEncoded
    Observable<ResponseBody> getTaskList(@Field("userPhonenumber") String userPhonenumber,
                                         @Field("uuid") String uuid);

    /**
     * Identity-only form post to getOwnTaskList.lm.
     */
    @POST("mobile/v1/getOwnTaskList.lm")
    @FormUrlEncoded
    Observable<ResponseBody> getOwnTaskList(@Field("userPhonenumber") String userPhonenumber,
                                         @Field("uuid") String uuid);

    /**
     * Targets the getTaskDetailByTaskIdNew.lm endpoint and sends taskId as a String.
     */
    @POST("mobile/v1/getTaskDetailByTaskIdNew.lm")
    @FormUrlEncoded
    Observable<ResponseBody> getTaskDetailByTaskId(@Field("userPhonenumber") String userPhonenumber,
                                            @Field("uuid") String uuid,
                                            @Field("taskId") String taskId);

    /**
     * Posts to endTaskv3.lm with the result content and fileIds, both Strings.
     */
    @POST("mobile/v1/endTaskv3.lm")
    @FormUrlEncoded
    Observable<ResponseBody> endTask(@Field("userPhonenumber") String userPhonenumber,
                                     @Field("uuid") String uuid,
                                     @Field("taskId") String taskId,
                                     @Field("content") String content,
                                     @Field("fileIds") String fileIds);

    /**
     * Twelve positional values. userIds, content, fileIds, taskName, endTime and userPhones are
     * Strings, and pushFlag, duanxinFlag and activityFlag are ints that are always sent. unitIds
     * is a String that sits between two int flags.
     */
    @POST("mobile/v1/addTask.lm")
    @FormUrlEncoded
    Observable<ResponseBody> addTask(@Field("userPhonenumber") String userPhonenumber,
                                     @Field("uuid") String uuid,
                                     @Field("userIds") String userIds,
                                     @Field("content") String content,
                                     @Field("fileIds") String fileIds,
                                     @Field("taskName") String taskName,
                                     @Field("endTime") String endTime,
                                     @Field("userPhones") String userPhones,
                                     @Field("pushFlag") int pushFlag,
                                     @Field("duanxinFlag") int duanxinFlag,
                                     @Field("unitIds") String unitIds,
                                     @Field("activityFlag") int activityFlag);


    /**
     * advanceTime is a String passed through unchanged, with the unitId it applies to.
     */
    @POST("mobile/v1/remindUnitMembersTransition.lm")
    @FormUrlEncoded
    Observable<ResponseBody> remindUnitMembersTransition(@Field("userPhonenumber") String userPhonenumber,
                                     @Field("uuid") String uuid,
                                     @Field("unitId") String unitId,
                                     @Field("advanceTime") String advanceTime);

    /**
     * chooseFlag is an int and always present. taskId is a String while activityId is an int.
     */
    @POST("mobile/v1/joinTaskActivity.lm")
    @FormUrlEncoded
    Observable<ResponseBody> joinTaskActivity(@Field("userPhonenumber") String userPhonenumber,
                                              @Field("uuid") String uuid,
                                              @Field("taskId") String taskId,
                                              @Field("activityId") int activityId,
                                              @Field("chooseFlag")int chooseFlag);

    /**
     * Deletes by a String taskId; a null taskId would leave only the identity pair in the body.
     */
    @POST("mobile/v1/deleteTask.lm")
    @FormUrlEncoded
    Observable<ResponseBody> deleteTask(@Field("userPhonenumber") String userPhonenumber,
                                              @Field("uuid") String uuid,
                                              @Field("taskId") String taskId);

    /**
     * Eight-argument overload of the earlier getUnitActivityListByAcTypeV3. It adds tagId, an int
     * that is always sent, so this form cannot leave tagId out.
     */
    @POST("mobile/v1/getUnitActivityListByAcTypeV3.lm")
    @FormUrlEncoded
    Observable<ResponseBody> getUnitActivityListByAcTypeV3(@Field("userPhonenumber") String userPhonenumber,
                                                           @Field("uuid") String uuid,
                                                           @Field("yearMonth") String yearMonth,
                                                           @Field("unitId") String unitId,
                                                           @Field("pageIndex") int pageIndex,
                                                           @Field("pageSize") int pageSize,
                                                           @Field("type") int type,
                                                           @Field("tagId") int tagId);

    /**
     * Filters by yearMonth and unitId, both Strings that are omitted when null.
     */
    @POST("mobile/v1/getAcTotalNumV3.lm")
    @FormUrlEncoded
    Observable<ResponseBody> getAcTotalNumV3(@Field("userPhonenumber") String userPhonenumber,
                                             @Field("uuid") String uuid,
                                             @Field("yearMonth") String yearMonth,
                                             @Field("unitId") String unitId);

    /**
     * Sends only userPhonenumber to sendCodeForPsd.lm. The Java name starts with an uppercase S.
     */
    @POST("mobile/v1/sendCodeForPsd.lm")
    @FormUrlEncoded
    Observable<ResponseBody> SendCodeForNewPsw(@Field("userPhonenumber") String userPhonenumber);

    /**
     * Also sends only userPhonenumber, but under the infoTitle path segment, not mobile/v1.
     */
    @POST("infoTitle/sendCodeForCheckPhone.lm")
    @FormUrlEncoded
    Observable<ResponseBody> sendCodeForCheckPhone(@Field("userPhonenumber") String userPhonenumber);

    /**
     * GET with unitId as a query parameter after the identity pair.
     */
    @GET("mobile/v1/getRemindInformation.lm")
    Observable<ResponseBody> getRemindInformation(@Query("userPhonenumber") String userPhonenumber,
                                                    @Query("uuid") String uuid,
                                                    @Query("unitId") String unitId);

    /**
     * The only endpoint here under appUnit with the .uu suffix. postType is an int and always
     * sent; searchKey is dropped when null.
     */
    @POST("appUnit/searchUnitMembers.uu")
    @FormUrlEncoded
    Observable<ResponseBody> searchUnitMembers(@Field("userPhonenumber") String userPhonenumber,
                                                  @Field("uuid") String uuid,
                                                  @Field("unitId") String unitId,
                                                  @Field("postType") int postType,
                                                  @Field("searchKey") String searchKey);

    /**
     * Sends one searchName String with the identity pair.
     */
    @POST("mobile/v1/getUsersByAllName.lm")
    @FormUrlEncoded
    Observable<ResponseBody> getUsersByAllName(@Field("userPhonenumber") String userPhonenumber,
                                               @Field("uuid") String uuid,
                                               @Field("searchName") String searchName);

    /**
     * POST with the ApiVersion header and an empty body. Retrofit trims header values, so
     * "ApiVersion: 2" and "ApiVersion:2" send the same value. The leading slash makes the path
     * resolve from the host root.
     */
    @Headers("ApiVersion: 2")
    @POST("/mobile/v1/getUnitDetail.lm")
    Observable<ResponseBody> getUnitDetail();

    /**
     * Sends a single String tid with the identity pair.
     */
    @FormUrlEncoded
    @POST("mobile/v1/updateTeamUserInfo.lm")
    Observable<ResponseBody> updateTeamUserInfo(@Field("userPhonenumber") String userPhonenumber,
                                                @Field("uuid") String uuid,
                                                @Field("tid") String tid);

    /**
     * Identity-only form post to getContectPerson.lm.
     */
    @FormUrlEncoded
    @POST("mobile/v1/getContectPerson.lm")
    Observable<ResponseBody> getContectPerson(@Field("userPhonenumber") String userPhonenumber,
                                              @Field("uuid") String uuid);

    /**
     * The Java name says Personal while the path says Personnel. The call has no fields and sends
     * an empty POST body with the version header.
     */
    @Headers("ApiVersion: 2")
    @POST("/mobile/v1/getPersonnelPartyPayDue.lm")
    Observable<ResponseBody> getPersonalPartyPayDue();

    /**
     * A form-encoded call with the version header: its only field is unitId, and it has no
     * identity pair.
     */
    @FormUrlEncoded
    @Headers("ApiVersion: 2")
    @POST("/mobile/v1/getUnitPartyPayDue.lm")
    Observable<ResponseBody> getUnitPartyPayDue(@Field("unitId") String unitId);

    /**
     * Has a leading slash, so it resolves from the host root, but unlike the other slash-prefixed
     * calls it carries no ApiVersion header.
     */
    @FormUrlEncoded
    @POST("/mobile/v1/getUnitAndPost.lm")
    Observable<ResponseBody> getUnitAndPost(@Field("userPhonenumber") String userPhonenumber,
                                            @Field("uuid") String uuid);

    /**
     * latitudeGd comes before longitudeGd in both the parameter list and the body. Both are
     * doubles formatted by Double.toString.
     */
    @FormUrlEncoded
    @Headers("ApiVersion: 2")
    @POST("/mobile/v1/updateUnitDetail.lm")
    Observable<ResponseBody> updateUnitDetail(@Field("intro") String intro,
                                              @Field("unitAddress") String unitAddress,
                                              @Field("latitudeGd") double latitudeGd,
                                              @Field("longitudeGd") double longitudeGd,
                                              @Field("fileKeys") String fileKeys,
                                              @Field("areaCode") String areaCode);

    /**
     * Takes the same int mailId as setCollectionMail but posts to cancleCollectionMail.lm.
     */
    @FormUrlEncoded
    @POST("mobile/v1/cancleCollectionMail.lm")
    Observable<ResponseBody> cancleCollectionMail(@Field("userPhonenumber") String userPhonenumber,
                                                  @Field("uuid") String uuid,
                                                  @Field("mailId") int mailId);

    /**
     * postId is an int and always sent, along with a String unitId.
     */
    @FormUrlEncoded
    @POST("mobile/v1/changeUserPosts.lm")
    Observable<ResponseBody> changeUserPosts(@Field("userPhonenumber") String userPhonenumber,
                                             @Field("uuid") String uuid,
                                             @Field("unitId") String unitId,
                                             @Field("postId") int postId);

    /**
     * Deletes by int commentId, sent alongside the identity pair.
     */
    @FormUrlEncoded
    @POST("mobile/v1/deleteCommentSelf.lm")
    Observable<ResponseBody> deleteCommentSelf(@Field("userPhonenumber") String userPhonenumber,
                                               @Field("uuid") String uuid,
                                               @Field("commentId") int commentId);

    /**
     * zsUserIds, csUserIds and fileIds are single Strings, and sendType is an int that is always
     * sent. The mail is addressed by an int mailId.
     */
    @FormUrlEncoded
    @POST("mobile/v1/editMailById.lm")
    Observable<ResponseBody> editMailById(@Field("userPhonenumber") String userPhonenumber,
                                          @Field("uuid") String uuid,
                                          @Field("mailId") int mailId,
                                          @Field("mailTitle") String mailTitle,
                                          @Field("mailContent") String mailContent,
                                          @Field("zsUserIds") String zsUserIds,
                                          @Field("csUserIds") String csUserIds,
                                          @Field("fileIds") String fileIds,
                                          @Field("sendType") int sendType);

    /**
     * channelList is one String value, so the whole list must be encoded into it by the caller.
     */
    @FormUrlEncoded
    @POST("mobile/v1/editUserContentChannel.lm")
    Observable<ResponseBody> editUserContentChannel(@Field("userPhonenumber") String userPhonenumber,
                                                    @Field("uuid") String uuid,
                                                    @Field("userId") String userId,
                                                    @Field("channelList") String channelList);

    /**
     * changedList is one String value sent unchanged, alongside userId.
     */
    @FormUrlEncoded
    @POST("mobile/v1/editUserVideoOrder.lm")
    Observable<ResponseBody> editUserVideoOrder(@Field("userPhonenumber") String userPhonenumber,
                                                @Field("uuid") String uuid,
                                                @Field("userId") String userId,
                                                @Field("changedList") String changedList);

    /**
     * Sends an int signId plus fileId and message Strings.
     */
    @FormUrlEncoded
    @POST("mobile/v1/fillSignUser.lm")
    Observable<ResponseBody> fillSignUser(@Field("userPhonenumber") String userPhonenumber,
                                          @Field("uuid") String uuid,
                                          @Field("signId") int signId,
                                          @Field("fileId") String fileId,
                                          @Field("message") String message);

    /**
     * Looks up by an int senddocumentId, the same field findSenddocumentBySendId uses, but on a
     * different path.
     */
    @FormUrlEncoded
    @POST("mobile/v1/findReceivedocumentBySendId.lm")
    Observable<ResponseBody> findReceivedocumentBySendId(@Field("userPhonenumber") String userPhonenumber,
                                                         @Field("uuid") String uuid,
                                                         @Field("senddocumentId") int senddocumentId);

    /**
     * Same fields as findReceivedocumentBySendId, posted to findSenddocumentBySendId.lm.
     */
    @FormUrlEncoded
    @POST("mobile/v1/findSenddocumentBySendId.lm")
    Observable<ResponseBody> findSenddocumentBySendId(@Field("userPhonenumber") String userPhonenumber,
                                                      @Field("uuid") String uuid,
                                                      @Field("senddocumentId") int senddocumentId);

    /**
     * Sends no identity fields, only offset, limit and reportType ints. getReportListSXHB posts to
     * the same path and adds userType in front of them.
     */
    @FormUrlEncoded
    @POST("mobile/v1/getReportListSXHB.lm")
    Observable<ResponseBody> getALLReportListSXHB(@Field("offset") int offset,
                                                  @Field("limit") int limit,
                                                  @Field("reportType") int reportType);

    /**
     * Identity-only form post to getAcMainType.lm.
     */
    @FormUrlEncoded
    @POST("mobile/v1/getAcMainType.lm")
    Observable<ResponseBody> getAcMainType(@Field("userPhonenumber") String userPhonenumber,
                                           @Field("uuid") String uuid);

    /**
     * Identity-only form post to getAllUnitBeside.lm.
     */
    @FormUrlEncoded
    @POST("mobile/v1/getAllUnitBeside.lm")
    Observable<ResponseBody> getAllUnitBeside(@Field("userPhonenumber") String userPhonenumber,
                                              @Field("uuid") String uuid);

    /**
     * Identity-only form post to getAllUsersByPermission.lm.
     */
    @FormUrlEncoded
    @POST("mobile/v1/getAllUsersByPermission.lm")
    Observable<ResponseBody> getAllUsersByPermission(@Field("userPhonenumber") String userPhonenumber,
                                                     @Field("uuid") String uuid);

    /**
     * Sends a unitId String with the identity pair.
     */
    @FormUrlEncoded
    @POST("mobile/v1/getChildrenFlag.lm")
    Observable<ResponseBody> getChildrenFlag(@Field("userPhonenumber") String userPhonenumber,
                                             @Field("uuid") String uuid,
                                             @Field("unitId") String unitId);

    /**
     * Pages with offset and limit ints.
     */
    @FormUrlEncoded
    @POST("mobile/v1/getCollectionMailList.lm")
    Observable<ResponseBody> getCollectionMailList(@Field("userPhonenumber") String userPhonenumber,
                                                   @Field("uuid") String uuid,
                                                   @Field("offset") int offset,
                                                   @Field("limit") int limit);

    /**
     * userId comes before uuid in this parameter list, unlike the usual order. startIndex and
     * pageSize are Strings here, so the caller converts numbers and a null drops the key from the
     * URL.
     */
    @GET("mobile/v1/getContentListByChannelId.lm")
    Observable<ResponseBody> getContentListByChannelId(@Query("userPhonenumber") String userPhonenumber,
                                                       @Query("userId") String userId,
                                                       @Query("uuid") String uuid,
                                                       @Query("channelId") String channelId,
                                                       @Query("startIndex") String startIndex,
                                                       @Query("pageSize") String pageSize);

    /**
     * Sends a userId String with the identity pair to getDevelopDetailsByUserId.lm.
     */
    @FormUrlEncoded
    @POST("mobile/v1/getDevelopDetailsByUserId.lm")
    Observable<ResponseBody> getDevelopDetailsByUserId(@Field("userPhonenumber") String userPhonenumber,
                                                       @Field("uuid") String uuid,
                                                       @Field("userId") String userId);

    /**
     * GET with only the identity pair as query parameters.
     */
    @GET("mobile/v1/getDevelopmentParty.lm")
    Observable<ResponseBody> getDevelopmentParty(@Query("userPhonenumber") String userPhonenumber,
                                                 @Query("uuid") String uuid);

    /**
     * Pages with offset and limit ints for the draft mail list.
     */
    @FormUrlEncoded
    @POST("mobile/v1/getDraftMailList.lm")
    Observable<ResponseBody> getDraftMailList(@Field("userPhonenumber") String userPhonenumber,
                                              @Field("uuid") String uuid,
                                              @Field("offset") int offset,
                                              @Field("limit") int limit);

    /**
     * state, index and pageSize are ints and always present. This overload sends no unitId.
     */
    @FormUrlEncoded
    @POST("mobile/v1/getLearnTimeRankByUnit.lm")
    Observable<ResponseBody> getLearnTimeRankByUnit(@Field("userPhonenumber") String userPhonenumber,
                                                    @Field("uuid") String uuid,
                                                    @Field("state") int state,
                                                    @Field("index") int index,
                                                    @Field("pageSize") int pageSize);

    /**
     * Same path as the overload above, with a unitId String inserted after the identity pair.
     */
    @FormUrlEncoded
    @POST("mobile/v1/getLearnTimeRankByUnit.lm")
    Observable<ResponseBody> getLearnTimeRankByUnit(@Field("userPhonenumber") String userPhonenumber,
                                                    @Field("uuid") String uuid,
                                                    @Field("unitId") String unitId,
                                                    @Field("state") int state,
                                                    @Field("index") int index,
                                                    @Field("pageSize") int pageSize);

    /**
     * Sends an int state only; the overload below adds unitId on the same path.
     */
    @FormUrlEncoded
    @POST("mobile/v1/getLearnTimeRankOwnId.lm")
    Observable<ResponseBody> getLearnTimeRankOwnId(@Field("userPhonenumber") String userPhonenumber,
                                                   @Field("uuid") String uuid,
                                                   @Field("state") int state);

    /**
     * Same path as the overload above, with unitId placed before state.
     */
    @FormUrlEncoded
    @POST("mobile/v1/getLearnTimeRankOwnId.lm")
    Observable<ResponseBody> getLearnTimeRankOwnId(@Field("userPhonenumber") String userPhonenumber,
                                                   @Field("uuid") String uuid,
                                                   @Field("unitId") String unitId,
                                                   @Field("state") int state);

    /**
     * leaveSeries is a String identifier sent unchanged.
     */
    @FormUrlEncoded
    @POST("mobile/v1/getLeaveListBySeries.lm")
    Observable<ResponseBody> getLeaveListBySeries(@Field("userPhonenumber") String userPhonenumber,
                                                  @Field("uuid") String uuid,
                                                  @Field("leaveSeries") String leaveSeries);

    /**
     * Fetches one mail by int mailId.
     */
    @FormUrlEncoded
    @POST("mobile/v1/getMailDetails.lm")
    Observable<ResponseBody> getMailDetails(@Field("userPhonenumber") String userPhonenumber,
                                            @Field("uuid") String uuid,
                                            @Field("mailId") int mailId);

    /**
     * Same path as getMobileUnitList, adding a unitId String.
     */
    @FormUrlEncoded
    @POST("mobile/v1/getMobileUnitPostList.lm")
    Observable<ResponseBody> getMobileUnitPostList(@Field("userPhonenumber") String userPhonenumber,
                                                   @Field("uuid") String uuid,
                                                   @Field("unitId") String unitId);

    /**
     * Uses the version header with page and pageSize only; both are ints and always present.
     */
    @FormUrlEncoded
    @Headers("ApiVersion: 2")
    @POST("/mobile/v1/getPersonnelPartyPayDueList.lm")
    Observable<ResponseBody> getPersonalPartyPayDueList(@Field("page") int page,
                                                        @Field("pageSize") int pageSize);

    /**
     * Pages with offset and limit and filters by searchName. A null searchName removes that filter
     * from the body.
     */
    @FormUrlEncoded
    @POST("mobile/v1/getReceiveDucumentListByUserPhone.lm")
    Observable<ResponseBody> getReceiveDucumentListByUserPhone(@Field("userPhonenumber") String userPhonenumber,
                                                               @Field("uuid") String uuid,
                                                               @Field("offset") int offset,
                                                               @Field("limit") int limit,
                                                               @Field("searchName") String searchName);

    /**
     * Pages with offset and limit ints for the received mail list.
     */
    @FormUrlEncoded
    @POST("mobile/v1/getReceiveMailList.lm")
    Observable<ResponseBody> getReceiveMailList(@Field("userPhonenumber") String userPhonenumber,
                                                @Field("uuid") String uuid,
                                                @Field("offset") int offset,
                                                @Field("limit") int limit);

    /**
     * Shares its path with getALLReportListSXHB and adds userType first. Both send no identity
     * fields.
     */
    @FormUrlEncoded
    @POST("mobile/v1/getReportListSXHB.lm")
    Observable<ResponseBody> getReportListSXHB(@Field("userType") int userType,
                                               @Field("offset") int offset,
                                               @Field("limit") int limit,
                                               @Field("reportType") int reportType);

    /**
     * Sends only a reportId String, with no identity fields.
     */
    @FormUrlEncoded
    @POST("mobile/v1/getReportSXHBDetails.lm")
    Observable<ResponseBody> getReportSXHBDetails(@Field("reportId") String reportId);

    /**
     * status and matterType are int codes; ruleUnitId and unitId are Strings; offset and limit are
     * ints. getUnitScoreListByType posts to this path with allIn in place of unitId.
     */
    @FormUrlEncoded
    @POST("mobile/v1/getScoreListByType.lm")
    Observable<ResponseBody> getScoreListByType(@Field("userPhonenumber") String userPhonenumber,
                                                @Field("uuid") String uuid,
                                                @Field("status") int status,
                                                @Field("matterType") int matterType,
                                                @Field("ruleUnitId") String ruleUnitId,
                                                @Field("unitId") String unitId,
                                                @Field("offset") int offset,
                                                @Field("limit") int limit);

    /**
     * Same field layout as the received-document list, sent to the send-document endpoint.
     */
    @FormUrlEncoded
    @POST("mobile/v1/getSendDucumentListByUserPhone.lm")
    Observable<ResponseBody> getSendDucumentListByUserPhone(@Field("userPhonenumber") String userPhonenumber,
                                                            @Field("uuid") String uuid,
                                                            @Field("offset") int offset,
                                                            @Field("limit") int limit,
                                                            @Field("searchName") String searchName);

    /**
     * Pages with offset and limit ints for the sent mail list.
     */
    @FormUrlEncoded
    @POST("mobile/v1/getSendMailList.lm")
    Observable<ResponseBody> getSendMailList(@Field("userPhonenumber") String userPhonenumber,
                                             @Field("uuid") String uuid,
                                             @Field("offset") int offset,
                                             @Field("limit") int limit);

    /**
     * Identity-only form post to getSevenDayLearnMes.lm.
     */
    @FormUrlEncoded
    @POST("mobile/v1/getSevenDayLearnMes.lm")
    Observable<ResponseBody> getSevenDayLearnMes(@Field("userPhonenumber") String userPhonenumber,
                                                 @Field("uuid") String uuid);

    /**
     * Identity-only form post to the New variant of the seven-day endpoint.
     */
    @FormUrlEncoded
    @POST("mobile/v1/getSevenDayLearnMesNew.lm")
    Observable<ResponseBody> getSevenDayLearnMesNew(@Field("userPhonenumber") String userPhonenumber,
                                                    @Field("uuid") String uuid);

    /**
     * No month or day field is sent, only the identity pair.
     */
    @FormUrlEncoded
    @POST("mobile/v1/getSignStateByMonth.lm")
    Observable<ResponseBody> getSignStateByMonth(@Field("userPhonenumber") String userPhonenumber,
                                                 @Field("uuid") String uuid);

    /**
     * Pages answers by offset and limit for one String taskId.
     */
    @FormUrlEncoded
    @POST("mobile/v1/getTaskAnswerByTaskId.lm")
    Observable<ResponseBody> getTaskAnswerByTaskId(@Field("userPhonenumber") String userPhonenumber,
                                                   @Field("uuid") String uuid,
                                                   @Field("taskId") String taskId,
                                                   @Field("offset") int offset,
                                                   @Field("limit") int limit);

    /**
     * Identity-only form post to getUnitChildrenUserKindNum.lm.
     */
    @FormUrlEncoded
    @POST("mobile/v1/getUnitChildrenUserKindNum.lm")
    Observable<ResponseBody> getUnitChildrenUserKindNum(@Field("userPhonenumber") String userPhonenumber,
                                                        @Field("uuid") String uuid);

    /**
     * Form post with the identity pair to getUnitDetials.lm. This is a different endpoint from the
     * header-based getUnitDetail.
     */
    @FormUrlEncoded
    @POST("mobile/v1/getUnitDetials.lm")
    Observable<ResponseBody> getUnitDetials(@Field("userPhonenumber") String userPhonenumber,
                                            @Field("uuid") String uuid);

    /**
     * Uses the version header and no identity pair. type is a String here, so a null type omits
     * it, while page and pageSize are ints and always sent.
     */
    @FormUrlEncoded
    @Headers("ApiVersion: 2")
    @POST("/mobile/v1/getUnitPartyPayDueList.lm")
    Observable<ResponseBody> getUnitPartyPayDueList(@Field("unitId") String unitId,
                                                    @Field("keyWords") String keyWords,
                                                    @Field("page") int page,
                                                    @Field("pageSize") int pageSize,
                                                    @Field("type") String type);

    /**
     * Same path as getScoreListByType. It sends allIn where that method sends unitId, and allIn is
     * a String.
     */
    @FormUrlEncoded
    @POST("mobile/v1/getScoreListByType.lm")
    Observable<ResponseBody> getUnitScoreListByType(@Field("userPhonenumber") String userPhonenumber,
                                                    @Field("uuid") String uuid,
                                                    @Field("status") int status,
                                                    @Field("matterType") int matterType,
                                                    @Field("ruleUnitId") String ruleUnitId,
                                                    @Field("allIn") String allIn,
                                                    @Field("offset") int offset,
                                                    @Field("limit") int limit);

    /**
     * type and isFirst are ints and always sent, alongside a String unitId.
     */
    @FormUrlEncoded
    @POST("mobile/v1/getUnitStructure.lm")
    Observable<ResponseBody> getUnitStructure(@Field("userPhonenumber") String userPhonenumber,
                                              @Field("uuid") String uuid,
                                              @Field("unitId") String unitId,
                                              @Field("type") int type,
                                              @Field("isFirst") int isFirst);

    /**
     * Filters rules by an int matterType and a String ruleUnitId.
     */
    @FormUrlEncoded
    @POST("mobile/v1/getUnitsRulesByType.lm")
    Observable<ResponseBody> getUnitsRulesByType(@Field("userPhonenumber") String userPhonenumber,
                                                 @Field("uuid") String uuid,
                                                 @Field("matterType") int matterType,
                                                 @Field("ruleUnitId") String ruleUnitId);

    /**
     * GET; pages with startIndex and rows rather than pageSize.
     */
    @GET("mobile/v1/getUserListByUserType.lm")
    Observable<ResponseBody> getUserListByUserType(@Query("userPhonenumber") String userPhonenumber,
                                                   @Query("uuid") String uuid,
                                                   @Query("userType") int userType,
                                                   @Query("startIndex") int startIndex,
                                                   @Query("rows") int rows);

    /**
     * congressContent travels in the form body as one URL-encoded String.
     */
    @FormUrlEncoded
    @POST("mobile/v1/insertInfoCongress.lm")
    Observable<ResponseBody> insertInfoCongress(@Field("userPhonenumber") String userPhonenumber,
                                                @Field("uuid") String uuid,
                                                @Field("congressContent") String congressContent);

    /**
     * fatherMailId is an int, so it is always present even for a mail that has no parent. The
     * recipient and file lists are single Strings.
     */
    @FormUrlEncoded
    @POST("mobile/v1/insertMail.lm")
    Observable<ResponseBody> insertMail(@Field("userPhonenumber") String userPhonenumber,
                                        @Field("uuid") String uuid,
                                        @Field("mailTitle") String mailTitle,
                                        @Field("mailContent") String mailContent,
                                        @Field("zsUserIds") String zsUserIds,
                                        @Field("csUserIds") String csUserIds,
                                        @Field("fileIds") String fileIds,
                                        @Field("fatherMailId") int fatherMailId);

    /**
     * Has the version header but a relative path with no leading slash, so it is appended after
     * any base URL segments. keys, sizes and userIds are single Strings.
     */
    @FormUrlEncoded
    @Headers("ApiVersion: 2")
    @POST("mobile/v1/insertNewReportSXHB.lm")
    Observable<ResponseBody> insertNewReportSXHB(@Field("keys") String keys,
                                                 @Field("reportName") String reportName,
                                                 @Field("reportType") int reportType,
                                                 @Field("sizes") String sizes,
                                                 @Field("userIds") String userIds);

    /**
     * Shorter recordUserActions overload: the identity pair comes first and type comes before
     * action, the opposite of the seven-argument overload. It also has no contentType.
     */
    @FormUrlEncoded
    @POST("mobile/v1/recordUserActions.lm")
    Observable<ResponseBody> recordUserActions(@Field("userPhonenumber") String userPhonenumber,
                                               @Field("uuid") String uuid,
                                               @Field("userId") String userId,
                                               @Field("type") int type,
                                               @Field("action") int action,
                                               @Field("contentId") int contentId);

    /**
     * Removes by int mailId; the int type is always sent.
     */
    @FormUrlEncoded
    @POST("mobile/v1/removeMailById.lm")
    Observable<ResponseBody> removeMail(@Field("userPhonenumber") String userPhonenumber,
                                        @Field("uuid") String uuid,
                                        @Field("mailId") int mailId,
                                        @Field("type") int type);

    /**
     * Field set identical to insertMail, posted to saveAsDraftMail.lm instead.
     */
    @FormUrlEncoded
    @POST("mobile/v1/saveAsDraftMail.lm")
    Observable<ResponseBody> saveAsDraftMail(@Field("userPhonenumber") String userPhonenumber,
                                             @Field("uuid") String uuid,
                                             @Field("mailTitle") String mailTitle,
                                             @Field("mailContent") String mailContent,
                                             @Field("zsUserIds") String zsUserIds,
                                             @Field("csUserIds") String csUserIds,
                                             @Field("fileIds") String fileIds,
                                             @Field("fatherMailId") int fatherMailId);

    /**
     * Sends only QRuuid with the version header, to postVerifyUserPassport.lm rather than
     * loginConfirm's postVerifyUser.lm.
     */
    @FormUrlEncoded
    @Headers("ApiVersion: 2")
    @POST("mobile/v1/postVerifyUserPassport.lm")
    Observable<ResponseBody> scanQrcodeLogin(@Field("QRuuid") String qrUuid);

    /**
     * Sends a taskId String with the identity pair.
     */
    @FormUrlEncoded
    @POST("mobile/v1/sendMesToUnfinishedTaskPerson.lm")
    Observable<ResponseBody> sendMesToUnfinishedTaskPerson(@Field("userPhonenumber") String userPhonenumber,
                                                           @Field("uuid") String uuid,
                                                           @Field("taskId") String taskId);

    /**
     * Marks by an int mailId; cancleCollectionMail takes the same field.
     */
    @FormUrlEncoded
    @POST("mobile/v1/setCollectionMail.lm")
    Observable<ResponseBody> setCollectionMail(@Field("userPhonenumber") String userPhonenumber,
                                               @Field("uuid") String uuid,
                                               @Field("mailId") int mailId);

    /**
     * Sends a String taskId to startTask.lm; endTask uses the endTaskv3 path.
     */
    @FormUrlEncoded
    @POST("mobile/v1/startTask.lm")
    Observable<ResponseBody> startTask(@Field("userPhonenumber") String userPhonenumber,
                                       @Field("uuid") String uuid,
                                       @Field("taskId") String taskId);

    /**
     * After the identity pair and userId come eighteen more String fields. Their names appear here
     * only as written, with nothing to say what each holds. Every value is positional and
     * same-typed, so only argument order maps data to fields, and any null is dropped from the
     * body.
     */
    @FormUrlEncoded
    @POST("mobile/v1/updateDevelopDetailsByUserId.lm")
    Observable<ResponseBody> updateDevelopDetailsByUserId(@Field("userPhonenumber") String userPhonenumber,
                                                          @Field("uuid") String uuid,
                                                          @Field("userId") String userId,
                                                          @Field("jjfzrq") String jjfzrq,
                                                          @Field("jjfzzwhyj") String jjfzzwhyj,
                                                          @Field("sjpzjjfzrq") String sjpzjjfzrq,
                                                          @Field("pylxr") String pylxr,
                                                          @Field("fzdxrq") String fzdxrq,
                                                          @Field("fzdxzwhyj") String fzdxzwhyj,
                                                          @Field("sjpzfzdxrq") String sjpzfzdxrq,
                                                          @Field("rdjsr") String rdjsr,
                                                          @Field("rdrq") String rdrq,
                                                          @Field("rdzwhyj") String rdzwhyj,
                                                          @Field("rdzysbh") String rdzysbh,
                                                          @Field("bysjdzzpzrq") String bysjdzzpzrq,
                                                          @Field("hytpjl") String hytpjl,
                                                          @Field("zzrq") String zzrq,
                                                          @Field("zzzwhyj") String zzzwhyj,
                                                          @Field("sjdzzpzrq") String sjdzzpzrq,
                                                          @Field("zzqk") String zzqk,
                                                          @Field("rdyy") String rdyy);

    /**
     * Sends the version header with an empty POST body. Its slash-prefixed path resolves from the
     * host root.
     */
    @Headers("ApiVersion: 2")
    @POST("/mobile/v1/updateUserToken.lm")
    Observable<ResponseBody> updateUserToken();
}
