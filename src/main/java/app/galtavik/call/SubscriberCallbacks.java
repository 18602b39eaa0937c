/*
 * Lets VideoCallPresenter show, start and clear the subscriber view.
 */
package app.galtavik.call;

interface SubscriberCallbacks {

    void onSubscriberStarted();

    void showSubscriberView();

    void clearSubscriberView();
}
