package app.meta.student.util;

import app.meta.student.MetaApp;

import androidx.core.hardware.fingerprint.FingerprintManagerCompat;

/**
 * Fingerprint sign-in is available only when the device has a sensor and an enrolled finger.
 */
public final class SessionChecker {

  public static boolean isFingerprintAvailable() {
    FingerprintManagerCompat fingerprintManager = FingerprintManagerCompat.from(MetaApp.getInstance());
    return fingerprintManager.isHardwareDetected() && fingerprintManager.hasEnrolledFingerprints();
  }
}
