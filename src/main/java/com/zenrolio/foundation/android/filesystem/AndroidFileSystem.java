/*
 * Stores data as plain files, with the app's cache directory as the root. put writes to a sibling
 * ".temp" file, deletes any existing target and then renames the temp file into place, so the
 * target path never holds a partly written file. get opens a stream the caller must close, and
 * contains only checks that the file exists.
 */
package com.zenrolio.foundation.android.filesystem;

import com.zenrolio.foundation.android.FoundationApplication;
import com.zenrolio.foundation.cache.CacheException;
import com.zenrolio.foundation.cache.PathStorage;
import com.zenrolio.foundation.io.StreamUtils;
import com.zenrolio.foundation.util.logging.Logger;
import com.zenrolio.foundation.util.logging.LoggerFactory;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class AndroidFileSystem implements PathStorage {

	private static final Logger log = LoggerFactory.createLogger("AndroidFileSystem");

	@Override
	public String resolvePath(String rootPath, String relativePath) {
		// Joins with java.io.File rules, for example "/cache" and "img/a.png" give
		// "/cache/img/a.png".
		return combine(new File(rootPath), relativePath);
	}

	@Override
	public boolean contains(String path) {
		return new File(path).exists();
	}

	@Override
	public void put(String path, InputStream data) throws CacheException {
		FileOutputStream outputStream = null;
		// For "dir/x.bin" the data first goes to "dir/x.bin.temp".
		String tempFileName = path + ".temp";
		try {
			outputStream = new FileOutputStream(tempFileName);
			StreamUtils.copy(data, outputStream);

			// On success, put also closes the caller's input stream.
			data.close();
			outputStream.flush();
			outputStream.close();
			// stream is closed; no cleanup needed from here on
			outputStream = null;

			File tempFile = new File(tempFileName);
			if (!tempFile.exists()) {
				throw new CacheException("Error creating file at '"
						+ tempFileName
						+ "'.  File did not exist after closing stream.");
			}
			File finalFile = new File(path);
			// The old file is removed before the rename. Between the two steps, contains reports
			// the path as absent.
			if ((finalFile.exists()) && (!finalFile.delete())) {
				throw new CacheException("Result file at '" + path
						+ "' already existed and could not be removed.");
			}
			if (!tempFile.renameTo(finalFile))
				throw new CacheException("Unable to rename file at '"
						+ tempFileName + "' to '" + path + "'.");
		} catch (FileNotFoundException e) {
			throw new CacheException("Error creating file stream at '"
					+ tempFileName + "'.", e);
		} catch (IOException e) {
			throw new CacheException("Error saving stream to '" + tempFileName
					+ "'.", e);
		} finally {
			// Runs cleanup only when the output stream is still open, meaning the failure came
			// before the close above. Cleanup errors are logged, not thrown, so the original
			// CacheException is the one that propagates.
			if (outputStream != null) {
				try {
					outputStream.close();
				} catch (IOException e) {
					log.error(
							"Ignoring error on cleanup while closing file output stream for %s",
							tempFileName);
				}
				File potentiallyRemainingTempFile = new File(tempFileName);
				if (potentiallyRemainingTempFile.exists()) {
					if (!potentiallyRemainingTempFile.delete()) {
						log.error(
								"Ignoring failure on cleanup while deleting temp file %s",
								tempFileName);
					}
				}
			}
		}
	}

	@Override
	public InputStream get(String path) throws CacheException {
		InputStream result;
		try {
			// The returned stream belongs to the caller; a missing file becomes a CacheException.
			result = new FileInputStream(path);
		} catch (FileNotFoundException e) {
			throw new CacheException("Error opening file '" + path + "'.", e);
		}
		return result;
	}

	@Override
	public String getRootPath() {
		return FoundationApplication.getInstance().getCacheDir()
				.getAbsolutePath();
	}

	private String combine(File rootPath, String relativePath) {
		File resultFile = new File(rootPath, relativePath);
		return resultFile.getPath();
	}
}
