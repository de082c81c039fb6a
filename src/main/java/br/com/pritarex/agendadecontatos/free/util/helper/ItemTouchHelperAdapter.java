/*
 * Contract an adapter implements to apply drag moves and swipe dismissals.
 */
package br.com.pritarex.agendadecontatos.free.util.helper;

public interface ItemTouchHelperAdapter {

    boolean onItemMove(int fromPosition, int toPosition);

    void onItemDismiss(int position);

}
