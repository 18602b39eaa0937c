/*
 * Sets up process-wide services when the application starts and offers a way to wipe the user's
 * local state. onCreate stores the static instance, initializes the database holder, analytics,
 * push topics, the pin lock observer and Places, and installs a global RxJava error handler.
 * initializeAsync runs a reset on an io thread: it unsubscribes push topics, clears preferences,
 * database tables and filter stores, resets the pusher, and finally re-initializes the database
 * holder. Its result is delivered on the main thread.
 */
package app.meta.student;

import android.app.Application;
import android.util.Log;

import app.meta.student.util.Analytics;
import app.meta.student.util.IntentExtras;
import app.meta.student.domain.dao.MetaTagDao;
import app.meta.student.domain.db.AppPreferences;
import app.meta.student.domain.db.DatabaseHolder;
import app.meta.student.domain.db.PushTopicManager;
import app.meta.student.domain.db.PusherManager;
import app.meta.student.domain.db.SpecialtyFilterStore;

import com.google.android.libraries.places.api.Places;
import com.garmenix.reusablecomponents.pinlock.PinLockLifecycleObserver;

import io.reactivex.Completable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.exceptions.UndeliverableException;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

public final class MetaApp extends Application {

    private static MetaApp instance;

    /**
     * Stays null until onCreate assigns it, so getAppString and any caller of this method must run
     * after the application is created.
     */
    public static MetaApp getInstance() {
        return instance;
    }

    public static String getAppString(int id) {
        return instance.getString(id);
    }

    private void setNotificationAppName() {
        IntentExtras.setAppName(getString(R.string.app_name));
    }

    /**
     * Nothing runs until the Completable is subscribed. Tag unsubscription reads tags from the
     * database before clearAllTables runs, so it still sees the stored tags. The database is
     * closed after being emptied, and initServices comes last so the holder is initialized again
     * after that close.
     */
    public Completable initializeAsync() {
        return Completable.fromAction(() -> {
            PushTopicManager.getInstance().unsubscribeFromUserTopic();
            PushTopicManager.getInstance().unsubscribeFromTags(MetaTagDao.getInstance()
                    .getMetaTagsBlocking());
            AppPreferences.getInstance().clear();
            DatabaseHolder.getInstance().getDatabase().clearAllTables();
            DatabaseHolder.getInstance().getDatabase().close();
            SpecialtyFilterStore.getInstance().clearSpecialtyData();
            SpecialtyFilterStore.getInstance().clearMetaData();
            PusherManager.getInstance().reset();
            initServices();
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public void initServices() {
        DatabaseHolder.getInstance().initialize(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before the service setup below, so any of those calls that reach getInstance or
        // getAppString see a non-null instance.
        instance = this;
        initServices();
        Analytics.init(this);
        PushTopicManager.getInstance().subscribeToAppTopic();
        AppPreferences.getInstance().setRegisterExtrasScreenShown(false);
        PinLockLifecycleObserver.attach(MetaPinLockObserver.getInstance());
        Places.initialize(this, getString(R.string.place_api_key));
        setNotificationAppName();

        // RxJava sends UndeliverableException to this handler when an error arrives after its
        // stream can no longer deliver it. Those errors are only logged at verbose level; any
        // other Throwable is wrapped and rethrown.
        RxJavaPlugins.setErrorHandler(error -> {
            if (error instanceof UndeliverableException) {
                Log.v("MetaApp", "Suppressed UndeliverableException: " + error.toString());
            } else {
                throw new RuntimeException("Unexpected Throwable in RxJavaPlugins error handler", error);
            }
        });
    }
}
