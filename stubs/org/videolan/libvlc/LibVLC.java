/*
 * Stand-in for libvlc 2.x (org.videolan.libvlc.LibVLC): VLC's native engine can't run here, so
 * this instance only carries the hardware-acceleration error listener its players report to.
 */
package org.videolan.libvlc;

public class LibVLC {

    /** Told when the hardware decoder fails. */
    public interface HardwareAccelerationError {
        void eventHardwareAccelerationError();
    }

    private HardwareAccelerationError hardwareAccelerationError;

    public LibVLC() {
    }

    public void setOnHardwareAccelerationError(HardwareAccelerationError error) {
        hardwareAccelerationError = error;
    }

    /** Frees the instance: it reports to no listener after this. */
    public void release() {
        hardwareAccelerationError = null;
    }
}
