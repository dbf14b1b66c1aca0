/*
 * Declares recording of timestamped log entries with a message, a flush step, and access to a
 * Session.
 */
package talnolor;

public interface EventSink {
  void record(long timestamp, EventLog.Entry entry, String message);

  void flush();

  Session getSession();
}
