package cn.seldarix.operator.utils;

import android.widget.Toast;

import cn.seldarix.operator.DriverApplication;

/**
 * Toasts on the application context, so any screen, service or callback can show one.
 */
public class TS {

    public static void SL(String message) {
        Toast.makeText(DriverApplication.getInstance(), message, Toast.LENGTH_LONG).show();
    }
}
