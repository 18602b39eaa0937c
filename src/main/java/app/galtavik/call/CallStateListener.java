/*
 * Receives the audio call's video and mute flags when the call starts.
 */
package app.galtavik.call;

interface CallStateListener {

    void onCallStateChanged(boolean videoCall, boolean callMuted);
}
