package com.sytevel.global.core;

import android.os.Bundle;

import com.sytevel.global.utils.XToastUtils;
import com.xuexiang.xrouter.annotation.AutoWired;
import com.xuexiang.xrouter.annotation.Router;
import com.xuexiang.xrouter.launcher.XRouter;
import com.xuexiang.xutil.common.StringUtils;

/**
 * activity跳转页面
 */
@Router
public class XPageTransferActivity extends BaseActivity {

    @AutoWired
    String pageName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection runs after super.onCreate and fills pageName from the "pageName" extra.
        XRouter.getInstance().inject(this);

        //判断传进来的pageName是否存在
        if (!StringUtils.isEmptyTrim(pageName)) {
            // A null result from openPage ends the activity with the same toast as the branch for a
            // missing name.
            if (openPage(pageName, getIntent().getExtras()) == null) {
                XToastUtils.showToast("页面未找到！");
                finish();
            }
        } else {
            XToastUtils.showToast("页面未找到！");
            finish();
        }
    }

}
