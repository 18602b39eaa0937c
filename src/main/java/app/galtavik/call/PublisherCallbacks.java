/*
 * Lets a call presenter show or clear the publisher view and push media flags.
 */
package app.galtavik.call;

interface PublisherCallbacks {
    void showPublisherView();

    void clearPublisherView();

    void onMediaStateChanged(boolean videoEnabled, boolean audioMuted);
}
