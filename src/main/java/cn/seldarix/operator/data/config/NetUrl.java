/*
 * Holds endpoint paths relative to baseUrl. baseUrl ends with a slash and no path starts with one,
 * so joining them is plain concatenation, giving baseUrl followed by, for example, drivers/login.
 * Interface fields are implicitly public static final, so the mixed modifiers here make no
 * difference. Constants also declares a baseUrl, so a class implementing both interfaces must
 * qualify the name, because an unqualified reference is ambiguous and will not compile.
 */
package cn.seldarix.operator.data.config;

public interface NetUrl {

    /**
     * These flags are compile-time constants copied into callers, so changing either one requires
     * recompiling every class that reads it.
     */
    boolean isDebug = false;   //true为测试环境  false为正式环境
    boolean useHttps = true;   //是否使用https请求

    //登陆
    String login = "drivers/login";
    //查询用户的验证码
    String GetVCode = "drivers/vcode";
    //邮箱验证码
    String MAIL_CODE = "drivers/mail_vcode";
    //绑定手机号/忘记密码
    String verifyPhone = "drivers/phone_verify";
    //修改密码
    public String updatePassword = "drivers/pass_modify";
    //查询全局配置
    public static final String config = "configs/global_conf";
    //查询新订单
    public static final String isHasNewOrder = "orders/get_new";
    //司机接单
    public static final String receiveOrder = "orders/receive";
    //已完成订单
    public static final String doneServiceOrder = "orders/service_done";
    //服务中订单
    public static final String inServiceOrder = "orders/in_service";
    //等待出发订单
    public static final String waitServiceOrder = "orders/waiting_service";
    //订单详情
    public static final String orderDetail = "orders/details";
    //查询所返地区
    public static final String REGIONS =   "configs/cities";
    //注册司机
    public static final String registerDriver =  "drivers/registration";
    //上传图片
    public static final String uploadImage =   "drivers/file_upload";
    //所有司机
    public static final String driversAll =   "drivers/all";
    //所有车辆
    public static final String carsAll =   "cars/all";
    //接口根地址
    public static final String baseUrl = "https://api.example/android/v1/";

    //开始服务
    public static final String startService =  "orders/start_service";
    //结束服务
    public static final String endService =  "orders/end_service";
    //订单取消
    public static final String ORDER_CANCELLED =  "orders/cancelled";

    //司机收益记录
    public static final String SAVINGS = "drivers/savings";

    //司机信用
    public static final String DRIVER_CREDIT = "drivers/credit";

    public static final String VERIFY_CODE = "drivers/verification";

    public static final String UPDATE_FINANCE = "drivers/update_finance";

    public static final String WITH_DRAW = "drivers/get_cash";
}
