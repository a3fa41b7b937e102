/*
 * Receives each possible outcome of a fingerprint check, from an unsupported device or no enrolled
 * fingerprints to success, failure and cancellation.
 */
package com.yf.verify.callback;

/**
 * 用于响应指纹验证结果
 */
public interface FingerprintAuthenticatedCallback {
    /**
     * 没有已录入的指纹。
     */
    void onNoEnrolledFingerprints();

    /**
     * 指纹认证成功。
     */
    void onFingerprintSucceed();

    /**
     * 指纹认证失败。
     */
    void onFingerprintFailed();

    /**
     * 当前手机不支持指纹验证。
     */
    void onNonsupportFingerprint();

    void onFingerprintCancel();
}
