/*
 * Declares the shared endpoints for Retrofit. Each method names a path constant that is resolved
 * against the base URL of the Retrofit that creates the service. It returns an Observable that
 * sends the request only when subscribed and converts the JSON body into the stated model. Form
 * methods send their arguments as URL-encoded pairs named by the annotations, the photo upload
 * sends multipart parts, and the two GETs take no input. Every subscription sends a fresh request,
 * since nothing here caches.
 */
package cn.seldarix.operator.data.api;

import cn.seldarix.operator.data.bean.BaseModel;
import cn.seldarix.operator.data.bean.CompleteInfoModel;
import cn.seldarix.operator.data.bean.CreditModel;
import cn.seldarix.operator.data.bean.LoginModel;
import cn.seldarix.operator.data.bean.OrderDetailModel;
import cn.seldarix.operator.data.bean.OrderListModel;
import cn.seldarix.operator.data.bean.Regions;
import cn.seldarix.operator.data.bean.SavingModel;
import cn.seldarix.operator.data.bean.VerifyPhoneModel;
import cn.seldarix.operator.data.config.ConfigModel;
import cn.seldarix.operator.data.config.NetUrl;

import java.util.HashMap;

import okhttp3.RequestBody;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;
import rx.Observable;

/**
 * 通用接口
 */
public interface ApiService {

    @GET(NetUrl.config)
    Observable<ConfigModel> config();

    @GET(NetUrl.REGIONS)
    Observable<Regions> regions();

    /**
     * Retrofit leaves out a field whose argument is null, so a null registrationId sends no
     * registration_id pair rather than an empty one.
     */
    @FormUrlEncoded
    @POST(NetUrl.login)
    Observable<LoginModel> login(@Field("mobile") String mobile, @Field("password") String password,
                                 @Field("registration_id") String registrationId);

    /**
     * getVCode and getMailCode share VerifyPhoneModel, so both replies are read the same way.
     */
    @FormUrlEncoded
    @POST(NetUrl.GetVCode)
    Observable<VerifyPhoneModel> getVCode(@Field("mobile") String mobile, @Field("code") String code,
                                          @Field("token") String token, @Field("mask") String mask);

    @FormUrlEncoded
    @POST(NetUrl.MAIL_CODE)
    Observable<VerifyPhoneModel> getMailCode(@Field("email") String email, @Field("time") String time);

    @FormUrlEncoded
    @POST(NetUrl.VERIFY_CODE)
    Observable<BaseModel> verifyCode(@Field("mobile") String mobile, @Field("code") String code,
                                     @Field("email") String email);

    /**
     * Each map entry becomes one form field, and a null key or value makes Retrofit throw when the
     * request is built.
     */
    @FormUrlEncoded
    @POST(NetUrl.registerDriver)
    Observable<BaseModel> registerDriver(@FieldMap HashMap<String, String> params);

    /**
     * Each key names one part and its RequestBody carries the content and media type, so the
     * caller assembles every part itself.
     */
    @Multipart
    @POST(NetUrl.uploadImage)
    Observable<CompleteInfoModel> uploadHeadPhoto(@PartMap HashMap<String, RequestBody> params);

    @FormUrlEncoded
    @POST(NetUrl.orderDetail)
    Observable<OrderDetailModel> orderDetail(@Field("order_id") String orderId);

    /**
     * The argument order here is roleId then role, the reverse of the calls below. Both are
     * Strings, so a swap compiles and sends the values under the wrong names.
     */
    @FormUrlEncoded
    @POST(NetUrl.DRIVER_CREDIT)
    Observable<CreditModel> getDriverCredit(@Field("role_id") String roleId, @Field("role") String role);

    @FormUrlEncoded
    @POST(NetUrl.UPDATE_FINANCE)
    Observable<BaseModel> updateFinance(@Field("role") String role, @Field("role_id") String roleId,
                                        @Field("type") String type, @Field("account_name") String accountName,
                                        @Field("account_number") String accountNumber);

    @FormUrlEncoded
    @POST(NetUrl.WITH_DRAW)
    Observable<BaseModel> withDraw(@Field("role") String role, @Field("role_id") String roleId,
                                   @Field("type") String type);

    @FormUrlEncoded
    @POST(NetUrl.SAVINGS)
    Observable<SavingModel> savings(@Field("role") String role, @Field("role_id") String roleId,
                                    @Field("page") String page);

    /**
     * The four order lists share one signature and differ only in path, and page travels as text.
     */
    @FormUrlEncoded
    @POST(NetUrl.waitServiceOrder)
    Observable<OrderListModel> waitServiceOrder(@Field("role") String role, @Field("role_id") String roleId,
                                                @Field("page") String page);

    @FormUrlEncoded
    @POST(NetUrl.inServiceOrder)
    Observable<OrderListModel> inServiceOrder(@Field("role") String role, @Field("role_id") String roleId,
                                              @Field("page") String page);

    @FormUrlEncoded
    @POST(NetUrl.doneServiceOrder)
    Observable<OrderListModel> doneServiceOrder(@Field("role") String role, @Field("role_id") String roleId,
                                                @Field("page") String page);

    @FormUrlEncoded
    @POST(NetUrl.ORDER_CANCELLED)
    Observable<OrderListModel> canceledOrder(@Field("role") String role, @Field("role_id") String roleId,
                                             @Field("page") String page);
}
