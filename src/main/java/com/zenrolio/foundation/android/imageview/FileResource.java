/*
 * Pairs a display name with a File as a NamedChoice that always reports itself enabled.
 */
package com.zenrolio.foundation.android.imageview;

import com.zenrolio.foundation.layout.NamedChoice;

import java.io.File;

public class FileResource implements NamedChoice {
	private final String name;
	private final File file;

	public FileResource(String name, File file) {
		this.name = name;
		this.file = file;
	}

	public String getName() {
		return name;
	}

	public boolean isEnabled() {
		return true;
	}

	public File getFile() {
		return file;
	}
}
