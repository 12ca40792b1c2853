package com.millennialmedia.android;

/**
 * Stand-in for the Millennial Media ad type: the source the RequestListener callbacks name.
 */
public interface MMAd {
}
