/*
 * MVP view type for call presenters; it adds nothing to MessageView.
 */
package app.galtavik.call;

import app.mvp.MessageView;

public interface CallView2 extends MessageView {
}
