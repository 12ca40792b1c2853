/*
 * Sets the thread's log context tag on construction and puts the earlier tag back on flush, so one
 * scope can tag its output.
 */
package com.zenrolio.foundation.util.logging;

import com.zenrolio.foundation.util.common.Flushable;

public class LogFlusher implements Flushable {
	private final String tag;
	
	public LogFlusher(String tag) {
		// An unset earlier tag is saved as "", so flush restores "" rather than null.
		this.tag = Logger.getContextTag();
		Logger.setContextTag(tag);
	}

	@Override
	public void flush() {
		Logger.setContextTag(this.tag);
	}

}
