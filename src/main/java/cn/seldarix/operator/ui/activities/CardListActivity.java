/*
 * Lists the user's Alipay account and bank card as payout choices. Tapping a row posts a
 * SelectWithDrawType event and closes the screen, and tapping an edit icon opens AddCardActivity
 * for that account type. Display state lives in mCreditModel. It is first filled from the Hawk
 * cache, then replaced on every onResume by a fresh getDriverCredit result, which is also written
 * back to Hawk for AddCardActivity to prefill from.
 */
package cn.seldarix.operator.ui.activities;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.seldarix.operator.R;
import cn.seldarix.operator.data.NetSubscriber;
import cn.seldarix.operator.data.bean.CreditModel;
import cn.seldarix.operator.data.config.HawkUtils;
import cn.seldarix.operator.event.SelectWithDrawType;
import cn.seldarix.operator.ui.base.BaseActivity;

import com.orhanobut.hawk.Hawk;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CardListActivity extends BaseActivity {
    @BindView(R.id.aliAccountDesc)
    TextView aliAccountDesc;
    @BindView(R.id.cardAccountDesc)
    TextView cardAccountDesc;
    @BindView(R.id.editAlipay)
    ImageView editAlipay;

    private CreditModel mCreditModel;

    /**
     * The row containers choose a withdraw type, "2" for Alipay and "1" for the bank card, and
     * close the screen. The edit views open the edit form with the matching type instead.
     */
    @OnClick({R.id.aliAccountLayoutContainer,R.id.editCard,R.id.cardAccountLayoutContainer,R.id.editAlipay})
    public void doClick(View v){
        switch(v.getId()){
            case R.id.aliAccountLayoutContainer:
                EventBus.getDefault().post(new SelectWithDrawType("2"));
                finish();
                break;
            case R.id.cardAccountLayoutContainer:
                // finish only schedules the close, so the post on the next line still runs, just
                // as it does in the Alipay branch where the order is reversed.
                finish();
                EventBus.getDefault().post(new SelectWithDrawType("1"));
                break;
            case R.id.editAlipay: {
                Bundle bundle = new Bundle();
                // AddCardActivity reads this key from its extras; "2" makes it show the Alipay tip
                // and Alipay prefill.
                bundle.putString(HawkUtils.PREF_ACCOUNT_TYPE, "2");
                startActivity(AddCardActivity.class, bundle);
                break;
            }
            case R.id.editCard: {
                Bundle bundle = new Bundle();
                bundle.putString(HawkUtils.PREF_ACCOUNT_TYPE, "1");
                startActivity(AddCardActivity.class, bundle);
                break;
            }
        }
    }
    @Override
    protected void initViewsWithBundle(@Nullable Bundle savedInstanceState) {
        super.initViewsWithBundle(savedInstanceState);
        // The cached model lets the rows show text at once, before the request in onResume
        // returns.
        mCreditModel = Hawk.get(HawkUtils.PREF_ACCOUNT_INFO);
        loadCardInfo();
    }

    /**
     * With no model, both labels keep their layout text. Otherwise each row shows its account
     * number on a second line, or an add prompt when that number is empty.
     */
    private void loadCardInfo(){
        if(mCreditModel != null){
            if(!TextUtils.isEmpty(mCreditModel.data.bank_account)){
                cardAccountDesc.setText("中国境内卡\n"+mCreditModel.data.bank_account);
            }else{
               cardAccountDesc.setText("中国境内卡\n添加中国境内卡");
            }
            if(!TextUtils.isEmpty(mCreditModel.data.alipay_account)){
                aliAccountDesc.setText("支付宝\n"+mCreditModel.data.alipay_account);
            }else{
                aliAccountDesc.setText("支付宝\n添加支付宝卡");
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Because this runs on every resume, returning from AddCardActivity refetches the data and
        // shows the account just saved.
        Observable<CreditModel> driverCredit =    apiService.getDriverCredit(
                roleManager.getRoleId(),roleManager.getRoleInfo().role);
        driverCredit.observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .subscribe(new NetSubscriber<CreditModel>(this) {
                    @Override
                    protected void onSuccess(CreditModel creditModel) {
                        mCreditModel = creditModel;
                        loadCardInfo();
                        // The cache written here is what AddCardActivity and the next
                        // initViewsWithBundle read, so it always holds the latest successful
                        // fetch.
                        Hawk.put(HawkUtils.PREF_ACCOUNT_INFO,creditModel);
                    }
                });
    }

    @Override
    protected int setContentViewLayoutResId() {
        return R.layout.activity_account_card_list;
    }

    @Override
    protected String setNormalAppBarTitle() {
        return "选择账号";
    }
}
