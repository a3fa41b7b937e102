/*
 * Asks for a ship number, looks the ship up on the server and opens the registration page with the
 * result. doVerify checks that the field is not empty and shows a wait dialog. It posts the number
 * as shipnumber to comm/shipInfo under the configured base URL and app API path, with
 * CallBackProxy unwrapping the NtfApiResult envelope to a ShipInfo. On success the ShipInfo goes
 * to RegisterFragment as the parcelable argument ship_info; on error only the dialog is dismissed
 * and the user stays here.
 */
package com.sytevel.global.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatEditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.gyf.immersionbar.ImmersionBar;
import com.kongzue.dialog.v3.TipDialog;
import com.kongzue.dialog.v3.WaitDialog;
import com.sytevel.global.MyApp;
import com.sytevel.global.R;
import com.sytevel.global.adapter.entity.NtfApiResult;
import com.sytevel.global.adapter.entity.ShipInfo;
import com.sytevel.global.core.BaseFragment;
import com.sytevel.global.core.http.callback.TipCallBack;
import com.sytevel.global.utils.ComParamContact;
import com.sytevel.global.utils.XToastUtils;
import com.xuexiang.xhttp2.XHttp;
import com.xuexiang.xhttp2.callback.CallBackProxy;
import com.xuexiang.xhttp2.exception.ApiException;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xui.widget.actionbar.TitleBar;

import java.util.Objects;

@Page
public class VerifyFragment extends BaseFragment {

    @BindView(R.id.et_ship_number)
    AppCompatEditText mEtShipNumber;

    /**
     * Rejects only a null or empty field; any other text, even a single space, passes and is sent
     * unchanged.
     */
    private boolean isShipNumberValid() {
        if (TextUtils.isEmpty(this.mEtShipNumber.getText())) {
            XToastUtils.showInfoToast(getString(R.string.hint_please_input_imo));
            return false;
        } else {
            return true;
        }
    }

    @Override
    protected TitleBar createTitleBar() {
        return null;
    }

    @OnClick(R.id.btn_back)
    public void doBack() {
        // Back finishes the whole hosting activity, not just this page.
        Objects.requireNonNull(getActivity()).finish();
    }

    @OnClick(R.id.btn_verify)
    public void doVerify() {
        if (isShipNumberValid()) {
            WaitDialog.show((AppCompatActivity) getActivity(), "请稍候...");

            Editable shipnumber = mEtShipNumber.getText();
            // Cannot fail here, since isShipNumberValid already rejected a null text.
            Objects.requireNonNull(shipnumber);
            String shipnumberStr = shipnumber.toString();

            XHttp.post("comm/shipInfo")
                    .baseUrl(ComParamContact.getBaseUrl())
                    .subUrl(ComParamContact.getAppApiPath())
                    .params("shipnumber", shipnumberStr)
                    .execute(
                            new CallBackProxy<NtfApiResult<ShipInfo>, ShipInfo>(new TipCallBack<ShipInfo>() {
                                @Override
                                public void onError(ApiException e) {
                                    super.onError(e);

                                    TipDialog.dismiss();
                                }

                                @Override
                                public void onSuccess(ShipInfo shipInfo) throws Throwable {
                                    // The dialog is dismissed before openPage, so navigation
                                    // starts with no dialog left showing.
                                    TipDialog.dismiss();

                                    Bundle bundle = new Bundle();
                                    bundle.putParcelable("ship_info", shipInfo);
                                    openPage(RegisterFragment.class, bundle);
                                }
                            }) {
                            }
                    );
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_verify;
    }

    @Override
    protected void initViews() {
        // Debug builds prefill the field with a fixed sample number so the lookup can be tried
        // without typing.
        if (MyApp.isDebug()) {
            mEtShipNumber.setText("1022977");
        }
    }

    @Override
    public void initImmersionBar() {
        ImmersionBar.with(this).fitsSystemWindows(true).statusBarColor(R.color.white).navigationBarColor(R.color.white).statusBarDarkFont(true).init();
    }
}
