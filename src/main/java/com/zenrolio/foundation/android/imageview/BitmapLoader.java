/*
 * Loads Drawables from app resources, from file paths, or from streams opened by a RemoteSource
 * and optionally decrypted, and memoizes the decoded bitmaps in one static cache shared by every
 * BitmapLoader. File and cached loads build a key and ask the cache for a drawable. On a miss they
 * decode the bitmap and store it, and storing returns a fresh drawable. The cache holds bitmaps
 * only weakly. Once registered with the application, it clears entries that a configuration change
 * invalidates, so a later load decodes again.
 */
package com.zenrolio.foundation.android.imageview;

import android.content.ComponentCallbacks;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.NinePatch;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;

import com.zenrolio.foundation.android.FoundationApplication;
import com.zenrolio.foundation.cache.CacheException;
import com.zenrolio.foundation.cache.RemoteSource;
import com.zenrolio.foundation.crypto.DecryptorFactory;
import com.zenrolio.foundation.util.logging.Logger;
import com.zenrolio.foundation.util.logging.LoggerFactory;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.Collection;

public class BitmapLoader
{
	private static final Logger TAG = LoggerFactory.createLogger("BitmapLoader");
	private final BitmapFactory.Options decodeOptions;
	private final DecryptorFactory decryptor;
	/**
	 * Static, so every loader reads and writes the same entries; drawables for all of them are
	 * built with the Resources passed by the most recently constructed loader.
	 */
	private static final ResourceDrawableCache sharedCache = new ResourceDrawableCache();

	private final Resources resources;
	private final RemoteSource fileProvider;

	public BitmapLoader(Resources resources, RemoteSource fileProvider, DecryptorFactory decryptor)
	{
		this.resources = resources;
		this.fileProvider = fileProvider;
		this.decryptor = decryptor;
		// One Options instance is reused for every decode this loader makes.
		decodeOptions = new BitmapFactory.Options();
		decodeOptions.inInputShareable = true;
		decodeOptions.inPurgeable = true;
		sharedCache.setResources(resources);
	}

	public Drawable loadResource(int resId)
	{
		// Goes straight to Resources and bypasses the shared cache.
		return resources.getDrawable(resId);
	}

	public Drawable loadFile(String filePath)
	{
		// The prefix keeps file keys apart from hash keys, so a path and a hash with the same text
		// never share an entry.
		String key = "##file/" + filePath;
		Drawable drawable = sharedCache.get(key);
		// A miss also covers an entry whose bitmap was collected or cleared; if decoding then
		// fails, null is returned and nothing is cached.
		if (drawable == null)
		{
			Bitmap bitmap = BitmapFactory.decodeFile(filePath, decodeOptions);
			if (bitmap != null)
				drawable = sharedCache.put(key, bitmap, null, 0);
		}
		return drawable;
	}

	public Drawable loadCached(String hash, boolean encrypted)
	{
		String key = "##cache/" + hash;
		Drawable drawable = sharedCache.get(key);
		if (drawable == null)
		{
			try
			{
				InputStream inputStream = fileProvider.openStream(hash);
				try
				{
					if (encrypted)
					{
						inputStream = decryptor.wrap(inputStream,
								"iAU'A7>k>Iv31'V4wN3dY^?9?z>l`g:01GtM26iBPd36u~4eOQUy,1ym21F7j6:");
					}
					// Returns null when the stream holds no decodable image; the method then
					// returns null without caching anything.
					Bitmap bitmap = BitmapFactory.decodeStream(inputStream, null, decodeOptions);
					if (bitmap != null)
						drawable = sharedCache.put(key, bitmap, null, 0);
				}
				finally
				{
					// The decrypting wrapper is a FilterInputStream, so closing it closes the raw stream.
					closeQuietly(inputStream);
				}
			}
			catch (CacheException ex)
			{
				// Only CacheException is wrapped, so the caller gets an unchecked exception that
				// names the hash.
				throw new RuntimeException("Failed to load/decrypt cached resource with hash '" + hash + "'", ex);
			}
		}
		return drawable;
	}

	/**
	 * Ignores close failures so they cannot replace the decode result or an exception already
	 * leaving the try block.
	 */
	private static void closeQuietly(InputStream stream)
	{
		if (stream == null)
			return;
		try
		{
			stream.close();
		}
		catch (IOException ignored)
		{
		}
	}

	/**
	 * Maps keys to entries that hold a bitmap weakly, plus what is needed to rebuild its drawable,
	 * so every hit returns a new Drawable around the same Bitmap.
	 */
	private static class ResourceDrawableCache implements ComponentCallbacks
	{
		private static int[] sizeFlags = new int[]{
				0x00000001,
				0x00000002,
				0x00000004,
				0x00000008,
				0x00000010,
				0x00000020,
				0x00000040,
				0x00000080,
				0x00000800,
				0x00001000,
				0x00000200,
				0x00002000,
		};

		private final android.util.LruCache cache;
		private Resources resources;
		private Configuration configuration;

		public ResourceDrawableCache()
		{
			// With the default sizing an LruCache counts entries, so it keeps up to 500 keys and
			// evicts the least recently used one.
			this.cache = new android.util.LruCache(500);
		}

		public void setResources(Resources resources)
		{
			this.resources = resources;
			// Registration happens once, and the stored configuration copy marks it as done; if no
			// application instance exists yet, nothing is registered and the next call tries
			// again.
			if (configuration == null && FoundationApplication.getInstance() != null)
			{
				// A copy, so updateFrom can later compute the difference from the configuration
				// seen at registration.
				configuration = new Configuration(resources.getConfiguration());
				FoundationApplication.getInstance().addCallbacks(this);
			}
		}

		@Override
		public void onConfigurationChanged(Configuration newConfig)
		{
			// Drop the cached bitmaps that the configuration change invalidates.
			int changes = toConfigMask(configuration.updateFrom(newConfig));
			for (CacheEntry entry : (Collection<CacheEntry>) cache.snapshot().values())
			{
				// Clearing the reference keeps the entry but makes get miss, so the next load
				// decodes again under the new configuration.
				if (entry.bitmapRef != null && Configuration.needNewResources(changes, entry.density))
					entry.bitmapRef = null;
			}
		}
		/**
		 * Nothing to release here because bitmaps are only weakly referenced.
		 */
		@Override
		public void onLowMemory()
		{
		}

		public Drawable get(String key)
		{
			CacheEntry entry = (CacheEntry) cache.get(key);
			// Null when the key is absent, its reference was cleared, or the bitmap was collected.
			return entry != null
					&& entry.bitmapRef != null
					? createDrawable(entry)
					: null;
		}

		public Drawable put(String key, Bitmap bitmap, android.graphics.Rect padding, int density)
		{
			CacheEntry entry = (CacheEntry) cache.get(key);
			if (entry == null)
			{
				entry = new CacheEntry();
				entry.key = key;
				cache.put(key, entry);
			}

			entry.bitmapRef = null; // Clears out any old instance of the item.

			byte[] ninepatch = bitmap.getNinePatchChunk();
			// A chunk counts only if NinePatch validates it; otherwise the padding is dropped too
			// and a plain BitmapDrawable is built.
			if (ninepatch == null || !NinePatch.isNinePatchChunk(ninepatch))
			{
				ninepatch = null;
				padding = null;
			}

			entry.ninePatchChunk = ninepatch;
			entry.padding = padding;
			entry.density = density;
			entry.bitmapRef = new WeakReference(bitmap);
			return createDrawable(entry);
		}

		private Drawable createDrawable(CacheEntry entry)
		{
			// Reads the referent once so it cannot be collected between the null check and its
			// use.
			Bitmap bitmap = (Bitmap) entry.bitmapRef.get();
			return bitmap == null
					? null
					: createBitmapDrawable(resources, bitmap, entry.ninePatchChunk,
					entry.padding, entry.key);
		}

		private static Drawable createBitmapDrawable(Resources resources, Bitmap bitmap,
			byte[] ninepatch, Rect padding, String key)
		{
			if (ninepatch != null)
			{
				return new NinePatchDrawable(resources, bitmap, ninepatch, padding, key);
			}
			else
			{
				return new BitmapDrawable(resources, bitmap);
			}
		}

		// Maps each set bit of the configuration diff onto its entry in sizeFlags.
		private static int toConfigMask(int changes)
		{
			int res = 0;
			// For changes 0x105 (bits 0, 2 and 8) the result is 0x1 | 0x4 | 0x800 = 0x805; bits 12
			// and above have no entry and are dropped.
			for (int i = 0; i < sizeFlags.length; i++)
				if ((changes & (0x00001 << i)) != 0)
					res |= sizeFlags[i];
			return res;
		}

		private static class CacheEntry
		{
			public WeakReference bitmapRef;
			public byte[] ninePatchChunk;
			public Rect padding;
			public int density;
			public String key;
		}
	}
}
