package cn.seldarix.operator.event;

/**
 * Describe...刷新派单列表
 */

public class RefreshWaitOrders {
}
