/*
 * Backs a ListView with ObjetListView items, each shown as a description, a subtitle and an action
 * button. The button carries the item's focus id as its tag and shows the item's icon only when
 * isShowIcon is true. Items are looked up by position, and the item id is simply the position.
 */
package br.com.pritarex.agendadecontatos.free.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import br.com.pritarex.agendadecontatos.free.object.ObjetListView;
import br.com.pritarex.agendadecontatosfree.R;

import java.util.List;

public class ObjectListViewAdapter extends BaseAdapter{
    private Context context;
    private List<ObjetListView> objetListViews;

    public ObjectListViewAdapter(Context context, List<ObjetListView> objetListViews) {
        this.context = context;
        this.objetListViews = objetListViews;
    }

    @Override
    public int getCount() {
        return this.objetListViews.size();
    }

    @Override
    public Object getItem(int position) {
        return this.objetListViews.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Inflates a fresh row on every call and ignores convertView, so nothing is recycled and no
     * state leaks between rows.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ObjetListView objetListView = this.objetListViews.get(position);

        LayoutInflater layoutInflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View layoutView = layoutInflater.inflate(R.layout.adapter_object_list_view,null);

        TextView textViewDescricao = (TextView) layoutView.findViewById(R.id.textViewAdapterSimpleListDescricao);
        textViewDescricao.setText(objetListView.getDescricao());

        TextView textViewDescricaoSub = (TextView) layoutView.findViewById(R.id.textViewAdapterSimpleListDescricaoSub);
        textViewDescricaoSub.setText(objetListView.getDescricao_sub());

        Button btnIconActivit = (Button) layoutView.findViewById(R.id.imageButtonSimpleListIconAcao);
        // Puts getId_focus on the button as its tag, where code holding the button can read it
        // back.
        btnIconActivit.setTag(objetListView.getId_focus());

        // getIcon is used as a drawable resource id drawn at the button's left edge; GONE removes
        // the button's space entirely when no icon is wanted.
        if (objetListView.isShowIcon()) {
            btnIconActivit.setCompoundDrawablesWithIntrinsicBounds(this.context.getResources().getDrawable(objetListView.getIcon()), null, null, null);
            btnIconActivit.setVisibility(View.VISIBLE);
        } else {
            btnIconActivit.setVisibility(View.GONE);
        }

        return layoutView;
    }
}
