/*
 * Binds a list of groups to RecyclerView rows showing the group's name, a round photo or a default
 * icon, up and down reorder arrows and, in combo mode, a radio mark on the selected group.
 * Reordering, by arrow click or by drag through onItemMove, swaps two entries in the shared list,
 * notifies the RecyclerView, then renumbers every group's sequence and saves each one through
 * GrupoDAO. The arrows' visibility is a single flag, toggled together with the floating action
 * button's icon. Clicks on a row's line layout go to an optional listener set through its setter.
 */
package br.com.pritarex.agendadecontatos.free.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import br.com.pritarex.agendadecontatos.free.dao.GrupoDAO;
import br.com.pritarex.agendadecontatos.free.object.Grupo;
import br.com.pritarex.agendadecontatos.free.util.CircleTransform;
import br.com.pritarex.agendadecontatos.free.util.helper.ItemTouchHelperAdapter;
import br.com.pritarex.agendadecontatosfree.R;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.Collections;
import java.util.List;

public class GrupoRecyclerViewAdapter extends RecyclerView.Adapter<GrupoRecyclerViewAdapter.CustonViewHolder>
        implements  ItemTouchHelperAdapter{

    private Context context;
    private List<Grupo> grupoList;
    /**
     * Starts true for the three-argument constructor; the combo constructor sets it to false so
     * arrows start hidden.
     */
    private boolean showSetasOrdenacao = true;
    private FloatingActionButton fab;
    /**
     * When fl_combo is true every row shows the combo image, and only the group whose id equals
     * combo_selected gets the radio-on drawable.
     */
    private boolean fl_combo;
    private int combo_selected;
    public GrupoRecyclerViewAdapter(Context context, List<Grupo> grupoList, FloatingActionButton fab) {
        this.context = context;
        this.grupoList = grupoList;
        this.fab = fab;
    }

    public GrupoRecyclerViewAdapter(Context context, List<Grupo> grupoList, FloatingActionButton fab, boolean fl_combo, int combo_selected) {
        this.context = context;
        this.grupoList = grupoList;
        this.fab = fab;
        this.fl_combo = fl_combo;
        this.combo_selected = combo_selected;
        this.showSetasOrdenacao = false;
    }

    /**
     * Only swaps the list reference and sends no notification, so rows keep showing old data until
     * the caller triggers a notify call.
     */
    public void updateList(List<Grupo> grupoList) {
        this.grupoList = grupoList;
    }

    public void setShowSetasOrdenacao(boolean showSetasOrdenacao) {
        this.showSetasOrdenacao = showSetasOrdenacao;
        notifyDataSetChanged();
    }

    /**
     * The fab shows the close icon while arrows are visible and the minus icon while they are
     * hidden; notifyDataSetChanged rebinds every row so each applies the new flag.
     */
    public void toggleShowSetasOrdenacao() {
        this.showSetasOrdenacao = !this.showSetasOrdenacao;

        if (showSetasOrdenacao) {
            this.fab.setImageResource(R.drawable.ic_close_white_24dp);
        } else {
            this.fab.setImageResource(R.drawable.ic_minus_grey600_24dp);
        }

        notifyDataSetChanged();
    }

    @Override
    public CustonViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        // Inflating with a null root means the row's root layout_* attributes are not resolved
        // against the RecyclerView.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_recycler_view_grupo, null);
        return new CustonViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final CustonViewHolder holder, final int position) {
        Grupo grupo = grupoList.get(position);
        holder.textViewNome.setText(String.valueOf(grupo.getGrupo()));

        if (showSetasOrdenacao) {
            holder.linearLayoutShowIconOrder.setVisibility(View.VISIBLE);
        } else {
            holder.linearLayoutShowIconOrder.setVisibility(View.GONE);
        }

        if (fl_combo) {
            holder.imageViewCombor.setVisibility(View.VISIBLE);
            // Non-selected rows clear the drawable so a recycled holder does not keep a previous
            // row's radio mark.
            if (grupo.getId()== combo_selected) {
                holder.imageViewCombor.setImageResource(R.drawable.btn_radio_on_holo_light);
            } else {
                holder.imageViewCombor.setImageDrawable(null);
            }
        } else {
            holder.imageViewCombor.setVisibility(View.GONE);
        }

        // Any failure loading the photo shows the default group icon, so a recycled row does not
        // keep another group's photo. For example, new File throws when getFoto returns null.
        try {
            int size = (int) this.context.getResources().getDimension(R.dimen.icon_grupo_mini);
            Picasso.with(context).load(new File(grupo.getFoto()))
                    .resize(size,size).centerCrop()
                    .transform(new CircleTransform()).into(holder.imageViewIcon);
        } catch (Exception e) {
            holder.imageViewIcon.setImageResource(R.drawable.ic_account_group_grey600_24dp);
        }

        addColorIconAzul(holder.linearLayoutOrdenarUp);
        addColorIconAzul(holder.linearLayoutOrdenarDown);

        // INVISIBLE rather than GONE keeps the arrow's space so rows stay aligned; with a single
        // group both arrows are hidden.
        if (position == 0) {
            holder.linearLayoutOrdenarUp.setVisibility(View.INVISIBLE);
        } else {
            holder.linearLayoutOrdenarUp.setVisibility(View.VISIBLE);
        }

        if (position == (grupoList.size() - 1)) {
            holder.linearLayoutOrdenarDown.setVisibility(View.INVISIBLE);
        } else {
            holder.linearLayoutOrdenarDown.setVisibility(View.VISIBLE);
        }

        // The listener captures the position at bind time and passes it to orderByList.
        holder.linearLayoutOrdenarUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                orderByList("up", position, holder.linearLayoutOrdenarUp, holder.linearLayoutOrdenarDown);
            }
        });

        holder.linearLayoutOrdenarDown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                orderByList("down", position, holder.linearLayoutOrdenarUp, holder.linearLayoutOrdenarDown);
            }
        });
    }

    /**
     * Tints the layout's first child as an ImageView; a missing child or a child of another type
     * throws, and the exception is swallowed, leaving the icon untinted.
     */
    public void addColorIconAzul(LinearLayout linearLayout) {
        try {
            ImageView imageView = (ImageView) linearLayout.getChildAt(0);
            imageView.setColorFilter(context.getResources().getColor(R.color.btn_action));
        } catch (Exception e) {

        }
    }

    /**
     * Any direction other than "up" is treated as down. Moves at the edges return without changes:
     * "up" at 0, or "down" at the last index. Example: three groups, "down" from position 1 swaps
     * entries 1 and 2, notifies both rows and the move, then saves sequences 2, 3 and 4.
     */
    public void orderByList(String direction, int position, LinearLayout linearLayoutUp, LinearLayout linearLayoutDown) {
        if ((direction.equals("up")) && (position == 0))
            return;
        if ((direction.equals("down")) && ((grupoList.size() - 1) == position))
            return;

        int new_position;
        if (direction.equals("up")) {
            new_position = position - 1;
        } else {
            new_position = position + 1;
        }

        Collections.swap(grupoList, position, new_position);
        notifyItemChanged(position);
        notifyItemChanged(new_position);
        notifyItemMoved(position, new_position);

        // Numbering starts at 2 here, and every group is written to the database, not only the two
        // that were swapped.
        int i = 2;

        for (Grupo grupo : grupoList) {
            grupo.setSequencia(i);

            //Atualiza no banco de dados
            GrupoDAO.getInstance(context).updade(grupo);

            i++;
        }
    }

    @Override
    public int getItemCount() {
        return this.grupoList.size();
    }

    /**
     * Called during a drag; swaps the two positions, notifies the RecyclerView, then renumbers the
     * whole list from 0 and saves each group, so a drag across several rows saves the full list
     * once per step.
     */
    @Override
    public boolean onItemMove(int fromPosition, int toPosition) {
        Collections.swap(grupoList, fromPosition, toPosition);
        notifyItemChanged(fromPosition);
        notifyItemChanged(toPosition);
        notifyItemMoved(fromPosition, toPosition);

        int i = 0;

        for (Grupo c : grupoList) {
            c.setSequencia(i);

            //Atualiza no banco de dados
            GrupoDAO.getInstance(context).updade(c);

            i++;
        }

        return false;
    }

    @Override
    public void onItemDismiss(int position) {

    }

    /**
     * Looks up the row's views once; only the line layout registers this holder as its click
     * listener.
     */
    public class CustonViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        protected TextView textViewNome;
        protected LinearLayout linearLayoutShowIconOrder, linearLayout, linearLayoutOrdenarUp, linearLayoutOrdenarDown;
        protected ImageView imageViewIcon, imageViewCombor;
        protected Switch switchFlStatus;

        public CustonViewHolder(View itemView) {
            super(itemView);

            this.linearLayoutShowIconOrder = (LinearLayout) itemView.findViewById(R.id.linearLayoutShowIconOrder);

            this.linearLayout = (LinearLayout) itemView.findViewById(R.id.linerLayoutCarRecyclerViewAdapterLine);
            this.textViewNome = (TextView) itemView.findViewById(R.id.textViewCarRecyclerViewAdapterNome);
            this.imageViewIcon = (ImageView) itemView.findViewById(R.id.imageViewCarRecyclerViewAdapterIcon);
            this.switchFlStatus = (Switch) itemView.findViewById(R.id.switchFlStatus);

            this.linearLayoutOrdenarUp = (LinearLayout) itemView.findViewById(R.id.linearLayoutOrdenarUP);
            this.linearLayoutOrdenarDown = (LinearLayout) itemView.findViewById(R.id.linearLayoutOrdenarDown);

            this.imageViewCombor = (ImageView) itemView.findViewById(R.id.imageViewAdapterGrupoCombo);

            this.linearLayout.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Dispatches on the clicked view's id and uses getPosition at click time rather than
            // the bound position; a listener that was not set means the click does nothing.
            switch (v.getId()) {
                case R.id.linerLayoutCarRecyclerViewAdapterLine:
                    if (mOnItemClickListenerLinerLayout != null) {
                        mOnItemClickListenerLinerLayout.onItemClick(v, getPosition());
                    }
                    break;
                case R.id.textViewCarRecyclerViewAdapterNome:
                    if (mOnItemClickListenerTextViewNome != null) {
                        mOnItemClickListenerTextViewNome.onItemClick(v, getPosition());
                    }
                    break;
            }
        }
    }

    public interface OnItemClickListenerTextViewNome {
        void onItemClick(View v, int position);
    }

    public interface OnItemClickListenerLinerLayout {
        void onItemClick(View v, int position);
    }

    /**
     * Public, so it can also be assigned directly; null leaves row clicks unhandled.
     */
    public OnItemClickListenerLinerLayout mOnItemClickListenerLinerLayout;

    public void setmOnItemClickListenerLinerLayout(OnItemClickListenerLinerLayout onItemClickListener) {
        this.mOnItemClickListenerLinerLayout = onItemClickListener;
    }

    public OnItemClickListenerTextViewNome mOnItemClickListenerTextViewNome;

    public void setmOnItemClickListenerTextViewNome(OnItemClickListenerTextViewNome onItemClickListener) {
        this.mOnItemClickListenerTextViewNome = onItemClickListener;
    }
}
