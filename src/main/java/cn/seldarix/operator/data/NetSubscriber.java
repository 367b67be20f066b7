package cn.seldarix.operator.data;

import android.app.ProgressDialog;
import android.content.Context;

import cn.seldarix.operator.data.bean.BaseModel;
import cn.seldarix.operator.data.config.Constants;
import cn.seldarix.operator.utils.TS;

import com.google.gson.JsonParseException;
import com.google.gson.stream.MalformedJsonException;

import rx.Subscriber;

/**
 * Subscriber for the API responses. A response whose code is Constants.SUCCESS_CODE goes to
 * onSuccess, any other to onFail. A body that cannot be read as the expected JSON goes to
 * onJsonParseException, and any other error shows a network error.
 */
public abstract class NetSubscriber<T extends BaseModel> extends Subscriber<T> {

    private final Context mContext;
    private ProgressDialog mProgressDialog;

    public NetSubscriber(Context context) {
        this.mContext = context;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (isShowProgress()) {
            mProgressDialog = ProgressDialog.show(mContext, null, "加载中...", true, false);
        }
    }

    @Override
    public void onNext(T model) {
        if (model.code == Constants.SUCCESS_CODE) {
            onSuccess(model);
        } else {
            onFail(model);
        }
    }

    @Override
    public void onCompleted() {
        dismissProgress();
    }

    @Override
    public void onError(Throwable e) {
        dismissProgress();
        if (isJsonParseError(e)) {
            onJsonParseException();
        } else {
            TS.SL("网络连接失败，请稍后重试");
        }
    }

    protected abstract void onSuccess(T model);

    protected void onFail(T model) {
        TS.SL(model.msg);
    }

    protected void onJsonParseException() {
        TS.SL("数据读取失败");
    }

    /**
     * Override and return true to show a progress dialog while the request runs.
     */
    public boolean isShowProgress() {
        return false;
    }

    private void dismissProgress() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    /**
     * Gson reports a body of the wrong shape as a JsonParseException (JsonSyntaxException), and a
     * body that is not JSON at all as a MalformedJsonException; either may come wrapped.
     */
    private static boolean isJsonParseError(Throwable e) {
        for (Throwable t = e; t != null; t = t.getCause()) {
            if (t instanceof JsonParseException || t instanceof MalformedJsonException) {
                return true;
            }
        }
        return false;
    }
}
