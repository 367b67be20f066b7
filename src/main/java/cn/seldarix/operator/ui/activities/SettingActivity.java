/*
 * Settings screen with two actions: open the password-change screen, or log out after a confirm
 * dialog. The dialog's positive button calls onPositiveButtonClicked, because this activity
 * implements the dialog's listener. That method clears the role through RoleManager, then posts
 * FinishActivityEvent and finishes this screen.
 */
package cn.seldarix.operator.ui.activities;

import android.support.v4.app.DialogFragment;
import android.view.View;

import butterknife.OnClick;

import cn.seldarix.operator.R;
import cn.seldarix.operator.data.prefs.RoleManager;
import cn.seldarix.operator.event.FinishActivityEvent;
import cn.seldarix.operator.ui.base.BaseActivity;

import com.avast.android.dialogs.fragment.SimpleDialogFragment;
import com.avast.android.dialogs.iface.IPositiveButtonDialogListener;

import org.greenrobot.eventbus.EventBus;

/**
 * Description :  设置
 */
public class SettingActivity extends BaseActivity implements IPositiveButtonDialogListener {

    private SimpleDialogFragment.SimpleDialogBuilder simpleDialogBuilder;
    private DialogFragment dialogFragment;

    @Override
    protected int setContentViewLayoutResId() {
        return R.layout.activity_setting;
    }

    @Override
    protected String setNormalAppBarTitle() {
        return "设置";
    }

    @OnClick({R.id.logOut, R.id.update_password})
    public void doClick(View view) {
        switch (view.getId()) {
            case R.id.logOut:
                // The builder takes this activity as context, and the dialog reports the confirm
                // press to this class's positive-button method.
                simpleDialogBuilder = SimpleDialogFragment.createBuilder(this, getSupportFragmentManager()).setTitle(R.string.prompt).setMessage(R.string.logout_confrim).setPositiveButtonText(R.string.button_confirm).setNegativeButtonText(R.string.button_cancel);
                dialogFragment = simpleDialogBuilder.show();
                break;
            case R.id.update_password:
                startActivity(UpdatePasswordActivity.class);
                break;
        }
    }

    @Override
    public void onPositiveButtonClicked(int requestCode) {
        //logout
        RoleManager.getInstance().logOut();
        logOut(); //注销
    }


    private void logOut() {
        // Posted before finish so that any subscriber to FinishActivityEvent hears about the
        // logout.
        EventBus.getDefault().post(new FinishActivityEvent());
        finish();
    }



}
