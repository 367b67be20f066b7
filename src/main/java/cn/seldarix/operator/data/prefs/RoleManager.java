/*
 * Keeps the logged-in account's role in static fields shared by one lazily made instance and
 * persists the login model through Hawk under ROLE_INFO. getInstance(LoginModel) records the
 * model, maps its role code to a RoleType and saves it, while getRoleInfo and getAreaId always
 * read back from Hawk rather than from the field. getRoleId first calls init to reload the role
 * type from storage, then picks the driver or cooperator id that matches it. Login state is
 * checked with a separate key, PREF_LOCAL_DRIVER_INFO.
 */
package cn.seldarix.operator.data.prefs;

import cn.seldarix.operator.data.bean.LoginModel;
import cn.seldarix.operator.data.config.HawkUtils;
import cn.seldarix.operator.data.config.RoleType;
import cn.seldarix.operator.utils.TS;

import com.orhanobut.hawk.Hawk;

/**
 * 角色管理
 */
public class RoleManager {
    private static RoleManager ourInstance;
    private static LoginModel mLoginModel;

    private RoleManager() {
    }

    /**
     * 单例模式,并且加载到本地
     *
     * @param loginModel 登录
     * @return 对应单例
     */
    public static RoleManager getInstance(LoginModel loginModel) {
        if (ourInstance == null) {
            ourInstance = new RoleManager();
        }
        // Each call replaces the shared model, so the most recent login wins for every holder of
        // the instance.
        mLoginModel = loginModel;
        // data.role must be non-null here, because a switch on a null String throws
        // NullPointerException.
        initRole(loginModel.data.role);
        return ourInstance;
    }

    /**
     * 初始化角色类
     *
     * @param role 根据什么角色
     */
    private static void initRole(String role) {
        loadRoleType(role);
        saveRoleLocal();
    }

    /**
     * 保存角色到本地
     */
    private static void saveRoleLocal() {
        Hawk.put(LocalKey.ROLE_INFO, mLoginModel);
    }

    private static RoleType mRoleType;

    public static RoleManager getInstance() {
        if (ourInstance == null) {
            ourInstance = new RoleManager();
        }
        return ourInstance;
    }

    /**
     * 加载角色类型
     *
     * @param roleType 对应角色
     */
    private static void loadRoleType(String roleType) {
        // Codes map as "1" company dispatcher, "2" company driver, "3" single dispatcher; any
        // other code leaves mRoleType as it was, which is null if nothing matched before.
        switch (roleType) {
            case "1":
                mRoleType = RoleType.COMPANYDISPATCHER;
                break;
            case "2":
                mRoleType = RoleType.COMPANYDRIVER;
                break;
            case "3":
                mRoleType = RoleType.SINGLEDISPATCHER;
                break;
        }
    }

    /**
     * 获取角色类型
     *
     * @return 对应枚举类型
     */
    public RoleType getRoleType() {
        return mRoleType;
    }

    /**
     * 获取信息
     */
    public LoginModel.LoginEntity getRoleInfo() {
        LoginModel loginModel = Hawk.get(LocalKey.ROLE_INFO);
        if (loginModel == null) {
            TS.SL("No has Role info");
            return null;
        }
        return loginModel.data;
    }

    /**
     * 获取区域ID
     *
     * @return 对应ID
     */
    public String getAreaId() {
        LoginModel.LoginEntity roleInfo = getRoleInfo();
        return roleInfo == null ? null : roleInfo.area_id;
    }

    /**
     * 加载本地角色信息
     */
    public void init() {
        // When nothing is stored, this writes the in-memory model; otherwise the stored model's
        // role overrides whatever mRoleType held.
        if (Hawk.get(LocalKey.ROLE_INFO) == null) {
            saveRoleLocal();
        } else {
            LoginModel loginModel = Hawk.get(LocalKey.ROLE_INFO);
            loadRoleType(loginModel.data.role);
        }
    }

    /**
     * 获取司机或cooperator_id 标识
     *
     * @return 标识
     */
    public String getRoleId() {
        // Refreshes mRoleType from storage first, so the id chosen below follows the persisted
        // role, not only the last getInstance call.
        init();
        if (getRoleInfo() == null) {
            return null;
        }
        String roleId;
        switch (mRoleType) {
            case COMPANYDISPATCHER:
                roleId = getRoleInfo().cooperator_id;
                break;
            case COMPANYDRIVER:
                roleId = getRoleInfo().driver_id;
                break;
            // A single dispatcher is identified by driver_id, like a company driver; only the
            // company dispatcher uses cooperator_id.
            case SINGLEDISPATCHER:
                roleId = getRoleInfo().driver_id;
                break;
            default:
                roleId = getRoleInfo().cooperator_id;
                break;
        }
        return roleId;
    }

    /**
     * 注销角色
     */
    public void logOut() {
        // isLogin reads this same key, so it returns false afterwards; the ROLE_INFO entry is not
        // removed and getRoleInfo still returns it.
        Hawk.delete(HawkUtils.PREF_LOCAL_DRIVER_INFO);
    }

    /**
     * 是否已经登录
     *
     * @return true 已登录
     */
    public boolean isLogin() {
        return Hawk.get(HawkUtils.PREF_LOCAL_DRIVER_INFO) != null;
    }
}
