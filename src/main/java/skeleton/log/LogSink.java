package skeleton.log;

/**
 * Interface for classes sending log entries to logging backends. See
 * {@link Log} for more information.
 */
public interface LogSink {
	/**
	 * Receives log entries created by the logging facility.
	 *
	 * @param level     The priority/type of the log message.
	 * @param tag       The tag.
	 * @param message   The actual log message.
	 * @param throwable The exception associated with the message
	 */
	void log(Log.Level level, String tag, String message, Throwable throwable);
}
