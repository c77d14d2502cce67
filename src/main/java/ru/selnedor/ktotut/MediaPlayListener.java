/*
 * Callback interface with one method for the start and one for the stop of media playback.
 */
package ru.selnedor.ktotut;

public interface MediaPlayListener {
    void onStartMedia();
    void onStopMedia();
}
