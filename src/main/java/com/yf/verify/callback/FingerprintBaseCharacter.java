/*
 * Fingerprint counterpart to the password contract: it covers creating a named key, preparing a
 * cipher with that key, and showing the prompt from a FragmentActivity.
 */
package com.yf.verify.callback;

import androidx.fragment.app.FragmentActivity;

import com.yf.verify.base.BaseCharacter;

import javax.crypto.Cipher;

public interface FingerprintBaseCharacter extends BaseCharacter {

    /**
     * 创建密钥。
     * @param keyName 密钥名称
     * @param invalidatedByBiometricEnrollment 是否以使密钥无效（新指纹注册后）
     */
    void onCreateKey(String keyName, boolean invalidatedByBiometricEnrollment);

    /**
     * The boolean reports whether the given cipher was set up with the named key.
     */
    boolean initCipher(Cipher cipher, String keyName);

    void show(FragmentActivity activity);
}
