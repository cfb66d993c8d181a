// Stand-in for the PatternLockView library's listener interface, written from scratch for this project.
package com.andrognito.patternlockview.listener;

import com.andrognito.patternlockview.PatternLockView;

import java.util.List;

/** Receives the events of a {@link PatternLockView} gesture. */
public interface PatternLockViewListener {
    /** The first dot of a new gesture was hit. */
    void onStarted();

    /** A dot was added; the list is a snapshot of the pattern so far. */
    void onProgress(List<PatternLockView.Dot> progressPattern);

    /** The finger was lifted with at least one dot selected; the list is a snapshot. */
    void onComplete(List<PatternLockView.Dot> pattern);

    /** clearPattern() was called. */
    void onCleared();
}
