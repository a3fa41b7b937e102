/*
 * Lets the user pay for the data package passed in as flow_info, by Alipay or WeChat Pay. payType
 * (1 for Alipay, 2 for WeChat) is set by the two radio buttons and read by every later step. On
 * confirm, a user whose stored platform is 1 pays in-app: the server creates the order, and its
 * data goes to the matching payment library. When the callback's b method runs, addPackage asks
 * the server to add the package, then returns result code 100 and closes the page. Other users get
 * a payment URL from the server, which opens in another page while this one closes at once.
 */
package com.sytevel.global.fragment.network;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.gyf.immersionbar.ImmersionBar;
import com.kongzue.dialog.v3.TipDialog;
import com.kongzue.dialog.v3.WaitDialog;
import com.sytevel.global.R;
import com.sytevel.global.adapter.entity.FlowInfo;
import com.sytevel.global.adapter.entity.NtfApiResult;
import com.sytevel.global.adapter.entity.PayInfo;
import com.sytevel.global.adapter.entity.UserInfo;
import com.sytevel.global.adapter.entity.WxPayInfo;
import com.sytevel.global.core.BaseFragment;
import com.sytevel.global.core.http.callback.TipCallBack;
import com.sytevel.global.core.webview.XPageWebViewFragment;
import com.sytevel.global.utils.ComParamContact;
import com.sytevel.global.utils.TokenManager;
import com.sytevel.global.utils.UserManager;
import com.sytevel.global.utils.XToastUtils;
import com.xgr.alipay.alipay.AliPay;
import com.xgr.alipay.alipay.AlipayInfoImpli;
import com.xgr.easypay.EasyPay;
import com.xgr.easypay.callback.IPayCallback;
import com.xgr.wechatpay.wxpay.WXPay;
import com.xgr.wechatpay.wxpay.WXPayInfoImpli;
import com.xuexiang.xhttp2.XHttp;
import com.xuexiang.xhttp2.callback.CallBackProxy;
import com.xuexiang.xhttp2.exception.ApiException;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xpage.core.PageOption;
import com.xuexiang.xrouter.annotation.AutoWired;
import com.xuexiang.xrouter.launcher.XRouter;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.xuexiang.xutil.common.logger.Logger;
import com.xuexiang.xutil.tip.ToastUtils;

@Page(name = "选择支付方式", params = "flow_info")
public class PaymentFragment extends BaseFragment {

    /**
     * view
     */
    @BindView(R.id.rb_alipay)
    RadioButton mRbAlipay;
    @BindView(R.id.rb_wxpay)
    RadioButton mRbWxpay;

    @BindView(R.id.tv_amount)
    TextView mTvAmount;
    @BindView(R.id.tv_account)
    TextView mTvAccount;
    @BindView(R.id.tv_flow_value)
    TextView mTvFlowValue;

    /**
     * param
     */
    @AutoWired
    FlowInfo flowInfo;

    /**
     * Selected method, 1 for Alipay and 2 for WeChat. It defaults to 1, so confirming without
     * touching a radio button pays by Alipay.
     */
    private int payType = 1;

    @Override
    protected void injectArguments() {
        super.injectArguments();
        // Sets flowInfo from the arguments. initViews and every order request read it, so it must
        // be set here.
        XRouter.getInstance().inject(this);
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        // Clicks on the radio buttons go to selectAlipay and selectWxpay, which set both buttons'
        // checked states by hand and record payType.
        mRbAlipay.setOnClickListener(PaymentFragment.this::selectAlipay);
        mRbWxpay.setOnClickListener(PaymentFragment.this::selectWxpay);
    }

    @Override
    public void initImmersionBar() {
        // Fits system windows and uses white status and navigation bars with dark status-bar
        // icons.
        ImmersionBar.with(this).fitsSystemWindows(true)
                .statusBarColor(R.color.white)
                .navigationBarColor(R.color.white).statusBarDarkFont(true).init();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_payment;
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void initViews() {
        //获取用户信息
        UserInfo user = UserManager.getUser();

        // The price is shown as stored. The value gets "MB" appended, so a value of 1024 shows
        // "1024MB". The account line is filled only when a user is stored; otherwise it keeps its
        // layout text.
        mTvAmount.setText(String.valueOf(flowInfo.getPrice()));
        if (user != null) {
            mTvAccount.setText(user.getAccount());
        }

        mTvFlowValue.setText(flowInfo.getValue() + "MB");
    }

    @Override
    protected TitleBar createTitleBar() {
        return null;
    }

    @OnClick(R.id.btn_back)
    public void onBack() {
        popToBack();
    }

    @OnClick(R.id.btn_confirm)
    public void onConfirm() {
        // Platform 1 pays in-app through the payment SDKs; any other value, or no stored user,
        // gets a payment URL from the server.
        UserInfo user = UserManager.getUser();
        if(user != null && user.getPlatform() == 1) {
            submitOnlinePayment();
        }else {
            submitRechargeOrder();
        }
    }

    /**
     * 提交充值订单
     */
    private void submitRechargeOrder() {
        WaitDialog.show((AppCompatActivity)getActivity(), "请稍候...");

        String payUrl1 = "pay/ali";
        String payUrl2 = "pay/wx";
        // payType 1 selects "pay/ali" and 2 selects "pay/wx". selectAlipay and selectWxpay only
        // ever set those two values.
        String payUrl = payType == 1 ? payUrl1 : payType == 2 ? payUrl2 : "";

        // Posts to the base URL plus the app API path, with the stored token as Authorization; the
        // base URL is also sent as a parameter. CallBackProxy unwraps NtfApiResult, so onSuccess
        // receives the plain string that is then opened as a URL.
        XHttp.post(payUrl).baseUrl(ComParamContact.getBaseUrl())
                .subUrl(ComParamContact.getAppApiPath())
                .headers("Authorization", TokenManager.getToken())
                .params("packetId", flowInfo.getPackageid())
                .params("payAmount", flowInfo.getPrice())
                .params("body", flowInfo.getName())
                .params("baseUrl", ComParamContact.getBaseUrl())
                .execute(new CallBackProxy<NtfApiResult<String>, String>(new TipCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        // Lets TipCallBack handle the error first, then closes the dialog and
                        // shows the display message as a toast.
                        super.onError(e);
                        TipDialog.dismiss();
                        XToastUtils.showInfoToast(e.getDisplayMessage());
                    }

                    @Override
                    public void onSuccess(String response) throws Throwable {
                        TipDialog.dismiss();

                        // The Alipay URL opens in PayH5Fragment in a new activity, and any other
                        // opens in the shared web-view page. popToBack then closes this page
                        // straight away, so on this path no fragment result is set for the caller.
                        if(payType == 1){
                            PageOption.to(PayH5Fragment.class).putString("key_url", response).setNewActivity(true).open(PaymentFragment.this);
                        }else {
                            XPageWebViewFragment.openUrl(PaymentFragment.this, response);
                        }

                        popToBack();
                    }
                }) {
                });
    }

    /**
     * 提交在线订单
     */
    private void submitOnlinePayment() {
        WaitDialog.show((AppCompatActivity)getActivity(), "请稍候...");

        // The server's payMethod codes are the reverse of payType: payType 1 (Alipay) sends "2",
        // and payType 2 sends "1".
        String payMethod = payType == 1 ? "2" : "1";

        XHttp.post("comm/apstar/payment").baseUrl(ComParamContact.getBaseUrl())
                .subUrl(ComParamContact.getAppApiPath())
                .headers("Authorization", TokenManager.getToken())
                .params("packageId", flowInfo.getPackageid())
                .params("payAmount", flowInfo.getPrice())
                .params("packageName", flowInfo.getName())
                .params("payMethod", payMethod)
                .execute(new CallBackProxy<NtfApiResult<PayInfo>, PayInfo>(new TipCallBack<PayInfo>() {
                    @Override
                    public void onError(ApiException e) {
                        super.onError(e);
                        TipDialog.dismiss();
                        XToastUtils.showInfoToast(e.getDisplayMessage());
                    }

                    @Override
                    public void onSuccess(PayInfo response) throws Throwable {
                        TipDialog.dismiss();

                        // For Alipay, busiRspData must be a JSON object with a string
                        // orderInfoStr, and only that string goes to payWithAlipay. For WeChat,
                        // the whole busiRspData is parsed by Gson into WxPayInfo. payOrderId
                        // travels along in both cases so addPackage can name the paid order.
                        if(payType == 1){
                            JsonParser jsonParser = new JsonParser();
                            JsonObject jsonObjectAli = jsonParser.parse(response.getBusiRspData()).getAsJsonObject();
                            String orderInfoStr = jsonObjectAli.get("orderInfoStr").getAsString();
                            payWithAlipay(orderInfoStr, response.getPayOrderId());
                        }else {
                            WxPayInfo wxPayInfo = new Gson().fromJson(response.getBusiRspData(), WxPayInfo.class);
                            Logger.d(wxPayInfo.toString());
                            payWithWechat(wxPayInfo, response.getPayOrderId());
                        }
                    }
                }) {
                });
    }

    /**
     * 添加包
     */
    private void addPackage(String payOrderId) {
        // Asks the server to add the package for the given payOrderId. It is called only from the
        // b override of the payment callbacks below.
        WaitDialog.show((AppCompatActivity)getActivity(), "正在充值，请稍候...");

        XHttp.post("comm/apstar/package/add").baseUrl(ComParamContact.getBaseUrl())
                .subUrl(ComParamContact.getAppApiPath())
                .headers("Authorization", TokenManager.getToken())
                .params("packageName", flowInfo.getName())
                .params("payOrderId", payOrderId)
                .execute(new CallBackProxy<NtfApiResult<String>, String>(new TipCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        super.onError(e);
                        // On failure, both a toast and a warning tip show the message, and the
                        // page stays open.
                        XToastUtils.showInfoToast(e.getDisplayMessage());
                        TipDialog.show((AppCompatActivity)getActivity(), e.getDisplayMessage(), TipDialog.TYPE.WARNING);
                    }

                    @Override
                    public void onSuccess(String response) throws Throwable {
                        // Shows the server's reply as a success tip. After 2000 ms it sets result
                        // code 100 with an empty Intent and pops back, so the caller sees the
                        // result only after the tip has been visible.
                        TipDialog.show((AppCompatActivity)getActivity(), response, TipDialog.TYPE.SUCCESS);

                        new Handler().postDelayed(() -> {
                            Intent it = new Intent();
                            setFragmentResult(100, it);
                            popToBack();
                        }, 2000);
                    }
                }) {
                });
    }

    /**
     * Passes each of the seven WxPayInfo values to its own method of a WXPayInfoImpli, then hands
     * that object and the activity to EasyPay. In the callback, b calls addPackage with
     * payOrderId, a shows a toast with the code and message, and cancel shows a cancel toast.
     */
    private void payWithWechat(WxPayInfo wxPayInfo, String payOrderId) {
        WXPay wxPay = WXPay.c();
        WXPayInfoImpli wxPayInfoImpli = new WXPayInfoImpli();
        wxPayInfoImpli.n(wxPayInfo.getTimeStamp());
        wxPayInfoImpli.m(wxPayInfo.getPaySign());
        wxPayInfoImpli.l(wxPayInfo.getPrepayId());
        wxPayInfoImpli.k(wxPayInfo.getPartnerId());
        wxPayInfoImpli.h(wxPayInfo.getAppId());
        wxPayInfoImpli.i(wxPayInfo.getNonceStr());
        wxPayInfoImpli.j(wxPayInfo.getPackageBody());

        EasyPay.a(wxPay, getActivity(), wxPayInfoImpli, new IPayCallback() {
            @Override
            public void a(int code, String message) {
                ToastUtils.toast("支付失败，" + code + " : " + message);
            }

            @Override
            public void b() {
                addPackage(payOrderId);
            }

            @Override
            public void cancel() {
                ToastUtils.toast("支付取消");
            }
        });
    }

    /**
     * Wraps orderInfoStr in an AlipayInfoImpli and hands it to EasyPay. The callback matches the
     * WeChat one, so both in-app paths end in addPackage.
     */
    private void payWithAlipay(String orderInfoStr, String payOrderId) {
        AliPay aliPay = new AliPay();
        AlipayInfoImpli aliPayInfoImpli = new AlipayInfoImpli();
        aliPayInfoImpli.b(orderInfoStr);

        EasyPay.a(aliPay, getActivity(), aliPayInfoImpli, new IPayCallback() {
            @Override
            public void a(int code, String message) {
                ToastUtils.toast("支付失败，" + code + " : " + message);
            }

            @Override
            public void b() {
                addPackage(payOrderId);
            }

            @Override
            public void cancel() {
                ToastUtils.toast("支付取消");
            }
        });
    }

    /**
     * payType is read when confirm is tapped and again inside the onSuccess callbacks. Changing
     * the selection while a request is pending therefore changes which branch the response takes.
     */
    private void selectAlipay(View v) {
        mRbAlipay.setChecked(true);
        mRbWxpay.setChecked(false);
        payType = 1;
    }

    /**
     * Mirror of selectAlipay: it unchecks Alipay, checks WeChat and records payType 2.
     */
    private void selectWxpay(View v) {
        mRbAlipay.setChecked(false);
        mRbWxpay.setChecked(true);
        payType = 2;
    }
}
