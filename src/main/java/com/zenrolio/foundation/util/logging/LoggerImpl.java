/*
 * Gates each log call on level flags copied at construction and passes the logger name, the
 * calling thread's context tag and a level label to the LogWriter. Message-only calls send the
 * object's toString, and exception calls send one string built with StringHelper. Formatted calls
 * pass the format and its arguments through unformatted. The tag lives in one static ThreadLocal,
 * so a tag set on a thread appears in every logger's output from that thread.
 */
package com.zenrolio.foundation.util.logging;

import com.zenrolio.foundation.util.StringHelper;

public class LoggerImpl {
	/**
	 * Static, so shared by all instances, but each thread reads only the value it set.
	 */
	private static ThreadLocal contextTag = new ThreadLocal(); 
	private final String name;
	private final LogWriter writer;
	private final boolean debugEnabled;
	private final boolean infoEnabled;
	private final boolean warnEnabled;
	private final boolean errorEnabled;
	private final boolean fatalEnabled;

	public LoggerImpl(String name, LevelFlags levelFlags, LogWriter writer) {
		this.name = name;
		this.writer = writer;
		// Copied once, so this instance keeps the levels that levelFlags reported at construction.
		this.debugEnabled = levelFlags.isDebugEnabled();
		this.infoEnabled = levelFlags.isInfoEnabled();
		this.warnEnabled = levelFlags.isWarnEnabled();
		this.errorEnabled = levelFlags.isErrorEnabled();
		this.fatalEnabled = levelFlags.isFatalEnabled();
	}

	public static String getContextTag() {
		String tag = (String) contextTag.get();
		// A thread that never set a tag, or set null, gets "", so writers receive "" instead of
		// null.
		return tag == null ? "" : tag;
	}

	public static void setContextTag(String value) {
		contextTag.set(value);
	}

	public void debug(String message, Object arg0) {
		if (debugEnabled)
			write("DEBUG", message, new Object[] { arg0 });
	}

	public void debug(String message, Object arg0, Object arg1) {
		if (debugEnabled)
			write("DEBUG", message, new Object[] { arg0, arg1 });
	}

	public void debug(String message, Object arg0, Object arg1, Object arg2) {
		if (debugEnabled) {
			write("DEBUG", message, new Object[] { arg0, arg1, arg2 });
		}
	}

	public void info(Object message) {
		if (infoEnabled)
			writeMessage("INFO", message);
	}

	public void info(String message, Object... args) {
		// The caller has already built the varargs array; only the write is skipped when info is
		// off.
		if (infoEnabled) {
			write("INFO", message, args);
		}
	}

	public void info(String message, Object arg0) {
		if (infoEnabled)
			write("INFO", message, new Object[] { arg0 });
	}

	public void info(String message, Object arg0, Object arg1) {
		if (infoEnabled) {
			write("INFO", message, new Object[] { arg0, arg1 });
		}
	}

	public void info(String message, Object arg0, Object arg1, Object arg2) {
		if (infoEnabled)
			write("INFO", message, new Object[] { arg0, arg1, arg2 });
	}

	public void warn(Object message) {
		if (warnEnabled)
			writeMessage("WARN", message);
	}

	public void warn(Object message, Exception e) {
		if (warnEnabled)
			writeException("WARN", message, e);
	}

	public void warn(String message, Object arg0) {
		if (warnEnabled)
			write("WARN", message, new Object[] { arg0 });
	}

	public void warn(String message, Object arg0, Object arg1) {
		if (warnEnabled)
			write("WARN", message, new Object[] { arg0, arg1 });
	}

	public void error(Object message) {
		if (errorEnabled)
			writeMessage("ERROR", message);
	}

	public void error(Object message, Exception e) {
		if (errorEnabled) {
			writeException("ERROR", message, e);
		}
	}

	public void error(String message, Object arg0) {
		if (errorEnabled)
			write("ERROR", message, new Object[] { arg0 });
	}

	public void error(String message, Object arg0, Object arg1) {
		if (errorEnabled)
			write("ERROR", message, new Object[] { arg0, arg1 });
	}

	public void error(String message, Object arg0, Object arg1, Object arg2) {
		if (errorEnabled) {
			write("ERROR", message, new Object[] { arg0, arg1, arg2 });
		}
	}

	private void writeMessage(String level, Object message) {
		// A null message throws NullPointerException here, but only when its level is enabled,
		// since the checks above run first.
		writer.write(name, getContextTag(), level, message.toString());
	}

	private void writeException(String level, Object message, Exception e) {
		// The message and StringHelper.describeException(e) are the two values for "%s: %s", and
		// the combined text goes to the writer with no further arguments.
		writer.write(name, getContextTag(), level, StringHelper.safeFormat("%s: %s",
				message, StringHelper.describeException(e)));
	}

	private void write(String level, String format, Object... args) {
		// Unlike the two helpers above, this one hands the format and args to the writer as they
		// are.
		writer.write(name, getContextTag(), level, format, args);
	}

}
