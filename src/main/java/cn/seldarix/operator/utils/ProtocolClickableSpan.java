package cn.seldarix.operator.utils;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.style.ClickableSpan;
import android.view.View;

import cn.seldarix.operator.R;
import cn.seldarix.operator.data.config.HawkUtils;
import cn.seldarix.operator.ui.activities.H5WebViewActivity;

/**
 * A link that opens the driver service protocol page.
 */
public class ProtocolClickableSpan extends ClickableSpan {

    private final Context mContext;

    public ProtocolClickableSpan(Context context) {
        this.mContext = context;
    }

    @Override
    public void onClick(View widget) {
        Bundle bundle = new Bundle();
        bundle.putString(HawkUtils.PREF_WEB_URL, mContext.getResources().getString(R.string.url_driver_service_protocol));
        bundle.putString(HawkUtils.PREF_WEB_TITLE, "司机服务协议");
        Intent intent = new Intent(mContext, H5WebViewActivity.class);
        intent.putExtras(bundle);
        mContext.startActivity(intent);
    }
}
