/*
 * Registration screen where the user picks a role and enters phone number, password and ship name,
 * with ID number and real name typed or scanned. doRegister validates every field in a fixed order
 * and stops at the first problem with a toast. Only then does it post the form to the register
 * endpoint. Scanning opens ScannerFragment with request code 1, and onFragmentResult copies the
 * card number and name from its JSON reply. A successful registration closes the page, finishes
 * the host activity and shows the server's message.
 */
package com.sytevel.global.fragment;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.appcompat.widget.AppCompatEditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.gyf.immersionbar.ImmersionBar;
import com.sytevel.global.R;
import com.sytevel.global.adapter.entity.NtfApiResult;
import com.sytevel.global.adapter.entity.ShipInfo;
import com.sytevel.global.core.BaseFragment;
import com.sytevel.global.utils.ComParamContact;
import com.sytevel.global.utils.Utils;
import com.sytevel.global.utils.XToastUtils;
import com.xuexiang.xhttp2.XHttp;
import com.xuexiang.xhttp2.callback.CallBackProxy;
import com.xuexiang.xhttp2.callback.ProgressLoadingCallBack;
import com.xuexiang.xhttp2.exception.ApiException;
import com.xuexiang.xhttp2.subsciber.ProgressDialogLoader;
import com.xuexiang.xhttp2.subsciber.impl.IProgressLoader;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xpage.core.PageOption;
import com.xuexiang.xrouter.annotation.AutoWired;
import com.xuexiang.xrouter.launcher.XRouter;
import com.xuexiang.xui.widget.actionbar.TitleBar;

import java.util.Objects;

@Page(name = "注册", params = "ship_info")
public class RegisterFragment extends BaseFragment {

    @BindView(R.id.rgp_user_type)
    RadioGroup mRgpUserType;

    @BindView(R.id.et_username)
    AppCompatEditText mEtUsername;

    @BindView(R.id.et_password)
    AppCompatEditText mEtPassword;

    @BindView(R.id.et_idnumber)
    AppCompatEditText mEtIDNumber;

    @BindView(R.id.et_realname)
    AppCompatEditText mEtRealname;

    @BindView(R.id.et_ship_name)
    AppCompatEditText mEtShipName;

    @BindView(R.id.rb_captain)
    RadioButton mRbCaptain;

    /**
     * Filled from the "ship_info" page argument when injectArguments runs.
     */
    @AutoWired
    ShipInfo shipInfo;

    private IProgressLoader progressLoader;

    @Override
    protected void injectArguments() {
        XRouter.getInstance().inject(this);
    }

    private void submitRegistration() {
        final String username = Objects.requireNonNull(mEtUsername.getText()).toString();
        final String password = Objects.requireNonNull(mEtPassword.getText()).toString();
        final String idnumber = Objects.requireNonNull(mEtIDNumber.getText()).toString();
        final String realname = Objects.requireNonNull(mEtRealname.getText()).toString();
        final String shipname = Objects.requireNonNull(mEtShipName.getText()).toString();
        // A checked captain button gives identity 1. Any other choice gives 0, including no
        // selection, where getCheckedRadioButtonId returns -1.
        final int userType = mRgpUserType.getCheckedRadioButtonId() == R.id.rb_captain ? 1 : 0;
        // 使用 POST 请求发送用户注册信息
        XHttp.post("v2/comm/register").baseUrl(ComParamContact.getBaseUrl()).subUrl(ComParamContact.getAppApiPath()).params("identity", userType).params("account", username).params("password", password).params("id_number", idnumber).params("name", realname).params("shipName", shipname).execute(new CallBackProxy<NtfApiResult<String>, String>(new ProgressLoadingCallBack<String>(progressLoader) {

            @Override
            public void onError(ApiException e) {
                super.onError(e);
                XToastUtils.showInfoToast(e.getDisplayMessage());
            }

            @Override
            public void onSuccess(String result) throws Throwable {
                // The page and its activity are closed first, then the server's string is shown as
                // the success toast.
                popToBack();
                getActivity().finish();
                XToastUtils.showSuccessToast(result);
            }

        }) {
        });

    }

    // 验证注册的内容合法性
    private boolean validateRegisterInput() {
        final String username = Objects.requireNonNull(mEtUsername.getText()).toString();
        final String password = Objects.requireNonNull(mEtPassword.getText()).toString();
        final String idnumber = Objects.requireNonNull(mEtIDNumber.getText()).toString();
        final String realname = Objects.requireNonNull(mEtRealname.getText()).toString();
        final String shipname = Objects.requireNonNull(mEtShipName.getText()).toString();
        // Checks run in order and stop at the first failure: empty phone, phone rejected by
        // Utils.isPhoneNumber, empty password, password over 11 characters, then empty ID number,
        // name and ship name. For example, a valid phone with a 12-character password reports the
        // length message and never reaches the ID checks.
        if (TextUtils.isEmpty(username)) {
            XToastUtils.showInfoToast(getString(R.string.hint_please_input_phone));
            return false;
        } else if(!Utils.isPhoneNumber(username)) {
            XToastUtils.showInfoToast("请输入正确的手机号码");
            return false;
        } else if (TextUtils.isEmpty(password)) {
            XToastUtils.showInfoToast(getString(R.string.hint_please_input_password));
            return false;
        } else if (password.length() > 11) {
            XToastUtils.showInfoToast("密码长度不能超过11位");
            return false;
        } else if(TextUtils.isEmpty(idnumber)) {
            XToastUtils.showInfoToast(getString(R.string.hint_please_scan_idcard));
            return false;
        } else if(TextUtils.isEmpty(realname)) {
            XToastUtils.showInfoToast(getString(R.string.hint_please_scan_name));
            return false;
        } else if(TextUtils.isEmpty(shipname)) {
            XToastUtils.showInfoToast("请输入所属船号");
            return false;
        } else {
            return true;
        }
    }

    @OnClick(R.id.btn_register)
    public void doRegister() {
        if(validateRegisterInput()) {
            submitRegistration();
        }
    }

    @OnClick(R.id.btn_scan)
    void scanIDCard() {
        // Request code 1 is the value onFragmentResult matches, so the two must change together.
        PageOption.to(ScannerFragment.class).setRequestCode(1).open(this);
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Intent data) {
        super.onFragmentResult(requestCode, resultCode, data);
        // Results other than RESULT_OK, such as a cancelled scan, leave the fields unchanged.
        if(Activity.RESULT_OK == resultCode){
            switch (requestCode) {
                case 1: // 扫描结果
                    // The scanner's JSON string arrives under "back_data". Both "cardNumber" and
                    // "name" must be present, because Gson's get returns null for a missing key
                    // and getAsString would then throw.
                    String result = data.getExtras().getString("back_data");
                    Gson gson = new Gson();
                    JsonObject jsonObject = gson.fromJson(result, JsonObject.class);
                    String cardNumber = jsonObject.get("cardNumber").getAsString();
                    String name = jsonObject.get("name").getAsString();
                    mEtIDNumber.setText(cardNumber);
                    mEtRealname.setText(name);
                    break;
            }
        }
    }

    @OnClick(R.id.btn_back)
    public void doBack() {
        // Back finishes the whole host activity rather than popping only this page.
        getActivity().finish();
    }

    @Override
    public void initImmersionBar() {
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.white)
                .navigationBarColor(R.color.white)
                .statusBarDarkFont(true)
                .init();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_register;
    }

    @Override
    protected void initViews() {
        // The submitRegistration callback uses this loader to show a dialog while the request
        // runs.
        progressLoader = new ProgressDialogLoader(getContext(), "提交中...");
        // 设置字段是否可用
        mEtIDNumber.setEnabled(true);
        mEtRealname.setEnabled(true);
    }

    @Override
    protected TitleBar createTitleBar() {
        return null;
    }
}
