/*
 * Schedules, cancels and stores nudge reminders. fetchNudgeTimes asks the service for nudge times.
 * saveNudgeTimes converts the result into Nudge entities, hands them to the nudge DAO and then
 * sends a local "nudge.loaded" broadcast. scheduleNudges clears existing nudge notifications and
 * then builds one notification per nudge. One instance is created on the first getInstance call
 * and shared after that.
 */
package app.meta.student.repository;

import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.meta.student.MetaApp;
import app.meta.student.R;
import app.meta.student.api.ApiClient;
import app.meta.student.domain.dao.NudgeDao;
import app.meta.student.domain.db.AppPreferences;
import app.meta.student.domain.entity.Nudge;
import app.meta.student.net.response.NudgeTimeResponse;
import app.meta.student.util.IntentExtras;

import io.reactivex.schedulers.Schedulers;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;

import moe.banana.jsonapi2.ArrayDocument;
import moe.banana.jsonapi2.Document;

public class CallSessionStore {

    private static CallSessionStore instance;

    private CallSessionStore() {}

    public static CallSessionStore getInstance() {
        if (instance == null) instance = new CallSessionStore();
        return instance;
    }

    /**
     * The nudge id is used twice: parsed as an integer for the notification's numeric id and kept
     * as a string for its tag. A non-numeric id makes parseInt throw NumberFormatException before
     * anything is shown. Repeat and trigger delay come from the nudge, and the preference flag is
     * set only after show returns.
     */
    private void scheduleNudgeNotification(Nudge nudge) {
        IntentExtras.NotificationBuilder builder = new IntentExtras.NotificationBuilder(
                MetaApp.getInstance(),
                Integer.parseInt(nudge.getId()),
                9008,
                MetaApp.getAppString(R.string.msg_new_nudge)
        );
        builder.setTitle(MetaApp.getAppString(R.string.title_new_nudge));
        builder.setCategory("nudge_reminder");
        builder.setTag(nudge.getId());
        builder.setRepeating(nudge.isShouldRepeat());
        builder.setTriggerDelay(nudge.getTriggerTimeDelay());
        builder.show();
        AppPreferences.getInstance().setNudgeScheduled(true);
    }

    public void clearNudgeNotifications() {
        IntentExtras.cancelNudgeNotifications();
    }

    public Single<Document<NudgeTimeResponse>> fetchNudgeTimes() {
        return ApiClient.getService().listNudgeTimes("nudge_students_to_connect_providers");
    }

    public Single<Nudge> getNudge2(String nudgeId) {
        return NudgeDao.getInstance().getNudge(nudgeId).subscribeOn(Schedulers.io());
    }

    public void scheduleNudges(List<Nudge> nudges) {
        // Clearing runs before the loop, so an empty list only cancels notifications.
        clearNudgeNotifications();
        for (Nudge nudge : nudges) {
            scheduleNudgeNotification(nudge);
        }
    }

    public void saveNudgeTimes(Document<NudgeTimeResponse> document) {
        // A null or errored document returns early, with no DAO write and no broadcast.
        if (document == null || document.hasError()) return;

        ArrayDocument<NudgeTimeResponse> page = document.asArrayDocument();
        List<Nudge> nudges = new ArrayList<>(page.size());
        for (NudgeTimeResponse nudgeTimeResponse : page) {
            // Null entries are skipped, so the list can end up shorter than page.size().
            if (nudgeTimeResponse == null) continue;

            nudges.add(nudgeTimeResponse.convertSelf());
        }
        NudgeDao.getInstance().insert(nudges);

        // The broadcast is sent after the insert is requested, so listeners hear of new nudges
        // only once the DAO call has been made.
        Intent nudgeScheduledIntent = new Intent("nudge.loaded");
        LocalBroadcastManager.getInstance(MetaApp.getInstance()).sendBroadcast(nudgeScheduledIntent);
    }
}
