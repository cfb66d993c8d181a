// Stand-in for the PatternLockView library's ResourceUtils, written from scratch for this project.
package com.andrognito.patternlockview.utils;

import android.content.Context;

public final class ResourceUtils {
    private ResourceUtils() {
    }

    /** Resolves a colour resource to an ARGB int. */
    public static int getColor(Context context, int colorRes) {
        return context.getColor(colorRes);
    }
}
