package cn.seldarix.operator.event;

/**
 * Describe...关闭Activity
 */

public class FinishActivityEvent {
}
