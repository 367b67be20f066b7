/*
 * Shows the signed-in user's name and phone above entries for settings, the driver service
 * protocol page, the wallet and a call to customer services. initView fills the header from
 * RoleManager and Hawk and hides the wallet entry for company drivers. Both the contact-us tap and
 * a dialog's positive button place the call, first asking for CALL_PHONE when it is not granted.
 */
package cn.seldarix.operator.ui.fragments;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.seldarix.operator.R;
import cn.seldarix.operator.data.bean.LoginModel;
import cn.seldarix.operator.data.config.HawkUtils;
import cn.seldarix.operator.data.config.RoleType;
import cn.seldarix.operator.data.prefs.RoleManager;
import cn.seldarix.operator.ui.activities.H5WebViewActivity;
import cn.seldarix.operator.ui.activities.MainActivity;
import cn.seldarix.operator.ui.activities.MyWalletActivity;
import cn.seldarix.operator.ui.activities.SettingActivity;
import cn.seldarix.operator.ui.base.BaseFragment;
import cn.seldarix.operator.ui.widget.EntryLayout;

import com.avast.android.dialogs.fragment.SimpleDialogFragment;
import com.avast.android.dialogs.iface.IPositiveButtonDialogListener;
import com.orhanobut.hawk.Hawk;

public class UserFragment extends BaseFragment implements IPositiveButtonDialogListener {
    @BindView(R.id.driverName)
    TextView driverName;
    @BindView(R.id.driverPhone)
    TextView driverPhone;

    @BindView(R.id.item_wallet)
    EntryLayout itemWallet;
    /**
     * Request code sent with each CALL_PHONE permission request, so that request's result can be
     * told apart from others.
     */
    private static final int REQUEST_PERMISSION_CALL = 0x30;
    /**
     * Host activity, cast to MainActivity in initView. The settings entry starts its screen
     * through it, so that click relies on initView having run.
     */
    private MainActivity activity;
    private SimpleDialogFragment.SimpleDialogBuilder simpleDialogBuilder;
    private DialogFragment dialogFragment;



    @OnClick({R.id.label_setting,
    R.id.label_driver_protocol,R.id.label_contact_us,R.id.item_wallet
    })
    public void doClick(View view) {
        switch (view.getId()) {
            case R.id.label_setting:

                activity.startActivity(SettingActivity.class);
                break;
            case R.id.label_driver_protocol:
                Bundle bundle = new Bundle();
                // The page address comes from the url_driver_service_protocol string resource. It
                // goes to H5WebViewActivity as extras with a fixed title, both under HawkUtils
                // keys.
                bundle.putString(HawkUtils.PREF_WEB_URL, getActivity().getResources().getString(R.string.url_driver_service_protocol));
                bundle.putString(HawkUtils.PREF_WEB_TITLE, "司机服务协议");
                Intent protocolIntent = new Intent(getActivity(), H5WebViewActivity.class);
                protocolIntent.putExtras(bundle);
                getActivity().startActivity(protocolIntent);
                break;

            case R.id.label_contact_us:
                // Without the permission, this tap only asks for it and places no call.
                if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.CALL_PHONE}, REQUEST_PERMISSION_CALL);
                } else {
                    // ACTION_CALL dials at once without the dialer's confirmation, which is why
                    // CALL_PHONE is checked first. The number comes from the
                    // customer_services_phone resource.
                    Intent callIntent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + getResources().getString(R.string.customer_services_phone)));
                    startActivity(callIntent);
                }
                break;
            case R.id.item_wallet:
                Intent intent = new Intent(getActivity(), MyWalletActivity.class);
                getActivity().startActivity(intent);
                break;

        }
    }

    @Override
    protected void initView(View view, @Nullable Bundle savedInstanceState) {
        super.initView(view, savedInstanceState);
        activity = (MainActivity) getActivity();
        // The phone shown is the value stored in Hawk under the session key. A null
        // value is passed on unchanged.
        String phone = Hawk.get(HawkUtils.PREF_LOCAL_SESSION);
        LoginModel.LoginEntity roleInfo = RoleManager.getInstance().getRoleInfo();
        driverName.setText(roleInfo.username);
        driverPhone.setText(phone);

        // Only the COMPANYDRIVER role loses the wallet entry; every other role sees it.
        if (roleManager.getRoleType().equals(RoleType.COMPANYDRIVER)){
            itemWallet.setVisibility(View.GONE);
        }else {
            itemWallet.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected int setFragmentLayoutResId() {
        return R.layout.fragment_user;
    }

    /**
     * Runs the same permission check and call as the contact-us tap, whatever requestCode the
     * dialog passes.
     */
    @Override
    public void onPositiveButtonClicked(int requestCode) {
        if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.CALL_PHONE},REQUEST_PERMISSION_CALL);
        } else {
            Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + getResources().getString(R.string.customer_services_phone)));
            startActivity(intent);
        }
    }



}
