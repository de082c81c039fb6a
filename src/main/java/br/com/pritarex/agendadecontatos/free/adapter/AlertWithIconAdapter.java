/*
 * Supplies rows for a selection dialog list, each showing a string with a leading icon taken from
 * a parallel list of drawable ids at the same position. Both constructors read the font size and
 * icon padding from dimension resources, and only the first also takes a colour list that tints
 * each icon and its text. getView layers its styling over the platform's select_dialog_item row,
 * and the public textColor array, when a caller sets it, sets the text colour last.
 */
package br.com.pritarex.agendadecontatos.free.adapter;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.core.widget.TextViewCompat;

import br.com.pritarex.agendadecontatosfree.R;

import java.util.Arrays;
import java.util.List;

public class AlertWithIconAdapter extends ArrayAdapter<String> {
    private Context context;
    private List<Integer> images;
    private float sizeFont = 15;
    private int paddingImage = 10;
    private List<Integer> color;
    public Integer[] textColor;
    public Integer[] iconColor;

    public AlertWithIconAdapter(Context context, List<String> listaOpcoes, List<Integer> listaImages, List<Integer> listaColor) {
        super(context, android.R.layout.select_dialog_item, listaOpcoes);
        this.images = listaImages;
        this.context = context;
        this.color = listaColor;
        this.sizeFont = context.getResources().getDimension(R.dimen.font_size_list);
        this.paddingImage = (int) context.getResources().getDimension(R.dimen.padding_list_icon);
    }

    /**
     * Leaves color null, so getView skips the tinting step and the icons keep their own colours.
     */
    public AlertWithIconAdapter(Context context, String[] listaOpcoes, Integer[] listaImages) {
        super(context, android.R.layout.select_dialog_item, listaOpcoes);
        this.images = Arrays.asList(listaImages);
        this.sizeFont = context.getResources().getDimension(R.dimen.font_size_list);
        this.paddingImage = (int) context.getResources().getDimension(R.dimen.padding_list_icon);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);
        TextView textView = (TextView) view.findViewById(android.R.id.text1);
        try {
            TextViewCompat.setTextAppearance(textView, android.R.style.TextAppearance_Medium);
        }catch (Exception ex){
        }

        //setRetano a imagem
        textView.setCompoundDrawablesWithIntrinsicBounds(images.get(position), 0, 0, 0);
        try{
            // The colour, image and option lists are all read at the same position, so each needs
            // an entry for every option. An index or drawable failure here is swallowed, and the
            // row keeps its untinted icon.
            if (color!=null && color.size() > 0) {
                textView.getCompoundDrawables()[0].setColorFilter(new PorterDuffColorFilter(color.get(position), PorterDuff.Mode.SRC_IN));
                //Se o icone tem cor a letra tbm tem;
                textView.setTextColor(color.get(position));
            }
        } catch (Exception e) {
        }

        //espaco entre o icone e o texto
        textView.setCompoundDrawablePadding(this.paddingImage);

        //cor do texto definida por item
        if (textColor != null && textColor.length > 0){
            // Runs after the colour-list step, so it takes precedence: with color.get(0) red and
            // textColor[0] blue, row 0 gets a red icon and blue text.
            textView.setTextColor(textColor[position]);
        }
        return view;
    }
}
