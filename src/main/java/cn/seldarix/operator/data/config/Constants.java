/*
 * App-wide values; interface fields are implicitly public static final and get compiled into
 * callers.
 */
package cn.seldarix.operator.data.config;

public interface Constants {

    int SUCCESS_CODE = 0;
    int acceptOrderCountDown = 120;  //接单倒计时时间
    String UPLOAD_PHOTO_LOCAL_PREF = "ylt100";
    String crashReportAppID = "YOUR_CRASH_REPORT_APP_ID";
    String baseUrl = "www.baidu.com";
    String APP_ID = "YOUR_APP_ID";

}
