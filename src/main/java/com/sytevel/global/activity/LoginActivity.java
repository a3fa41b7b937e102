/*
 * Hosts the login screen by opening LoginFragment with the launching intent's extras, then asks at
 * runtime for the camera and storage permission groups plus the phone-state permission.
 */
package com.sytevel.global.activity;

import android.Manifest;
import android.os.Bundle;
import android.view.KeyEvent;

import com.sytevel.global.core.BaseActivity;
import com.sytevel.global.fragment.LoginFragment;
import com.xuexiang.xui.utils.KeyboardUtils;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.runtime.Permission;

/**
 * @description: 登录页面
 */
public class LoginActivity extends BaseActivity {

    @Override
    protected void initBeforeCreate() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        openPage(LoginFragment.class, getIntent().getExtras());

        // The request has no granted or denied callbacks, so the login page stays open whatever
        // the user decides.
        AndPermission.with(this)
                .runtime()
                .permission(Permission.Group.CAMERA, Permission.Group.STORAGE,
                        new String[]{Manifest.permission.READ_PHONE_STATE})
                .start();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // super.onKeyDown runs only when the keyboard helper returns true, so the helper decides
        // whether a back press is swallowed.
        return KeyboardUtils.onDisableBackKeyDown(keyCode) && super.onKeyDown(keyCode, event);
    }

}
