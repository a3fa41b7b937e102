/*
 * Single-method contract for anything that displays a fingerprint prompt.
 */
package com.yf.verify.base;

/**
 * 指纹API
 * <p>用于显示指纹对话框。
 */
public interface BaseBiometricPrompt {
    void show();
}
