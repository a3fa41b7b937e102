/*
 * Collects a new crew member's phone, password, ID number and real name, checks them in a fixed
 * order, and posts them to comm/crew/add with a progress dialog. On success it posts EventMessage
 * 10001, which makes AccountManageFragment reload, then pops back and shows the server's message.
 * The scan button opens ScannerFragment with request code 1, and onFragmentResult fills the ID and
 * name fields from the JSON it returns. initViews creates progressLoader, which each submit passes
 * to its callback.
 */
package com.sytevel.global.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.gyf.immersionbar.ImmersionBar;
import com.sytevel.global.R;
import com.sytevel.global.adapter.entity.NtfApiResult;
import com.sytevel.global.core.BaseFragment;
import com.sytevel.global.utils.ComParamContact;
import com.sytevel.global.utils.TokenManager;
import com.sytevel.global.utils.Utils;
import com.sytevel.global.utils.XToastUtils;
import com.sytevel.global.utils.event.EventMessage;
import com.xuexiang.xhttp2.XHttp;
import com.xuexiang.xhttp2.callback.CallBackProxy;
import com.xuexiang.xhttp2.callback.ProgressLoadingCallBack;
import com.xuexiang.xhttp2.exception.ApiException;
import com.xuexiang.xhttp2.request.PostRequest;
import com.xuexiang.xhttp2.subsciber.ProgressDialogLoader;
import com.xuexiang.xhttp2.subsciber.impl.IProgressLoader;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xpage.core.PageOption;
import com.xuexiang.xui.widget.actionbar.TitleBar;

import org.greenrobot.eventbus.EventBus;

/**
 * 页面描述：添加乘员
 */
@Page
public class AddCrewFragment extends BaseFragment {

    @BindView(R.id.et_username)
    AppCompatEditText mEtUsername;

    @BindView(R.id.et_password)
    AppCompatEditText mEtPassword;

    @BindView(R.id.et_idnumber)
    AppCompatEditText mEtIDNumber;

    @BindView(R.id.et_realname)
    AppCompatEditText mEtRealname;

    /**
     * Created in initViews and handed to ProgressLoadingCallBack, which shows it while a submit
     * request runs.
     */
    private IProgressLoader progressLoader;

    @OnClick(R.id.btn_back)
    public void doBack(){
        popToBack();
    }

    @OnClick(R.id.btn_register)
    public void doRegister(){
        // Nothing is sent unless every check passes. submitAddCrew then reads the four fields
        // again.
        if (validateInput()){
            submitAddCrew();
        }
    }

    private void submitAddCrew(){
        String phone = mEtUsername.getText().toString();
        String password = mEtPassword.getText().toString();
        String idNumber = mEtIDNumber.getText().toString();
        String realname = mEtRealname.getText().toString();

        // The phone number is sent as the "account" parameter, and the ID number is sent as
        // "id_number".
        PostRequest request = XHttp.post("comm/crew/add")
                .baseUrl(ComParamContact.getBaseUrl())
                .subUrl(ComParamContact.getAppApiPath())
                .headers("Authorization", TokenManager.getToken())
                .params("account", phone)
                .params("password", password)
                .params("id_number", idNumber)
                .params("name", realname);
        request.execute(new CallBackProxy<NtfApiResult<String>, String>(new ProgressLoadingCallBack<String>(progressLoader) {
            @Override
            public void onError(ApiException e) {
                super.onError(e);
                XToastUtils.showErrorToast(e.getDisplayMessage());
            }

            @Override
            public void onSuccess(String data) throws Throwable {
                // Posted before popping back, so AccountManageFragment reloads its list even
                // though this page is closing.
                EventBus.getDefault().post(new EventMessage(10001,""));
                popToBack();
                // The toast shows the data string the server returned on success.
                XToastUtils.showSuccessToast(data);
            }
        }) {});
    }

    private boolean validateInput(){
        String phone = mEtUsername.getText().toString();
        String password = mEtPassword.getText().toString();
        String idNumber = mEtIDNumber.getText().toString();
        String realname = mEtRealname.getText().toString();
        // The checks run in order and stop at the first failure. For example, with both phone and
        // password empty, only the phone message is shown.
        if (TextUtils.isEmpty(phone)){
            XToastUtils.showErrorToast(getString(R.string.hint_please_input_crew_phone));
            return false;
        }else if (!Utils.isPhoneNumber(phone)){
            XToastUtils.showErrorToast("请输入正确的手机号码");
            return false;
        }else if (TextUtils.isEmpty(password)){
            XToastUtils.showErrorToast(getString(R.string.hint_please_input_crew_password));
            return false;
        }else if (password.length() > 11){
            XToastUtils.showErrorToast("密码长度不能超过11位");
            return false;
        }else if (TextUtils.isEmpty(idNumber)){
            XToastUtils.showErrorToast(getString(R.string.hint_please_scan_crew_idcard));
            return false;
        }else if (TextUtils.isEmpty(realname)){
            XToastUtils.showErrorToast(getString(R.string.hint_please_scan_crew_name));
            return false;
        }else {
            return true;
        }
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onFragmentResult(requestCode, resultCode, data);
        // Only an OK result for request code 1, the code used by scanIDCard, fills the fields.
        if (resultCode == Activity.RESULT_OK && requestCode == 1) {
            Bundle extras = data.getExtras();
            String backData = extras.getString("back_data");
            // back_data is parsed as a JSON object, and its "cardNumber" and "name" members are
            // read as strings.
            JsonObject info = new Gson().fromJson(backData, JsonObject.class);
            //解析扫描结果
            String idNumber = info.get("cardNumber").getAsString();
            String realName = info.get("name").getAsString();
            mEtIDNumber.setText(idNumber);
            mEtRealname.setText(realName);
        }
    }

    @OnClick(R.id.btn_scan)
    void scanIDCard() {
        // This value has to equal the 1 that onFragmentResult checks, or the scan result is
        // ignored.
        int REQUEST_CODE = 1;
        PageOption.to(ScannerFragment.class).setRequestCode(REQUEST_CODE).open(this);
    }
    @Override
    public void initImmersionBar() {
        // White status and navigation bars with dark icons, with content laid out below the status
        // bar.
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.white)
                .navigationBarColor(R.color.white)
                .statusBarDarkFont(true)
                .init();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_add_crew;
    }

    @Override
    protected void initViews() {
        progressLoader = new ProgressDialogLoader(getContext(),"提交中...");
        // Both fields stay editable, so the ID number and name can be typed by hand or corrected
        // after a scan.
        mEtIDNumber.setEnabled(true);
        mEtRealname.setEnabled(true);
    }

    @Override
    protected TitleBar createTitleBar() {
        return null;
    }
}
