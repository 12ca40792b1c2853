/*
 * Looks entries up across a stack of CacheStorage layers, which starts with a FolderCache over the
 * given storage and lets more layers be pushed in front of it. Reads come from the first layer
 * that has the id and otherwise fall back to the folder cache. Writes go only to the folder cache.
 */
package com.zenrolio.foundation.cache;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;

public class LayeredCache implements CacheStorage, StorageAware
{

	private final ArrayList layers = new ArrayList();
	private final FolderCache folderCache;

	public LayeredCache(PathStorage folder) throws CacheException
	{
		folderCache = new FolderCache(folder);
		setStorage(folderCache);
	}

	// The most recently added layer is searched first.
	@Override
	public void setStorage(CacheStorage layer)
	{
		layers.add(0, layer);
	}

	@Override
	public boolean contains(String id)
	{
		return findLayer(id) != null;
	}

	// Writes always go to the folder cache.
	@Override
	public void put(String id, InputStream stream) throws CacheException
	{
		 folderCache.put(id, stream);
	}

	@Override
	public InputStream get(String id) throws CacheException
	{
		CacheStorage layer = findLayer(id);
		if (layer == null) {
            // When no layer has the id, the folder cache's own get decides the outcome.
            layer = folderCache;
        }
        return layer.get(id);
	}

	private CacheStorage findLayer(String id)
	{
		CacheStorage layer = null;
		Iterator iterator = layers.iterator();
		while (iterator.hasNext())
		{
			layer = (CacheStorage) iterator.next();
			if (layer.contains(id))
				return layer;
		}
		return null;
	}
}
