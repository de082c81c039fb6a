/*
 * Connects RecyclerView's ItemTouchHelper to the app's adapter and view holders: a long press
 * starts a drag, and swipes are allowed in list layouts. Moves between rows of the same view type
 * go to ItemTouchHelperAdapter.onItemMove, and swipes go to onItemDismiss, both with adapter
 * positions. While a drag or swipe is active, a holder implementing ItemTouchHelperViewHolder gets
 * onItemSelected. When the gesture ends, clearView restores the row's opacity and calls
 * onItemClear.
 */
package br.com.pritarex.agendadecontatos.free.util.helper;

import android.graphics.Canvas;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

public class SimpleItemTouchHelperCallback extends ItemTouchHelper.Callback {

    public static final float ALPHA_FULL = 1.0f;

    private final ItemTouchHelperAdapter mAdapter;

    public SimpleItemTouchHelperCallback(ItemTouchHelperAdapter adapter) {
        mAdapter = adapter;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return true;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return true;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {

        // Zero swipe flags turn swiping off for grids even though isItemViewSwipeEnabled returns
        // true.
        if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
            // grid: drag in all directions, no swipe
            final int dragFlags = ItemTouchHelper.LEFT | ItemTouchHelper.UP | ItemTouchHelper.RIGHT | ItemTouchHelper.DOWN;
            final int swipeFlags = 0;
            return makeMovementFlags(dragFlags, swipeFlags);
        } else {
            //for other layout managers
            final int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
            // START and END follow layout direction, so the swipe gesture mirrors in right-to-left
            // locales.
            final int swipeFlags = ItemTouchHelper.START | ItemTouchHelper.END;
            return makeMovementFlags(dragFlags, swipeFlags);
        }
    }

    @Override
    public boolean onMove(RecyclerView recyclerView,
                          RecyclerView.ViewHolder source,
                          RecyclerView.ViewHolder target) {
        // Returning false keeps the dragged row where it is when the target has a different view
        // type.
        if (source.getItemViewType() != target.getItemViewType()) {
            return false;
        }

        // Reports the move as done whatever onItemMove returns, so ItemTouchHelper continues the
        // drag from the target position.
        mAdapter.onItemMove(source.getAdapterPosition(), target.getAdapterPosition());
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int i) {
        // The direction argument is ignored; a swipe either way dismisses the item.
        mAdapter.onItemDismiss(viewHolder.getAdapterPosition());
    }


    @Override
    public void onChildDraw(Canvas c, RecyclerView recyclerView,
                            RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState,
                            boolean isCurrentlyActive) {
        // Swiped items are not drawn moving
        if (actionState != ItemTouchHelper.ACTION_STATE_SWIPE) {
            super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
        }
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        // We only want the active item to change
        if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
            // A null holder fails this instanceof test, so no cast is attempted without a selected
            // item.
            if (viewHolder instanceof ItemTouchHelperViewHolder) {
                // Let the view holder know that this item is being moved or dragged
                ItemTouchHelperViewHolder itemViewHolder = (ItemTouchHelperViewHolder) viewHolder;
                itemViewHolder.onItemSelected();
            }
        }

        super.onSelectedChanged(viewHolder, actionState);
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);

        // Resets opacity after every drag or swipe, whatever alpha the row had while moving.
        viewHolder.itemView.setAlpha(ALPHA_FULL);

        if (viewHolder instanceof ItemTouchHelperViewHolder) {
            // Tell the view holder it's time to restore the idle state
            ItemTouchHelperViewHolder itemViewHolder = (ItemTouchHelperViewHolder) viewHolder;
            itemViewHolder.onItemClear();
        }
    }
}
