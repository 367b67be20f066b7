/*
 * Declares the company dispatcher's calls as form-encoded POSTs. Each returned Observable sends
 * one request per subscription and parses the reply into the stated model.
 */
package cn.seldarix.operator.data.api;

import cn.seldarix.operator.data.bean.BaseModel;
import cn.seldarix.operator.data.bean.CarsModel;
import cn.seldarix.operator.data.bean.DriversModel;
import cn.seldarix.operator.data.bean.PollingModel;
import cn.seldarix.operator.data.config.NetUrl;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import rx.Observable;

/**
 * 公司调度员接口
 */
public interface DispatcherOnCompanyRoleService {

    /**
     * A poll is a single request, so repeated polling needs a new subscription each time.
     */
    @FormUrlEncoded
    @POST(NetUrl.isHasNewOrder)
    Observable<PollingModel> pollingNewOrder(@Field("role_id") String roleId, @Field("role") String role,
                                             @Field("area_id") String areaId);

    /**
     * orderId, roleId and driverId are all Strings sent by field name, so a swapped pair compiles
     * and reaches the server under the wrong names.
     */
    @FormUrlEncoded
    @POST(NetUrl.receiveOrder)
    Observable<BaseModel> receiveOrder(@Field("order_id") String orderId, @Field("role_id") String roleId,
                                       @Field("driver_id") String driverId, @Field("role") String role);

    @FormUrlEncoded
    @POST(NetUrl.driversAll)
    Observable<DriversModel> driversAll(@Field("role_id") String roleId);

    @FormUrlEncoded
    @POST(NetUrl.carsAll)
    Observable<CarsModel> carsAll(@Field("role_id") String roleId);

    /**
     * Identifies the account by mobile, not by role_id as the other calls here do.
     */
    @FormUrlEncoded
    @POST(NetUrl.updatePassword)
    Observable<BaseModel> updatePwd(@Field("old_password") String oldPassword, @Field("mobile") String mobile,
                                    @Field("new_password") String newPassword);
}
