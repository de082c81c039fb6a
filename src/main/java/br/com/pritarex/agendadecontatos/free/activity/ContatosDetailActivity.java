/*
 * Shows one contact's details, lets the user act on them, and lets them edit, delete or favourite
 * the contact. onCreate reads the contact from the launching intent's "contatos" extra and applies
 * the saved theme. showDetalhe then fills the header, the photo, the field list and the
 * quick-action buttons. Toolbar actions and the action-button handlers work on that one Contatos
 * object. The edit screen is started for a result, and a successful edit replaces the object and
 * redraws everything. A banner ad appears only once it has loaded, and an interstitial is loaded
 * early so the edit action can show it.
 */
package br.com.pritarex.agendadecontatos.free.activity;

import android.app.Activity;
import android.content.ContentUris;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import br.com.pritarex.agendadecontatos.free.adapter.ObjectListViewAdapter;
import br.com.pritarex.agendadecontatos.free.adkey.ToastAdListener;
import br.com.pritarex.agendadecontatos.free.contract.ContatosContract;
import br.com.pritarex.agendadecontatos.free.dao.ContatosDAO;
import br.com.pritarex.agendadecontatos.free.object.Contatos;
import br.com.pritarex.agendadecontatos.free.object.ObjetListView;
import br.com.pritarex.agendadecontatos.free.preference.AppPreference;
import br.com.pritarex.agendadecontatos.free.util.CircleTransform;
import br.com.pritarex.agendadecontatos.free.util.TemaApp;
import br.com.pritarex.agendadecontatos.free.util.Util;
import br.com.pritarex.agendadecontatosfree.R;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class ContatosDetailActivity extends AppCompatActivity {

	/**
	 * The contact on screen. It comes from the "contatos" extra and is replaced after a successful
	 * edit. Every handler reads it, and it is passed on to the edit and photo screens.
	 */
	private Contatos contatos;
	/**
	 * Request code for the edit screen. onActivityResult only reacts to results carrying this
	 * code.
	 */
	private static final int REQ_EDIT_DETAIL = 23240;
	private Context context = this;
	private ImageView imageViewDetailPhoto;
	ObjectListViewAdapter simpleAdapter;
	private ListView listView;
	/**
	 * Kept from onCreateOptionsMenu so the favourite toggle can find its item later and swap the
	 * icon.
	 */
	Menu menu;

	/**
	 * The id given to the favourite item, so it can be found with findItem. The other menu items
	 * are added without an id.
	 */
	public static int ID_MENU_FAVORITO = 5445;

	/**
	 * The menu titles are static and filled in onCreate. onOptionsItemSelected tells items apart
	 * by comparing their titles with these strings.
	 */
	public static String MENU_DELETE;
	public static String MENU_EDITAR;
	public static String MENU_NOVO;
	public static String MENU_MAIS;
	public static String MENU_FAVORITO;
	private InterstitialAd mInterstitial;
	private AdView mAdView;
	private TextView textContatosDetailNome;
	private TextView textContatosDetauilTelefone;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The theme has to be set before setContentView, because views take their styling when
		// they are inflated.
		setThemaApp();
		setContentView(R.layout.activity_contatos_detail);
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		imageViewDetailPhoto = (ImageView) findViewById(R.id.imageViewDetailPhoto);
		// These titles must be set before onCreateOptionsMenu builds the menu and before any item
		// is matched against them.
		MENU_FAVORITO = "Favorito";
		MENU_DELETE = getResources().getString(R.string.menu_action_deletar);
		MENU_EDITAR = getResources().getString(R.string.menu_action_editar);
		MENU_NOVO = getResources().getString(R.string.menu_action_criar);
		MENU_MAIS = getResources().getString(R.string.menu_action_mais);

		// Read before showDetalhe, which dereferences it right away.
		contatos = (Contatos) getIntent().getSerializableExtra("contatos");

		listView = (ListView) findViewById(R.id.listView1);
		textContatosDetailNome = (TextView) findViewById(R.id.textViewContatosDetailNome);
		textContatosDetauilTelefone = (TextView) findViewById(R.id.textViewContatosDetauilTelefone);

		showDetalhe();

		mAdView = (AdView) findViewById(R.id.adView);
		// Hidden until onAdLoaded makes it visible, so a failed load leaves no empty banner area.
		mAdView.setVisibility(View.GONE);
		AdRequest adRequest = new AdRequest.Builder()
				.build();
		mAdView.loadAd(adRequest);

		mAdView.setAdListener(new ToastAdListener(context) {

			@Override
			public void onAdLoaded() {
				super.onAdLoaded();
				mAdView.setVisibility(View.VISIBLE);

			}

			@Override
			public void onAdFailedToLoad(int errorCode) {
				super.onAdFailedToLoad(errorCode);

			}
		});

		// Loaded now so the ad has time to be ready when the edit action asks for it.
		addInterstitial();

	}

	/**
	 * Gives each quick-action button the contact field it works on. The phone number drives three
	 * buttons: call, SMS and WhatsApp.
	 */
	public void addActionButton() {

		Util.setButtonAction(this, contatos.getEmail(), R.id.imageButtonActionEmail);
		Util.setButtonAction(this, contatos.getEndereco(), R.id.imageButtonActionGPS);
		Util.setButtonAction(this, contatos.getTelefone(), R.id.imageButtonActionCall);
		Util.setButtonAction(this, contatos.getTelefone(), R.id.imageButtonActionSMS);
		Util.setButtonAction(this, contatos.getTelefone(), R.id.imageButtonActionWhatsApp);

		Util.setButtonAction(this, contatos.getFacebook(), R.id.imageButtonActionFacebook);
		Util.setButtonAction(this, contatos.getInstagran(), R.id.imageButtonActionInstagran);
		Util.setButtonAction(this, contatos.getTwitter(), R.id.imageButtonActionTwitter);
		Util.setButtonAction(this, contatos.getLinkedin(), R.id.imageButtonActionLinkedin);
		Util.setButtonAction(this, contatos.getSite(), R.id.imageButtonActionSite);
		Util.setButtonAction(this, contatos.getYoutube(), R.id.imageButtonActionYoutube);

	}

	/**
	 * Creates and loads the interstitial held in mInterstitial. onOptionsItemSelected later passes
	 * it to Util.showAnuncioTelaFull after starting the edit screen.
	 */
	public void addInterstitial() {
		mInterstitial = new InterstitialAd(context);
		mInterstitial.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");

		AdRequest adRequest = new AdRequest.Builder().build();
		mInterstitial.loadAd(adRequest);
		mInterstitial.setAdListener(new ToastAdListener(context, 2));
	}

	/**
	 * Redraws the whole screen from the current contatos. It runs from onCreate and again after a
	 * successful edit, so each step rebuilds its part from scratch rather than adding to what is
	 * already there.
	 */
	private void showDetalhe() {

		textContatosDetailNome.setText(contatos.getNome());
		textContatosDetauilTelefone.setText(contatos.getTelefone());
		setTitle(contatos.getNome());

		int iconSize = (int) context.getResources().getDimension(R.dimen.icon_foto_medium);
		final int foto_size_error = (int) context.getResources().getDimension(R.dimen.icon_foto_mini);

		// A non-blank stored path means the photo is a local file. Otherwise the photo comes from
		// the Android contacts provider, using the linked contact id.
		if (!contatos.getFoto().trim().equals("")) {
			try {
				// With a target height of 0, Picasso scales the height to keep the aspect ratio,
				// so the photo is iconSize wide. Any exception thrown while setting up the load is
				// ignored and leaves the view as it was.
				Picasso.with(context).load(new File(contatos.getFoto())).resize(iconSize, 0).transform(new CircleTransform()).into(imageViewDetailPhoto, new Callback() {
					@Override public void onSuccess() {

					}

					// If loading fails, the default group icon is drawn instead, at the smaller
					// mini size.
					@Override public void onError() {
						Picasso.with(context).load(R.drawable.ic_group_3).resize(foto_size_error, 0).transform(new CircleTransform()).into(imageViewDetailPhoto);

					}
				});

			} catch (Exception e) {
			}

		} else {

			// Builds the contact's URI from its id and appends the photo directory, so Picasso
			// reads the thumbnail the contacts provider stores.
			Uri contactUri = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, contatos.getId_contato_android());
			Picasso.with(context).load(Uri.withAppendedPath(contactUri, ContactsContract.Contacts.Photo.CONTENT_DIRECTORY)).
					resize(iconSize, 0).transform(new CircleTransform()).into(imageViewDetailPhoto, new Callback() {
				@Override public void onSuccess() {
				}

				@Override public void onError() {
					Picasso.with(context).load(R.drawable.ic_group_3).resize(foto_size_error, 0).transform(new CircleTransform()).into(imageViewDetailPhoto);

				}
			});

		}

		List<ObjetListView> lista = new ArrayList<ObjetListView>();

		// If the group lookup returns null, the row still appears, with an empty value. The
		// operator row below works the same way.
		if (contatos.getGrupo(context) != null)
			lista.add(new ObjetListView(getResources().getString(R.string.contatos_label_id_grupo), String.valueOf(contatos.getGrupo(context).getGrupo()), R.drawable.ic_pencil_grey600_24dp, true, 2));
		else
			lista.add(new ObjetListView(getResources().getString(R.string.contatos_label_id_grupo), "", R.drawable.ic_pencil_grey600_24dp, true, 2));

		if (contatos.getOperadora(context) != null)
			lista.add(new ObjetListView(getResources().getString(R.string.contatos_label_id_operadora), String.valueOf(contatos.getOperadora(context).getOperadora()), R.drawable.ic_pencil_grey600_24dp, true, 3));
		else
			lista.add(new ObjetListView(getResources().getString(R.string.contatos_label_id_operadora), "", R.drawable.ic_pencil_grey600_24dp, true, 3));

		// Each row is built from a label, a value, the pencil icon, a flag and an int. The ints
		// are passed as given and do not follow the order of the rows.
		lista.add(new ObjetListView(getResources().getString(R.string.contatos_label_endereco), String.valueOf(contatos.getEndereco()), R.drawable.ic_pencil_grey600_24dp, true, 5));

		lista.add(new ObjetListView(getResources().getString(R.string.contatos_label_email), String.valueOf(contatos.getEmail()), R.drawable.ic_pencil_grey600_24dp, true, 6));

		lista.add(new ObjetListView(getResources().getString(R.string.contatos_label_observacacao), String.valueOf(contatos.getObservacacao()), R.drawable.ic_pencil_grey600_24dp, true, 8));

		lista.add(new ObjetListView("Facebook", String.valueOf(contatos.getFacebook()), R.drawable.ic_pencil_grey600_24dp, true, 10));

		lista.add(new ObjetListView("Instagran", String.valueOf(contatos.getInstagran()), R.drawable.ic_pencil_grey600_24dp, true, 11));

		lista.add(new ObjetListView("Twitter", String.valueOf(contatos.getTwitter()), R.drawable.ic_pencil_grey600_24dp, true, 12));

		lista.add(new ObjetListView("Linkedin", String.valueOf(contatos.getLinkedin()), R.drawable.ic_pencil_grey600_24dp, true, 14));

		lista.add(new ObjetListView("Site", String.valueOf(contatos.getSite()), R.drawable.ic_pencil_grey600_24dp, true, 9));

		lista.add(new ObjetListView("Youtube", String.valueOf(contatos.getYoutube()), R.drawable.ic_pencil_grey600_24dp, true, 13));


		// A fresh adapter is made on every redraw, so rows from a previous call never linger.
		simpleAdapter = new ObjectListViewAdapter(context, lista);
		listView.setAdapter(simpleAdapter);

		Util.justifyListViewHeightBasedOnChildren(listView);
		addActionButton();

	}


	/**
	 * Reads the clicked view's tag as an int and passes it to the edit screen as "focus". The
	 * view's tag must therefore hold an Integer.
	 */
	public void onClickAdapterAction(View view) {

		int focus = (int) view.getTag();

		Intent intent = new Intent(context, ContatosEditActivity.class);
		intent.putExtra("contatos", contatos);
		intent.putExtra("focus", focus);

		ContatosDetailActivity.this.startActivityForResult(intent, REQ_EDIT_DETAIL);


	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		this.menu = menu;

		// The star starts as an outline and is filled only when the favourite flag equals "S". A
		// null contact or a null flag keeps the outline.
		int icon = R.drawable.ic_star_outline_white_24dp;

		if (contatos != null) {
			if (contatos.getFavorito() != null) {
				if (contatos.getFavorito().equals("S")) {
					icon = R.drawable.ic_star_white_24dp;
				}
			}
		}

		// Only this item gets an id, so the favourite branch of onOptionsItemSelected can find it
		// again.
		menu.add(0, ID_MENU_FAVORITO, 0, MENU_FAVORITO).setIcon(icon).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);

		// Edit, delete and new are added by title alone, and they are matched by title when
		// selected.
		menu.add(MENU_EDITAR).setIcon(R.drawable.ic_pencil_white_24dp).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);

		menu.add(MENU_DELETE).setIcon(R.drawable.ic_trash_can_outline_white_24dp).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);

		menu.add(MENU_NOVO).setIcon(R.drawable.ic_plus_white_24dp).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);

		return super.onCreateOptionsMenu(menu);

	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		// Deleting asks for confirmation first. Dismissing the dialog or pressing cancel leaves
		// the contact untouched.
		if (MENU_DELETE.equals(item.getTitle())) {

			// Confirmar o delete
			AlertDialog.Builder builder = new AlertDialog.Builder(context);
			builder.setIcon(android.R.drawable.ic_dialog_alert);
			builder.setTitle(getResources().getString(R.string.get_msg_excluir));
			builder.setMessage(getResources().getString(
					R.string.get_msg_excluir_mensagem));
			builder.setCancelable(true);
			builder.setNegativeButton(getResources().getString(R.string.get_msg_cancelar), null);
			// Only the positive button deletes the contact. It then returns RESULT_OK to the
			// caller and closes this screen.
			builder.setPositiveButton(getResources().getString(R.string.get_msg_excluir),
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {

							ContatosDAO.getInstance(context).delete(contatos);
							ContatosDetailActivity.this.setResult(Activity.RESULT_OK);
							ContatosDetailActivity.this.finish();

						}
					});
			AlertDialog alertDelete = builder.create();
			alertDelete.show();

		}

		if (MENU_NOVO.equals(item.getTitle())) {
			// Starts the flow for adding a new contact and closes this detail screen.
			Util.addContactIntent(context);
			finish();
		}

		if (MENU_EDITAR.equals(item.getTitle())) {

			// showFormEditar
			Intent intent = new Intent(context, ContatosEditActivity.class);
			intent.putExtra("contatos", contatos);
			// The result comes back in onActivityResult under REQ_EDIT_DETAIL. The interstitial is
			// requested right after the edit screen starts.
			startActivityForResult(intent, REQ_EDIT_DETAIL);

			Util.showAnuncioTelaFull(mInterstitial, context);

		}

		else if (MENU_FAVORITO.equals(item.getTitle())) {

			// Icone
			MenuItem actionItem = menu.findItem(ID_MENU_FAVORITO);

			// A flag of "S" becomes "N". Any other value, null included, becomes "S". The icon
			// changes to match, and then the contact is saved through the DAO.
			if (contatos != null && contatos.getFavorito() != null && contatos.getFavorito().equals("S")) {
				contatos.setFavorito("N");
				actionItem.setIcon(R.drawable.ic_star_outline_white_24dp);

			} else {
				actionItem.setIcon(R.drawable.ic_star_white_24dp);
				contatos.setFavorito("S");
			}

			// Atualiza Valor
			ContatosDAO.getInstance(context).updade(contatos);

		}

		// The toolbar's up arrow just closes the screen.
		if (item.getItemId() == android.R.id.home) {
			finish();
		}

		// Returns true for every item, so the selection is treated as handled here.
		return true;
	}

	/**
	 * A null phone and a blank phone give the same toast. Only a non-blank number goes on to the
	 * dialer.
	 */
	public void actionCall(View view) {

		if (contatos.getTelefone() != null) {
			if (contatos.getTelefone().trim().equals("")) {

				Toast.makeText(context, getResources().getString(R.string.contatos_cad_nome), Toast.LENGTH_SHORT).show();
			} else {
				try {
					// ACTION_DIAL only opens the dialer with the number filled in; the user still
					// places the call. If no app can handle the intent, the exception turns into a
					// toast.
					Intent it = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + contatos.getTelefone()));
					startActivity(it);
				} catch (Exception e) {
					Toast.makeText(context, getResources().getString(R.string.error_intent), Toast.LENGTH_SHORT).show();
				}
			}
		} else {

			Toast.makeText(context, getResources().getString(R.string.contatos_cad_nome), Toast.LENGTH_SHORT).show();
		}

	}

	public void actionGps(View view) {

		// The address goes through the same null or blank check as the phone, using its own toast
		// message.
		if (contatos.getEndereco() != null) {
			if (contatos.getEndereco().trim().equals("")) {

				Toast.makeText(context, getResources().getString(R.string.contatos_cad_ender), Toast.LENGTH_SHORT).show();
			} else {
				try {
					// The address is form-encoded for the navigation query: spaces become "+", e.g.
					// "Rua A 10" gives "google.navigation:q=Rua+A+10", and "#", "&" or "?" are escaped.
					Intent it = new Intent(Intent.ACTION_VIEW, Uri.parse("google.navigation:q=" + URLEncoder.encode(contatos.getEndereco(), "UTF-8")));
					startActivity(it);
				} catch (Exception e) {
					Toast.makeText(context, getResources().getString(R.string.error_intent), Toast.LENGTH_SHORT).show();
				}

			}
		} else {

			Toast.makeText(context, getResources().getString(R.string.contatos_cad_ender), Toast.LENGTH_SHORT).show();

		}

	}

	public void actionSendSMS(View view) {

		if (contatos.getTelefone() != null) {
			if (contatos.getTelefone().trim().equals("")) {

				Toast.makeText(context, getResources().getString(R.string.contatos_cad_nome), Toast.LENGTH_SHORT).show();
			} else {
				try {
					String number = contatos.getTelefone();
					// fromParts puts the number after the "sms" scheme, giving for example
					// "sms:5551234". ACTION_VIEW then opens an app that can send messages.
					Uri uri = Uri.fromParts("sms", number, null);
					Intent it = new Intent(Intent.ACTION_VIEW, uri);
					startActivity(it);
				} catch (Exception e) {
					Toast.makeText(context, getResources().getString(R.string.error_intent), Toast.LENGTH_SHORT).show();
				}
			}
		} else {

			Toast.makeText(context, getResources().getString(R.string.contatos_cad_nome), Toast.LENGTH_SHORT).show();
		}

	}

	/**
	 * Sends to the single stored address, with an empty subject and body. Unlike the other
	 * actions, this one has no try/catch around startActivity.
	 */
	public void actionSendEmail(View view) {

		if (contatos.getEmail() != null) {
			if (contatos.getEmail().trim().equals("")) {

				Toast.makeText(context, getResources().getString(R.string.contatos_cad_email), Toast.LENGTH_SHORT).show();
			} else {

				Intent it = new Intent(Intent.ACTION_SEND);
				it.putExtra(Intent.EXTRA_EMAIL, new String[]{contatos.getEmail()});
				it.putExtra(Intent.EXTRA_SUBJECT, "");
				it.putExtra(Intent.EXTRA_TEXT, "");
				// The message/rfc822 type narrows the choice to mail apps, and createChooser lets
				// the user pick one each time.
				it.setType("message/rfc822");
				startActivity(
						Intent.createChooser(
								it,
								getResources().getString(R.string.contatos_cad_escolher_email)));

			}
		} else {

			Toast.makeText(context, getResources().getString(R.string.contatos_cad_email), Toast.LENGTH_SHORT).show();

		}

	}

	public void actionWhatsApp(View view) {

		// A missing or blank phone gets the toast, as Ligar and SMS do.
		if (!Util.nullStr(contatos.getTelefone()).trim().equals(""))
			Util.sendMensagemWhats(context, contatos.getTelefone());
		else
			Toast.makeText(context, "Necessário o telefone do contato.", Toast.LENGTH_SHORT).show();

	}

	// Opens prefix, followed by valor when valor is not empty.
	public static void openUrl(Context ctx, String prefix, String valor) {
		// A null or empty prefix does nothing, and no toast is shown. For example, prefix "P" with
		// valor "v" opens "Pv", while prefix "P" with a null or empty valor opens "P".
		if (prefix != null && !prefix.equals("")) {
			String url = valor != null && !valor.equals("") ? prefix + valor : prefix;

			try {
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setData(Uri.parse(url));
				ctx.startActivity(intent);

			} catch (Exception e) {
				Toast.makeText(ctx, ctx.getString(R.string.error_intent), Toast.LENGTH_SHORT).show();

			}
		}

	}

	public void actionOpenFacebook(View view) {

		openUrl(context, ContatosContract.ID_URL.FACEBOOK, contatos.getFacebook());


	}

	public void actionOpenInstagran(View view) {
		openUrl(context, ContatosContract.ID_URL.INSTAGRAN, contatos.getInstagran());
	}

	public void actionOpenTwitter(View view) {
		openUrl(context, ContatosContract.ID_URL.TWITTER, contatos.getTwitter());

	}

	public void actionOpenLinkedin(View view) {
		openUrl(context, ContatosContract.ID_URL.LINKEDIN, contatos.getLinkedin());

	}

	/**
	 * Site and YouTube pass the stored value as the prefix with no suffix, so the stored text is
	 * opened exactly as written. An empty field opens nothing.
	 */
	public void actionOpenSite(View view) {
		openUrl(context, contatos.getSite(), null);

	}

	public void actionOpenYouTube(View view) {
		openUrl(context, contatos.getYoutube(), null);
	}

	/**
	 * Passes the whole contact to ShowFotosActivity to show the photo full size.
	 */
	public void onClickViewImageFull(View view) {

		Intent intent = new Intent(context, ShowFotosActivity.class);
		intent.putExtra("contatos", contatos);
		startActivity(intent);

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Only a RESULT_OK from the edit screen replaces the contact, using the
		// "RESULT_EDIT_CONTATOS" extra, and redraws the screen. A cancelled edit keeps the current
		// data.
		if ((requestCode == REQ_EDIT_DETAIL) && (resultCode == Activity.RESULT_OK)) {
			contatos = (Contatos) data.getSerializableExtra("RESULT_EDIT_CONTATOS");
			showDetalhe();
		}

	}

	public void setThemaApp() {

		AppPreference preference = new AppPreference(context);
		// The saved colour index picks entries from TemaApp.thema and TemaApp.colorPrimaryDark at
		// the same position, so the theme and the status bar colour stay matched. The status bar
		// is coloured only on Lollipop or later.
		int val = preference.getCorTema();

		setTheme(TemaApp.thema[val]);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {


			Window window = ContatosDetailActivity.this.getWindow();

			// Flag que precisa conter para ser setado a cor.
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

			// Mudar a cor da statusBar topo.
			window.setStatusBarColor(getResources().getColor(TemaApp.colorPrimaryDark[val]));
		}

	}

	@Override
	protected void onDestroy() {
		// The banner is released with the screen.
		if (mAdView != null) mAdView.destroy();
		super.onDestroy();
	}

}
