/*
 * Declares the app's Retrofit HTTP endpoints, each returning an RxJava Observable that sends its
 * request when subscribed. Most responses are wrapped in HttpResult around a typed payload, while
 * the count, edit and sign endpoints parse straight into their own bean types. GET endpoints carry
 * identifiers as URL path segments, form POSTs send url-encoded fields, and the sign upload sends
 * a multipart body. All paths are relative, so they resolve against the base URL of the Retrofit
 * instance that builds this interface.
 */
package com.bribeza.smap.Net;

import com.bribeza.smap.Bean.AcceptBean;
import com.bribeza.smap.Bean.AddressBean;
import com.bribeza.smap.Bean.LoginBean;
import com.bribeza.smap.Bean.RemoteContrallorBean;
import com.bribeza.smap.Bean.StationBean;
import com.bribeza.smap.Bean.StationeditBean;
import com.bribeza.smap.Bean.TaskBean;
import com.bribeza.smap.Bean.TodoCountBean;
import com.bribeza.smap.Bean.TodoTaskBean;
import com.bribeza.smap.Bean.UpSignBean;
import com.bribeza.smap.Bean.YaoBean;

import java.util.List;

import okhttp3.MultipartBody;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;

import rx.Observable;

public interface ApiService {

    /**
     * @param name     登陆 账号
     * @param password 登陆的密码
     * @return result
     */
    @FormUrlEncoded
    @POST("login")
    Observable<HttpResult<LoginBean>> login(
            @Field("name") String name,
            @Field("password") String password,
            @Field("rid") String rid);

    /**
     * 对接获取数据接口
     *
     * @param adid     基站id
     * @param areaType 地区类型
     * @param userId   用户的id
     * @return
     */
    @GET("index/{adid}/{type}/{userid}")
    Observable<HttpResult<List<StationBean>>> getStation(
            @Path("adid") String adid,
            @Path("type") String areaType,
            @Path("userid") String userId
    );

    /**
     * The task type segment is fixed at 3 here, so debug id "a", user type "b" and user id "c"
     * request tasklist/3/a/b/c.
     */
    @GET("tasklist/3/{debugid}/{usertype}/{userid}")
    Observable<HttpResult<List<RemoteContrallorBean>>> getRemoteList(
            @Path("debugid") String debugId,
            @Path("usertype") String usertype,
            @Path("userid") String userid
    );

    /**
     * Same route as getRemoteList, but the caller supplies the first segment, so type "3" requests
     * the same URL and parses it into YaoBean instead.
     */
    @GET("tasklist/{type}/{debugid}/{usertype}/{userid}")
    Observable<HttpResult<List<YaoBean>>> getYaoList(
            @Path("type") String type,
            @Path("debugid") String debugId,
            @Path("usertype") String usertype,
            @Path("userid") String userid
    );

    /**
     * Takes no parameters and fetches the address list.
     */
    @GET("addr")
    Observable<HttpResult<List<AddressBean>>> getAddressList();

    /**
     * The id fills the single path segment, e.g. id "12" requests task/12.
     */
    @GET("task/{id}")
    Observable<HttpResult<TaskBean>> getTaskList(@Path("id") String id);

    /**
     * 获取待办任务列表
     *
     * @param uid   用户的id
     * @param currentPage 类型
     * @return
     */
    @FormUrlEncoded
    @POST("todo")
    Observable<HttpResult<List<TodoTaskBean>>> getTodoList(
            @Field("uid") String uid,
            @Field("type") int currentPage);

    /**
     * 获取待办任务 数量
     *
     * @param uid  用户的id
     * @param type 类型
     * @return
     */
    @FormUrlEncoded
    @POST("todo")
    Observable<TodoCountBean> getTodoCount(
            @Field("uid") String uid,
            @Field("type") int type);
    @FormUrlEncoded
    @POST("accept")
    Observable<HttpResult<AcceptBean>> getAccept(
            @Field("uid") String uid,
            @Field("type") int type);
    /**
     * Pairs with getAccept the way getTodoCount pairs with getTodoList: identical request, but the
     * response is parsed as a count bean without the HttpResult wrapper.
     */
    @FormUrlEncoded
    @POST("accept")
    Observable<TodoCountBean> getAcceptCount(
            @Field("uid") String uid,
            @Field("type") int type);

    /**
     * 更新对接 accpt 审核
     * @param uid 用户的id
     * @param id 无线电ID
     * @param msg 备注
     */
    @FormUrlEncoded
    @POST("accpost")
    Observable<StationeditBean> upAccept(@Field("uid") String uid, @Field("id") String id, @Field("msg") String msg);
    /**
     * 更新对接 accpt 审核
     * @param uid 用户的id
     * @param id 无线电ID
     * @param val 审核值
     */

    @FormUrlEncoded
    @POST("accpost")
    Observable<StationeditBean> upAccept(@Field("uid") String uid, @Field("id") String id, @Field("val") int val);


    /**
     * Sends only the username as a form field.
     */
    @FormUrlEncoded
    @POST("forget")
    Observable<StationeditBean> forgetpwd(@Field("username") String userId);

    /**
     * Sends the user id with the old and new passwords as form fields.
     */
    @FormUrlEncoded
    @POST("editpwd")
    Observable<StationeditBean> alterPsd(@Field("uid") String uid, @Field("oldpwd") String oldPwd, @Field("newpwd") String newPwd);

    /**
     * Shares the stationedit route with stationEditYao below; this form sends calib, contr,
     * atresia and station, while that one sends mstation and station.
     */
    @FormUrlEncoded
    @POST("stationedit")
    Observable<StationeditBean> stationEdit(
            @Field("userid") String userId,
            @Field("debugid") String debugId,
            @Field("type") String type,
            @Field("id") String id,
            @Field("calib") int calib,
            @Field("contr") int contr,
            @Field("atresia") int atresia,
            @Field("station") int station
    );
    /**
     * 更新对接 调整信息
     *
     * @param userId 用户id
     * @param debugId 任务id
     * @param type 衰减值类型
     * @param id id
     *           mstation       // 后置衰减值
     *           station        // 前置衰减值
     */

    @FormUrlEncoded
    @POST("stationedit")
    Observable<StationeditBean> stationEditYao(
            @Field("userid") String userId,
            @Field("debugid") String debugId,
            @Field("id") String id,
            @Field("type") String type,
            @Field("mstation") int mstation,
            @Field("station") int station

    );

    /**
     * 添加反馈信息
     *
     * @param userId  用户id
     * @param debugId 任务id
     * @param remark  反馈内容
     * @param type    类型
     * @param taskId  无线电id
     * @return
     */
    @FormUrlEncoded
    @POST("stationnote")
    Observable<StationeditBean> addFeedBack(
            @Field("id") String taskId,
            @Field("debugid") String debugId,
            @Field("uid") String userId,
            @Field("type") String type,
            @Field("content") String remark

    );

    /**
     * The user id and debug id go as plain parts, while the caller builds the file part, including
     * its form name, since Retrofit adds no name to a bare MultipartBody.Part.
     */
    @Multipart
    @POST("debugsign")
    Observable<UpSignBean>  upSing(
            @Part("userid") String userId,
            @Part("debugid") String debugId,
            @Part MultipartBody.Part part);


}
