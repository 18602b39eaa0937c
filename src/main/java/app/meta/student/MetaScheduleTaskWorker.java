/*
 * Runs as a WorkManager worker that shows scheduled local notifications. doWork parses each work
 * tag as a LocalNotification. It shows a notification whose trigger time has passed and
 * reschedules it through IntentExtras when it repeats. Showing depends on app state: in the
 * foreground the target activity is launched directly, otherwise a notification is posted on its
 * channel. The channel is created on Android O and later if it is missing. Both paths share
 * createLaunchIntent, which resolves the target activity by class name or falls back to the
 * package's launcher intent.
 */
package app.meta.student;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import app.meta.student.util.IntentExtras;
import app.meta.student.domain.entity.LocalNotification;

public class MetaScheduleTaskWorker extends Worker {

    private NotificationManager notificationManager;

    public MetaScheduleTaskWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /**
     * A -1 smallIcon or largeIcon means none was given: the small icon then falls back to the
     * app's own icon and tint, and no large icon is set.
     */
    private static Notification buildNotification(Context context, LocalNotification lnh) {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, lnh.channelId);

        if (!TextUtils.isEmpty(lnh.textTitle)) {
            builder.setContentTitle(lnh.textTitle);
        } else {
            // An empty or null title falls back to the application label.
            builder.setContentTitle(getAppLabel(context));
        }

        // BigTextStyle lets long content expand beyond the single line that setContentText shows
        // when collapsed.
        NotificationCompat.BigTextStyle bt = new NotificationCompat.BigTextStyle();
        bt.bigText(lnh.textContent);
        builder.setStyle(bt);
        builder.setContentText(lnh.textContent);
        builder.setPriority(NotificationCompat.PRIORITY_DEFAULT);

        if (lnh.smallIcon != -1) {
            builder.setSmallIcon(lnh.smallIcon);
        } else {
            builder.setSmallIcon(R.drawable.ic_notification);
            builder.setColor(context.getColor(R.color.meta_forest_green));
        }

        if (lnh.largeIcon != -1) {
            builder.setLargeIcon(((BitmapDrawable) (context.getResources().getDrawable(lnh.largeIcon))).getBitmap());
        }
        builder.setDefaults(Notification.DEFAULT_ALL);
        builder.setAutoCancel(true);
        // Request code 0 is the same for every notification, so Android treats launch intents that
        // differ only in extras as one PendingIntent. FLAG_UPDATE_CURRENT then gives it the extras
        // of the latest call.
        builder.setContentIntent(PendingIntent.getActivity(context, 0, createLaunchIntent(context, lnh), PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));

        Notification notif = builder.build();
        notif.flags |= Notification.FLAG_AUTO_CANCEL;
        return notif;
    }

    /**
     * Launches the activity named in lnh.activity when Class.forName can resolve it. Any failure
     * is printed, and the package launcher intent is used instead.
     */
    private static Intent createLaunchIntent(Context context, LocalNotification lnh) {
        boolean launchParsed = false;
        Intent intent = null;
        if (!TextUtils.isEmpty(lnh.activity)) {
            try {
                Class cls = Class.forName(lnh.activity);
                intent = new Intent(context, cls);
                launchParsed = true;
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        // fall back to the app's launcher activity
        if (!launchParsed) {
            intent = getDefaultLaunchIntent(context);
        }

        // Tag and data extras are added only when non-empty, so receivers can treat a missing
        // extra as "not provided".
        if (!TextUtils.isEmpty(lnh.tag)) {
            intent.putExtra("LNH_TAG", lnh.tag);
        }

        if (!TextUtils.isEmpty(lnh.data)) {
            intent.putExtra("LNH_DATA", lnh.data);
        }
        return intent;
    }

    /**
     * Channels exist only on API 26 and above. A missing channel is created with its id also used
     * as its visible name, at low importance; an existing channel is left as it is.
     */
    private void ensureNotificationChannel(String channelId) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            boolean exists = channelExists(channelId);
            if(notificationManager != null && !exists) {
                NotificationChannel channel = new NotificationChannel(channelId, channelId, NotificationManager.IMPORTANCE_LOW);
                notificationManager.createNotificationChannel(channel);
            }

        }
    }

    private static CharSequence getAppLabel(Context context) {
        ApplicationInfo applicationInfo = context.getApplicationInfo();
        // A labelRes of 0 means the label is not a resource, so the literal nonLocalizedLabel is
        // used instead.
        if (applicationInfo.labelRes == 0) {
            return applicationInfo.nonLocalizedLabel.toString();
        } else {
            return context.getString(applicationInfo.labelRes);
        }
    }

    private static Intent getDefaultLaunchIntent(Context context) {
        PackageManager pm = context.getPackageManager();
        Intent launchIntent = pm.getLaunchIntentForPackage(context.getPackageName());
        return launchIntent;
    }

    private boolean channelExists(String channelId) {
        // Below API 26 every channel counts as existing, since channels are not used there.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.O || !(notificationManager.getNotificationChannel(channelId) == null);
    }

    private void showNotification(LocalNotification notif) {
        if(IntentExtras.isAppInForeground()){
            Intent launchIntent = createLaunchIntent(getApplicationContext(), notif);
            // FLAG_ACTIVITY_NEW_TASK is needed because the activity is started from the
            // application context rather than from an activity.
            launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            getApplicationContext().startActivity(launchIntent);
        }
        else{
            ensureNotificationChannel(notif.channelId);
            notificationManager.notify(notif.notificationId, buildNotification(getApplicationContext(),notif));
        }
    }

    @NonNull
    @Override
    public Result doWork() {
        try {

            for (String json : getTags()) {
                LocalNotification notif = LocalNotification.fromJson(json);
                if (notif != null) {
                    // A notification is shown only once its trigger time has passed; otherwise it
                    // is skipped on this run.
                    if (System.currentTimeMillis() >= notif.triggerTime) {
                        showNotification(notif);
                    }
                    // repeating notifications are scheduled again
                    if (notif.repeatDelay > 0L) {
                        // The new trigger time counts from now, not from the old trigger time. For
                        // example, a repeatDelay of 60000 at now = 1,000,000 gives triggerTime
                        // 1,060,000.
                        notif.triggerDelay = notif.repeatDelay;
                        notif.triggerTime = System.currentTimeMillis() + notif.triggerDelay;
                        IntentExtras.scheduleNotification(getApplicationContext(), notif);
                    }

                }


            }
            return Result.success();
        } catch (Exception ex) {
            ex.printStackTrace();

        }
        return Result.failure();
    }

}
