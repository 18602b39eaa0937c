/*
 * Holds reminder settings as a Calendar field and a count; getTriggerTimeDelay turns them into a
 * delay in milliseconds. The reminder stores itself through NudgeDao.
 */
package app.meta.student.domain.entity;

import app.meta.student.domain.dao.NudgeDao;
import java.util.Calendar;

/**
 * Reminder that the app schedules as a local notification. The time unit is a java.util.Calendar
 * field and the interval a count of that unit.
 */
public class Nudge implements Storeable {

    private String id = "";
    /**
     * Must hold a java.util.Calendar field constant, such as Calendar.HOUR, because it is passed
     * straight to Calendar.add.
     */
    private int nudgeTimeUnit;
    private String featureType;
    private int interval;
    private boolean shouldRepeat;
    private String url;

    public String getFeatureType() {
        return featureType;
    }

    public String getId() {
        return id;
    }

    public int getInterval() {
        return interval;
    }

    public int getNudgeTimeUnit() {
        return nudgeTimeUnit;
    }

    /**
     * Milliseconds from now until interval units of nudgeTimeUnit have passed.
     */
    public long getTriggerTimeDelay() {
        // Adds the unit on a calendar in the default time zone instead of multiplying, so lengths
        // follow the calendar. Interval 2 with Calendar.HOUR gives 7,200,000. Interval 1 with
        // Calendar.DAY_OF_MONTH gives 86,400,000 on an ordinary day, but an hour more or less
        // across a daylight-saving change. Interval 0 gives 0.
        Calendar calendar = Calendar.getInstance();
        long now = calendar.getTimeInMillis();
        calendar.add(nudgeTimeUnit, interval);
        return calendar.getTimeInMillis() - now;
    }

    public String getUrl() {
        return url;
    }

    public boolean isShouldRepeat() {
        return shouldRepeat;
    }

    @Override
    public void saveSelf() {
        NudgeDao.getInstance().insert(this);
    }

    public void setFeatureType(String featureType) {
        this.featureType = featureType;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setInterval(int interval) {
        this.interval = interval;
    }

    public void setNudgeTimeUnit(int nudgeTimeUnit) {
        this.nudgeTimeUnit = nudgeTimeUnit;
    }

    public void setShouldRepeat(boolean shouldRepeat) {
        this.shouldRepeat = shouldRepeat;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
