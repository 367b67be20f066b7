/*
 * Central set of string keys, grouped by comments into order list, login and global config
 * sections. The stored lookup string is each field's value, not its name. Most values repeat the
 * field name, but PREF_OVERALL_CONFIG is "PREF_CONFIG" and XG_NOTIFIC_CLICK_RESULT uses a dotted
 * value. All values are currently distinct; a new key must stay distinct too, or two entries will
 * share one slot.
 */
package cn.seldarix.operator.data.config;

public class HawkUtils {

    /**
     * Most fields are static but not final, so code can reassign them at runtime. Because they are
     * not compile-time constants, they cannot be used as switch case labels.
     */
    public static String PREF_LOGIN = "PREF_LOGIN";
    public static String PREF_NICKNAME = "PREF_NICKNAME";
    public static String PREF_LOCATION = "PREF_LOCATION";
    public static String PREF_DEPARTURE_ID = "PREF_DEPARTURE_ID";

    public static String PREF_DESTINATION_INFO = "PREF_DESTINATION_INFO";
    public static String PREF_DEPARTURE_INFO = "PREF_DEPARTURE_INFO";
    public static String PREF_CURRENT_ADDRESS = "PREF_CURRENT_ADDRESS";

    public static String PREF_SZ_HK_DISTANCE = "PREF_SZ_HK_DISTANCE";
    public static String PREF_USER_PHONE = "PREF_USER_PHONE";
    public static String PREF_SEARCH_CONDITION = "PREF_SEARCH_CONDITION";
    public static String PREF_NEAR_ORDERS = "PREF_NEAR_ORDERS";
    public static String PREF_ORDER_ID = "PREF_ORDER_ID";
    public static String PREF_AVATAR = "PREF_AVATAR";
    public static String PREF_ORDER_TYPE = "PREF_ORDER_TYPE";
    public static String PREF_CHANGE_ADDRESS = "PREF_CHANGE_ADDRESS";
    public static String PREF_ROUTE= "PREF_ROUTE";
    public static String PREF_ORDER_STATUS = "PREF_ORDER_STATUS";
    public static String PREF_SEARCH_ADDRESS = "PREF_SEARCH_ADDRESS";
    public static String PREF_WEB_URL = "PREF_WEB_URL";
    public static String PREF_WEB_TITLE = "PREF_WEB_TITLE";
    public static String PREF_IS_FIRST_START_APP = "PREF_IS_FIRST_START_APP";
    public static String PREF_ENTRY_CREATE_ORDER = "PREF_ENTRY_CREATE_ORDER";
    public static String PREF_ENTRY_CREATE_ORDER_TYPE = "PREF_ENTRY_CREATE_ORDER_TYPE";
    public static String XG_NOTIFIC_CLICK_RESULT = "tag.tpush.NOTIFIC";
    public static String PREF_ORDER_PARAMS = "PREF_ORDER_PARAMS";


    //订单列表
    public static String PREF_ORDER_TIME = "PREF_ORDER_TIME";
    /**
     * Spellings inside the values, such as TITILE, DEPATURE and DESTATION, are part of the keys;
     * correcting one changes the key itself.
     */
    public static String PREF_ORDER_TITILE = "PREF_ORDER_TITILE";
    public static String PREF_ORDER_DEPATURE_PLACE = "PREF_ORDER_DEPATURE_PLACE";
    public static String PREF_ORDER_DESTATION_PLACE = "PREF_ORDER_DESTATION_PLACE";
    public static String PREF_ORDER_LEFT_SEAT = "PREF_ORDER_LEFT_SEAT";
    public static String PREF_AMOUNT_HOLIDAY = "PREF_AMOUNT_HOLIDAY";
    public static String PREF_AMOUNT_OUTWORKING = "PREF_AMOUNT_OUTWORKING";
    public static String PREF_AMOUNT_ISLAND = "PREF_AMOUNT_ISLAND";
    public static String REJECT_ORDERS = "REJECT_ORDERS";
    /**
     * Being final with a literal value, this is a compile-time constant. Other classes copy it in
     * when compiled, so changing it requires rebuilding them.
     */
    public static final String PREF_TRANSFORM_ORDER = "PREF_TRANSFORM_ORDER";

    //用户登录信息
    public static String PREF_LOCAL_SESSION = "PREF_LOCAL_SESSION";
    public static String PREF_LOCAL_SESSION_PWD = "PREF_LOCAL_SESSION_PWD";
    public static String SELECT_DRIVER_INFO = "SELECT_DRIVER_INFO";
    public static String PREF_LOCAL_DRIVER_INFO = "PREF_LOCAL_DRIVER_INFO";
    public static String PREF_LAST_LOGIN_DATE = "PREF_LAST_LOGIN_DATE";  //记录上次登录时间

    //App全局配置
    public static final String PREF_OVERALL_CONFIG = "PREF_CONFIG";
    /**
     * Despite the similar names, this value is "CONFIG" while PREF_OVERALL_CONFIG is
     * "PREF_CONFIG", so they are separate keys.
     */
    public static String CONFIG = "CONFIG";
    public static String PREF_ACCOUNT_TYPE = "PREF_ACCOUNT_TYPE";
    public static String PREF_ACCOUNT_INFO = "PREF_ACCOUNT_INFO";
    public static String PREF_REGIONS = "PREF_REGIONS";
    public static String PREF_SELECT_REGIONS = "PREF_SELECT_REGIONS";
    public static String PREF_REGISTER_CITY_ID = "PREF_REGISTER_CITY_ID";
}
