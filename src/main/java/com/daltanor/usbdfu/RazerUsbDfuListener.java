package com.daltanor.usbdfu;

import android.hardware.usb.UsbDevice;

/**
 * Callbacks are posted to the main thread. onUpdateError can fire once for each failed attempt.
 */
public interface RazerUsbDfuListener {

    /**
     * Called when the update started
     */
    void onUpdateStart();

    /**
     * Called when the update ended. This does not mean it was successful
     */
    void onUpdateEnd();

    /**
     * Called when errors occurred during the update
     */
    void onUpdateError(Exception ex);

    /**
     * Called with the current progress from 0 -> 1.0;
     */
    void onProgress(float progress);

    /**
     * Called when the permission result returns
     */
    void onPermission(boolean granted, UsbDevice device);


}
