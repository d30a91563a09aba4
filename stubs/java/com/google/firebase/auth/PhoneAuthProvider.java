package com.google.firebase.auth;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.google.firebase.FirebaseException;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Stand-in for Firebase phone auth: no SMS is sent. verifyPhoneNumber reports onCodeSent with a new
 * verification id (posted); the code it accepts for a number is only the one a test's own call to
 * setTestCode gave.
 */
public class PhoneAuthProvider {
    private static final PhoneAuthProvider INSTANCE = new PhoneAuthProvider();
    private static final Map<String, String> TEST_CODES = new HashMap<>();
    private static final Map<String, String> VERIFICATIONS = new HashMap<>();
    private static int nextVerification = 1;

    public static class ForceResendingToken {
        ForceResendingToken() {
        }
    }

    public abstract static class OnVerificationStateChangedCallbacks {
        public abstract void onVerificationCompleted(PhoneAuthCredential credential);

        public abstract void onVerificationFailed(FirebaseException e);

        public void onCodeSent(String verificationId, ForceResendingToken token) {
        }
    }

    private PhoneAuthProvider() {
    }

    public static PhoneAuthProvider getInstance() {
        return INSTANCE;
    }

    /** Test hook: the SMS code accepted for phoneNumber (null removes it). */
    public static synchronized void setTestCode(String phoneNumber, String code) {
        if (code == null) TEST_CODES.remove(phoneNumber);
        else TEST_CODES.put(phoneNumber, code);
    }

    public static PhoneAuthCredential getCredential(String verificationId, String smsCode) {
        return new PhoneAuthCredential(verificationId, smsCode);
    }

    public void verifyPhoneNumber(String phoneNumber, long timeout, TimeUnit unit, Activity activity,
                                  OnVerificationStateChangedCallbacks callbacks) {
        verifyPhoneNumber(phoneNumber, timeout, unit, activity, callbacks, null);
    }

    /**
     * The timeout, activity and resend token are ignored, and any number gets onCodeSent;
     * onVerificationCompleted and onVerificationFailed never come, whereas the real provider
     * checks the number and may complete the sign-in without a typed code.
     */
    public void verifyPhoneNumber(String phoneNumber, long timeout, TimeUnit unit, Activity activity,
                                  OnVerificationStateChangedCallbacks callbacks, ForceResendingToken token) {
        final String verificationId;
        synchronized (PhoneAuthProvider.class) {
            // Ids here are verification-1, verification-2 and so on, counted for the process,
            // where the real ones come from the server.
            verificationId = "verification-" + nextVerification++;
            VERIFICATIONS.put(verificationId, phoneNumber);
        }
        new Handler(Looper.getMainLooper()).post(() -> callbacks.onCodeSent(verificationId, new ForceResendingToken()));
    }

    /** Whether the credential's verification id was issued here and its code is the one set for that number. */
    static synchronized boolean accepts(PhoneAuthCredential credential) {
        String phoneNumber = VERIFICATIONS.get(credential.verificationId);
        return phoneNumber != null && credential.smsCode != null && credential.smsCode.equals(TEST_CODES.get(phoneNumber));
    }
}
