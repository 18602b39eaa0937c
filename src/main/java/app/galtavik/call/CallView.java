/*
 * Start and stop events a call screen handles, on top of MessageView.
 */
package app.galtavik.call;

import app.mvp.MessageView;

public interface CallView extends MessageView {
    void onCallStarted();
    void onCallStopped();
}
