/*
 * Serves cached files from the app's assets. contains answers only from the hash set fixed at
 * construction, get opens the matching file under the cache folder, and put always throws.
 */
package com.zenrolio.foundation.android.assets;

import android.content.res.AssetManager;

import com.zenrolio.foundation.cache.CacheException;
import com.zenrolio.foundation.cache.CacheStorage;

import java.io.IOException;
import java.io.InputStream;
import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

/**
 * A read-only cache layer over the files shipped in the app's assets, stored as cache/&lt;sha256&gt;.
 * It holds exactly the hashes it is given.
 */
public class AssetStorage implements CacheStorage {

	private static final String FOLDER = "cache/";
	private final AssetManager assets;
	private final Set hashes;

	public AssetStorage(AssetManager assets, Collection knownHashes) {
		this.assets = assets;
		// The hashes are copied into a new set, so later changes to the caller's collection do not
		// change what contains reports.
		this.hashes = new HashSet(knownHashes);
	}

	@Override
	public void put(String hash, InputStream stream) throws CacheException {
		throw new CacheException("Asset storage is read-only.");
	}

	@Override
	public boolean contains(String hash) {
		return hashes.contains(hash);
	}

	@Override
	public InputStream get(String hash) throws CacheException {
		// An unknown hash fails before any asset lookup, so get only opens files whose hash is in
		// the set.
		if (!contains(hash)) {
			throw new CacheException("No asset with hash '" + hash + "'.");
		}
		try {
			return assets.open(FOLDER + hash);
		} catch (IOException e) {
			// An IOException from opening is wrapped, so callers only ever see CacheException.
			throw new CacheException("Failed to open asset with hash '" + hash + "'.", e);
		}
	}
}
