/*
 * Pause and resume contract shared by ad presenters and AdSequencer.
 */
package com.zenrolio.foundation.advertising;

public interface Pausable {
	
	void resume();
	
	void pause();

}
