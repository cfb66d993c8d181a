// Stand-in for the PinLockView library (com.andrognito.pinlockview), written from scratch for this
// project: a plain numeric keypad of Buttons with only the members this app uses.
package com.andrognito.pinlockview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical LinearLayout of four rows of Buttons:
 * "1" "2" "3" / "4" "5" "6" / "7" "8" "9" / (blank) "0" "⌫".
 *
 * <p>A digit key appends its digit while the PIN is shorter than the pin length (default 4), then
 * calls onPinChange(length, pin) and, if the length was reached, onComplete(pin). Digits pressed
 * on a full PIN are ignored. The delete key "⌫" removes the last digit, calls
 * onPinChange(length, pin) and, if the PIN is now empty, onEmpty(); it does nothing on an empty PIN
 * or while hidden. resetPinLockView() empties the PIN silently (no listener call).
 */
public class PinLockView extends LinearLayout {

    /** Text of the delete key. */
    public static final String DELETE_TEXT = "\u232B";

    private final StringBuilder pin = new StringBuilder();
    private final List<Button> keys = new ArrayList<>();
    private Button deleteKey;
    private PinLockListener listener;
    private int pinLength = 4;
    private boolean showDeleteButton = true;

    public PinLockView(Context context) {
        this(context, null);
    }

    public PinLockView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // The library shows the delete key as an image; here it is a Button whose text is "⌫".
        String[][] rows = {
                {"1", "2", "3"},
                {"4", "5", "6"},
                {"7", "8", "9"},
                {null, "0", DELETE_TEXT},
        };
        for (String[] labels : rows) {
            LinearLayout row = new LinearLayout(context);
            row.setOrientation(HORIZONTAL);
            for (String label : labels) {
                View cell = label == null ? new View(context) : makeKey(context, label);
                row.addView(cell, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
            }
            addView(row, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        }
    }

    private Button makeKey(Context context, final String label) {
        Button key = new Button(context);
        key.setText(label);
        key.setGravity(Gravity.CENTER);
        key.setAllCaps(false);
        key.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (DELETE_TEXT.equals(label)) {
                    deleteDigit();
                } else {
                    addDigit(label);
                }
            }
        });
        keys.add(key);
        if (DELETE_TEXT.equals(label)) {
            deleteKey = key;
        }
        return key;
    }

    private void addDigit(String digit) {
        if (pin.length() >= pinLength) {
            return;
        }
        pin.append(digit);
        String value = pin.toString();
        if (listener != null) {
            listener.onPinChange(value.length(), value);
            if (value.length() == pinLength) {
                listener.onComplete(value);
            }
        }
    }

    private void deleteDigit() {
        if (!showDeleteButton || pin.length() == 0) {
            return;
        }
        pin.deleteCharAt(pin.length() - 1);
        String value = pin.toString();
        if (listener != null) {
            listener.onPinChange(value.length(), value);
            if (value.isEmpty()) {
                listener.onEmpty();
            }
        }
    }

    public void setPinLockListener(PinLockListener listener) {
        this.listener = listener;
    }

    /** Sets the PIN length (at least 1); a longer current PIN is cut silently. */
    public void setPinLength(int length) {
        pinLength = Math.max(1, length);
        if (pin.length() > pinLength) {
            pin.setLength(pinLength);
        }
    }

    /** Shows or hides the delete key (hidden keeps its space, so the grid stays aligned). */
    public void setShowDeleteButton(boolean show) {
        showDeleteButton = show;
        deleteKey.setVisibility(show ? VISIBLE : INVISIBLE);
    }

    /** Key text size in pixels. */
    public void setTextSize(int sizePx) {
        for (Button key : keys) {
            key.setTextSize(TypedValue.COMPLEX_UNIT_PX, sizePx);
        }
    }

    /** Empties the PIN without calling the listener. */
    public void resetPinLockView() {
        pin.setLength(0);
    }
}
