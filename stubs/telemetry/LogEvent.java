// Stand-in for HMS ML Kit's analytics event (not served, plain): nothing is reported.
package telemetry;

public class LogEvent {
    public LogEvent(int mode, boolean enabled, int level, String descriptor, int count) {
    }
}
