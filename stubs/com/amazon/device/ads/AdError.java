package com.amazon.device.ads;

/**
 * Stand-in for the Amazon Mobile Ads load error: a code and a message.
 */
public class AdError {
    private final ErrorCode code;
    private final String message;

    public AdError(ErrorCode code, String message) {
        this.code = code;
        this.message = message;
    }

    public ErrorCode getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    /**
     * Why a stand-in request failed.
     */
    public enum ErrorCode {
        NO_FILL
    }
}
