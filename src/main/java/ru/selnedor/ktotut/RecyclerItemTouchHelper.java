/*
 * Swipe callback in which onMove returning false rules out drag-reordering. For a
 * HistoryList.ViewHolder, selection, drawing and clearing go through the default UI util on its
 * viewForeground alone, so the rest of the row stays put and shows from under it. Other holders
 * move as whole rows. A finished swipe passes the holder, direction and adapter position to the
 * listener, which must then remove the row or notify the adapter to restore it.
 */
package ru.selnedor.ktotut;

import android.graphics.Canvas;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Swipe support for the history list: only the row's foreground moves, uncovering its background,
 * and a finished swipe is handed to the listener with the row's position.
 */
public class RecyclerItemTouchHelper extends ItemTouchHelper.SimpleCallback {
    private final RecyclerItemTouchHelperListener listener;

    public interface RecyclerItemTouchHelperListener {
        void onSwiped(RecyclerView.ViewHolder viewHolder, int direction, int position);
    }

    public RecyclerItemTouchHelper(int dragDirs, int swipeDirs, RecyclerItemTouchHelperListener listener) {
        // Direction flags from ItemTouchHelper; for example, 0 and ItemTouchHelper.LEFT allow left
        // swipes only.
        super(dragDirs, swipeDirs);
        this.listener = listener;
    }

    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull RecyclerView.ViewHolder target) {
        return false;
    }

    @Override
    public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
        // The position is read when the swipe ends, so it reflects any inserts or removals made
        // before then.
        listener.onSwiped(viewHolder, direction, viewHolder.getAdapterPosition());
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        // When the gesture ends, this is called with a null holder, which the instanceof check
        // rejects.
        if (viewHolder instanceof HistoryList.ViewHolder) {
            getDefaultUIUtil().onSelected(((HistoryList.ViewHolder) viewHolder).viewForeground);
        }
    }

    @Override
    public void onChildDraw(@NonNull Canvas c, @NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder,
                            float dX, float dY, int actionState, boolean isCurrentlyActive) {
        if (viewHolder instanceof HistoryList.ViewHolder) {
            getDefaultUIUtil().onDraw(c, recyclerView, ((HistoryList.ViewHolder) viewHolder).viewForeground, dX, dY, actionState, isCurrentlyActive);
        } else {
            // The default path translates the whole item view.
            super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
        }
    }

    @Override
    public void clearView(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        if (viewHolder instanceof HistoryList.ViewHolder) {
            getDefaultUIUtil().clearView(((HistoryList.ViewHolder) viewHolder).viewForeground);
        } else {
            super.clearView(recyclerView, viewHolder);
        }
    }
}
