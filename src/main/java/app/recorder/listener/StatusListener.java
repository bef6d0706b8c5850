package app.recorder.listener;

/** Hears the recorder's status; the recorder only keeps it. */
public interface StatusListener {
}
