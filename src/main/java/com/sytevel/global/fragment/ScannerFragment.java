/*
 * Hosts a camera scanner set up for ID card recognition and hands a recognised result back to the
 * page that opened it. initViews finds the ScannerView, gives it a custom viewfinder, enables
 * bitmap saving and ID card mode, and installs a result callback; initListeners installs a second
 * callback and back-button handler on the same views. Camera preview follows the fragment
 * lifecycle through onResume and onPause. A result goes into an Intent extra named back_data, is
 * posted as a RESULT_OK fragment result, and the page pops itself.
 */
package com.sytevel.global.fragment;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.gyf.immersionbar.ImmersionBar;
import com.sytevel.global.R;
import com.sytevel.global.core.BaseFragment;
import com.sytevel.global.utils.XToastUtils;
import com.sytevel.global.widget.ViewFinder;
import com.shouzhong.scanner.Callback;
import com.shouzhong.scanner.Result;
import com.shouzhong.scanner.ScannerView;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xpage.enums.CoreAnim;

import java.util.Objects;

@Page(anim = CoreAnim.none)
public class ScannerFragment extends BaseFragment {
    ScannerView scannerView;

    private void onCloseButtonClick(View view) {
        Objects.requireNonNull(getActivity()).finish();
    }

    private void onBackButtonClick(View view) {
        popToBack();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_scanner;
    }

    @Override
    protected void initViews() {
        scannerView = (ScannerView) findViewById(R.id.sv);
        scannerView.setViewFinder(new ViewFinder(getContext()));
        scannerView.setSaveBmp(true);
        scannerView.setEnableIdCard(true);
        // This callback sends result.toString() as back_data and also shows it in a warning toast.
        scannerView.setCallback(new Callback() {
            @Override
            public void result(Result result) {
                //处理扫描结果
                XToastUtils.showWarningToast("识别结果：\n" + result.toString());
                //延迟2秒后重置扫描预览
                scannerView.restartPreviewAfterDelay(2000);

                Intent backIntent = new Intent();
                backIntent.putExtra("back_data", result.toString());
                setFragmentResult(Activity.RESULT_OK, backIntent);
                popToBack();
            }
        });

        // setOnClickListener replaces any earlier listener, so whichever of this line and the one
        // in initListeners runs last decides whether back finishes the activity or only pops this
        // page.
        findViewById(R.id.btn_back).setOnClickListener(this::onCloseButtonClick);
    }

    @Override
    public void onResume() {
        super.onResume();
        scannerView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        scannerView.onPause();
    }

    @Override
    protected void initListeners() {
        super.initListeners();

        // Unlike the callback in initViews, this one returns result.data rather than
        // result.toString() and shows no toast.
        scannerView.setCallback(new Callback() {
            @Override
            public void result(Result result) {
                scannerView.restartPreviewAfterDelay(2000);

                Intent backIntent = new Intent();
                backIntent.putExtra("back_data", result.data);
                setFragmentResult(Activity.RESULT_OK, backIntent);
                popToBack();
            }
        });

        findViewById(R.id.btn_back).setOnClickListener(this::onBackButtonClick);
    }

    @Override
    public void initImmersionBar() {
        // Transparent bars with fitsSystemWindows off let the preview draw behind the status and
        // navigation bars, with light status icons.
        ImmersionBar.with(this).fitsSystemWindows(false).statusBarColor(R.color.xui_transparent).navigationBarColor(R.color.xui_transparent).statusBarDarkFont(false).init();
    }
}
