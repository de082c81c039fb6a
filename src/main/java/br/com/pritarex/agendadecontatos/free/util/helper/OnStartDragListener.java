package br.com.pritarex.agendadecontatos.free.util.helper;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Lets a view ask for a drag to start, not only long press.
 */
public interface OnStartDragListener {

    /**
     * Called when a view is requesting a start of a drag.
     *
     * @param viewHolder The holder of the view to drag.
     */
    void onStartDrag(RecyclerView.ViewHolder viewHolder);
}
