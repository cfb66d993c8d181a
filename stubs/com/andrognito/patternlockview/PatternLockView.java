// Stand-in for the PatternLockView library (com.andrognito.patternlockview), written from scratch
// for this project: a plain 3x3 pattern grid with only the members this app uses.
package com.andrognito.patternlockview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.andrognito.patternlockview.listener.PatternLockViewListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A 3x3 grid of dots drawn on by touch.
 *
 * <p>Geometry: width and height are split into 3 equal columns and rows. Dot (row, col) is centred
 * at ((col + 0.5) * w / 3, (row + 0.5) * h / 3). A touch closer than 0.35 * min(w / 3, h / 3) to a
 * centre hits that dot. ACTION_DOWN starts a new pattern (dropping a previously shown one);
 * ACTION_DOWN/ACTION_MOVE over a dot add it once; ACTION_UP completes. ACTION_CANCEL ends the
 * gesture without onComplete. Dots are not filled in automatically between two hit dots.
 */
public class PatternLockView extends View {

    private static final int SIZE = 3;
    private static final float HIT_RADIUS = 0.35f;

    /** One dot of the grid; instances are shared, so a dot can be compared with ==. */
    public static class Dot {
        private static final Dot[] ALL = new Dot[SIZE * SIZE];

        static {
            for (int i = 0; i < ALL.length; i++) {
                ALL[i] = new Dot(i / SIZE, i % SIZE);
            }
        }

        private final int row;
        private final int column;

        private Dot(int row, int column) {
            this.row = row;
            this.column = column;
        }

        static Dot of(int row, int column) {
            return ALL[row * SIZE + column];
        }

        public int getRow() {
            return row;
        }

        public int getColumn() {
            return column;
        }

        /** row * 3 + column, i.e. 0..8 reading left to right, top to bottom. */
        public int getId() {
            return row * SIZE + column;
        }
    }

    private final List<PatternLockViewListener> listeners = new ArrayList<>();
    private final List<Dot> pattern = new ArrayList<>();
    private final boolean[] selected = new boolean[SIZE * SIZE];
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint pathPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();

    private int correctStateColor = Color.WHITE;
    private int normalDotColor = Color.GRAY;
    private int dotAnimationDuration = 190;
    private int pathEndAnimationDuration = 100;

    private boolean inGesture;
    private float fingerX;
    private float fingerY;

    public PatternLockView(Context context) {
        this(context, null);
    }

    public PatternLockView(Context context, AttributeSet attrs) {
        super(context, attrs);
        dotPaint.setStyle(Paint.Style.FILL);
        pathPaint.setStyle(Paint.Style.STROKE);
        pathPaint.setStrokeCap(Paint.Cap.ROUND);
        pathPaint.setStrokeJoin(Paint.Join.ROUND);
        setClickable(true);
    }

    public void addPatternLockListener(PatternLockViewListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /** Empties the pattern, redraws and tells every listener onCleared(). */
    public void clearPattern() {
        resetPattern();
        for (PatternLockViewListener l : new ArrayList<>(listeners)) {
            l.onCleared();
        }
    }

    public void setCorrectStateColor(int color) {
        correctStateColor = color;
        invalidate();
    }

    /** Kept for API compatibility; dots are not animated. */
    public void setDotAnimationDuration(int duration) {
        dotAnimationDuration = duration;
    }

    /** Kept for API compatibility; the path end is not animated. */
    public void setPathEndAnimationDuration(int duration) {
        pathEndAnimationDuration = duration;
    }

    private void resetPattern() {
        pattern.clear();
        for (int i = 0; i < selected.length; i++) {
            selected[i] = false;
        }
        inGesture = false;
        invalidate();
    }

    private float cellWidth() {
        return getWidth() / (float) SIZE;
    }

    private float cellHeight() {
        return getHeight() / (float) SIZE;
    }

    private float centerX(int column) {
        return (column + 0.5f) * cellWidth();
    }

    private float centerY(int row) {
        return (row + 0.5f) * cellHeight();
    }

    /** The dot whose centre is within the hit radius of (x, y), or null. */
    private Dot dotAt(float x, float y) {
        float radius = HIT_RADIUS * Math.min(cellWidth(), cellHeight());
        for (int row = 0; row < SIZE; row++) {
            for (int col = 0; col < SIZE; col++) {
                float dx = x - centerX(col);
                float dy = y - centerY(row);
                if (dx * dx + dy * dy <= radius * radius) {
                    return Dot.of(row, col);
                }
            }
        }
        return null;
    }

    private void touchAt(float x, float y) {
        fingerX = x;
        fingerY = y;
        Dot dot = dotAt(x, y);
        if (dot == null || selected[dot.getId()]) {
            return;
        }
        // The library also adds an unselected dot lying halfway between the previous dot and this
        // one, so drawing 0 then 2 gives 0, 1, 2; this stub adds only the dot under the finger.
        boolean first = pattern.isEmpty();
        selected[dot.getId()] = true;
        pattern.add(dot);
        List<PatternLockViewListener> snapshot = new ArrayList<>(listeners);
        if (first) {
            for (PatternLockViewListener l : snapshot) {
                l.onStarted();
            }
        }
        for (PatternLockViewListener l : snapshot) {
            l.onProgress(copyOfPattern());
        }
    }

    private List<Dot> copyOfPattern() {
        return Collections.unmodifiableList(new ArrayList<>(pattern));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                resetPattern();
                inGesture = true;
                touchAt(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_MOVE:
                if (inGesture) {
                    // Look at batched points too, so a fast swipe does not skip a dot.
                    for (int i = 0; i < event.getHistorySize(); i++) {
                        touchAt(event.getHistoricalX(i), event.getHistoricalY(i));
                    }
                    touchAt(event.getX(), event.getY());
                }
                break;
            case MotionEvent.ACTION_UP:
                if (inGesture) {
                    touchAt(event.getX(), event.getY());
                    inGesture = false;
                    if (!pattern.isEmpty()) {
                        List<Dot> done = copyOfPattern();
                        for (PatternLockViewListener l : new ArrayList<>(listeners)) {
                            l.onComplete(done);
                        }
                    }
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                inGesture = false;
                break;
            default:
                break;
        }
        invalidate();
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cell = Math.min(cellWidth(), cellHeight());
        if (cell <= 0) {
            return;
        }

        if (!pattern.isEmpty()) {
            path.rewind();
            for (int i = 0; i < pattern.size(); i++) {
                Dot d = pattern.get(i);
                if (i == 0) {
                    path.moveTo(centerX(d.getColumn()), centerY(d.getRow()));
                } else {
                    path.lineTo(centerX(d.getColumn()), centerY(d.getRow()));
                }
            }
            if (inGesture) {
                path.lineTo(fingerX, fingerY);
            }
            pathPaint.setColor(correctStateColor);
            pathPaint.setStrokeWidth(cell * 0.06f);
            canvas.drawPath(path, pathPaint);
        }

        for (int row = 0; row < SIZE; row++) {
            for (int col = 0; col < SIZE; col++) {
                boolean on = selected[row * SIZE + col];
                dotPaint.setColor(on ? correctStateColor : normalDotColor);
                canvas.drawCircle(centerX(col), centerY(row), cell * (on ? 0.12f : 0.08f), dotPaint);
            }
        }
    }
}
