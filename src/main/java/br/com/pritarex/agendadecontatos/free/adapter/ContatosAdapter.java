/*
 * Fills a plain list with one row per contact, showing the name, the phone, an optional carrier
 * label and, when a photo path is stored, the photo decoded from that file. getView inflates a new
 * row on every call and fills it from the contact at that position, and getItemId simply returns
 * the position.
 */
package br.com.pritarex.agendadecontatos.free.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import br.com.pritarex.agendadecontatos.free.object.Contatos;
import br.com.pritarex.agendadecontatosfree.R;

import java.util.List;

public class ContatosAdapter extends BaseAdapter {
    private List<Contatos> contatosList;
    private Context context;

    public ContatosAdapter(Context context, List<Contatos> contatosList){
        this.context = context;
        this.contatosList = contatosList;
    }

    @Override
    public int getCount() {
        return contatosList.size();//Tamanho total de items
    }

    @Override
    public Object getItem(int position) {
        return contatosList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        Contatos item = contatosList.get(position);

        LayoutInflater inflater = ((LayoutInflater)this.context.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE));
        View v = inflater.inflate(R.layout.adapter_contatos, null);

        TextView textViewNome = (TextView) v.findViewById(R.id.textViewAdapterContatosNome);
        // Concatenating with an empty string renders a null name as the text null instead of
        // throwing.
        textViewNome.setText("" + item.getNome());


        TextView textViewTelefone = (TextView) v.findViewById(R.id.textViewAdapterContatosTelefone);
        textViewTelefone.setText(item.getTelefone());

        TextView textViewOperadora = (TextView) v.findViewById(R.id.textViewAdapterContatosIdOperadora);
        // When there is no carrier, the label is cleared and set to GONE, so the row collapses
        // around it instead of leaving empty space.
        if (item.getOperadora(this.context) != null){
            textViewOperadora.setVisibility(View.VISIBLE);
            textViewOperadora.setText("" + item.getOperadora(this.context).getOperadora());
        }else{
            textViewOperadora.setText("");
            textViewOperadora.setVisibility(View.GONE);
        }

        // A blank path leaves the image view with whatever its layout declares. Otherwise the file
        // is decoded at full size on the calling thread.
        if (!item.getFoto().trim().equals("")){
            ImageView photoContact = v.findViewById(R.id.imageViewContatosPhone);
            Bitmap imgBit = BitmapFactory.decodeFile(item.getFoto());
            photoContact.setImageBitmap(imgBit);
        }

        return v;
    }
}
