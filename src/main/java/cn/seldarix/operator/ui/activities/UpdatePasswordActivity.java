/*
 * Lets the user change a password by entering the old password, a phone number and the new
 * password, then sending them through dispatcherOnCompanyRoleService.updatePwd. A tap on submit
 * runs check first, and updatePwd builds the request only if every field passes. On success a
 * toast is shown and the screen closes, while failures go to NetSubscriber's default handling.
 */
package cn.seldarix.operator.ui.activities;

import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import cn.seldarix.operator.R;
import cn.seldarix.operator.data.NetSubscriber;
import cn.seldarix.operator.data.bean.BaseModel;
import cn.seldarix.operator.ui.base.BaseActivity;
import cn.seldarix.operator.ui.widget.ClearEditText;
import cn.seldarix.operator.utils.TS;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Description :  修改密码
 */
public class UpdatePasswordActivity extends BaseActivity {


    @BindView(R.id.old_pwd)
    ClearEditText oldPwd;
    @BindView(R.id.mobile)
    ClearEditText mobile;
    /**
     * Holds the new password, which is sent as the third argument of the request.
     */
    @BindView(R.id.confirm_new_pwd)
    ClearEditText confirmNewPwd;

    @Override
    protected String setNormalAppBarTitle() {
        return "修改密码";
    }

    @Override
    protected int setContentViewLayoutResId() {
        return R.layout.activity_update_password;
    }

    @OnClick(R.id.submit)
    public void doClick(View view) {
        switch (view.getId()) {
            case R.id.submit:
                if (check()) {
                    updatePwd();
                }
                break;
        }
    }

    /**
     * 判断 输入的信息是否正确
     *
     * @return
     */
    private boolean check() {
        // Checks in order and stops at the first problem with one toast: old password empty, phone
        // empty, new password empty, then old password shorter than 6 characters. Example: old
        // password "12345" with phone and new password filled passes the three empty checks, then
        // fails because its length is 5. The phone format and the new password's length are not
        // checked.
        if (TextUtils.isEmpty(oldPwd.getText().toString())) {
            TS.SL("请输入就密码");
            return false;
        } else if (TextUtils.isEmpty(mobile.getText().toString())) {
            TS.SL("请输入手机号码");
            return false;
        } else if (TextUtils.isEmpty(confirmNewPwd.getText().toString())) {
            TS.SL("请输入新密码");
            return false;
        } else if (oldPwd.getText().toString().length() < 6) {
            TS.SL("旧密码输入有误");
            return false;
        }
        return true;
    }

    /**
     * 修改密码
     */
    private void updatePwd() {
        String oldPwdStr = oldPwd.getText().toString().trim();
        String mobileStr = mobile.getText().toString().trim();
        String confirmNewPwdStr = confirmNewPwd.getText().toString().trim();
        // Arguments go in this order: old password, phone number, new password, all trimmed.
        // The request runs on the io scheduler and results arrive on the main thread, so the
        // callbacks can show toasts and finish.
        dispatcherOnCompanyRoleService.updatePwd(oldPwdStr, mobileStr, confirmNewPwdStr).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new NetSubscriber<BaseModel>(this) {
                    @Override
                    protected void onSuccess(BaseModel baseModel) {
                        TS.SL("修改成功");
                        finish();
                    }

                    @Override
                    protected void onFail(BaseModel baseModel) {
                        // Only defers to NetSubscriber, so a failed change is handled the same way
                        // as other requests.
                        super.onFail(baseModel);
                    }
                });

    }
}
