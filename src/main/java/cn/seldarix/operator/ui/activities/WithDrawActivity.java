/*
 * Withdraws the account's credit to Alipay or a bank card. initViews reads the CreditModel cached
 * under PREF_ACCOUNT_INFO, shows the credit, and picks a payout account, Alipay first and else
 * bank, setting type to "2" or "1". A SelectWithDrawType event replaces that choice, and tapping
 * the account views opens CardListActivity. The withdraw button sends role, role id and type
 * through apiService and shows a dialog on success. The screen is registered on EventBus from
 * initViews until onDestroy.
 */
package cn.seldarix.operator.ui.activities;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.seldarix.operator.R;
import cn.seldarix.operator.data.NetSubscriber;
import cn.seldarix.operator.data.bean.BaseModel;
import cn.seldarix.operator.data.bean.CreditModel;
import cn.seldarix.operator.data.config.HawkUtils;
import cn.seldarix.operator.event.SelectWithDrawType;
import cn.seldarix.operator.ui.base.BaseActivity;

import com.avast.android.dialogs.fragment.SimpleDialogFragment;
import com.orhanobut.hawk.Hawk;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Description :  提现
 */
public class WithDrawActivity extends BaseActivity {

    @BindView(R.id.credit)
    TextView txtCredit;
    @BindView(R.id.withdraw)
    TextView txtWithDraw;
    @BindView(R.id.txtSelectAccountType)
    TextView txtSelectAccountType;
    @BindView(R.id.accountContainer)
    RelativeLayout accountContainer;
    @BindView(R.id.accountInfo)
    TextView accountInfo;
    @BindView(R.id.accountName)
    TextView accountName;
    @BindView(R.id.iv_alipay)
    ImageView iv_alipay;
    /**
     * "2" means Alipay and "1" means bank card. It stays null when the cache holds neither account
     * and no event has arrived.
     */
    private String type;

    @Override
    protected int setContentViewLayoutResId() {
        return R.layout.activity_with_draw;
    }

    @Override
    protected String setNormalAppBarTitle() {
        return "提现";
    }

    @OnClick({R.id.withdraw, R.id.txtSelectAccountType, R.id.accountContainer})
    public void doClick(View view) {
        switch (view.getId()) {
            case R.id.withdraw:
                // Sends whatever type is current; isCanWithDraw enables this button once an
                // account holder name is shown.
                apiService.withDraw(roleManager.getRoleInfo().role, roleManager.getRoleId(), type).observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribe(new NetSubscriber<BaseModel>(this) {
                            @Override
                            protected void onSuccess(BaseModel baseModel) {
                                // This activity implements no dialog button listener, so pressing
                                // either dialog button does nothing further here.
                                SimpleDialogFragment.createBuilder(WithDrawActivity.this, getSupportFragmentManager()).setTitle(R.string.prompt).setMessage(R.string.with_draw_success).setPositiveButtonText(R.string.button_confirm).setNegativeButtonText(R.string.button_cancel).show();
                            }
                        });
                break;
            case R.id.accountContainer:
            // Both the prompt text and the filled account row open the account list, so the payout
            // account can be changed from either one.
            case R.id.txtSelectAccountType:
                startActivity(CardListActivity.class);
                break;
        }
    }

    /**
     * Enables the button once an account holder name is shown; it never disables it.
     */
    private void isCanWithDraw() {
        if (!TextUtils.isEmpty(accountName.getText())) {
            txtWithDraw.setEnabled(true);
        }
    }

    @Override
    protected void initViews() {
        super.initViews();
        // Needs the cache entry to be present, since creditModel.data is read without a null
        // check.
        CreditModel creditModel = Hawk.get(HawkUtils.PREF_ACCOUNT_INFO);
        txtCredit.setText("¥" + creditModel.data.credit);
        // Registered here and unregistered in onDestroy, so onSwitchWithDrawWay only receives
        // events while this screen exists.
        EventBus.getDefault().register(this);

        // Alipay wins: if both accounts are set, the bank account shows only after an event
        // selects "1". With neither account, the prompt stays visible and type stays null.
        if (!TextUtils.isEmpty(creditModel.data.alipay_account)) {
            txtSelectAccountType.setVisibility(View.GONE);
            accountContainer.setVisibility(View.VISIBLE);
            txtSelectAccountType.setEnabled(true);
            accountInfo.setText("支付宝" + "\n" + creditModel.data.alipay_account);
            accountName.setText(creditModel.data.alipay_account_name);
            iv_alipay.setImageResource(R.mipmap.ic_alipay);
            type = "2";
        } else if (!TextUtils.isEmpty(creditModel.data.bank_account)) {
            txtSelectAccountType.setVisibility(View.GONE);
            accountContainer.setVisibility(View.VISIBLE);
            txtSelectAccountType.setEnabled(true);
            accountInfo.setText("中国境内卡" + "\n" + creditModel.data.bank_account);
            accountName.setText(creditModel.data.bank_account_name);
            iv_alipay.setImageResource(R.mipmap.ic_card);
            type = "1";
        }
        isCanWithDraw();
    }


    @Subscribe
    public void onSwitchWithDrawWay(SelectWithDrawType selectWithDrawType) {
        // Any type other than "2" takes the bank-card branch, so an unknown value shows the bank
        // account.
        type = selectWithDrawType.getType();
        // The cache is read again for the account details, because the event carries only the
        // type.
        CreditModel creditModel = Hawk.get(HawkUtils.PREF_ACCOUNT_INFO);
        txtSelectAccountType.setVisibility(View.GONE);
        accountContainer.setVisibility(View.VISIBLE);
        if (selectWithDrawType.getType().equals("2")) {
            accountInfo.setText("支付宝" + "\n" + creditModel.data.alipay_account);
            accountName.setText(creditModel.data.alipay_account_name);
            iv_alipay.setImageResource(R.mipmap.ic_alipay);
        } else {
            accountInfo.setText("中国境内卡" + "\n" + creditModel.data.bank_account);
            accountName.setText(creditModel.data.bank_account_name);
            iv_alipay.setImageResource(R.mipmap.ic_card);
        }
        isCanWithDraw();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
