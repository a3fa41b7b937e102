/*
 * Hosts the fingerprint unlock screen by opening FingerprintFragment as its page and passing it
 * the launching intent's extras.
 */
package com.sytevel.global.activity;

import android.os.Bundle;

import com.sytevel.global.core.BaseActivity;
import com.sytevel.global.fragment.FingerprintFragment;

/**
 * @description: 指纹解锁
 */
public class FingerprintActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        openPage(FingerprintFragment.class, getIntent().getExtras());
    }
}
