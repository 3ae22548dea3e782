package com.mpaas.privacypermission;

/** Told (on a worker thread) once the user has agreed to the terms of use. */
public interface PrivacyCallback {
    void onTermsOfUseAgreed();
}
