package app.meta.student.util;

import app.meta.student.MetaApp;

import androidx.core.hardware.fingerprint.FingerprintManagerCompat;

/**
 * A session counts as ready only when both checks on the token store pass.
 */
public final class SessionChecker {

  public static boolean isSessionReady() {
    FingerprintManagerCompat tokenStore = FingerprintManagerCompat.from(MetaApp.getInstance());
    return tokenStore.isHardwareDetected() && tokenStore.hasEnrolledFingerprints();
  }
}
