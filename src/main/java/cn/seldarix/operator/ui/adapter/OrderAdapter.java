/*
 * Holds one PollingModel.NewOrderModel behind a getter and a setter, so one object can carry the
 * refreshed order.
 */
package cn.seldarix.operator.ui.adapter;

import cn.seldarix.operator.data.bean.PollingModel;

public class OrderAdapter {

	PollingModel.NewOrderModel refreshOrder;

	public OrderAdapter(PollingModel.NewOrderModel refreshOrder) {
		this.refreshOrder = refreshOrder;
	}


	public PollingModel.NewOrderModel getRefreshOrder() {
		return refreshOrder;
	}

	public void setRefreshOrder(PollingModel.NewOrderModel refreshOrder) {
		this.refreshOrder = refreshOrder;
	}
}
