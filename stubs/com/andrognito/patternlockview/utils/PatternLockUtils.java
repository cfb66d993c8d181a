// Stand-in for the PatternLockView library's PatternLockUtils, written from scratch for this project.
package com.andrognito.patternlockview.utils;

import com.andrognito.patternlockview.PatternLockView;

import java.util.List;

public final class PatternLockUtils {
    private PatternLockUtils() {
    }

    /** The dot ids (row * 3 + column) in order, e.g. "01258"; an empty or null list gives "". */
    public static String patternToString(PatternLockView view, List<PatternLockView.Dot> pattern) {
        if (pattern == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (PatternLockView.Dot dot : pattern) {
            // The view is ignored and a 3-column grid is assumed; the library takes the dot count
            // from the view.
            sb.append(dot.getId());
        }
        return sb.toString();
    }
}
