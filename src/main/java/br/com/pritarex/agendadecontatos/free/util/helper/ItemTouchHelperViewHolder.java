/*
 * Hooks a view holder implements to show and then clear its gesture state.
 */
package br.com.pritarex.agendadecontatos.free.util.helper;

public interface ItemTouchHelperViewHolder {

    void onItemSelected();

    void onItemClear();
}
