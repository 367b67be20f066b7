package cn.seldarix.operator.data.api;

/**
 * 个人调度员(合伙人)接口
 */
public interface SingleDispatcherRoleService {
}
