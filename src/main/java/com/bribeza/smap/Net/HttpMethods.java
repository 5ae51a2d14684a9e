/*
 * Gives the app one shared Retrofit client and a method per server request; each method subscribes
 * the caller's Observer instead of returning a value. Replies in the HttpResult envelope go
 * through toSubscribeResult, which unwraps data and turns any non-200 code into an error. The
 * other replies reach the observer whole, and the observer must check their code. Most calls also
 * send the user from the static UserParameter, read when the method runs.
 */
package com.bribeza.smap.Net;

import android.content.Context;

import cn.jpush.android.api.JPushInterface;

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
import com.bribeza.smap.Utils.UserParameter;

import java.io.File;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 网络请求: every call runs on an io thread and reaches its observer on the main thread.
 * HttpResult replies hand the observer their data, or an ApiException with the server's msg.
 */
public class HttpMethods {
    /**
     * The server address is a setting: the system property "smap.server", else the author's server.
     */
    public static final String BASE_URL = System.getProperty("smap.server", "http://203.0.113.10/api/");
    /**
     * In seconds; it is used only for the connect timeout.
     */
    private static final int DEFAULT_TIMEOUT = 10;
    /**
     * "type" of todo and accept, which serve a list and its count on one endpoint.
     */
    private static final int TYPE_LIST = 1;
    private static final int TYPE_COUNT = 2;

    private ApiService apiService;

    /**
     * Gson maps each JSON reply onto the Bean classes by field name. The RxJava adapter makes
     * every ApiService method return an Observable that sends nothing until it is subscribed.
     */
    private HttpMethods() {
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS)
                .build();
        Retrofit retrofit = new Retrofit.Builder()
                .client(client)
                .baseUrl(BASE_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
        apiService = retrofit.create(ApiService.class);
    }

    /**
     * The client is built on the first getInstance call, when this holder class is initialised;
     * class initialisation runs once even across threads.
     */
    private static class SingletonHolder {
        private static final HttpMethods INSTANCE = new HttpMethods();
    }

    public static HttpMethods getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * The request and its unsubscription run on an io thread, and every callback arrives on the
     * main thread, so observers may update views; network failures and timeouts reach onError.
     */
    private <T> void toSubscribe(Observable<T> observable, Observer<T> observer) {
        observable.subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    private <T> void toSubscribeResult(Observable<HttpResult<T>> observable, Observer<T> observer) {
        toSubscribe(observable.map(new HttpResultFunc<T>()), observer);
    }

    /**
     * code 200 gives the data; any other code is an error carrying the server's msg.
     */
    private static class HttpResultFunc<T> implements Func1<HttpResult<T>, T> {
        @Override
        public T call(HttpResult<T> httpResult) {
            // A throw inside map ends the stream through onError: a reply {code: 500, msg: "busy"}
            // reaches the observer as an ApiException with message "busy", and onNext is never
            // called.
            if (httpResult.getCode() != 200) {
                throw new ApiException(httpResult.getMsg());
            }
            // An absent data field stays null after parsing and is passed on as null.
            return httpResult.getData();
        }
    }

    public void login(Observer<LoginBean> observer, String name, String password, Context context) {
        // The push registration ID from JPushInterface is read through context and sent along with
        // the credentials.
        toSubscribeResult(apiService.login(name, password, JPushInterface.getRegistrationID(context)), observer);
    }

    public void forgetpwd(Observer<StationeditBean> observer, String username) {
        // The reply is sent whole: a refused request still arrives through onNext, so the observer
        // must check getCode.
        toSubscribe(apiService.forgetpwd(username), observer);
    }

    public void alterPsd(Observer<StationeditBean> observer, String oldPwd, String newPwd) {
        // UserParameter.userId is read at this moment, as in every method below that uses it.
        toSubscribe(apiService.alterPsd(UserParameter.userId, oldPwd, newPwd), observer);
    }

    public void getStation(Observer<List<StationBean>> observer, String adid, String type, String userId) {
        toSubscribeResult(apiService.getStation(adid, type, userId), observer);
    }

    public void getAddrssList(Observer<List<AddressBean>> observer) {
        toSubscribeResult(apiService.getAddressList(), observer);
    }

    public void getTaskList(Observer<TaskBean> observer, String id) {
        toSubscribeResult(apiService.getTaskList(id), observer);
    }

    public void getTodoList(Observer<List<TodoTaskBean>> observer) {
        toSubscribeResult(apiService.getTodoList(UserParameter.userId, TYPE_LIST), observer);
    }

    public void getTodoCount(Observer<TodoCountBean> observer) {
        toSubscribe(apiService.getTodoCount(UserParameter.userId, TYPE_COUNT), observer);
    }

    public void getAcceptanceList(Observer<AcceptBean> observer) {
        toSubscribeResult(apiService.getAccept(UserParameter.userId, TYPE_LIST), observer);
    }

    public void getAcceptanceCount(Observer<TodoCountBean> observer) {
        // Accept follows the same split: the list above is unwrapped, but this count reply is not.
        toSubscribe(apiService.getAcceptCount(UserParameter.userId, TYPE_COUNT), observer);
    }

    public void updateAccept(Observer<StationeditBean> observer, String id, int val) {
        toSubscribe(apiService.upAccept(UserParameter.userId, id, val), observer);
    }

    public void updateAcceptRamerk(Observer<StationeditBean> observer, String id, String msg) {
        // This is the same upAccept call as in updateAccept, but with a remark string instead of
        // an int value; the argument type picks the overload.
        toSubscribe(apiService.upAccept(UserParameter.userId, id, msg), observer);
    }

    /**
     * 遥信 (type "1") or 遥测 (type "2") items of the debug task.
     */
    public void getYaoTaskList(Observer<List<YaoBean>> observer, String type, String debugId) {
        toSubscribeResult(apiService.getYaoList(type, debugId, UserParameter.type, UserParameter.userId), observer);
    }

    public void getRemoteContrallorList(Observer<List<RemoteContrallorBean>> observer, String debugId) {
        toSubscribeResult(apiService.getRemoteList(debugId, UserParameter.type, UserParameter.userId), observer);
    }

    public void updateStation(Observer<StationeditBean> observer, String debugId, String id, String type, int mstation, int station) {
        toSubscribe(apiService.stationEditYao(UserParameter.userId, debugId, id, type, mstation, station), observer);
    }

    public void updateRemoteStation(Observer<StationeditBean> observer, String debugId, String id, int calib, int contr, int atresia, int station) {
        // The type argument is fixed here, and all four status ints of a RemoteContrallorBean row
        // go in one request.
        toSubscribe(apiService.stationEdit(UserParameter.userId, debugId, "3", id, calib, contr, atresia, station), observer);
    }

    public void addNoteItem(Observer<StationeditBean> observer, String id, String debugId, String type, String content) {
        toSubscribe(apiService.addFeedBack(id, debugId, UserParameter.userId, type, content), observer);
    }

    /**
     * Uploads the signature image of the debug task.
     */
    public void upSign(Observer<UpSignBean> observer, String debugId, File image) {
        // The form part is named "image" and keeps the file's name; OkHttp reads the file only
        // while writing the body on the io thread, so the file must still exist then.
        MultipartBody.Part part = MultipartBody.Part.createFormData("image", image.getName(),
                RequestBody.create(MediaType.parse("image/png"), image));
        toSubscribe(apiService.upSing(UserParameter.userId, debugId, part), observer);
    }
}
