/*
 * Screen for giving flow from the current user to the crew account passed in as a page argument,
 * showing the station's remaining flow for comparison. Arguments are injected by XRouter into
 * accountInfo and stationFlowInfo, then initViews fills the labels and builds the progress dialog.
 * A tap on the register button runs validateTransferAmount and, only if it passes,
 * submitFlowTransfer posts the amount with the auth token. On success it posts an EventBus
 * message, pops back and shows the server's text; on failure it shows the error text and stays.
 */
package com.sytevel.global.fragment.network;

import android.text.Editable;
import android.text.TextUtils;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gyf.immersionbar.ImmersionBar;
import com.sytevel.global.R;
import com.sytevel.global.adapter.entity.AccountInfo;
import com.sytevel.global.adapter.entity.NtfApiResult;
import com.sytevel.global.adapter.entity.StationFlowInfo;
import com.sytevel.global.core.BaseFragment;
import com.sytevel.global.utils.ComParamContact;
import com.sytevel.global.utils.TokenManager;
import com.sytevel.global.utils.XToastUtils;
import com.sytevel.global.utils.event.EventMessage;
import com.xuexiang.xhttp2.XHttp;
import com.xuexiang.xhttp2.callback.CallBackProxy;
import com.xuexiang.xhttp2.callback.ProgressLoadingCallBack;
import com.xuexiang.xhttp2.exception.ApiException;
import com.xuexiang.xhttp2.subsciber.ProgressDialogLoader;
import com.xuexiang.xhttp2.subsciber.impl.IProgressLoader;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xrouter.annotation.AutoWired;
import com.xuexiang.xrouter.launcher.XRouter;
import com.xuexiang.xui.widget.actionbar.TitleBar;

import java.text.DecimalFormat;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;

/**
 * 个人转赠
 *
 **/
@Page(name = "个人转赠", params = { "input_account_info", "output_account_info" })
public class FlowTransferFragment extends BaseFragment {

    @BindView(R.id.et_flow)
    AppCompatEditText mEtFlow;
    @BindView(R.id.tv_output_name)
    AppCompatTextView mTvOutputName;
    @BindView(R.id.tv_flow_total)
    AppCompatTextView mTvFlowTotal;
    @BindView(R.id.tv_input_name)
    AppCompatTextView mTvInputName;
    @BindView(R.id.tv_input_account)
    AppCompatTextView mTvInputAccount;
    // Set by injectArguments from the "input_account_info" argument; initViews and
    // submitFlowTransfer read it without a null check, so this argument is required.
    @AutoWired
    AccountInfo accountInfo;
    // Set from the "output_account_info" argument and may be null; every use is guarded, and
    // without it the upper-bound check is skipped.
    @AutoWired
    StationFlowInfo stationFlowInfo;
    // Created in initViews and handed to the request callback, which shows it while the request
    // runs.
    private IProgressLoader progressLoader;
    // Always two decimals, e.g. 12.5 becomes "12.50"; the "#" drops a zero integer part, so 0
    // would render as ".00", which is why initViews formats zero separately.
    private DecimalFormat decimalFormat = new DecimalFormat("#.00");

    @Override
    protected TitleBar createTitleBar() {
        // Returns null so this fragment builds no TitleBar; the layout's btn_back gives the way
        // back.
        return null;
    }

    /**
     * 提交流量转赠请求
     */
    private void submitFlowTransfer() {
        // Sent as the raw entered text, not the parsed number, so the server receives exactly what
        // was typed, e.g. "10.5".
        String volume = Objects.requireNonNull(mEtFlow.getText()).toString();
        XHttp.post("comm/crew/give/flow")
                .baseUrl(ComParamContact.getBaseUrl())
                .subUrl(ComParamContact.getAppApiPath())
                .headers("Authorization", TokenManager.getToken())
                .params("crewAccount", accountInfo.getAccount())
                .params("volume", volume)
                .execute(new CallBackProxy<NtfApiResult<String>, String>(new ProgressLoadingCallBack<String>(progressLoader) {

                    @Override
                    public void onError(ApiException e) {
                        // The parent call runs first so the loading callback can finish with the
                        // progress dialog before the toast appears.
                        super.onError(e);
                        XToastUtils.showErrorToast(e.getDisplayMessage());
                    }

                    @Override
                    public void onSuccess(String result) throws Throwable {
                        // Code 10002 with an empty payload is posted before leaving, so
                        // subscribers can react to the completed transfer.
                        EventBus.getDefault().post(new EventMessage(10002, ""));
                        // Qualified because this runs inside the anonymous callback, not the
                        // fragment itself.
                        FlowTransferFragment.this.popToBack();
                        XToastUtils.showSuccessToast(result);
                    }
                }) {
                });
    }

    /**
     * 验证转赠流量数量
     * 
     * @return 验证结果
     */
    private boolean validateTransferAmount() {
        // The empty check must come first, because Double.parseDouble("") throws
        // NumberFormatException. Amounts are read as double, as the remaining flow is, so a
        // decimal or a number past int range is checked rather than thrown on.
        String tranNum = Objects.requireNonNull(mEtFlow.getText()).toString();
        if (TextUtils.isEmpty(tranNum)) {
            XToastUtils.showErrorToast("请输入转赠流量数量");
            return false;
        }
        // The entered amount may not exceed the remaining flow. With 50 left, 50 is accepted and
        // 51 is rejected. Without station data the server alone checks it.
        if (stationFlowInfo != null && Double.parseDouble(tranNum) > stationFlowInfo.getLeftFlow()) {
            XToastUtils.showErrorToast("转赠流量数量不能大于当前可转流量");
            return false;
        }
        // Catches zero and negatives, e.g. "-3" passes the bound check against 50 left but is
        // rejected here.
        if (Double.parseDouble(tranNum) <= 0) {
            XToastUtils.showErrorToast("转赠流量数量必须大于0");
            return false;
        }
        return true;
    }

    @Override
    protected void injectArguments() {
        // Runs the generated syringe that fills accountInfo and stationFlowInfo; initViews
        // dereferences accountInfo, so it relies on this having run first.
        XRouter.getInstance().inject(this);
    }

    @OnClick(R.id.btn_back)
    public void doBack() {
        popToBack();
    }

    @OnClick(R.id.btn_register)
    public void doRegister() {
        // The request is sent only when every check passes; a failed check has already shown its
        // own toast.
        if (validateTransferAmount()) {
            submitFlowTransfer();
        }
    }

    @Override
    public void initImmersionBar() {
        // White status and navigation bars need dark status-bar icons to stay visible.
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.white)
                .navigationBarColor(R.color.white)
                .statusBarDarkFont(true)
                .init();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_flow_transfer;
    }

    @Override
    protected void initViews() {
        // Must exist before any submit, since submitFlowTransfer passes it to the callback.
        progressLoader = new ProgressDialogLoader(getContext(), "提交中...");
        mEtFlow.setEnabled(true);
        mTvInputName.setText(accountInfo.getName());
        mTvInputAccount.setText(accountInfo.getAccount());
        // With no station data, the output name and total keep whatever the layout shows.
        if (stationFlowInfo != null) {
            mTvOutputName.setText(stationFlowInfo.getUserName());
            // Zero goes through String.valueOf because decimalFormat would print it without a
            // leading digit.
            if (stationFlowInfo.getLeftFlow() != 0) {
                mTvFlowTotal.setText(decimalFormat.format(stationFlowInfo.getLeftFlow()));
            } else {
                mTvFlowTotal.setText(String.valueOf(stationFlowInfo.getLeftFlow()));
            }
        }
    }
}
