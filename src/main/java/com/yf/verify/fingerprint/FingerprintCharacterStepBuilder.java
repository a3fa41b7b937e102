/*
 * Builds a FingerprintCharacter through a chain in which each setter returns only the interface of
 * the next step. Alias, callback and build must therefore be called in that order, and the
 * compiler rejects a skipped step. One Steps object implements all three interfaces and returns
 * itself from each setter.
 */
package com.yf.verify.fingerprint;

import com.yf.verify.callback.FingerprintAuthenticatedCallback;

/**
 * Builds a FingerprintCharacter in steps: keystore alias, then callback, then build.
 */
public class FingerprintCharacterStepBuilder {

    /**
     * Not instantiable; newBuilder() is the entry point.
     */
    private FingerprintCharacterStepBuilder() {
    }

    public static KeystoreAliasStep newBuilder() {
        return new Steps();
    }

    public interface KeystoreAliasStep {
        /**
         * @param keystoreAlias name of the key kept in the Android KeyStore
         */
        FingerprintCallbackStep setKeystoreAlias(String keystoreAlias);
    }

    public interface FingerprintCallbackStep {
        BuildStep setFingerprintCallback(FingerprintAuthenticatedCallback callback);
    }

    public interface BuildStep {
        FingerprintCharacter build();
    }

    private static class Steps implements KeystoreAliasStep, FingerprintCallbackStep, BuildStep {

        private String keystoreAlias;
        private FingerprintAuthenticatedCallback callback;

        @Override
        public FingerprintCallbackStep setKeystoreAlias(String keystoreAlias) {
            this.keystoreAlias = keystoreAlias;
            return this;
        }

        @Override
        public BuildStep setFingerprintCallback(FingerprintAuthenticatedCallback callback) {
            this.callback = callback;
            return this;
        }

        @Override
        public FingerprintCharacter build() {
            // Each build() makes a new FingerprintCharacter from the values set so far.
            return new FingerprintCharacter(keystoreAlias, callback);
        }
    }
}
