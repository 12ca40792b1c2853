/*
 * Immutable pair of a content hash and its source url for one download.
 */
package com.zenrolio.foundation.cache;

public class DownloadRequest
{

	private final String hash;
	private final String url;

	public DownloadRequest(String hash, String url)
	{
		super();
		this.hash = hash;
		this.url = url;
	}

	public String getHash()
	{
		return hash;
	}

	public String getUrl()
	{
		return url;
	}
}
