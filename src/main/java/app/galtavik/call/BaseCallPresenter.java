package app.galtavik.call;

import app.mvp.BasePresenter;

public abstract class BaseCallPresenter<V extends CallView> extends BasePresenter<V> {

    private CallInfo sessionData;

    /**
     * Returns the call type; throws until setSessionData has run.
     */
    public String getCallType() {
        return sessionData.getCallType();
    }

    void setSessionData(CallInfo sessionData) {
        this.sessionData = sessionData;
    }
}
