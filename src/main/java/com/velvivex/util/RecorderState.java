/*
 * Names the states a recorder can report: initializing, ready, recording, error and stopped.
 */
package com.velvivex.util;

public enum RecorderState {
    /** Initializing recorder */
    INITIALIZING,
    /** Recorder is ready */
    READY,
    /** Recording */
    RECORDING,
    /** Error occured during recording */
    ERROR,
    /** Recording stopped */
    STOPPED;
}
