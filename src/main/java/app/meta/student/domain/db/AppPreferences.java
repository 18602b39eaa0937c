/*
 * Persists the app's settings and session values in three SharedPreferences stores: the default
 * preferences for flags, ids and contact data, an EncryptedSharedPreferences file for AUTH_TOKEN,
 * FIREBASE_TOKEN, USER_ID, USER_UUID, USER_PIN and PIN_SET, and a separate plain file for the
 * CACHE_ keys. A lazily created singleton opens all three stores in its constructor. Most public
 * methods map one fixed key onto one store through small typed helpers, and every write uses apply
 * except the encrypted clear, which commits. getUserId and getUserPin wrap encrypted reads in
 * RxJava Singles whose errors are reported and then routed through app initialization.
 */
package app.meta.student.domain.db;

import android.content.SharedPreferences;
import android.security.keystore.KeyGenParameterSpec;

import androidx.preference.PreferenceManager;
import androidx.security.crypto.EncryptedSharedPreferences;
import androidx.security.crypto.MasterKeys;

import app.meta.student.MetaApp;
import app.meta.student.util.CrashReporter;
import app.meta.student.util.TextUtil;

import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.security.GeneralSecurityException;

/**
 * Only reachable through getInstance, so every caller shares the same three store handles and sees
 * the same values.
 */
@SuppressWarnings("ConstantConditions")
public final class AppPreferences {

    /**
     * Set on the first getInstance call and kept for the life of the process.
     */
    private static AppPreferences instance;
    /**
     * Holds only the CACHE_ keys. clear() does not touch this store, so the prompt and review
     * state survives a reset of the other two stores.
     */
    private SharedPreferences cachePrefs;
    /**
     * Default preferences of the application context, used for flags, request ids, verification
     * state and contact data.
     */
    private SharedPreferences defaultPrefs;
    /**
     * Result of createEncryptedPrefs, read and written for the token, id and PIN keys.
     */
    private SharedPreferences encryptedPrefs;

    /**
     * Needs MetaApp.getInstance() to return a context already, because all three stores are opened
     * here on the first getInstance call.
     */
    private AppPreferences() {
        defaultPrefs = PreferenceManager.getDefaultSharedPreferences(MetaApp.getInstance());
        encryptedPrefs = createEncryptedPrefs();
        // Mode 0 is the private mode, so the file is visible only to this app.
        cachePrefs = MetaApp.getInstance().getSharedPreferences("cache_shared_prefs", 0);
    }

    /**
     * The private helpers below each bind one store to one value type. Public accessors pass a
     * literal key and a default, and the default is returned whenever the key is absent.
     */
    private boolean getCacheBoolean(String key, boolean defaultValue) {
        return cachePrefs.getBoolean(key, defaultValue);
    }

    private boolean getDefaultBoolean(String key, boolean defaultValue) {
        return defaultPrefs.getBoolean(key, defaultValue);
    }

    private int getCacheInt(String key, int defaultValue) {
        return cachePrefs.getInt(key, defaultValue);
    }

    private long getCacheLong(String key, long defaultValue) {
        return cachePrefs.getLong(key, defaultValue);
    }

    private void putDefaultBoolean(String key, boolean value) {
        defaultPrefs.edit().putBoolean(key, value).apply();
    }

    private long getDefaultLong(String key, long defaultValue) {
        return defaultPrefs.getLong(key, defaultValue);
    }

    private void putCacheBoolean(String key, boolean value) {
        cachePrefs.edit().putBoolean(key, value).apply();
    }

    private void putCacheInt(String key, int value) {
        cachePrefs.edit().putInt(key, value).apply();
    }

    private void putCacheLong(String key, long value) {
        cachePrefs.edit().putLong(key, value).apply();
    }

    private void putDefaultLong(String key, long value) {
        defaultPrefs.edit().putLong(key, value).apply();
    }

    private void putDefaultString(String key, String value) {
        defaultPrefs.edit().putString(key, value).apply();
    }

    private String getDefaultString(String key, String defaultValue) {
        return defaultPrefs.getString(key, defaultValue);
    }

    private boolean getEncryptedBoolean(String key, boolean defaultValue) {
        return encryptedPrefs.getBoolean(key, defaultValue);
    }

    private void putEncryptedString(String key, String value) {
        encryptedPrefs.edit().putString(key, value).apply();
    }

    private String getEncryptedString(String key, String defaultValue) {
        return encryptedPrefs.getString(key, defaultValue);
    }

    private void putEncryptedBoolean(String key, boolean value) {
        encryptedPrefs.edit().putBoolean(key, value).apply();
    }

    // Returns null when the master key or the encrypted preferences cannot be created
    private static SharedPreferences createEncryptedPrefs() {
        SharedPreferences sharedPreferences = null;
        String masterKeyAlias = null;

        // The master key comes from the Android keystore; getOrCreate returns the alias of an
        // existing AES-256-GCM key or makes a new one.
        try {
            KeyGenParameterSpec spec = MasterKeys.AES256_GCM_SPEC;
            masterKeyAlias = MasterKeys.getOrCreate(spec);
        } catch (GeneralSecurityException | IOException e) {
            e.printStackTrace();
        }

        // A failed key step leaves the alias null, so the store is never created and the method
        // returns null.
        if (masterKeyAlias != null) {
            try {
                // Preference names are encrypted deterministically with AES-256-SIV so that
                // lookups by key still work, while values use AES-256-GCM.
                sharedPreferences = EncryptedSharedPreferences.create(
                        "encrypted_shared_prefs",
                        masterKeyAlias,
                        MetaApp.getInstance(),
                        EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
                        EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
                );
            } catch (GeneralSecurityException | IOException e) {
                e.printStackTrace();
            }
        }

        return sharedPreferences;
    }

    /**
     * Lazy creation: the first call builds the instance and opens the stores, and later calls
     * return that same object.
     */
    public static AppPreferences getInstance() {
        if (instance == null) {
            instance = new AppPreferences();
        }

        return instance;
    }

    public boolean getAuthFingerprint() {
        return getDefaultBoolean("AUTH_FINGERPRINT", false);
    }

    /**
     * Returns null when no token has been stored or after removeAuthToken or clear.
     */
    public String getAuthToken() {
        return getEncryptedString("AUTH_TOKEN", null);
    }

    public String getEulaId() {
        return getDefaultString("EULA_ID", null);
    }

    public String getFirebaseToken() {
        return getEncryptedString("FIREBASE_TOKEN", null);
    }

    /**
     * Reads the default store directly, which is the same as calling getDefaultString with a null
     * default.
     */
    public String getOpenAction() {
        return defaultPrefs.getString("OPEN_ACTION", null);
    }

    public String getOpenData() {
        return defaultPrefs.getString("OPEN_DATA", null);
    }

    public String getPhoneRequestId() {
        return getDefaultString("PHONE_REQUEST_ID", null);
    }

    public String getShowArticleId() {
        return defaultPrefs.getString("SHOW_ARTICLE_ID", null);
    }

    public String getStudentNoticeId() {
        return getDefaultString("STUDENT_NOTICE_ID", null);
    }

    /**
     * Passes the stored UUID, or null when there is none, through TextUtil.emptyIfNull before
     * returning it.
     */
    public String getUserUuid() {
        return TextUtil.emptyIfNull(getEncryptedString("USER_UUID", null));
    }

    public void setCacheNeverShowAgain(boolean value) {
        putCacheBoolean("CACHE_NEVER_SHOW_AGAIN", value);
    }

    public void setAuthFingerprint(boolean value) {
        putDefaultBoolean("AUTH_FINGERPRINT", value);
    }

    public void setAuthToken(String authToken) {
        putEncryptedString("AUTH_TOKEN", authToken);
    }

    public void setEulaId(String eulaId) {
        putDefaultString("EULA_ID", eulaId);
    }

    public void setFirebaseToken(String firebaseToken) {
        putEncryptedString("FIREBASE_TOKEN", firebaseToken);
    }

    public void setNewIntent(boolean value) {
        putDefaultBoolean("NEW_INTENT", value);
    }

    public void setOpenAction(String openAction) {
        putDefaultString("OPEN_ACTION", openAction);
    }

    /**
     * The key is lowercase here, unlike most keys, and isNudgeScheduled reads the same lowercase
     * string. Renaming one without the other would split the flag.
     */
    public void setNudgeScheduled(boolean value) {
        putDefaultBoolean("nudge_scheduled", value);
    }

    public void setOpenData(String openData) {
        putDefaultString("OPEN_DATA", openData);
    }

    public void setPhoneRequestId(String phoneRequestId) {
        putDefaultString("PHONE_REQUEST_ID", phoneRequestId);
    }

    public void setPinSet(boolean value) {
        putEncryptedBoolean("PIN_SET", value);
    }

    public void setRegisterExtrasScreenShown(boolean value) {
        putDefaultBoolean("REGISTER_EXTRAS_SCREEN_SHOWN", value);
    }

    public void setShowArticleId(String articleId) {
        putDefaultString("SHOW_ARTICLE_ID", articleId);
    }

    public void setStudentNoticeId(String value) {
        putDefaultString("STUDENT_NOTICE_ID", value);
    }

    public void setUserUuid(String userUuid) {
        putEncryptedString("USER_UUID", userUuid);
    }

    /**
     * Removes the key entirely, so hasAuthToken returns false afterwards.
     */
    public void removeAuthToken() {
        encryptedPrefs.edit().remove("AUTH_TOKEN").apply();
    }

    // Returns the previous value and marks the secondary registration as shown
    public boolean consumeSecondaryRegistrationShown() {
        // One-shot flag. The first call reads false, stores true and returns false; every later
        // call returns true, until clear() wipes the default store.
        boolean secondaryRegistrationShown = getDefaultBoolean(
                "SECONDARY_REGISTRATION_SHOWN",
                false
        );

        if (!secondaryRegistrationShown) {
            putDefaultBoolean("SECONDARY_REGISTRATION_SHOWN", true);
        }

        return secondaryRegistrationShown;
    }

    /**
     * The default store is written asynchronously, while the encrypted store is committed before
     * this returns. The cache store keeps its values.
     */
    public void clear() {
        defaultPrefs.edit().clear().apply();
        encryptedPrefs.edit().clear().commit();
    }

    public boolean getClearData() {
        return getDefaultBoolean("CLEAR_DATA", false);
    }

    public boolean getRegisterExtrasScreenShown() {
        return getDefaultBoolean("REGISTER_EXTRAS_SCREEN_SHOWN", false);
    }

    public boolean getShowChat() {
        return getDefaultBoolean("SHOW_CHAT", false);
    }

    /**
     * The encrypted value is read on the calling thread when this method is invoked. Only delivery
     * to subscribers moves to the computation scheduler.
     */
    public Single<String> getUserId() {
        // An absent USER_ID is delivered as whatever emptyIfNull returns for null, not as an
        // error.
        return Single.just(TextUtil.emptyIfNull(getEncryptedString("USER_ID", null)))
                .observeOn(Schedulers.computation())
                .doOnError(CrashReporter::report)
                .onErrorResumeNext(MetaApp.getInstance().initializeAsync().toSingle(() -> {
                    // If the stream fails, the error is reported, the app initialization
                    // Completable runs, and its completion is turned into this
                    // IllegalStateException. Subscribers therefore see an error on that path
                    // either way.
                    throw new IllegalStateException("Could not fetch student id for logged in user");
                }));
    }

    public boolean getShowDashboard() {
        return getDefaultBoolean("SHOW_DASHBOARD", false);
    }

    public void setClearData(boolean value) {
        putDefaultBoolean("CLEAR_DATA", value);
    }

    public String getEmailRequestId() {
        return getDefaultString("EMAIL_REQUEST_ID", null);
    }

    /**
     * Zero means no send time has been stored.
     */
    public long getVerificationSentTime() {
        return getDefaultLong("VERIFICATION_SENT_TIME", 0);
    }

    public void setEmailRequestId(String emailRequestId) {
        putDefaultString("EMAIL_REQUEST_ID", emailRequestId);
    }

    public void setVerificationSentTime(long verificationSentTime) {
        putDefaultLong("VERIFICATION_SENT_TIME", verificationSentTime);
    }

    public void setExistingUser(boolean value) {
        putDefaultBoolean("EXISTING_USER", value);
    }

    public boolean getCacheNeverShowAgain() {
        return getCacheBoolean("CACHE_NEVER_SHOW_AGAIN", false);
    }

    public void setFourSquareExtras(boolean value) {
        putDefaultBoolean("FOUR_SQUARE_EXTRAS", value);
    }

    /**
     * Same read-and-deliver shape as getUserId, but the fallback is built only once an error
     * arrives.
     */
    public Single<String> getUserPin() {
        return Single.just(TextUtil.emptyIfNull(getEncryptedString("USER_PIN", null)))
                .observeOn(Schedulers.computation())
                .doOnError(CrashReporter::report)
                .onErrorResumeNext(error -> {

                    // With PIN_SET true a missing PIN is treated as a failure: the app
                    // initialization runs and the Single then ends with IllegalStateException.
                    if (isPinSet()) {
                        return MetaApp.getInstance().initializeAsync().toSingle(() -> {
                            throw new IllegalStateException("Could not fetch student id for logged in user");
                        });
                    }

                    // Without a PIN set, an error becomes an empty string, which callers receive
                    // as a normal value.
                    return Single.just("");
                });
    }

    public String getPhoneNumber() {
        return getDefaultString("PHONE_NUMBER", null);
    }

    public boolean getFourSquareExtras() {
        return getDefaultBoolean("FOUR_SQUARE_EXTRAS", false);
    }

    public String getVerificationType() {
        return getDefaultString("VERIFICATION_TYPE", null);
    }

    /**
     * Zero means no next prompt day has been stored. The value lives in the cache store and
     * survives clear().
     */
    public long getCacheNextPromptDay() {
        return getCacheLong("CACHE_NEXT_PROMPT_DAY", 0);
    }

    public void setVerificationType(String verificationType) {
        putDefaultString("VERIFICATION_TYPE", verificationType);
    }

    /**
     * Starts at 0 and is kept in the cache store, so clear() does not reset it.
     */
    public int getCachePromptCounter() {
        return getCacheInt("CACHE_PROMPT_COUNTER", 0);
    }

    public void setCacheNextPromptDay(long cacheNextPromptDay) {
        putCacheLong("CACHE_NEXT_PROMPT_DAY", cacheNextPromptDay);
    }

    public void setMetaPermission(boolean showMetaPermission) {
        putDefaultBoolean("META_PERMISSION", showMetaPermission);
    }

    public void setUserPin(String userPin) {
        putEncryptedString("USER_PIN", userPin);
    }

    public void setCacheShowAppReviewDialog(boolean value) {
        putCacheBoolean("CACHE_SHOW_APP_REVIEW_DIALOG", value);
    }

    /**
     * Read from the encrypted store, and getUserPin consults it to choose its error path.
     */
    public boolean isPinSet() {
        return getEncryptedBoolean("PIN_SET", false);
    }

    public long getRemainingTime() {
        return getDefaultLong("REMAINING_TIME", 0);
    }

    public void setCachePromptCounter(int cachePromptCounter) {
        putCacheInt("CACHE_PROMPT_COUNTER", cachePromptCounter);
    }

    public void setRemainingTime(long remainingTime) {
        putDefaultLong("REMAINING_TIME", remainingTime);
    }

    /**
     * Defaults to true, unlike the other flags, so nudges count as enabled until IS_NUDGE_ENABLED
     * is stored as false.
     */
    public boolean isNudgeEnabled() {
        return getDefaultBoolean("IS_NUDGE_ENABLED", true);
    }

    public boolean getSponsorPresented() {
        return getDefaultBoolean("SPONSOR_PRESENTED", false);
    }

    public boolean getCacheShowAppReviewDialog() {
        return getCacheBoolean("CACHE_SHOW_APP_REVIEW_DIALOG", false);
    }

    public void setPhoneNumber(String phoneNumber) {
        putDefaultString("PHONE_NUMBER", phoneNumber);
    }

    /**
     * SHOW_META_PERMISSION is a separate key from the META_PERMISSION flag used by
     * getMetaPermission and setMetaPermission.
     */
    public boolean getShowMetaPermission() {
        return getDefaultBoolean("SHOW_META_PERMISSION", false);
    }

    public void setSponsorPresented(boolean sponsorPresented) {
        putDefaultBoolean("SPONSOR_PRESENTED", sponsorPresented);
    }

    public void setUserId(String userId) {
        putEncryptedString("USER_ID", userId);
    }

    public void setShowMetaPermission(boolean show) {
        putDefaultBoolean("SHOW_META_PERMISSION", show);
    }

    /**
     * Same lowercase key as setNudgeScheduled, and false until it is set.
     */
    public boolean isNudgeScheduled() {
        return getDefaultBoolean("nudge_scheduled", false);
    }

    public boolean getShowVerifyScreen() {
        return getDefaultBoolean("SHOW_VERIFY_SCREEN", false);
    }

    public void setShowPhoneVerifyScreen(boolean showPhoneVerifyScreen) {
        putDefaultBoolean("SHOW_PHONE_VERIFY_SCREEN", showPhoneVerifyScreen);
    }

    public void setShowRegisterAddress(boolean show) {
        putDefaultBoolean("SHOW_REGISTER_ADDRESS", show);
    }

    public void setShowVerifyScreen(boolean value) {
        putDefaultBoolean("SHOW_VERIFY_SCREEN", value);
    }

    /**
     * Checks only whether the key exists in the encrypted store; the value is not read or
     * decrypted.
     */
    public boolean hasAuthToken() {
        return encryptedPrefs.contains("AUTH_TOKEN");
    }

    public void setShowDashboard(boolean showDashboard) {
        putDefaultBoolean("SHOW_DASHBOARD", showDashboard);
    }

    public boolean getMetaPermission() {
        return getDefaultBoolean("META_PERMISSION", false);
    }

    public boolean getShowProviders() {
        return getDefaultBoolean("SHOW_PROVIDERS", false);
    }

    public void setShowProviders(boolean showProviders) {
        putDefaultBoolean("SHOW_PROVIDERS", showProviders);
    }

    public void setShowChat(boolean showChat) {
        putDefaultBoolean("SHOW_CHAT", showChat);
    }

    public boolean getShowPhoneVerifyScreen() {
        return getDefaultBoolean("SHOW_PHONE_VERIFY_SCREEN", false);
    }

    public void setShowArticles(boolean showArticles) {
        putDefaultBoolean("SHOW_ARTICLES", showArticles);
    }

    public boolean getExistingUser() {
        return getDefaultBoolean("EXISTING_USER", false);
    }

    public void setSecondaryRegistrationSkipped(boolean value) {
        putDefaultBoolean("SECONDARY_REGISTRATION_SKIPPED", value);
    }

    public void setEmail(String email) {
        putDefaultString("EMAIL", email);
    }

    public boolean getShowArticles() {
        return getDefaultBoolean("SHOW_ARTICLES", false);
    }

    public boolean getNewIntent() {
        return getDefaultBoolean("NEW_INTENT", false);
    }

    public String getEmail() {
        return getDefaultString("EMAIL", null);
    }

    /**
     * REGISTER_EXTRAS is separate from REGISTER_EXTRAS_SCREEN_SHOWN, so the two flags change
     * independently.
     */
    public boolean getRegisterExtras() {
        return getDefaultBoolean("REGISTER_EXTRAS", false);
    }

    public void setRegisterExtras(boolean value) {
        putDefaultBoolean("REGISTER_EXTRAS", value);
    }

    /**
     * False until setShowRegisterAddress stores a value, and reset to false by clear().
     */
    public boolean getShowRegisterAddress() {
        return getDefaultBoolean("SHOW_REGISTER_ADDRESS", false);
    }

}
