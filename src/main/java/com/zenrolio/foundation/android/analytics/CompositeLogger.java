/*
 * Forwards every Logger call to a fixed list of loggers, in the order they were installed. install
 * builds a new static instance, fills its list with the required logger followed by any extras,
 * and registers that instance with LoggerRegistry. Each call is passed through unchanged to each
 * logger in turn.
 */
package com.zenrolio.foundation.android.analytics;

import com.zenrolio.foundation.android.services.LoggerRegistry;
import com.zenrolio.foundation.logging.Logger;

import java.util.ArrayList;
import java.util.Map;

/**
 * Composite Logger class used to route logger calls to multiple internal loggers.
 *
 */
public class CompositeLogger implements Logger {

	/**
	 * Replaced by each install call, so only the most recent set of loggers is registered.
	 */
	private static CompositeLogger instance = null;
	/**
	 * Filled only by install; the forwarding methods iterate it, so they need an instance built
	 * there.
	 */
	private ArrayList<Logger> loggers = null;
	
	/**
	 * Install the logger classes.
	 * @param firstLogger Required logger passed as mandatory argument
	 * @param otherLoggers Variable length list of loggers for convenience.
	 */
	public static void install(Logger firstLogger, Logger... otherLoggers) {
		instance = new CompositeLogger();
		instance.loggers = new ArrayList<Logger>();
		instance.loggers.add(firstLogger);
		// Calling install with no extra loggers gives an empty array, while an explicit null array
		// is skipped here; null elements inside the array are added as they are.
		if(otherLoggers != null) {
			for(Logger cur : otherLoggers) {
				instance.loggers.add(cur);
			}
		}
		// Registered only after the list is complete, so the registry never receives a half-filled
		// instance.
		LoggerRegistry.register(instance);
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public void startSession(Object context) {
		// An exception thrown by one logger stops the loop, and later loggers do not receive the
		// call.
		for (Logger logger : loggers) {
			logger.startSession(context);
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void endSession(Object context) {
		for (Logger logger : loggers) {
			logger.endSession(context);
		}		
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void logMessage(String tag, String eventLabel, String message) {
		for (Logger logger : loggers) {
			logger.logMessage(tag, eventLabel, message);
		}		
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void logError(String eventCategory, String eventLabel, Throwable error) {
		for (Logger logger : loggers) {
			logger.logError(eventCategory, eventLabel, error);
		}		
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void logException(String eventLabel, Throwable exception) {
		for (Logger logger : loggers) {
			logger.logException(eventLabel, exception);
		}		
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void logEvent(String eventName) {
		for (Logger logger : loggers) {
			logger.logEvent(eventName);
		}		
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	@SuppressWarnings("unchecked")
	public void logEventWithParams(String eventName, Map eventParameters) {
		// The raw Map is handed to each logger without copying or checking its entries.
		for (Logger logger : loggers) {
			logger.logEventWithParams(eventName, eventParameters);
		}		
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void startTimedEvent(String eventName) {
		for (Logger logger : loggers) {
			logger.startTimedEvent(eventName);
		}		
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	@SuppressWarnings("unchecked")
	public void startTimedEventWithParams(String eventName, Map eventParameters) {
		for (Logger logger : loggers) {
			logger.startTimedEventWithParams(eventName, eventParameters);
		}		
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void endTimedEvent(String eventName) {
		for (Logger logger : loggers) {
			logger.endTimedEvent(eventName);
		}		
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	@SuppressWarnings("unchecked")
	public void endTimedEventWithParams(String eventName, Map eventParameters) {
		for (Logger logger : loggers) {
			logger.endTimedEventWithParams(eventName, eventParameters);
		}		
	}
}
