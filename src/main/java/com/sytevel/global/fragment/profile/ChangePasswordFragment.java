/*
 * Lets a signed-in user change their password. The submit button first checks the three text
 * fields locally, and only if they pass does it post the old and new password with the stored
 * token. On success the stored user and token are cleared and the hosting activity closes, so the
 * user has to sign in again. On failure the server's display message is shown as a toast. The view
 * binding fills the text fields before any click handler can run.
 */
package com.sytevel.global.fragment.profile;

import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatEditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.gyf.immersionbar.ImmersionBar;
import com.kongzue.dialog.v3.TipDialog;
import com.kongzue.dialog.v3.WaitDialog;
import com.sytevel.global.R;
import com.sytevel.global.adapter.entity.NtfApiResult;
import com.sytevel.global.core.BaseFragment;
import com.sytevel.global.core.http.callback.TipCallBack;
import com.sytevel.global.utils.ComParamContact;
import com.sytevel.global.utils.TokenManager;
import com.sytevel.global.utils.UserManager;
import com.sytevel.global.utils.XToastUtils;
import com.xuexiang.xhttp2.XHttp;
import com.xuexiang.xhttp2.callback.CallBackProxy;
import com.xuexiang.xhttp2.exception.ApiException;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xui.widget.actionbar.TitleBar;

import java.util.Objects;

/**
 * Registered as a page so other screens can open it by class, as ProfileFragment does through
 * openPage.
 */
@Page
public class ChangePasswordFragment extends BaseFragment {


    /**
     * The fields are package-private rather than private so that the binding class in the same
     * package can assign them.
     */
    @BindView(R.id.et_old_password)
    AppCompatEditText mEtOldPassword;
    @BindView(R.id.et_new_password)
    AppCompatEditText mEtNewPassword;
    @BindView(R.id.et_verify_password)
    AppCompatEditText mEtVerifyPassword;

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
        return R.layout.fragment_change_password;
    }

    @Override
    protected void initViews() {

    }

    /**
     * Returns no title bar; going back is handled by the layout's own btn_back, which is bound to
     * doBack.
     */
    @Override
    protected TitleBar createTitleBar() {
        return null;
    }

    @OnClick(R.id.btn_back)
    public void doBack(){
        // requireNonNull throws a NullPointerException if the fragment is no longer attached,
        // instead of silently doing nothing.
        Objects.requireNonNull(getActivity()).finish();
    }

    @OnClick(R.id.btn_submit)
    public void doSubmit(){
        // Validation runs first, so no request is sent with empty or mismatched input.
        if (!validateInputs()){
            return;
        }

        requestChangePassword();
    }

    private void  requestChangePassword(){
        String oldPw = mEtOldPassword.getText().toString();
        String newPw = mEtNewPassword.getText().toString();

        WaitDialog.show((AppCompatActivity) getActivity(),"提交中...");

        // Posts oldPassword and newPassword to comm/changePassword under the configured base URL
        // and API path, sending the current token as Authorization. The proxy takes an
        // NtfApiResult<String> response and hands its String payload to the callbacks.
        XHttp.post("comm/changePassword")
                .baseUrl(ComParamContact.getBaseUrl())
                .subUrl(ComParamContact.getAppApiPath())
                .headers("Authorization", TokenManager.getToken())
                .params("oldPassword", oldPw)
                .params("newPassword", newPw)
                .execute(new CallBackProxy<NtfApiResult<String>, String>(new TipCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        // super.onError lets TipCallBack do its own error handling before the
                        // toast.
                        super.onError(e);
                        TipDialog.dismiss();
                        XToastUtils.showInfoToast(e.getDisplayMessage());
                    }

                    @Override
                    public void onSuccess(String s) throws Throwable {
                        TipDialog.dismiss();
                        XToastUtils.showWarningToast("修改成功，请重新登录");
                        // The stored user and the token are both dropped before the activity
                        // closes, so the old session is not kept.
                        UserManager.clearUser();
                        TokenManager.logout();
                        Objects.requireNonNull(getActivity()).finish();
                    }
                }) {
                });
    }

    /**
     * Checks run in order and stop at the first failure, which shows one toast: empty old
     * password, then empty new password, then new password not equal to the confirmation. The
     * comparison is exact, so "abc" against "abc " fails. An empty confirmation cannot pass once
     * the new password is non-empty.
     */
    private boolean validateInputs(){
        String oldPw = mEtOldPassword.getText().toString();
        String newPw = mEtNewPassword.getText().toString();
        String newPwCheck = mEtVerifyPassword.getText().toString();
        if (TextUtils.isEmpty(oldPw)){
            XToastUtils.showInfoToast(getString(R.string.hint_input_old_password));
            return false;
        }

        if (TextUtils.isEmpty(newPw)){
            XToastUtils.showInfoToast(getString(R.string.hint_input_new_password));
            return false;
        }

        if (!newPw.equals(newPwCheck)){
            XToastUtils.showInfoToast(getString(R.string.two_password_entries_are_inconsistent));
            return false;
        }
        return true;
    }
}
