/*
 * Shows a form for one payout account, either an Alipay account or a bank card depending on the
 * type passed in the launching intent. initViewsWithBundle reads that type and fills the two
 * fields from the account info cached in Hawk. Text watchers keep the add button enabled only
 * while both fields hold text. A tap sends the entries to updateFinance. On success a confirm
 * dialog appears, and its positive button closes the screen.
 */
package cn.seldarix.operator.ui.activities;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.seldarix.operator.R;
import cn.seldarix.operator.data.NetSubscriber;
import cn.seldarix.operator.data.bean.BaseModel;
import cn.seldarix.operator.data.bean.CreditModel;
import cn.seldarix.operator.data.config.HawkUtils;
import cn.seldarix.operator.ui.base.BaseActivity;

import com.avast.android.dialogs.fragment.SimpleDialogFragment;
import com.avast.android.dialogs.iface.IPositiveButtonDialogListener;
import com.orhanobut.hawk.Hawk;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AddCardActivity extends BaseActivity implements IPositiveButtonDialogListener {
    @BindView(R.id.tips)
    TextView cardTips;
    @BindView(R.id.txtAccountNumber)
    EditText txtAccountNumber;
    @BindView(R.id.txtAccountName)
    EditText txtAccountName;
    @BindView(R.id.txtAdd)
    TextView btnAdd;

    /**
     * Set from the intent extras in initViewsWithBundle and sent unchanged as the type argument of
     * updateFinance; "2" selects the Alipay branch, and any other value selects the bank-card
     * branch.
     */
    private String type;
    @OnClick(R.id.txtAdd)
    public void doClick(View view){
        switch(view.getId()){
            case R.id.txtAdd:
                String name = txtAccountName.getText().toString().trim();
                String number = txtAccountNumber.getText().toString().trim();
                // Both values are trimmed here in the same way checkIsAlreadySubmit trims them
                // when it decides whether the button is enabled.
                // The request runs on the io scheduler and delivers on the main thread, so
                // onSuccess can show a dialog directly.
                apiService.updateFinance(
                        roleManager.getRoleInfo().role,
                        roleManager.getRoleId(), type, name, number)
                        .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                        .subscribe(new NetSubscriber<BaseModel>(this) {
                            @Override
                            protected void onSuccess(BaseModel baseModel) {
                                SimpleDialogFragment
                                        .createBuilder(AddCardActivity.this, getSupportFragmentManager())
                                        .setTitle(R.string.prompt)
                                        .setMessage(R.string.add_card_success)
                                        .setPositiveButtonText(R.string.button_confirm)
                                        .show();
                            }
                        });
                break;
        }
    }
    @Override
    protected void initViews() {
        super.initViews();
        // Both fields get the same kind of watcher, so editing either one re-evaluates the add
        // button against the current contents of both.
        txtAccountNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                 checkIsAlreadySubmit();
            }
        });
        txtAccountName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                checkIsAlreadySubmit();
            }
        });
    }

    /**
     * Enables the button only when both trimmed values are non-empty. For example, a name of three
     * spaces trims to "" and leaves the button disabled. It runs only from the text watchers, so
     * before any text change the button keeps whatever state the layout gives it.
     */
    private void checkIsAlreadySubmit(){
        if (TextUtils.isEmpty(txtAccountNumber.getText().toString().trim()) ||
                TextUtils.isEmpty(txtAccountName.getText().toString().trim())) {
            btnAdd.setEnabled(false);
        }else {
            btnAdd.setEnabled(true);
        }
    }
    @Override
    protected void initViewsWithBundle(@Nullable Bundle savedInstanceState) {
        super.initViewsWithBundle(savedInstanceState);
        // The launching screen puts this value under HawkUtils.PREF_ACCOUNT_TYPE; CardListActivity
        // passes "1" or "2".
        type = (String) getIntent().getExtras().get(HawkUtils.PREF_ACCOUNT_TYPE);
        // This is the cached credit info that CardListActivity stores after each fetch. If nothing
        // is cached, both fields start empty.
        CreditModel creditModel = Hawk.get(HawkUtils.PREF_ACCOUNT_INFO);
        // Prefill depends only on the account number being present. A cached Alipay number with an
        // empty name still fills both fields, the name with "".
        if(TextUtils.equals(type,"2")){
            cardTips.setText("请绑定本人支付宝账号");
            if(creditModel != null && !TextUtils.isEmpty(creditModel.data.alipay_account)){
               txtAccountName.setText(creditModel.data.alipay_account_name);
               txtAccountNumber.setText(creditModel.data.alipay_account);
            }
        }else{
            // Mirrors the Alipay branch with the bank fields. This branch sets no tip text, so the
            // tips view keeps its layout text.
            if(creditModel != null && !TextUtils.isEmpty(creditModel.data.bank_account)){
                txtAccountName.setText(creditModel.data.bank_account_name);
                txtAccountNumber.setText(creditModel.data.bank_account);
            }
        }
    }

    @Override
    protected int setContentViewLayoutResId() {
        return R.layout.activity_edit_card;
    }

    @Override
    protected String setNormalAppBarTitle() {
        return "编辑账号";
    }

    /**
     * The success dialog is built with this activity as its host, and the activity implements the
     * positive-button listener, so confirming it ends here. Any requestCode finishes the screen.
     */
    @Override
    public void onPositiveButtonClicked(int requestCode) {
        finish();
    }
}
