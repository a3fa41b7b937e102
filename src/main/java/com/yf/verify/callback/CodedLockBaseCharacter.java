/*
 * Contract for password-based verification, typed as a BaseCharacter; onActivityResult takes a
 * forwarded activity result whose Intent may be null.
 */
package com.yf.verify.callback;

import android.app.Activity;
import android.content.Intent;

import androidx.annotation.Nullable;

import com.yf.verify.base.BaseCharacter;

/**
 * 密码方式接口。
 */
public interface CodedLockBaseCharacter extends BaseCharacter {

    void showAuthenticationScreen(Activity activity);

    boolean onValidate();

    boolean isKeyguardSecure();

    void onDestroy();

    void onActivityResult(int requestCode, int resultCode, @Nullable Intent data);
}
