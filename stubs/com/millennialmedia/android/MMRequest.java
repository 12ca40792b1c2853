package com.millennialmedia.android;

/**
 * Stand-in for the Millennial Media ad request; it carries no targeting.
 */
public class MMRequest {
}
