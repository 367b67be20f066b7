package cn.seldarix.operator.event;

/**
 * Describe...环信注册成功
 */

public class OnHxRegisterSuccessEvent {
}
