/*
 * Stores cache entries through a PathStorage, with each id turned into a path under the storage's
 * root folder.
 */
package com.zenrolio.foundation.cache;

import com.zenrolio.foundation.util.StringHelper;

import java.io.InputStream;

public class FolderCache implements CacheStorage
{

	private final PathStorage folder;
	
	private final String cacheFolder;

	public FolderCache(PathStorage folder) throws CacheException
	{
		this.folder = folder;
		cacheFolder = this.folder.getRootPath();
		// A null or empty root path makes construction fail with CacheException.
		if (StringHelper.isNullOrEmpty(cacheFolder))
			throw new CacheException("Unable to get cache folder");
		this.folder.resolvePath(cacheFolder, "byHash");
	}

	@Override
	public boolean contains(String id)
	{
		return folder.contains(resolvePath(id));
	}

	@Override
	public void put(String id, InputStream stream) throws CacheException
	{
		folder.put(resolvePath(id), stream);
	}

	@Override
	public InputStream get(String id) throws CacheException
	{
		return folder.get(resolvePath(id));
	}

	private String resolvePath(String id)
	{
		// Every operation goes through this, so each id maps to one path directly below the root.
		return folder.resolvePath(cacheFolder, id);
	}
}
