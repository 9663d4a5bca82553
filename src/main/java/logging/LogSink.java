package logging;

/**
 * Where LogRotator hands the log it sends: the app's reporter.
 */
public interface LogSink {
}
