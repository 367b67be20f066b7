/*
 * Event carrying one new-order record from polling to subscribers, set at construction and read
 * through getFreshOrder.
 */
package cn.seldarix.operator.event;

import cn.seldarix.operator.data.bean.PollingModel;

/**
 * Describe...新订单
 */

public class NewOrderEvent {

    PollingModel.NewOrderModel freshOrder;

    public PollingModel.NewOrderModel getFreshOrder() {
        return freshOrder;
    }


    public NewOrderEvent(PollingModel.NewOrderModel freshOrder) {
        this.freshOrder = freshOrder;
    }
}
