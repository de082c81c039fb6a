/*
 * List adapter over a caller-supplied list of ObjetListView. Its count and items follow the list,
 * and each item's id is its position. getView inflates a new row on every call, fills two text
 * views from the entry, and either loads the entry's icon with Picasso or hides the icon view.
 */
package br.com.pritarex.agendadecontatos.free.anuncio;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import br.com.pritarex.agendadecontatos.free.object.ObjetListView;
import br.com.pritarex.agendadecontatos.free.util.CircleTransform;
import br.com.pritarex.agendadecontatosfree.R;

import com.squareup.picasso.Picasso;

import java.util.List;

public class ObjectListViewAdapter extends BaseAdapter {

    private Context context;
    /**
     * Stores the caller's list reference as given, not a copy, so getCount and getItem read the
     * caller's current contents.
     */
    private List<ObjetListView> objetListViews;

    public ObjectListViewAdapter(Context context, List<ObjetListView> objects){
        this.context = context;
        this.objetListViews = objects;
    }

    @Override
    public int getCount() {
        return this.objetListViews.size();
    }

    @Override
    public Object getItem(int i) {
        return this.objetListViews.get(i);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself, so an item's id changes if the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {

        ObjetListView objetListView = this.objetListViews.get(position);
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The view argument is always replaced, so recycled rows are not reused. Inflating with a
        // null parent means the root layout parameters from the XML are not applied.
        view = layoutInflater.inflate(R.layout.adapter_object_list_view_anuncios, null);
        TextView descricao = (TextView)view.findViewById(R.id.textViewAdapterSimpleListDescricao);
        descricao.setText(objetListView.getDescricao());

        TextView descricaoSub = (TextView)view.findViewById(R.id.textViewAdapterSimpleListDescricaoSub);
        descricaoSub.setText(objetListView.getDescricao_sub());

        ImageView imageButtonSimpleList = (ImageView)view.findViewById(R.id.imageButtonSimpleListIconAcao);
        if(objetListView.isShowIcon()){

            int dimen = (int)this.context.getResources().getDimension(R.dimen.icon_foto_mini);
            // resize(dimen, 0) fixes the width to the icon_foto_mini dimension, and the 0 height
            // lets Picasso keep the image's aspect ratio.
            Picasso.with(context).load(objetListView.getIcon()).resize(dimen, 0).transform(new CircleTransform()).into(imageButtonSimpleList);
            imageButtonSimpleList.setVisibility(View.VISIBLE);
        }else{
            // GONE, unlike INVISIBLE, also removes the space the icon would take in the row.
            imageButtonSimpleList.setVisibility(View.GONE);
        }

        return view;
    }


}
