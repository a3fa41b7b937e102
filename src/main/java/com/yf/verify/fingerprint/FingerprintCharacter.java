/*
 * Runs one fingerprint verification for each show() call and reports its outcome through the
 * callback. show() first rules out missing hardware and a lack of enrolled prints, ends any
 * verification still running, and makes a fresh KeyStore key under the alias. When a cipher can be
 * opened with that key, it is wrapped as the CryptoObject. show() then opens a non-cancelable
 * dialog and starts FingerprintManager.authenticate. The cancellationSignal and dialog fields hold
 * the running verification, and finish() clears them. Every callback compares its own signal with
 * the field, so only the running verification reports, and it reports only once.
 */
package com.yf.verify.fingerprint;

import android.app.AlertDialog;
import android.content.Context;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.os.CancellationSignal;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.util.Log;

import androidx.annotation.RequiresApi;
import androidx.fragment.app.FragmentActivity;

import com.yf.verify.callback.FingerprintAuthenticatedCallback;
import com.yf.verify.callback.FingerprintBaseCharacter;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.security.KeyStore;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;

/**
 * Fingerprint verification over Android's FingerprintManager, with a key in the Android KeyStore
 * that only a verified fingerprint unlocks. A plain dialog with a cancel button shows while it
 * waits for a finger. Each show reports one result to the callback.
 */
public class FingerprintCharacter implements FingerprintBaseCharacter {

    private static final String TAG = "FingerprintCharacter";
    private static final String ANDROID_KEY_STORE = "AndroidKeyStore";

    private final String keystoreAlias;
    private final FingerprintAuthenticatedCallback callback;

    /**
     * Marks the running verification; null when none runs.
     */
    private CancellationSignal cancellationSignal;
    private AlertDialog dialog;

    /**
     * Package-private: instances are made through FingerprintCharacterStepBuilder.
     */
    FingerprintCharacter(String keystoreAlias, FingerprintAuthenticatedCallback callback) {
        this.keystoreAlias = keystoreAlias;
        this.callback = callback;
    }

    /**
     * Makes an AES/CBC/PKCS7 key that can only be used after user authentication. The enrollment
     * flag is applied only from API 24, because that setter exists only from there.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void onCreateKey(String keyName, boolean invalidatedByBiometricEnrollment) {
        try {
            KeyStore keyStore = KeyStore.getInstance(ANDROID_KEY_STORE);
            // The Android KeyStore must be loaded, with null parameters, before it is used.
            keyStore.load(null);
            KeyGenerator keyGenerator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, ANDROID_KEY_STORE);
            KeyGenParameterSpec.Builder builder = new KeyGenParameterSpec.Builder(keyName,
                    KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                    .setBlockModes(KeyProperties.BLOCK_MODE_CBC)
                    .setUserAuthenticationRequired(true)
                    .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_PKCS7);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                builder.setInvalidatedByBiometricEnrollment(invalidatedByBiometricEnrollment);
            }
            keyGenerator.init(builder.build());
            keyGenerator.generateKey();
        } catch (GeneralSecurityException | IOException e) {
            // Without a key initCipher fails and verification goes on without a CryptoObject.
            Log.w(TAG, "onCreateKey: " + e);
        }
    }

    /**
     * @return false when the key is missing or can no longer be used (e.g. a fingerprint was
     * enrolled after it was made)
     */
    @Override
    public boolean initCipher(Cipher cipher, String keyName) {
        try {
            KeyStore keyStore = KeyStore.getInstance(ANDROID_KEY_STORE);
            keyStore.load(null);
            // An invalidated key makes cipher.init throw KeyPermanentlyInvalidatedException, which
            // is an InvalidKeyException, so false is returned.
            SecretKey key = (SecretKey) keyStore.getKey(keyName, null);
            cipher.init(Cipher.ENCRYPT_MODE, key);
            return true;
        } catch (GeneralSecurityException | IOException e) {
            Log.w(TAG, "initCipher: " + e);
            return false;
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void show(FragmentActivity activity) {
        FingerprintManager manager = (FingerprintManager) activity.getSystemService(Context.FINGERPRINT_SERVICE);
        if (manager == null || !manager.isHardwareDetected()) {
            callback.onNonsupportFingerprint();
            return;
        }
        if (!manager.hasEnrolledFingerprints()) {
            callback.onNoEnrolledFingerprints();
            return;
        }
        // Ends a verification left running by an earlier show before starting a new one.
        finish();

        // A new key is made on each show, and it is invalidated if fingerprints are enrolled
        // later.
        onCreateKey(keystoreAlias, true);
        // Stays null when the cipher cannot be set up; authenticate then runs without a
        // CryptoObject.
        FingerprintManager.CryptoObject cryptoObject = null;
        try {
            Cipher cipher = Cipher.getInstance(KeyProperties.KEY_ALGORITHM_AES + "/"
                    + KeyProperties.BLOCK_MODE_CBC + "/" + KeyProperties.ENCRYPTION_PADDING_PKCS7);
            if (initCipher(cipher, keystoreAlias)) {
                cryptoObject = new FingerprintManager.CryptoObject(cipher);
            }
        } catch (GeneralSecurityException e) {
            Log.w(TAG, "show: " + e);
        }

        final CancellationSignal signal = new CancellationSignal();
        cancellationSignal = signal;
        // Not cancelable, so only the cancel button or a result closes it.
        dialog = new AlertDialog.Builder(activity)
                .setTitle("指纹验证")
                .setMessage("请按压指纹感应区")
                .setCancelable(false)
                .setNegativeButton("取消", (d, which) -> {
                    // A click that arrives after finish() finds the field changed and reports
                    // nothing.
                    if (signal == cancellationSignal) {
                        finish();
                        callback.onFingerprintCancel();
                    }
                })
                .show();

        manager.authenticate(cryptoObject, signal, 0, new FingerprintManager.AuthenticationCallback() {
            @Override
            public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
                if (signal == cancellationSignal) {
                    finish();
                    callback.onFingerprintSucceed();
                }
            }

            @Override
            public void onAuthenticationFailed() {
                // A single non-matching finger already ends the verification as failed; the user
                // gets no further attempts.
                if (signal == cancellationSignal) {
                    finish();
                    callback.onFingerprintFailed();
                }
            }

            @Override
            public void onAuthenticationError(int errorCode, CharSequence errString) {
                if (signal == cancellationSignal) {
                    finish();
                    // Cancel codes map to onFingerprintCancel, including the code that
                    // signal.cancel() delivers. Any other error, such as a lockout, maps to
                    // onFingerprintFailed.
                    if (errorCode == FingerprintManager.FINGERPRINT_ERROR_CANCELED
                            || errorCode == FingerprintManager.FINGERPRINT_ERROR_USER_CANCELED) {
                        callback.onFingerprintCancel();
                    } else {
                        callback.onFingerprintFailed();
                    }
                }
            }

            @Override
            public void onAuthenticationHelp(int helpCode, CharSequence helpString) {
                // Help messages only replace the dialog text; verification keeps running.
                if (signal == cancellationSignal && dialog != null) {
                    dialog.setMessage(helpString);
                }
            }
        }, null);
    }

    /**
     * Ends the running verification, if any: stops listening and closes the dialog. Results that
     * arrive for it afterwards are dropped.
     */
    private void finish() {
        // The field is cleared before cancel(). The FINGERPRINT_ERROR_CANCELED that cancel()
        // causes then no longer matches in onAuthenticationError, so it is not reported a second
        // time.
        if (cancellationSignal != null) {
            CancellationSignal signal = cancellationSignal;
            cancellationSignal = null;
            signal.cancel();
        }
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }
}
