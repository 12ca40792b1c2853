package com.google.ads;

/**
 * Stand-in for the AdMob SDK's ad request; it carries no targeting.
 */
public class AdRequest {

    /**
     * Why a stand-in request failed.
     */
    public enum ErrorCode {
        NO_FILL
    }
}
