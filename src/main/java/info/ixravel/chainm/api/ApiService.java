package info.ixravel.chainm.api;

import info.ixravel.chainm.base.BaseResponse;
import info.ixravel.chainm.entity.AuthToken;
import info.ixravel.chainm.entity.BannerList;
import info.ixravel.chainm.entity.Information;
import info.ixravel.chainm.entity.InformationList;
import info.ixravel.chainm.entity.Lecture;
import info.ixravel.chainm.entity.LectureCollect;
import info.ixravel.chainm.entity.LectureList;
import info.ixravel.chainm.entity.MomentComment;
import info.ixravel.chainm.entity.MomentCommentList;
import info.ixravel.chainm.entity.MyTopicList;
import info.ixravel.chainm.entity.NoticeList;
import info.ixravel.chainm.entity.OrganDetail;
import info.ixravel.chainm.entity.OrganList;
import info.ixravel.chainm.entity.OrganTypeList;
import info.ixravel.chainm.entity.Party;
import info.ixravel.chainm.entity.PartyList;
import info.ixravel.chainm.entity.PartyMemberList;
import info.ixravel.chainm.entity.PartySignList;
import info.ixravel.chainm.entity.PartyState;
import info.ixravel.chainm.entity.SecondCommentList;
import info.ixravel.chainm.entity.ShareContent;
import info.ixravel.chainm.entity.TicketList;
import info.ixravel.chainm.entity.TopicList;
import info.ixravel.chainm.entity.TopicMeta;
import info.ixravel.chainm.entity.Upload;
import info.ixravel.chainm.entity.UserInfo;
import info.ixravel.chainm.entity.UserSafe;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.RequestBody;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.PATCH;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.PartMap;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

/**
 * The server's interface, used through both clients of {@link Api}: {@link Api#getApiService()}
 * sends the login token, {@link Api#getApiPubService()} does not.
 * <p>
 * Every answer is the envelope {@link BaseResponse} ({@code {"code", "message", "data"}}, code 0 =
 * success). Paths are relative to the base address. A {@code Map<String, String>} body is sent as
 * a JSON object (null values left out); single values go in the path, the query or a form field.
 * Paged lists answer {@code {"next": absolute URL or null, "results": [...]}}; the next page is
 * fetched with the whole {@code next} address ({@code @Url}).
 */
public interface ApiService {

    // ---------------------------------------------------------------- notices

    /** GET notices/ : the user's notices, first page. */
    @GET("notices/")
    Observable<BaseResponse<NoticeList>> getNoticeList();

    /** GET notices/?read={read} : notices filtered by read state; 0 = unread only. */
    @GET("notices/")
    Observable<BaseResponse<NoticeList>> getNoticeList(@Query("read") int read);

    /** GET {next} : next page of notices. */
    @GET
    Observable<BaseResponse<NoticeList>> getMoreNoticeList(@Url String url);

    /** POST notices/{id}/read/ : marks one notice read. */
    @POST("notices/{id}/read/")
    Observable<BaseResponse<Object>> noticeRead(@Path("id") int id);

    /** POST notices/read_all/ : marks all of the user's notices read. */
    @POST("notices/read_all/")
    Observable<BaseResponse<Object>> noticeAllRead();

    // ---------------------------------------------------------------- moments

    /** POST moments/ : JSON {content, imagindex?, activity_id?, private}; answers the new moment. */
    @POST("moments/")
    Observable<BaseResponse<TopicMeta>> createMoment(@Body Map<String, String> request);

    /** POST moments/{id}/private/ : form field private = 1 (only me) or 0 (everyone). */
    @FormUrlEncoded
    @POST("moments/{id}/private/")
    Observable<BaseResponse<Object>> momentVisible(@Path("id") int momentId, @Field("private") int oper);

    /** GET moments/ : the moments feed, first page. */
    @GET("moments/")
    Observable<BaseResponse<TopicList>> getTopicList();

    /** GET {next} : next page of the moments feed. */
    @GET
    Observable<BaseResponse<TopicList>> getTopicListMore(@Url String url);

    /** GET moments/{id}/ : one moment. */
    @GET("moments/{id}/")
    Observable<BaseResponse<TopicMeta>> getTopicDetail(@Path("id") int momentId);

    /** GET moments/{id}/comments/?ordering={sortType} : top-level comments, first page. */
    @GET("moments/{id}/comments/")
    Observable<BaseResponse<MomentCommentList>> getCommentList(@Path("id") int momentId,
                                                              @Query("ordering") String sortType);

    /** GET {next} : next page of comments. */
    @GET
    Observable<BaseResponse<MomentCommentList>> getMoreComment(@Url String url);

    /**
     * GET moments/{moment_id}/comments/{comment_id}/children/?ordering={sortType} : replies to one
     * comment.
     */
    @GET("moments/{moment_id}/comments/{comment_id}/children/")
    Observable<BaseResponse<SecondCommentList>> getSecondCommentList(@Path("moment_id") int momentId,
                                                                    @Path("comment_id") int commentId,
                                                                    @Query("ordering") String sortType);

    /** POST comments/ : JSON {id (moment id), content, parent_id?}; answers the new comment. */
    @POST("comments/")
    Observable<BaseResponse<MomentComment>> submitMomentComment(@Body Map<String, String> request);

    /** POST reports/ : JSON {id (moment id), cate, content?}. */
    @POST("reports/")
    Observable<BaseResponse<Object>> submitReportContent(@Body Map<String, String> request);

    /** POST moments/{id}/like/ */
    @POST("moments/{id}/like/")
    Observable<BaseResponse<Object>> likeMoment(@Path("id") int momentId);

    /** DELETE moments/{id}/like/ */
    @DELETE("moments/{id}/like/")
    Observable<BaseResponse<Object>> cancelLikeMoment(@Path("id") int momentId);

    // ---------------------------------------------------------------- information (news)

    /** GET information/ : all news, first page. */
    @GET("information/")
    Observable<BaseResponse<InformationList>> getInformationListAll();

    /** GET information/?category={categoryId} : news of one category, first page. */
    @GET("information/")
    Observable<BaseResponse<InformationList>> getInformationList(@Query("category") int categoryId);

    /** GET {next} : next page of any news list. */
    @GET
    Observable<BaseResponse<InformationList>> getInformationListMore(@Url String url);

    /** GET information/{id}/ : one news item (liked/collected for the token's user). */
    @GET("information/{id}/")
    Observable<BaseResponse<Information>> getInformationDetail(@Path("id") int informationId);

    /** POST information/{id}/like/ */
    @POST("information/{id}/like/")
    Observable<BaseResponse<Object>> likeInformation(@Path("id") int informationId);

    /** DELETE information/{id}/like/ */
    @DELETE("information/{id}/like/")
    Observable<BaseResponse<Object>> cancelLikeInformation(@Path("id") int informationId);

    /** POST information/{id}/collect/ */
    @POST("information/{id}/collect/")
    Observable<BaseResponse<Object>> collectInformation(@Path("id") int informationId);

    /** DELETE information/{id}/collect/ */
    @DELETE("information/{id}/collect/")
    Observable<BaseResponse<Object>> cancelCollectInformation(@Path("id") int informationId);

    // ---------------------------------------------------------------- lectures

    /** GET lectures/?city=&amp;start= : lectures (start as yyyy-MM-dd or y-M-d). */
    @GET("lectures/")
    Observable<BaseResponse<LectureList>> getLectureList(@QueryMap Map<String, String> query);

    /** GET lectures/{id}/ */
    @GET("lectures/{id}/")
    Observable<BaseResponse<Lecture>> getLectureDetail(@Path("id") int lectureId);

    /** POST lectures/{id}/collect/ : toggles the collection, answers the new state. */
    @POST("lectures/{id}/collect/")
    Observable<BaseResponse<LectureCollect>> collectLecture(@Path("id") int lectureId);

    /** POST lectures/{id}/subscribe/ : signs up for a lecture. */
    @POST("lectures/{id}/subscribe/")
    Observable<BaseResponse<Object>> subLecture(@Path("id") int lectureId);

    // ---------------------------------------------------------------- login

    /** POST auth/wechat/ : JSON {code, client_id, client_secret}. */
    @POST("auth/wechat/")
    Observable<BaseResponse<AuthToken>> wxComplete(@Body Map<String, String> query);

    /** POST auth/wechat/bind_phone/ : JSON {area_code, phone_number, code, user_id, secret, client_id, client_secret}. */
    @POST("auth/wechat/bind_phone/")
    Observable<BaseResponse<AuthToken>> wxBindPhone(@Body Map<String, String> query);

    /** POST auth/captcha/ : JSON {area_code, phone_number, client_id, client_secret}; sends a login code. */
    @POST("auth/captcha/")
    Observable<BaseResponse<Object>> getCaptcha(@Body Map<String, String> query);

    /** POST auth/password/captcha/ : JSON {area_code, phone_number, deviceid}; sends a reset code. */
    @POST("auth/password/captcha/")
    Observable<BaseResponse<Object>> getForgetCaptcha(@Body Map<String, String> query);

    /** POST auth/password/reset/ : JSON {area_code, phone_number, code, password, deviceid}. */
    @POST("auth/password/reset/")
    Observable<BaseResponse<Object>> setForgetPassword(@Body Map<String, String> query);

    /** POST auth/login/ : JSON {area_code, phone_number, code, client_id, client_secret}. */
    @POST("auth/login/")
    Observable<BaseResponse<AuthToken>> login(@Body Map<String, String> query);

    /** POST auth/token/ : JSON {username, password, grant_type=password, client_id, client_secret}. */
    @POST("auth/token/")
    Observable<BaseResponse<AuthToken>> accountLogin(@Body Map<String, String> query);

    /** POST auth/token/ : JSON {client_id, client_secret, grant_type=refresh_token, refresh_token}. */
    @POST("auth/token/")
    Observable<BaseResponse<AuthToken>> refreshToken(@Body Map<String, String> query);

    /** POST auth/logout/ : ends the token's session. */
    @POST("auth/logout/")
    Observable<BaseResponse<Object>> logout();

    // ---------------------------------------------------------------- organisations (sponsors)

    /** GET organizations/types/ */
    @GET("organizations/types/")
    Observable<BaseResponse<OrganTypeList>> getOrganType();

    /** GET organizations/?category={organTypeId}&amp;city={cityId} */
    @GET("organizations/")
    Observable<BaseResponse<OrganList>> getOrganList(@Query("category") int organTypeId, @Query("city") String cityId);

    /** GET organizations/ : all organisations, first page. */
    @GET("organizations/")
    Observable<BaseResponse<OrganList>> getOrganList();

    /** GET {next} */
    @GET
    Observable<BaseResponse<OrganList>> getOrganListMore(@Url String url);

    /** GET organizations/{id}/ */
    @GET("organizations/{id}/")
    Observable<BaseResponse<OrganDetail>> getOrganDetail(@Path("id") int organId);

    /** GET organizations/{id}/activities/ : the organisation's parties. */
    @GET("organizations/{id}/activities/")
    Observable<BaseResponse<PartyList>> getOrganParty(@Path("id") int organId);

    /** GET organizations/{id}/information/ : the organisation's news. */
    @GET("organizations/{id}/information/")
    Observable<BaseResponse<InformationList>> getOrganInfo(@Path("id") int organId);

    // ---------------------------------------------------------------- parties

    /**
     * GET activities/?city={city}&amp;search={keyword} : parties, first page. city is a city name,
     * "线上" (online parties) or "" (all); keyword is matched against the title, "" = any.
     */
    @GET("activities/")
    Observable<BaseResponse<PartyList>> getPartyList(@Query("city") String city, @Query("search") String keyword);

    /** GET {next} : next page of any party list. */
    @GET
    Observable<BaseResponse<PartyList>> getPartyListMore(@Url String url);

    /** GET banners/ */
    @GET("banners/")
    Observable<BaseResponse<BannerList>> getBannerList();

    /** GET activities/{id}/ */
    @GET("activities/{id}/")
    Observable<BaseResponse<Party>> getPartyDetail(@Path("id") int partyId);

    /** GET activities/{id}/state/ : the token's user's state for the party. */
    @GET("activities/{id}/state/")
    Observable<BaseResponse<PartyState>> getPartyState(@Path("id") int partyId);

    /** POST activities/{id}/collect/ */
    @POST("activities/{id}/collect/")
    Observable<BaseResponse<Object>> collectParty(@Path("id") int partyId);

    /** DELETE activities/{id}/collect/ */
    @DELETE("activities/{id}/collect/")
    Observable<BaseResponse<Object>> cancelCollectParty(@Path("id") int partyId);

    /** GET forms/?module={module}&amp;module_id={moduleId} : the sign-up form (module "Activity"). */
    @GET("forms/")
    Observable<BaseResponse<PartySignList>> getPartySignList(@Query("module") String module,
                                                           @Query("module_id") String moduleId);

    /** POST forms/submit/ : JSON {module, module_id, slug, custom: [{name, value, must}...]}. */
    @POST("forms/submit/")
    Observable<BaseResponse<Object>> signUpParty(@Body RequestBody request);

    /** GET {scanned QR address} : signs in (or out) at the party; answers the new state. */
    @GET
    Observable<BaseResponse<PartyState>> getPartySign(@Url String qrCode);

    /** GET activities/{id}/members/ : first page. */
    @GET("activities/{id}/members/")
    Observable<BaseResponse<PartyMemberList>> getPartyMemberList(@Path("id") int partyId);

    /** GET {next} */
    @GET
    Observable<BaseResponse<PartyMemberList>> getPartyMemberListMore(@Url String url);

    /** GET activities/{id}/tickets/ */
    @GET("activities/{id}/tickets/")
    Observable<BaseResponse<TicketList>> getTicketList(@Path("id") int partyId);

    /** POST tickets/{id}/register/ : registers the user for the ticket's party (takes one from stock). */
    @POST("tickets/{id}/register/")
    Observable<BaseResponse<Object>> partySign(@Path("id") int ticketId);

    /** POST activities/{id}/appointment/ : books a reminder for an online party (id = party id). */
    @POST("activities/{id}/appointment/")
    Observable<BaseResponse<Object>> partyAppointment(@Path("id") int partyId);

    // ---------------------------------------------------------------- public

    /** POST uploads/ : multipart {cate, tag, storage, file}. */
    @Multipart
    @POST("uploads/")
    Observable<BaseResponse<Upload>> uploadFile(@PartMap Map<String, RequestBody> files);

    /** GET share/{module}/{id}/ : module is activity, information, organization, lecture or moment. */
    @GET("share/{module}/{id}/")
    Observable<BaseResponse<ShareContent>> getShareContent(@Path("module") String module, @Path("id") int id);

    /** POST devices/ : JSON {deviceid, dtype, name}. */
    @POST("devices/")
    Observable<BaseResponse<Object>> pushDeviceId(@Body Map<String, String> query);

    // ---------------------------------------------------------------- user

    /** GET user/profile/ */
    @GET("user/profile/")
    Observable<BaseResponse<UserInfo>> getUserProfile();

    /** PATCH user/profile/ : JSON {avatar_name, username, gender, birth, residence, school, company, vocation, profession}. */
    @PATCH("user/profile/")
    Observable<BaseResponse<UserInfo>> editUserProfile(@Body Map<String, String> query);

    /** GET user/moments/ : the user's own moments, first page. */
    @GET("user/moments/")
    Observable<BaseResponse<MyTopicList>> getMyTopicList();

    /** GET {next} */
    @GET
    Observable<BaseResponse<MyTopicList>> getMyTopicListMore(@Url String url);

    /** GET user/activities/?page_size={pageSize} : parties the user signed up for, first page. */
    @GET("user/activities/")
    Observable<BaseResponse<PartyList>> getMyPartyList(@Query("page_size") int pageSize);

    /** GET user/collections/activities/ */
    @GET("user/collections/activities/")
    Observable<BaseResponse<PartyList>> getMyCollectPartyList();

    /** GET user/collections/information/ */
    @GET("user/collections/information/")
    Observable<BaseResponse<InformationList>> getMyCollectInformationList();

    /** GET user/collections/lectures/ */
    @GET("user/collections/lectures/")
    Observable<BaseResponse<LectureList>> getMyLectureList();

    /** GET {next} */
    @GET
    Observable<BaseResponse<LectureList>> getLectureListMore(@Url String url);

    /** GET user/security/ */
    @GET("user/security/")
    Observable<BaseResponse<UserSafe>> getUserSafeInfo();

    /** POST user/wechat/ : form field code = the WeChat auth code; answers the new security info. */
    @FormUrlEncoded
    @POST("user/wechat/")
    Observable<BaseResponse<UserSafe>> bindWx(@Field("code") String authCode);

    /** POST user/password/ : form field password; sets a first password. */
    @FormUrlEncoded
    @POST("user/password/")
    Observable<BaseResponse<Object>> userSetPassword(@Field("password") String newPsw);

    /** PUT user/password/ : form fields old_password, new_password. */
    @FormUrlEncoded
    @PUT("user/password/")
    Observable<BaseResponse<Object>> userResetPassword(@Field("old_password") String oldPsw,
                                                       @Field("new_password") String newPsw);
}
