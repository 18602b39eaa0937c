/*
 * Describes free session credit at an institute and inserts itself through the FreeSessionsDao
 * singleton on saveSelf. The session counts and the active value are kept as strings, not numbers.
 * A new object is valid and has an empty id. invalidFreeSession returns the same defaults with
 * valid set to false, so callers can tell such a result apart through isValid.
 */
package app.meta.student.domain.entity;

import app.meta.student.domain.dao.FreeSessionsDao;

public class FreeSession implements Storeable {

    private String id;
    private String noOfFreeSessions;
    private String noOfRemainingSessions;
    private String active;
    private String instituteName;
    private boolean valid;

    public FreeSession() {
        id = "";
        valid = true;
    }

    /**
     * Runs the default constructor and then clears valid. The result has id "", every other text
     * field null, and valid false.
     */
    public static FreeSession invalidFreeSession() {
        FreeSession invalidSession = new FreeSession();
        invalidSession.setValid(false);

        return invalidSession;
    }

    public String getActive() {
        return active;
    }

    public String getId() {
        return id;
    }

    public String getInstituteName() {
        return instituteName;
    }

    public String getNoOfFreeSessions() {
        return noOfFreeSessions;
    }

    public String getNoOfRemainingSessions() {
        return noOfRemainingSessions;
    }

    public boolean isValid() {
        return valid;
    }

    /**
     * Inserts regardless of the valid flag, so an invalid marker is stored too if saved.
     */
    @Override
    public void saveSelf() {
        FreeSessionsDao.getInstance().insert(this);
    }

    public void setActive(String active) {
        this.active = active;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setInstituteName(String instituteName) {
        this.instituteName = instituteName;
    }

    public void setNoOfFreeSessions(String noOfFreeSessions) {
        this.noOfFreeSessions = noOfFreeSessions;
    }

    public void setNoOfRemainingSessions(String noOfRemainingSessions) {
        this.noOfRemainingSessions = noOfRemainingSessions;
    }

    public void setValid(boolean valid) {
        this.valid = valid;
    }
}
