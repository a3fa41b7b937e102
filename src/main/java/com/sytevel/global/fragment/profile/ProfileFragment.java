/*
 * Builds the profile screen. It shows the signed-in user's masked account, identity label, name,
 * app version and fingerprint-login switch. Taps on its rows change the password, call support,
 * share or download a QR code, check for updates, open the weather page or sign out. Contact
 * numbers and the QR code URL come from a basicInfo record that is reloaded each time the fragment
 * becomes visible; until it arrives, the dialogs fall back to a string resource and
 * ComParamContact. The switch and the fingerprint callbacks share one MMKV flag, which is set true
 * only after a successful fingerprint check.
 */
package com.sytevel.global.fragment.profile;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.gyf.immersionbar.ImmersionBar;
import com.kongzue.dialog.util.BaseDialog;
import com.kongzue.dialog.v3.CustomDialog;
import com.kongzue.dialogx.dialogs.WaitDialog;
import com.lib.drcomws.dial.interfaces.onLogoutListener;
import com.lib.drcomws.dial.manager.DialManager;
import com.sytevel.global.MyApp;
import com.sytevel.global.R;
import com.sytevel.global.adapter.entity.BasicInfo;
import com.sytevel.global.adapter.entity.NtfApiResult;
import com.sytevel.global.adapter.entity.UserInfo;
import com.sytevel.global.core.BaseFragment;
import com.sytevel.global.core.http.callback.TipCallBack;
import com.sytevel.global.utils.ComParamContact;
import com.sytevel.global.utils.HProgressDialogUtils;
import com.sytevel.global.utils.MMKVUtils;
import com.sytevel.global.utils.TokenManager;
import com.sytevel.global.utils.UserManager;
import com.sytevel.global.utils.Utils;
import com.sytevel.global.utils.XToastUtils;
import com.xuexiang.xhttp2.XHttp;
import com.xuexiang.xhttp2.callback.CallBackProxy;
import com.xuexiang.xhttp2.callback.DownloadProgressCallBack;
import com.xuexiang.xhttp2.exception.ApiException;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xpage.enums.CoreAnim;
import com.xuexiang.xrouter.utils.TextUtils;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.xuexiang.xui.widget.alpha.XUIAlphaTextView;
import com.xuexiang.xui.widget.button.switchbutton.SwitchButton;
import com.xuexiang.xui.widget.dialog.DialogLoader;
import com.xuexiang.xui.widget.textview.supertextview.SuperButton;
import com.xuexiang.xupdate.XUpdate;
import com.xuexiang.xupdate.proxy.impl.DefaultUpdateChecker;
import com.xuexiang.xutil.app.PathUtils;
import com.xuexiang.xutil.tip.ToastUtils;
import com.yf.verify.callback.FingerprintAuthenticatedCallback;
import com.yf.verify.fingerprint.FingerprintCharacter;
import com.yf.verify.fingerprint.FingerprintCharacterStepBuilder;

@Page(anim = CoreAnim.none)
public class ProfileFragment extends BaseFragment implements FingerprintAuthenticatedCallback {

    @BindView(R.id.tv_account)
    TextView mTvAccount;
    @BindView(R.id.tv_user_type)
    TextView mTvUserType;
    @BindView(R.id.tv_user_name)
    TextView mTvUserName;


    @BindView(R.id.layout_fingerprint)
    LinearLayout mFingerprintLayout;
    @BindView(R.id.sb_fingerprint)
    SwitchButton mSbFingerprint;
    @BindView(R.id.tv_version_name)
    AppCompatTextView mTvVersionName;
    @BindView(R.id.tv_version)
    AppCompatTextView mTvVersion;

    @BindView(R.id.tv_user_agreement)
    XUIAlphaTextView mTvAgreement;
    @BindView(R.id.tv_privacy_policy)
    XUIAlphaTextView mTvProtocol;

    /**
     * Created in onCreate, so it exists before initListeners wires the switch to it. This fragment
     * receives its callbacks.
     */
    private FingerprintCharacter fingerprintCharacter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fingerprintCharacter = FingerprintCharacterStepBuilder.newBuilder()
                .setKeystoreAlias("ntf-global")//设置键的别名,用于KeyStore
                .setFingerprintCallback(this) //设置指纹回调
                .build();
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    protected void initListeners() {
        // Turning the switch on saves nothing yet; it only starts the fingerprint prompt, and
        // onFingerprintSucceed writes the flag true later. Turning it off writes false to the flag
        // at once.
        mSbFingerprint.setOnCheckedChangeListener((compoundButton, isChecked) -> {
            if (isChecked){
                fingerprintCharacter.show(getActivity());
            }else {
                MMKVUtils.getMMKV().putBoolean("sp_local_fingerprint_info", false);
            }
        });

        mTvAgreement.setOnClickListener(v -> Utils.openWebPage(getContext(), Utils.agreementUrl()));

        mTvProtocol.setOnClickListener(v -> Utils.openWebPage(getContext(), Utils.privacyUrl()));
    }

    /**
     * The unsupported, no-enrolled, cancel and failed callbacks all set the switch back to off, so
     * it does not stay on without the stored flag.
     */
    @Override
    public void onNonsupportFingerprint() {
        mSbFingerprint.setChecked(false);
        XToastUtils.showInfoToast("您的设备不支持指纹");
    }

    @Override
    public void onNoEnrolledFingerprints() {
        mSbFingerprint.setChecked(false);
        XToastUtils.showInfoToast("没有录入指纹或者不支持指纹识别");
    }

    @Override
    public void onFingerprintCancel() {
        mSbFingerprint.setChecked(false);
    }

    @Override
    public void onFingerprintSucceed() {
        // The flag is written before setChecked(true), so the stored state is already true when
        // the switch changes.
        MMKVUtils.getMMKV().putBoolean("sp_local_fingerprint_info", true);
        mSbFingerprint.setChecked(true);
        XToastUtils.showInfoToast("指纹登录开启");
    }

    @Override
    public void onFingerprintFailed() {
        mSbFingerprint.setChecked(false);
        XToastUtils.showInfoToast("指纹验证失败");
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
        return R.layout.fragment_profile;
    }

    /**
     * Fills the header from the cached user. If there is none, the user fields keep their layout
     * defaults. Identity 1 shows the user-type label and any other value hides it. The name line
     * is hidden when the name is empty. The switch reads the same flag key that the fingerprint
     * callbacks write, defaulting to off.
     */
    @Override
    protected void initViews() {
        UserInfo userInfo = UserManager.getUser();
        if (userInfo != null) {
            mTvAccount.setText(Utils.maskMiddle(userInfo.getAccount()));

            if (userInfo.getIdentity() == 1){
                mTvUserType.setVisibility(View.VISIBLE);
            }else {
                mTvUserType.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(userInfo.getName())){
                mTvUserName.setVisibility(View.VISIBLE);
                mTvUserName.setText(userInfo.getName());
            }else {
                mTvUserName.setVisibility(View.GONE);
            }
        }

        boolean isOpen = MMKVUtils.getBoolean2("sp_local_fingerprint_info", false);
        mSbFingerprint.setChecked(isOpen);

        // requireContext throws if the fragment is detached. Both labels use the same version name
        // with different prefixes.
        mTvVersion.setText("版本号：V" + Utils.getVersionName(requireContext()));
        mTvVersionName.setText("当前版本 V" + Utils.getVersionName(requireContext()));
    }

    @Override
    protected TitleBar createTitleBar() {
        return null;
    }

    @OnClick(R.id.layout_change_password)
    public void changePassword() {
        openPage(ChangePasswordFragment.class);
    }

    @OnClick(R.id.layout_customer_service)
    @SuppressLint({"SetTextI18n", "NonConstantResourceId"})
    public void customerService() {
        // With basicInfo loaded, each button appears only if its number is non-empty, so none, one
        // or both may show. Without basicInfo, only the first button shows, using the
        // customer_phone resource. The first button dials the fixed phone or that resource, the
        // second dials the mobile number, and each tap then closes the dialog.
        CustomDialog.build((AppCompatActivity) getContext(), R.layout.layout_customer_dialog, (dialog, v) -> {
            SuperButton btnCallUp1 = v.findViewById(R.id.btn_callup1);
            SuperButton btnCallUp2 = v.findViewById(R.id.btn_callup2);
            if (basicInfo != null){
                btnCallUp1.setVisibility(View.GONE);
                btnCallUp2.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(basicInfo.getFixedPhone())){
                    btnCallUp1.setVisibility(View.VISIBLE);
                    btnCallUp1.setText("拨打电话 " + basicInfo.getFixedPhone());
                }

                if (!TextUtils.isEmpty(basicInfo.getMobileNumber())){
                    btnCallUp2.setVisibility(View.VISIBLE);
                    btnCallUp2.setText("拨打手机 " + basicInfo.getMobileNumber());
                }
            }else {
                btnCallUp1.setVisibility(View.VISIBLE);
                btnCallUp2.setVisibility(View.GONE);
                btnCallUp1.setText(getString(R.string.customer_phone));
            }

            btnCallUp1.setOnClickListener(v1 -> {
                dialPhone(basicInfo != null ? basicInfo.getFixedPhone() : getString(R.string.customer_phone));
                dialog.doDismiss();
            });

            btnCallUp2.setOnClickListener(v1 -> {
                dialPhone(basicInfo.getMobileNumber());
                dialog.doDismiss();
            });

            v.findViewById(R.id.btn_close).setOnClickListener(v1 -> {
                dialog.doDismiss();
            });
        }).setAlign(BaseDialog.ALIGN.DEFAULT).setCancelable(true).show();

        mTvProtocol.setOnClickListener(v -> {
            Utils.openWebPage(getContext(), Utils.privacyUrl());
        });
    }

    /**
     * ACTION_DIAL opens the dialer with the number filled in but does not place the call.
     */
    public void dialPhone(String phone) {
        Intent intent = new Intent(Intent.ACTION_DIAL);
        intent.setData(Uri.parse("tel:" + phone));
        startActivity(intent);
    }

    /**
     * Null until the first successful load of comm/data with key basicInfo. A failed load leaves
     * the previous value in place.
     */
    private BasicInfo basicInfo;

    /**
     * Unlike the password request, this GET sends no Authorization header. Errors go to
     * TipCallBack's handling. On success the reply replaces basicInfo, so dialogs opened after it
     * arrives use the server data.
     */
    private void loadBasicInfo(){
        XHttp.get("comm/data").baseUrl(ComParamContact.getBaseUrl()).subUrl(ComParamContact.getAppApiPath()).params("key", "basicInfo")
                .execute(new CallBackProxy<NtfApiResult<BasicInfo>, BasicInfo>(new TipCallBack<BasicInfo>() {
                    @Override
                    public void onError(ApiException e) {
                        super.onError(e);
                    }

                    @Override
                    public void onSuccess(BasicInfo info) throws Throwable {
                        basicInfo = info;
                    }
                }) {
                });
    }

    /**
     * No request is sent here. Confirming dismisses the dialog and passes the customer_phone
     * resource to the dialer; cancelling only dismisses.
     */
    @OnClick(R.id.layout_delete)
    public void deleteAccount(){
        // 拨打服务热线
        DialogLoader.getInstance().showConfirmDialog(
                getContext(),
                getString(R.string.lab_delete_account_confirm),
                getString(R.string.call_up),
                (dialog, which) -> {
                    dialog.dismiss();
                    dialPhone(getString(R.string.customer_phone));
                },
                getString(R.string.lab_cancel),
                (dialog, which) -> dialog.dismiss()
        );
    }

    @OnClick(R.id.layout_logout)
    public void logout() {
        DialogLoader.getInstance().showConfirmDialog(
                getContext(),
                getString(R.string.lab_logout_confirm),
                getString(R.string.lab_confirm),
                (dialog, which) -> {
                    dialog.dismiss();
                    // When the status is the online value, logoutDevice first signs the device out
                    // through DialManager. Otherwise the token is dropped and the activity closes
                    // at once.
                    if (MyApp.onlineInfo.statusType == 584) { // ONLINE
                        logoutDevice(); // 登出设备
                    }else {
                        TokenManager.logout();
                        requireActivity().finish();
                    }
                },
                getString(R.string.lab_cancel),
                (dialog, which) -> dialog.dismiss()
        );
    }

    /**
     * Both outcomes drop the token and close the activity. Only success also sets the offline
     * status, so after a failed device logout MyApp.onlineInfo keeps its previous status.
     */
    private void logoutDevice(){
        WaitDialog.show((AppCompatActivity) getActivity(), "请稍候...");
        DialManager.getInstance(getContext()).logout(new onLogoutListener() {
            @Override
            public void onSuccess() {
                WaitDialog.dismiss();
                MyApp.onlineInfo.statusType = 640; // OFFLINE
                TokenManager.logout();
                requireActivity().finish();
            }

            @Override
            public void onFail(int action) {
                WaitDialog.dismiss();
                TokenManager.logout();
                requireActivity().finish();
            }
        });
    }

    @OnClick(R.id.layout_weather)
    public void weatherQuery(){
        openPage(WeatherQueryFragment.class);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser){
            loadBasicInfo();
        }
    }

    @OnClick(R.id.layout_share_qrcode)
    public void shareQRCode() {
        // The URL is read once, when the row is tapped, so a basicInfo reply that arrives while
        // the dialog is open does not change it. The same URL feeds both the Glide image and the
        // download button.
        String qrCodeUrl = basicInfo != null ? basicInfo.getQrCodeUrl() : ComParamContact.getDownloadCodeUrl();
        CustomDialog.build((AppCompatActivity) getContext(), R.layout.layout_share_qrcode_dialog, (dialog, v) -> {
            AppCompatImageView ivQrCode = v.findViewById(R.id.iv_qrcode);
            Glide.with(requireContext()).load(qrCodeUrl).into(ivQrCode);
            v.findViewById(R.id.btn_close).setOnClickListener(v1 -> {
                dialog.doDismiss();
            });
            v.findViewById(R.id.btn_download).setOnClickListener(v2 -> {
                downloadImage(qrCodeUrl);
            });
        }).setAlign(BaseDialog.ALIGN.DEFAULT).setCancelable(true).show();
    }

    /**
     * Saves into the external Downloads path. onStart opens a cancelable progress dialog, and
     * update passes total before current to it. onComplete and onError each show a toast and then
     * close the dialog.
     */
    private void downloadImage(String imageUrl) {
        XHttp.downLoad(imageUrl).savePath(PathUtils.getExtDownloadsPath())
                .execute(new DownloadProgressCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        ToastUtils.toast(e.getMessage());
                        HProgressDialogUtils.dismissProgressDialog();
                    }

                    @Override
                    public void onStart() {
                        HProgressDialogUtils.showProgressDialog(getContext(), "图片下载中...", true);
                    }

                    @Override
                    public void onComplete(String path) {
                        ToastUtils.toast("图片下载成功, 保存路径:" + path);
                        HProgressDialogUtils.dismissProgressDialog();
                    }

                    @Override
                    public void update(long current, long total, boolean done) {
                        HProgressDialogUtils.updateProgress(total, current);
                    }
                });
    }

    @OnClick(R.id.layout_version_upgrade)
    public void versionUpgrade() {
        // Checks comm/version/check with platform=android and shows the prompt at a width ratio of
        // 0.75. The checker keeps the default behaviour, adds a wait dialog around the check, and
        // shows a toast when no newer version exists.
        XUpdate.newBuild(requireContext())
                .updateUrl("comm/version/check")
                .param("platform", "android")
                .promptWidthRatio(0.75f)
                .updateChecker(new DefaultUpdateChecker() {
                    @Override
                    public void onBeforeCheck() {
                        super.onBeforeCheck();
                        WaitDialog.show("查询中");
                    }

                    @Override
                    public void onAfterCheck() {
                        super.onAfterCheck();
                        WaitDialog.dismiss();
                    }

                    @Override
                    public void noNewVersion(Throwable throwable) {
                        super.noNewVersion(throwable);
                        XToastUtils.showInfoToast("当前已是最新版本");
                    }
                })
                .update();
    }
}
