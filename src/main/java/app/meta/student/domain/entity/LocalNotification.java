/*
 * Holds one local notification with a JSON round trip: toJson writes every field under its own
 * name, and fromJson reads the fields back by the same names. Both methods must list the same
 * keys, or a field is lost on its way to the worker. Timing is held in three long fields.
 */
package app.meta.student.domain.entity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A local notification waiting to be shown by MetaScheduleTaskWorker. It travels to the worker as
 * a JSON work tag (see IntentExtras.scheduleNotification). Icons are -1 when not set.
 */
public class LocalNotification {

    public String channelId;
    public String textTitle;
    public String textContent;
    public int smallIcon = -1;
    public int largeIcon = -1;
    public String activity;
    public String tag;
    public String data;
    public int notificationId;
    public long triggerTime;
    public long triggerDelay;
    public long repeatDelay;

    /**
     * Returns null when the text is not a notification.
     */
    public static LocalNotification fromJson(String json) {
        // Only notificationId is required: getInt throws when it is missing or cannot be read as
        // an int, which lands in the catch and yields null. Missing strings become null, missing
        // icons -1, and missing timings 0.
        try {
            JSONObject o = new JSONObject(json);
            LocalNotification n = new LocalNotification();
            n.channelId = o.optString("channelId", null);
            n.textTitle = o.optString("textTitle", null);
            n.textContent = o.optString("textContent", null);
            n.smallIcon = o.optInt("smallIcon", -1);
            n.largeIcon = o.optInt("largeIcon", -1);
            n.activity = o.optString("activity", null);
            n.tag = o.optString("tag", null);
            n.data = o.optString("data", null);
            n.notificationId = o.getInt("notificationId");
            n.triggerTime = o.optLong("triggerTime");
            n.triggerDelay = o.optLong("triggerDelay");
            n.repeatDelay = o.optLong("repeatDelay");
            return n;
        } catch (JSONException e) {
            return null;
        }
    }

    public String toJson() {
        JSONObject o = new JSONObject();
        try {
            // org.json drops a key whose value is null, so unset strings are left out of the text
            // and come back as null through the optString fallbacks.
            o.put("channelId", channelId);
            o.put("textTitle", textTitle);
            o.put("textContent", textContent);
            o.put("smallIcon", smallIcon);
            o.put("largeIcon", largeIcon);
            o.put("activity", activity);
            o.put("tag", tag);
            o.put("data", data);
            o.put("notificationId", notificationId);
            o.put("triggerTime", triggerTime);
            o.put("triggerDelay", triggerDelay);
            o.put("repeatDelay", repeatDelay);
        } catch (JSONException e) {
            // Wraps the checked exception so callers need no JSONException handling.
            throw new IllegalStateException(e);
        }
        return o.toString();
    }
}
