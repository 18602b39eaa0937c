/*
 * Data holder for one opening period of a practice, with day, start, end and timezone kept as
 * strings and the practice linked by practiceId. Saving inserts the object through the
 * BusinessHourDao singleton.
 */
package app.meta.student.domain.entity;

import app.meta.student.domain.dao.BusinessHourDao;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class BusinessHour implements Storeable {
    /**
     * Column names for this entity's storage; SOURCE retention keeps the annotation out of class
     * files, while its constants stay usable as compile-time strings.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface Column {
        String ID = "id";
        String PRACTICE_ID = "practice_id";
    }

    private String id;
    private String practiceId;
    private String day;
    private String start;
    private String end;
    private String timezone;

    /**
     * Starts id and practiceId as empty strings rather than null; day, start, end and timezone
     * stay null until set.
     */
    public BusinessHour() {
        id = "";
        practiceId = "";
    }

    public String getDay() {
        return day;
    }

    public String getEnd() {
        return end;
    }

    public String getId() {
        return id;
    }

    public String getPracticeId() {
        return practiceId;
    }

    public String getStart() {
        return start;
    }

    public String getTimezone() {
        return timezone;
    }

    @Override
    public void saveSelf() {
        BusinessHourDao.getInstance().insert(this);
    }

    public void setDay(String day) {
        this.day = day;
    }

    public void setEnd(String end) {
        this.end = end;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setPracticeId(String practiceId) {
        this.practiceId = practiceId;
    }

    public void setStart(String start) {
        this.start = start;
    }

    public void setTimezone(String timezone) {
        this.timezone = timezone;
    }
}
