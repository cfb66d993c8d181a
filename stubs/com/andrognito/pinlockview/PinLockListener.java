// Stand-in for the PinLockView library's listener interface, written from scratch for this project.
package com.andrognito.pinlockview;

/** Receives the changes of the PIN typed on a {@link PinLockView}. */
public interface PinLockListener {
    /** The PIN reached the configured length. */
    void onComplete(String pin);

    /** The delete key removed the last digit. */
    void onEmpty();

    /** A digit was added or removed. */
    void onPinChange(int pinLength, String intermediatePin);
}
