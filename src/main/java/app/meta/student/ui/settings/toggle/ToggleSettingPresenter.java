/*
 * Presenter for a toggle setting screen that is built with a user id through create(). When a view
 * attaches, it shows a contract message for that id. enable() turns the view's loading state on
 * and disable() turns it off. Each method that touches the view returns early when no view is
 * attached.
 */
package app.meta.student.ui.settings.toggle;

import app.meta.student.presenter.base.BasePresenter;
import app.meta.student.ui.contract.ToggleSettingView;

import app.mvp.MessageView;

public final class ToggleSettingPresenter extends BasePresenter<ToggleSettingView> {

  /**
   * Set once by the factory and read only in onViewAttached; null is passed through unchanged.
   */
  private final String userId;

  private ToggleSettingPresenter(String userId) {
    this.userId = userId;
  }

  public static ToggleSettingPresenter create(String userId) {
    return new ToggleSettingPresenter(userId);
  }

  public void enable() {
    MessageView view = getView();
    if (view == null) return;
    view.setLoading(true);
  }

  public void disable() {
    MessageView view = getView();
    if (view == null) return;
    view.setLoading(false);
  }

  /**
   * Same effect as enable(), passing true to setLoading.
   */
  public void enableToggle() {
    MessageView view = getView();
    if (view == null) return;
    view.setLoading(true);
  }

  @Override protected void loadData() {
  }

  /**
   * Runs each time a view attaches, so the message is shown again after every re-attach.
   */
  @Override protected void onViewAttached() {
    ToggleSettingView view = getView();
    if (view == null) return;
    view.showContractMessage(userId);
  }

}
