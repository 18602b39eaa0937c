/*
 * Turns local notifications into delayed WorkManager jobs run by MetaScheduleTaskWorker.
 * Everything the worker needs travels in the request's tags. NotificationBuilder collects the
 * fields into a LocalNotification, works out its trigger and repeat times in show, and passes it
 * to scheduleNotification. The app name is kept in a static field and becomes the default title of
 * every builder created after it is set.
 */
package app.meta.student.util;

import android.content.Context;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import java.util.concurrent.TimeUnit;

import app.meta.student.MetaApp;
import app.meta.student.MetaScheduleTaskWorker;
import app.meta.student.domain.entity.LocalNotification;

/**
 * Schedules local notifications with WorkManager. Each notification is handed to
 * MetaScheduleTaskWorker as a JSON work tag, next to a tag for its category (the notification's
 * tag), so a category can be cancelled as a whole.
 */
public final class IntentExtras {

    private static final String CATEGORY_NUDGE = "nudge_reminder";

    /**
     * Read only in the NotificationBuilder constructor, so it must be set before builders are
     * made; until then the default title is null.
     */
    private static String appName;

    private IntentExtras() { }

    public static void setAppName(String name) {
        appName = name;
    }

    public static boolean isAppInForeground() {
        // True while the process is STARTED or RESUMED, meaning at least one activity is visible.
        return ProcessLifecycleOwner.get().getLifecycle().getCurrentState()
                .isAtLeast(Lifecycle.State.STARTED);
    }

    public static void scheduleNotification(Context context, LocalNotification notification) {
        // A one-time request; the delay is counted in milliseconds from the moment of enqueueing.
        OneTimeWorkRequest.Builder request = new OneTimeWorkRequest.Builder(MetaScheduleTaskWorker.class)
                .setInitialDelay(notification.triggerDelay, TimeUnit.MILLISECONDS)
                .addTag(notification.toJson());
        // Without a category the request has only its JSON tag and cannot be cancelled as part of
        // any category.
        if (notification.tag != null) {
            request.addTag(notification.tag);
        }
        WorkManager.getInstance(context).enqueue(request.build());
    }

    public static void cancelNudgeNotifications() {
        // Cancels every pending request whose category, set through setCategory, is exactly
        // "nudge_reminder". It uses the application instance because no context is passed in.
        WorkManager.getInstance(MetaApp.getInstance()).cancelAllWorkByTag(CATEGORY_NUDGE);
    }

    /**
     * Builds a notification shown after the trigger delay on the given channel. The category goes
     * to the launch intent as LNH_TAG and the tag as LNH_DATA.
     */
    public static class NotificationBuilder {
        private final Context context;
        /**
         * Filled in by the setters and scheduled once by show; calling show again reschedules the
         * same object.
         */
        private final LocalNotification notification = new LocalNotification();
        private boolean repeating;

        public NotificationBuilder(Context context, int notificationId, int channelId, String text) {
            this.context = context;
            notification.notificationId = notificationId;
            // The channel is stored as text, for example 3 becomes "3".
            notification.channelId = String.valueOf(channelId);
            notification.textContent = text;
            // The app name is copied at construction, so a later setAppName does not change
            // builders that already exist.
            notification.textTitle = appName;
        }

        public NotificationBuilder setTitle(String title) {
            notification.textTitle = title;
            return this;
        }

        public NotificationBuilder setCategory(String category) {
            notification.tag = category;
            return this;
        }

        public NotificationBuilder setTag(String tag) {
            notification.data = tag;
            return this;
        }

        public NotificationBuilder setRepeating(boolean repeating) {
            this.repeating = repeating;
            return this;
        }

        public NotificationBuilder setTriggerDelay(long delay) {
            notification.triggerDelay = delay;
            return this;
        }

        public void show() {
            // For example, with a delay of 60000 ms called at time T, triggerTime becomes T +
            // 60000.
            notification.triggerTime = System.currentTimeMillis() + notification.triggerDelay;
            // A repeating notification reuses its first delay as the repeat interval, and a single
            // one stores 0; show still enqueues only one request either way.
            notification.repeatDelay = repeating ? notification.triggerDelay : 0L;
            scheduleNotification(context, notification);
        }
    }
}
