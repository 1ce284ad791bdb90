package com.talnevo.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;

/**
 * ListView whose rows can be dragged up or down by their grab handle. The adapter reports a grab
 * through onGrab; while the finger moves, the dragged row changes place with each row it passes,
 * and every such step is reported to the listener as a swap of two neighbouring positions.
 */
public class CustomListView extends ListView {

    private Listener listener;
    private int dragPosition = INVALID_POSITION;

    public CustomListView(final Context context) {
        super(context);
    }

    public CustomListView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomListView(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setListener(final Listener listener) {
        this.listener = listener;
    }

    /**
     * Starts a drag of the row at the given position; the drag ends when the finger is lifted.
     */
    public void onGrab(final int position, final RelativeLayout row) {
        dragPosition = position;
    }

    @Override
    public boolean onInterceptTouchEvent(final MotionEvent event) {
        // Takes the touch from the row once a drag has started.
        if (dragPosition != INVALID_POSITION) {
            final int action = event.getActionMasked();
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                dragPosition = INVALID_POSITION;
            }
            return true;
        }
        return super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(final MotionEvent event) {
        if (dragPosition == INVALID_POSITION) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                int position = pointToPosition((int) event.getX(), (int) event.getY());
                // Row 0 has no grab handle and keeps its place.
                if (position > 0 && position != dragPosition) {
                    while (dragPosition < position) {
                        listener.swapElements(dragPosition, dragPosition + 1);
                        dragPosition++;
                    }
                    while (dragPosition > position) {
                        listener.swapElements(dragPosition, dragPosition - 1);
                        dragPosition--;
                    }
                    ((BaseAdapter) getAdapter()).notifyDataSetChanged();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragPosition = INVALID_POSITION;
                break;
            default:
                break;
        }
        return true;
    }

    public interface Listener {
        void swapElements(int indexOne, int indexTwo);
    }
}
