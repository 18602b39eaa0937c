package app.galtavik.call;

import app.mvp.BasePresenter;

public abstract class BaseCallPresenter<V extends CallView> extends BasePresenter<V> {

    private CallInfo sessionData;

    /**
     * Returns the call type, not a session id; throws until setSessionData has run.
     */
    public String getSessionId() {
        return sessionData.getCallType();
    }

    void setSessionData(CallInfo sessionData) {
        this.sessionData = sessionData;
    }
}
