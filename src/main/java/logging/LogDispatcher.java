/*
 * Keeps a global, replaceable array of priority-and-throwable loggers.
 */
package logging;

public final class LogDispatcher {
    /**
     * Empty by default, so nothing is logged.
     */
    public static Logger[] loggers = {};

    public interface Logger {
        void log(int priority, Throwable t);
    }
}
