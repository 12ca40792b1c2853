/*
 * Routes uncaught exceptions to an ad error reporter. Loading the class replaces the default
 * uncaught-exception handler: a throwable on any other thread goes to the reporter, and one on the
 * thread that loaded the class goes to the previous default handler. install stores the reporter.
 * On its first call only, it also registers an application exception handler that reports a
 * throwable when a frame of it, or of any cause, has a class name starting with one of a fixed
 * list of ad package prefixes. Until a reporter is set, report drops everything.
 */
package com.zenrolio.foundation.android.advertising.errors;

import com.zenrolio.foundation.advertising.mediation.AdListener2;
import com.zenrolio.foundation.android.ExceptionHandler;
import com.zenrolio.foundation.android.FoundationApplication;

/**
 * Reports uncaught exceptions from threads other than the main thread, and
 * exceptions thrown by ad SDKs on the main thread, using the installed reporter.
 */
public class AdExceptionHandler {

	// Remember previous handler to invoke handling on main thread
	private static final Thread.UncaughtExceptionHandler previousHandler = Thread
			.getDefaultUncaughtExceptionHandler();

	/**
	 * Holds whichever thread runs the static initializer; the handler compares threads against it
	 * by identity.
	 */
	private static final Thread mainThread = Thread.currentThread();
	private static AdListener2 errorReporter;
	
	/**
	 * Keeps the application handler from being registered twice; later install calls only replace
	 * errorReporter, which that one handler reads.
	 */
	private static boolean initialized = false;

	static {
		Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
			public void uncaughtException(Thread thread, Throwable t) {
				if (thread != mainThread) {
					if(!isIgnored(t)) {
						report("UncaughtExceptionHandler", t);
					}
				} else {
					previousHandler.uncaughtException(thread, t);
				}
			}
		});
	}
	
	private static boolean isAdSdkException(Throwable t) {
	    return stackTraceContains(t, "com.adsdk.sdk") ||
                stackTraceContains(t, "com.mobfox.adapter") ||
                stackTraceContains(t, "com.amazon.device.ads") ||
                stackTraceContains(t, "buzzcity.android.sdk") ||
                stackTraceContains(t, "com.google.ads") ||
                stackTraceContains(t, "com.millennialmedia") ||
                stackTraceContains(t, "com.inmobi") ||
                stackTraceContains(t, "com.google.analytics.tracking");
	}
	
	/**
	 * Matches frame class names by prefix, then recurses into the cause chain, so an SDK exception
	 * wrapped in another is still found.
	 */
	private static boolean stackTraceContains(Throwable t, String invoker) {
	    for (StackTraceElement stackElement: t.getStackTrace()) {
	        String className = stackElement.getClassName();
	        if (className.startsWith(invoker)) {
	            return true;
	        }
	    }
	    
	    Throwable cause = t.getCause();
	    return (cause != null) && stackTraceContains(cause, invoker);
	}
	
	private static boolean isIgnored(Throwable t) {
	    // No exceptions are ignored for now.
	    return false;
	}
	
	public static void install(AdListener2 reporter) {
	    
	    errorReporter = reporter;
	    if (!initialized) {
    	    FoundationApplication.getInstance().addExceptionHandler(new ExceptionHandler() {
                
                @Override
                public boolean handle(Throwable t) {
                    if (isIgnored(t)) {
                        return true;
                    }
                    // Non-ad throwables return false without a report; ignored ones return true,
                    // also without a report.
                    if (!isAdSdkException(t)) {
                        return false;
                    }
                    report("MainThreadException", t);
                    return true;
                }
            });
    	    
    	    initialized = true;
	    }
	}

	private static void report(String source, Throwable exception) {
	    if (errorReporter != null) {
	        errorReporter.onAdError(source, exception);
	    }
	}
}
