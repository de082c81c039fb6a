/*
 * Backs a list or spinner of operadoras, one text row per entry showing its name. In combo mode
 * each row also shows a radio image, and the entry whose id equals combo_selected gets the
 * radio-on drawable. Items are looked up by position, and the item id is the position.
 */
package br.com.pritarex.agendadecontatos.free.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import br.com.pritarex.agendadecontatos.free.object.Operadora;
import br.com.pritarex.agendadecontatosfree.R;

import java.util.List;

public class OperadoraAdapter extends BaseAdapter{
    private Context context;
    private List<Operadora> operadoraList;
    private boolean fl_combo;
    /**
     * With the two-argument constructor fl_combo stays false and combo_selected stays 0, so no
     * radio image is shown.
     */
    private int combo_selected;

    public OperadoraAdapter(Context context, List<Operadora> operadoraList) {
        this.context = context;
        this.operadoraList = operadoraList;
    }

    public OperadoraAdapter(Context context, List<Operadora> operadoraList, boolean fl_combo, int combo_selected) {
        this.context = context;
        this.operadoraList = operadoraList;
        this.fl_combo = fl_combo;
        this.combo_selected = combo_selected;
    }

    @Override
    public int getCount() {
        return this.operadoraList.size();
    }

    @Override
    public Object getItem(int position) {
        return this.operadoraList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Inflates a new row every call and ignores convertView, so a row never keeps a previous row's
     * radio mark.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Operadora operadora = this.operadoraList.get(position);

        LayoutInflater layoutInflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View layoutView = layoutInflater.inflate(R.layout.adapter_operadora,null);

        TextView textViewOperadora = (TextView) layoutView.findViewById(R.id.textViewAdapterOperadoraOperadora);
        // String concatenation turns the name into text, so a null name is shown as "null" instead
        // of throwing.
        textViewOperadora.setText(""+operadora.getOperadora());

        if (this.fl_combo) {
            ImageView imageViewCombo = (ImageView) layoutView.findViewById(R.id.imageViewAdapterOperadorCombo);
            imageViewCombo.setVisibility(View.VISIBLE);
            // Only the matching id gets the radio-on drawable; the other rows keep whatever image
            // the layout defines.
            if (operadora.getId() == combo_selected) {
                imageViewCombo.setImageResource(R.drawable.btn_radio_on_holo_light);
            }
        }

        return layoutView;
    }
}
