package com.pgyersdk.b.a;

/**
 * Why a screenshot could not be taken; handed to CaptureCallback.onFailure.
 */
public class CaptureFailure extends Exception {
    public CaptureFailure(String message) {
        super(message);
    }
}
