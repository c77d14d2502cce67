/*
 * Callbacks a recorder reports to: audio ready, recording failed, and ready to record.
 */
package ru.selnedor.ktotut;

interface AudioRecordListener {
    public abstract void onAudioReady(String audioReady);
    public abstract void onRecordFailed(String failed);
    
    public abstract void onReadyForRecord();
}
