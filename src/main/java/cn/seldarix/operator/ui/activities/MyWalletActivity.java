/*
 * Shows the current role's credit balance and links to withdrawal. When the views are set up, it
 * requests the credit for the role id and role from the API and writes the amount into the
 * recharge label with a ¥ prefix. It also caches the whole response in Hawk under the account-info
 * key. Tapping the withdraw label opens WithDrawActivity.
 */
package cn.seldarix.operator.ui.activities;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.seldarix.operator.R;
import cn.seldarix.operator.data.NetSubscriber;
import cn.seldarix.operator.data.bean.CreditModel;
import cn.seldarix.operator.data.config.HawkUtils;
import cn.seldarix.operator.ui.base.BaseActivity;

import com.orhanobut.hawk.Hawk;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MyWalletActivity extends BaseActivity {
    @BindView(R.id.recharge)
    TextView recharge;
    @BindView(R.id.withdraw)
    TextView withdraw;

    @Override
    protected String setNormalAppBarTitle() {
        return "我的余额";
    }

    @Override
    protected int setContentViewLayoutResId() {
        return R.layout.activity_my_wallet;
    }

    @Override
    protected void initViews() {
        super.initViews();
        // The request runs on the io scheduler and its result is delivered on the main thread,
        // which is why onSuccess can set the label text directly.
        apiService.getDriverCredit(roleManager.getRoleId(), roleManager.getRoleInfo().role).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new NetSubscriber<CreditModel>(MyWalletActivity.this) {

            @Override
            protected void onSuccess(CreditModel creditModel) {
                recharge.setText("¥" + creditModel.data.credit);
                // The full CreditModel is stored, not just the amount, so later readers of
                // PREF_ACCOUNT_INFO get the same object shown here.
                Hawk.put(HawkUtils.PREF_ACCOUNT_INFO, creditModel);
            }
        });
    }

    @OnClick({R.id.withdraw})
    public void doClick(View view) {
        switch (view.getId()) {
            case R.id.withdraw:
                startActivity(WithDrawActivity.class);
                break;
            default:
                break;
        }
    }
}
