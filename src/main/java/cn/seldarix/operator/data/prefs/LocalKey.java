package cn.seldarix.operator.data.prefs;

/**
 * 存储的key
 */
public interface LocalKey {
    //登录的角色信息
    String ROLE_INFO = "ROLE_INFO";
    //当前角色信息
    String ROLE_TYPE = "ROLE_TYPE";
}
