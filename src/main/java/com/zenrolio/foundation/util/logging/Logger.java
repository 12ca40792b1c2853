/*
 * Thin facade that forwards each call to a LoggerImpl, which checks the level and writes. The
 * static methods read and set the per-thread context tag that LoggerImpl keeps for all loggers.
 */
package com.zenrolio.foundation.util.logging;

public class Logger {
	public static String getContextTag() {
		return LoggerImpl.getContextTag();
	}
	
	public static void setContextTag(String value) {
		LoggerImpl.setContextTag(value);
	}

	private final LoggerImpl impl;

	/**
	 * impl is not checked here; a null impl makes every forwarding call throw
	 * NullPointerException, though the two no-op debug overloads still return normally.
	 */
	public Logger(LoggerImpl impl) {
		this.impl = impl;
	}
	
	public void debug(String message, Object arg0) {
		impl.debug(message, arg0); 
	}

	public void debug(String message, Object arg0, Object arg1) {
		impl.debug(message, arg0, arg1); 
	}

	public void debug(String message, Object arg0, Object arg1, Object arg2) {
		impl.debug(message, arg0, arg1, arg2);
	}
	
	/**
	 * Unlike the one-to-three-argument debug overloads, which reach LoggerImpl, this one and
	 * debug(String, Object...) drop the message at every level.
	 */
	public void debug(Object message)
	{
		// Intentionally a no-op.
	}

	public void debug(String msg, Object... args)
	{
		// Intentionally a no-op.
	}
	
	public void info(Object message) {
		impl.info(message);
	}

	/**
	 * Java prefers fixed arity, so calls with one to three arguments use the overloads below; only
	 * more arguments or an explicit array land here.
	 */
	public void info(String message, Object... args) {
		impl.info(message, args);
	}

	public void info(String message, Object arg0) {
		impl.info(message, arg0);
	}

	public void info(String message, Object arg0, Object arg1) {
		impl.info(message, arg0, arg1);
	}

	public void info(String message, Object arg0, Object arg1, Object arg2) {
		impl.info(message, arg0, arg1, arg2);
	}

	public void warn(Object message) {
		impl.warn(message);
	}

	public void warn(Object message, Exception e) {
		impl.warn(message, e);
	}

	/**
	 * Without the cast, the call would be ambiguous between LoggerImpl's warn(Object, Exception)
	 * and warn(String, Object) and would not compile.
	 */
	public void warn(String message, Exception e) {
		impl.warn((Object) message, e);
	}

	public void warn(String message, Object arg0) {
		impl.warn(message, arg0);
	}

	public void warn(String message, Object arg0, Object arg1) {
		impl.warn(message, arg0, arg1);
	}

	public void error(Object message) {
		impl.error(message);
	}

	public void error(Object message, Exception e) {
		impl.error(message, e);
	}

	/**
	 * Same cast as in warn, selecting error(Object, Exception) so the exception is described
	 * rather than used as a format argument.
	 */
	public void error(String message, Exception e) {
		impl.error((Object) message, e);
	}

	public void error(String message, Object arg0) {
		impl.error(message, arg0);
	}

	public void error(String message, Object arg0, Object arg1) {
		impl.error(message, arg0, arg1);
	}

	public void error(String message, Object arg0, Object arg1, Object arg2) {
		impl.error(message, arg0, arg1, arg2);
	}

}
