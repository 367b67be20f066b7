package cn.seldarix.operator.event;

/**
 * Describe...环信登录成功
 */

public class EMLoginSuccessEvent {
}
