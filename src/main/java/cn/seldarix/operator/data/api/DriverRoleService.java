/*
 * Declares the driver's calls for an order as form POSTs, each of which sends its request when
 * subscribed.
 */
package cn.seldarix.operator.data.api;

import cn.seldarix.operator.data.bean.BaseModel;
import cn.seldarix.operator.data.config.NetUrl;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import rx.Observable;

/**
 * 司机接口
 */
public interface DriverRoleService {

    @FormUrlEncoded
    @POST(NetUrl.startService)
    Observable<BaseModel> startService(@Field("order_id") String orderId);

    /**
     * Ending service also sends the role and role_id pair, which starting does not.
     */
    @FormUrlEncoded
    @POST(NetUrl.endService)
    Observable<BaseModel> endService(@Field("order_id") String orderId, @Field("role_id") String roleId,
                                     @Field("role") String role);
}
