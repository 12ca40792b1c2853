/*
 * Serves cached content by hash from a CacheStorage. exists and openStream pass straight to the
 * storage, while resolveArchive decodes the stored stream with the StreamDecoder, parses it as XML
 * and returns an element.
 */
package com.zenrolio.foundation.cache;

import com.zenrolio.foundation.xml.XmlException;
import com.zenrolio.foundation.xml.XmlNode;
import com.zenrolio.foundation.xml.XmlParser;

import java.io.InputStream;

public class CacheStore implements RemoteSource
{
	
	private final CacheStorage cache;
	
	private final XmlParser parser;
	
	private final StreamDecoder transform;

	public CacheStore(CacheStorage cache, XmlParser parser, StreamDecoder transform)
	{
		this.cache = cache;
		this.parser = parser;
		this.transform = transform;
	}

	@Override
	public boolean exists(String hash)
	{
		return cache.contains(hash);
	}

	@Override
	public XmlNode resolveArchive(String hash) throws CacheException, DecodeException, XmlException
	{
		return parse(openTransformed(hash));
	}

	@Override
	public InputStream openStream(String hash) throws CacheException
	{
		return cache.get(hash);
	}

	private InputStream openTransformed(String hash)
			throws CacheException, DecodeException
	{
		return transform.decode(cache.get(hash));
	}

	private XmlNode parse(InputStream source) throws XmlException
	{
		// Returns the current element of the parsed document's root, not the document itself.
		return parser.parse(source).getRoot().getCurrentElement();
	}
}
