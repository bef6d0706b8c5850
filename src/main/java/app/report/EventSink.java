package app.report;

/** Runs a reporter's work off the caller's thread. */
public interface EventSink {
    void post(Runnable task);
}
