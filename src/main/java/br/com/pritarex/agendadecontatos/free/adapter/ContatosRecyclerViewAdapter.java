/*
 * Binds a contact list into RecyclerView rows and routes taps on each row to listeners supplied by
 * the caller. onBindViewHolder fills the name and phone and shows the carrier label. It shows the
 * group label only when the adapter was built with is_grupo_label. It also marks favourites with a
 * star tinted by the saved theme, dims the email and map actions when those fields are empty, and
 * loads a round photo through Picasso. CustonViewHolder registers itself as the click listener for
 * the row and its action areas, and uses the view id to forward the view and adapter position to
 * the matching one of the seven listener fields.
 */
package br.com.pritarex.agendadecontatos.free.adapter;

import android.content.ContentUris;
import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.net.Uri;
import android.os.Build;
import android.provider.ContactsContract;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import br.com.pritarex.agendadecontatos.free.object.Contatos;
import br.com.pritarex.agendadecontatos.free.object.Grupo;
import br.com.pritarex.agendadecontatos.free.object.Operadora;
import br.com.pritarex.agendadecontatos.free.preference.AppPreference;
import br.com.pritarex.agendadecontatos.free.util.CircleTransform;
import br.com.pritarex.agendadecontatos.free.util.TemaApp;
import br.com.pritarex.agendadecontatos.free.util.Util;
import br.com.pritarex.agendadecontatosfree.R;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.List;

public class ContatosRecyclerViewAdapter extends RecyclerView.Adapter<ContatosRecyclerViewAdapter.CustonViewHolder> {
    /**
     * Read on every count and every bind, and replaced as a whole by updateList.
     */
    private List<Contatos> contatosList;
    private Context context;

    public OnItemClickListenerLinerLayout mOnItemClickListenerLinerLayout; //variavel para chamar quando o click ocorre
    public OnItemClickListenerLinerLayout mOnItemClickListenerLinerLayoutActionWhatsApp; //variavel para chamar quando o click ocorre
    public OnItemClickListenerLinerLayout mOnItemClickListenerLinerLayoutActionCall; //variavel para chamar quando o click ocorre
    public OnItemClickListenerLinerLayout mOnItemClickListenerLinerLayoutActionMoreOpcao; //variavel para chamar quando o click ocorre
    public OnItemClickListenerLinerLayout mOnItemClickListenerLinerLayoutActionGPS; //variavel para chamar quando o click ocorre
    public OnItemClickListenerLinerLayout mOnItemClickListenerLinerLayoutActionEmail; //variavel para chamar quando o click ocorre
    public OnItemClickListenerLinerLayout mOnItemClickListenerLinerLayoutActionSMS; //variavel para chamar quando o click ocorre

    /**
     * Fixed at construction. When false, the group label is hidden on every row without looking up
     * the group.
     */
    private boolean is_grupo_label = false;

    /**
     * Supplies the stored theme index that picks the tint of the favourite star.
     */
    private AppPreference appPreference;

    public ContatosRecyclerViewAdapter(Context context, List<Contatos> contatosList, boolean is_grupo_label) {
        this.context = context;
        this.contatosList = contatosList;
        this.is_grupo_label =is_grupo_label;
        appPreference = new AppPreference(context);
    }

    /**
     * Only swaps the reference, and RecyclerView is not told. Callers must follow with a notify
     * call such as notifyDataSetChanged before the new rows are drawn, although getItemCount
     * already reports the new size.
     */
    public void updateList(List<Contatos> contatosList){
        this.contatosList = contatosList;
    }

    @Override
    public CustonViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_recyclerview_list_contatos, null);
        return new CustonViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final CustonViewHolder holder, int position) {
        Contatos contatos = contatosList.get(position);
        holder.textViewNome.setText(String.valueOf(contatos.getNome()));
        holder.textViewTelefone.setText(contatos.getTelefone());

        // Looked up once per bind through the context. A null result clears the text and hides the
        // label with GONE, so a recycled holder does not keep the previous contact's carrier.
        Operadora operadora = contatos.getOperadora(this.context);
        if (operadora != null) {
            holder.textViewOperadora.setText(operadora.getOperadora());
            holder.textViewOperadora.setVisibility(View.VISIBLE);
        }else{
            holder.textViewOperadora.setText("");
            holder.textViewOperadora.setVisibility(View.GONE);
        }

        //Mudar corzinha do label
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            holder.textViewOperadora.setBackground(context.getDrawable(R.drawable.rounded_corner));
            holder.textViewGrupo.setBackground(context.getDrawable(R.drawable.rounded_corner_grupo));
        }

        // Every branch sets visibility explicitly because holders are reused. Without that, a
        // group label shown for one contact would stay visible on the next.
        if (this.is_grupo_label){
            Grupo grupo = contatos.getGrupo(this.context);
            if (grupo != null) {
                holder.textViewGrupo.setText(grupo.getGrupo());
                holder.textViewGrupo.setVisibility(View.VISIBLE);
            }else{
                holder.textViewGrupo.setText("");
                holder.textViewGrupo.setVisibility(View.GONE);
            }
        }else{
            holder.textViewGrupo.setVisibility(View.GONE);
        }

        // Only the exact value S marks a favourite. Null or any other value clears the drawable,
        // which also removes a star left by a contact bound earlier.
        if (contatos.getFavorito() != null && contatos.getFavorito().equals("S")) {
            holder.textViewTelefone.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_star_outline_grey600_18dp, 0, 0, 0);
            try{
                // The tint needs Context.getColor, which is available from Marshmallow, so on
                // older releases the star keeps its own grey. The theme index is used directly as
                // an array position, and any exception here, such as an index outside the array,
                // is swallowed and leaves the star untinted.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    holder.textViewTelefone.getCompoundDrawables()[0].setColorFilter(
                            new PorterDuffColorFilter(context.getColor(TemaApp.colorPrimaryDark[appPreference.getCorTema()]),
                                    PorterDuff.Mode.SRC_IN));
                }
            }catch (Exception e){
            }
        }else{
            holder.textViewTelefone.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }

        // Replaces the listener the holder set on this view in its constructor. After binding,
        // taps here toggle the options panel and do not reach CustonViewHolder.onClick or
        // mOnItemClickListenerLinerLayoutActionMoreOpcao.
        holder.linearLayoutActionMoreOpcao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isShown is false when the panel or any ancestor is not visible. A hidden panel
                // is revealed with Util.fadeInAnimation, and a visible one is hidden with GONE.
                if (!holder.linearLayoutContentMoreOpcao.isShown()){
                    Util.fadeInAnimation( holder.linearLayoutContentMoreOpcao);
                }else{
                    holder.linearLayoutContentMoreOpcao.setVisibility(View.GONE);
                }
            }
        });

        //Nada de email ? Nada de e-mail colorido por favor
        if (contatos.getEmail().equals("")){
            // At 0.2 alpha the click listener stays attached, so the email action still fires for
            // a contact without an address. equals is called on getEmail directly, so that value
            // must not be null.
            holder.linearLayoutActionEmail.setAlpha(0.2f);
        }else{
            holder.linearLayoutActionEmail.setAlpha(1.0f);
        }

        // Same dimming rule for the address: 0.2 alpha when empty and fully opaque otherwise. It
        // is set on every bind, so a recycled row is reset.
        if (contatos.getEndereco().equals("")){
            holder.linearLayoutActionGPS.setAlpha(0.2f);
        }else{
            holder.linearLayoutActionGPS.setAlpha(1.0f);
        }

        //foto
        final int foto_size  = (int) context.getResources().getDimension(R.dimen.icon_foto_mini);
        // Sources are tried in order: first a local photo file that exists, then the contact's
        // photo in the Android contacts provider, then a group icon if Picasso fails to load that
        // photo.
        try {
            if (contatos.getFoto() != null && new File(contatos.getFoto()).exists()) {
                // A height of 0 in resize keeps the aspect ratio, so a 200 by 300 source with a
                // foto_size of 48 pixels becomes 48 by 72 before CircleTransform is applied.
                Picasso.with(this.context)
                    .load(new File(contatos.getFoto()))
                    .resize(foto_size, 0)
                    .transform(new CircleTransform())
                    .into(holder.imageView);
            }else{
                // Builds the provider photo URI from the Android contact id; for example, id 42
                // gives the contacts URI followed by /42/photo. Loading is asynchronous, so a
                // missing photo shows up later in onError and not in the catch below.
                Uri uri = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, contatos.getId_contato_android());
                final Uri photoUri = Uri.withAppendedPath(uri, ContactsContract.Contacts.Photo.CONTENT_DIRECTORY);
                Picasso.with(this.context)
                    .load(photoUri)
                    .resize(foto_size, 0)
                    .transform(new CircleTransform())
                    .into(holder.imageView, new Callback() {
                        @Override
                        public void onSuccess() {
                        }

                        @Override
                        public void onError() {
                            // Uses the outer adapter's context because this code sits inside the
                            // anonymous Callback. The group icon goes through the same resize and
                            // round transform.
                            Picasso.with(ContatosRecyclerViewAdapter.this.context)
                                    .load(R.drawable.ic_group_3)
                                    .resize(foto_size, 0)
                                    .transform(new CircleTransform())
                                    .into(holder.imageView);
                        }
                    });
            }
        }catch (Exception ex){
            // Reached when the set-up above throws. The generic account icon is shown.
            Picasso.with(this.context)
                    .load(R.drawable.ic_account_outline_grey600_18dp)
                    .resize(foto_size, 0)
                    .transform(new CircleTransform())
                    .into(holder.imageView);
        }
    }

    @Override
    public int getItemCount() {
        return contatosList.size();
    }

    /**
     * Looks up the row's views once and makes itself the click listener of the whole row and the
     * six action areas, so onClick has to tell them apart by view id.
     */
    public class CustonViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        protected TextView textViewNome;
        protected TextView textViewTelefone;
        protected TextView textViewOperadora;
        protected TextView textViewGrupo;
        protected LinearLayout linearLayout;//Todo component
        protected LinearLayout linearLayoutContentMoreOpcao;
        protected LinearLayout linearLayoutActionWhatsApp;
        protected LinearLayout linearLayoutActionCall;
        protected LinearLayout linearLayoutActionMoreOpcao;
        protected LinearLayout linearLayoutActionGPS;
        protected LinearLayout linearLayoutActionEmail;
        protected LinearLayout linearLayoutActionSMS;
        protected ImageView imageView;


        public CustonViewHolder(View view) {
            super(view);
            // Each id must exist in adapter_recyclerview_list_contatos. A missing id leaves a null
            // field, and the setOnClickListener calls below would then throw.
            this.linearLayout = (LinearLayout) view.findViewById(R.id.linerLayoutContatosRecyclerViewAdapterLine);
            this.textViewNome = (TextView) view.findViewById(R.id.textViewContatosRecyclerViewAdapterNome);
            this.textViewTelefone = (TextView) view.findViewById(R.id.textViewContatosRecyclerViewAdapterTelefone);
            this.textViewOperadora = (TextView) view.findViewById(R.id.textViewAdapterContatosIdOperadora);
            this.textViewGrupo = (TextView) view.findViewById(R.id.textViewAdapterContatosGrupo);
            this.linearLayoutContentMoreOpcao = (LinearLayout) view.findViewById(R.id.linearLayoutContentMoreOpcao);
            this.linearLayoutActionWhatsApp = (LinearLayout) view.findViewById(R.id.linearLayoutActionWhatsApp);
            this.linearLayoutActionCall = (LinearLayout) view.findViewById(R.id.linearLayoutActionCall);
            this.linearLayoutActionMoreOpcao = (LinearLayout) view.findViewById(R.id.linearLayoutActionMoreOpcao);
            this.linearLayoutActionGPS = (LinearLayout) view.findViewById(R.id.linearLayoutActionGPS);
            this.linearLayoutActionEmail = (LinearLayout) view.findViewById(R.id.linearLayoutActionEmail);
            this.linearLayoutActionSMS = (LinearLayout) view.findViewById(R.id.linearLayoutActionSMS);
            this.imageView = (ImageView) view.findViewById(R.id.imageViewContatosRecyclerViewAdapter);
            //Click events
            this.linearLayout.setOnClickListener(this);
            this.linearLayoutActionWhatsApp.setOnClickListener(this);
            this.linearLayoutActionCall.setOnClickListener(this);
            this.linearLayoutActionMoreOpcao.setOnClickListener(this);
            this.linearLayoutActionGPS.setOnClickListener(this);
            this.linearLayoutActionEmail.setOnClickListener(this);
            this.linearLayoutActionSMS.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.linerLayoutContatosRecyclerViewAdapterLine:
                    if (mOnItemClickListenerLinerLayout != null) {
                        // getAdapterPosition can return RecyclerView.NO_POSITION, which is -1,
                        // when the item was removed and layout has not run yet, so listeners
                        // should check pos before indexing their list.
                        mOnItemClickListenerLinerLayout.onItemClick(v, getAdapterPosition());
                    }
                    break;
                case R.id.linearLayoutActionWhatsApp:
                    if (mOnItemClickListenerLinerLayoutActionWhatsApp != null) {
                        mOnItemClickListenerLinerLayoutActionWhatsApp.onItemClick(v, getAdapterPosition());
                    }
                    break;
                case R.id.linearLayoutActionCall:
                    if (mOnItemClickListenerLinerLayoutActionCall != null) {
                        mOnItemClickListenerLinerLayoutActionCall.onItemClick(v, getAdapterPosition());
                    }
                    break;
                case R.id.linearLayoutActionMoreOpcao:
                    if (mOnItemClickListenerLinerLayoutActionMoreOpcao != null) {
                        mOnItemClickListenerLinerLayoutActionMoreOpcao.onItemClick(v, getAdapterPosition());
                    }
                    break;
                case R.id.linearLayoutActionGPS:
                    if (mOnItemClickListenerLinerLayoutActionGPS != null) {
                        mOnItemClickListenerLinerLayoutActionGPS.onItemClick(v, getAdapterPosition());
                    }
                    break;
                case R.id.linearLayoutActionEmail:
                    if (mOnItemClickListenerLinerLayoutActionEmail != null) {
                        mOnItemClickListenerLinerLayoutActionEmail.onItemClick(v, getAdapterPosition());
                    }
                    break;
                case R.id.linearLayoutActionSMS:
                    if (mOnItemClickListenerLinerLayoutActionSMS != null) {
                        mOnItemClickListenerLinerLayoutActionSMS.onItemClick(v, getAdapterPosition());
                    }
                    break;
            }
        }
    }

    /**
     * ***** ClickListenerLinerLayout separadamente
     * Liner View click implementar ItemClickListenerLinerLayout como uma NOVA INTERFACIE
     */
    public interface OnItemClickListenerLinerLayout{//Interface Listener
        void onItemClick(View v, int pos);//Metodo abstrato qndo ocorrer o clidk ele ativar esse metodo
    }

    /**
     * Each setter stores one callback. Passing null turns that tap into a no-op, because onClick
     * checks for null before forwarding.
     */
    public void setmOnItemClickListenerLinerLayout(OnItemClickListenerLinerLayout mOnItemClickListenerLinerLayout) {
        this.mOnItemClickListenerLinerLayout = mOnItemClickListenerLinerLayout;
    }

    public void setmOnItemClickListenerLinerLayoutActionWhatsApp(OnItemClickListenerLinerLayout mOnItemClickListenerLinerLayoutActionWhatsApp) {
        this.mOnItemClickListenerLinerLayoutActionWhatsApp = mOnItemClickListenerLinerLayoutActionWhatsApp;
    }

    public void setmOnItemClickListenerLinerLayoutActionCall(OnItemClickListenerLinerLayout mOnItemClickListenerLinerLayoutActionCall) {
        this.mOnItemClickListenerLinerLayoutActionCall = mOnItemClickListenerLinerLayoutActionCall;
    }

    public void setmOnItemClickListenerLinerLayoutActionMoreOpcao(OnItemClickListenerLinerLayout mOnItemClickListenerLinerLayoutActionMoreOpcao) {
        this.mOnItemClickListenerLinerLayoutActionMoreOpcao = mOnItemClickListenerLinerLayoutActionMoreOpcao;
    }

    public void setmOnItemClickListenerLinerLayoutActionGPS(OnItemClickListenerLinerLayout mOnItemClickListenerLinerLayoutActionGPS) {
        this.mOnItemClickListenerLinerLayoutActionGPS = mOnItemClickListenerLinerLayoutActionGPS;
    }

    public void setmOnItemClickListenerLinerLayoutActionEmail(OnItemClickListenerLinerLayout mOnItemClickListenerLinerLayoutActionEmail) {
        this.mOnItemClickListenerLinerLayoutActionEmail = mOnItemClickListenerLinerLayoutActionEmail;
    }

    public void setmOnItemClickListenerLinerLayoutActionSMS(OnItemClickListenerLinerLayout mOnItemClickListenerLinerLayoutActionSMS) {
        this.mOnItemClickListenerLinerLayoutActionSMS = mOnItemClickListenerLinerLayoutActionSMS;
    }

}
