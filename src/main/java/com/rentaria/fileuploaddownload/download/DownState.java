/*
 * Download lifecycle states; Download itself assigns PAUSE and STOP.
 */
package com.rentaria.fileuploaddownload.download;

public enum  DownState {
    START,
    DOWN,
    PAUSE,
    STOP,
    ERROR,
    FINISH,
}
