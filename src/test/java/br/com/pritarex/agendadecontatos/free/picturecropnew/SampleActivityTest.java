/*
 * Robolectric tests for the group photo chooser, driven from the group edit form through
 * SampleActivity. The photo can come from the gallery, the camera or a rotate option, and the
 * saved file is decoded to check its size and pixels. `opcaoFoto` taps the photo, picks a dialog
 * item and builds the SampleActivity that was started. Results pass back through `devolve`. Native
 * graphics mode is needed so bitmaps keep real pixels that can be encoded, cropped and rotated.
 */
package br.com.pritarex.agendadecontatos.free.picturecropnew;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.EditText;

import br.com.pritarex.agendadecontatos.free.TestSupport;
import br.com.pritarex.agendadecontatos.free.activity.GrupoEditActivity;
import br.com.pritarex.agendadecontatos.free.activity.GrupoListActivity;
import br.com.pritarex.agendadecontatos.free.dao.GrupoDAO;
import br.com.pritarex.agendadecontatos.free.object.Grupo;
import br.com.pritarex.agendadecontatosfree.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.List;

import static br.com.pritarex.agendadecontatos.free.activity.GrupoListActivityTest.abrir;
import static br.com.pritarex.agendadecontatos.free.activity.GrupoListActivityTest.abriuEdit;
import static br.com.pritarex.agendadecontatos.free.activity.GrupoListActivityTest.devolve;
import static br.com.pritarex.agendadecontatos.free.activity.GrupoListActivityTest.linha;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SampleActivityTest {

    @Before
    public void setUp() {
        // Drops the singleton DAOs so group 1 is the seeded "Família".
        TestSupport.resetSingletons();
    }

    /** Toca na foto do grupo, escolhe a opção e segue até a SampleActivity; devolve o que ela abriu. */
    static SampleActivity opcaoFoto(GrupoEditActivity edit, int opcao) {
        edit.findViewById(R.id.imageViewGrupoFoto).performClick();
        // Item 0 is the camera, 1 the gallery and 2 rotate, as the test below shows.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(opcao);
        // A peek, so `devolve` can later take the same intent to return SampleActivity's result.
        Intent i = shadowOf(edit).peekNextStartedActivity();
        assertEquals(3, i.getIntExtra("crop_x", 0));
        return Robolectric.buildActivity(SampleActivity.class, i).setup().get();
    }

    static Bitmap fotoDoGrupo(GrupoEditActivity edit) throws Exception {
        // Group 1 is the one edited through row 0, and its photo column holds a file path.
        return BitmapFactory.decodeStream(new FileInputStream(GrupoDAO.getInstance(edit).objetct(1).getFoto()));
    }

    static void cor(int esperada, int pixel) {
        // Allows a difference of under 40 per channel, since scaling and encoding can blend
        // colours near an edge.
        assertTrue(Math.abs(Color.red(esperada) - Color.red(pixel)) < 40 && Math.abs(Color.green(esperada) - Color.green(pixel)) < 40
                && Math.abs(Color.blue(esperada) - Color.blue(pixel)) < 40);
    }

    @Test
    public void galeriaCortaNoCentroGirarVira90CameraEFotoCancelada() throws Exception {
        GrupoListActivity lista = abrir(null);
        linha(lista, 0).performClick();
        GrupoEditActivity edit = abriuEdit(lista);

        // Galeria: um PNG largo, 400x200, vermelho nas pontas; no centro verde em cima e azul embaixo.
        Bitmap larga = Bitmap.createBitmap(400, 200, Bitmap.Config.ARGB_8888);
        larga.eraseColor(Color.RED);
        // Columns 0–99 and 300–399 stay red. Columns 100–299 are green in rows 0–99 and blue in
        // rows 100–199.
        for (int x = 100; x < 300; x++)
            for (int y = 0; y < 200; y++) larga.setPixel(x, y, y < 100 ? Color.GREEN : Color.BLUE);
        File png = new File(edit.getCacheDir(), "larga.png");
        FileOutputStream out = new FileOutputStream(png);
        larga.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();

        SampleActivity sample = opcaoFoto(edit, 1);
        Intent galeria = shadowOf(sample).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, galeria.getAction());
        assertEquals("image/*", galeria.getType());
        // The gallery result is the PNG's file Uri, as a picker would return it.
        shadowOf(sample).receiveResult(galeria, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        devolve(sample, edit);
        Bitmap foto = fotoDoGrupo(edit);
        // A centre square crop of the 400x200 image keeps columns 100–299. That is why (3,3) is
        // green rather than red, and why the result is 200x200.
        assertEquals(200, foto.getWidth());
        assertEquals(200, foto.getHeight());
        cor(Color.GREEN, foto.getPixel(100, 20));
        cor(Color.BLUE, foto.getPixel(100, 180));
        cor(Color.GREEN, foto.getPixel(3, 3));

        // Girar: a foto salva volta virada 90 graus (o verde de cima vai para a direita).
        sample = opcaoFoto(edit, 2);
        // Rotate starts nothing and finishes at once, working on the saved photo.
        assertTrue(sample.isFinishing());
        devolve(sample, edit);
        foto = fotoDoGrupo(edit);
        // Green at the right and blue at the left means the top of the image turned to the right,
        // a clockwise quarter turn.
        cor(Color.GREEN, foto.getPixel(180, 100));
        cor(Color.BLUE, foto.getPixel(20, 100));

        // Câmera: a foto vem em "data".
        sample = opcaoFoto(edit, 0);
        Intent camera = shadowOf(sample).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Bitmap tirada = Bitmap.createBitmap(150, 100, Bitmap.Config.ARGB_8888);
        // The camera result carries the bitmap itself in "data", not a Uri.
        shadowOf(sample).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("data", tirada));
        devolve(sample, edit);
        // The 150x100 capture is cropped to its 100x100 centre square.
        assertEquals(100, fotoDoGrupo(edit).getWidth());
        assertEquals(100, fotoDoGrupo(edit).getHeight());

        // Cancelada, ou um arquivo que não é imagem: nada volta e a foto fica como estava.
        String antes = GrupoDAO.getInstance(edit).objetct(1).getFoto();
        File txt = new File(edit.getCacheDir(), "nota.txt");
        java.nio.file.Files.write(txt.toPath(), "texto".getBytes());
        // A null intent with RESULT_CANCELED stands for a cancelled pick; a text file with
        // RESULT_OK stands for a non-image. Both must end with RESULT_CANCELED and no result
        // intent.
        for (Intent escolha : new Intent[]{null, new Intent().setData(Uri.fromFile(txt))}) {
            sample = opcaoFoto(edit, 1);
            shadowOf(sample).receiveResult(shadowOf(sample).getNextStartedActivity(), escolha == null ? Activity.RESULT_CANCELED : Activity.RESULT_OK, escolha);
            assertTrue(sample.isFinishing());
            assertEquals(Activity.RESULT_CANCELED, shadowOf(sample).getResultCode());
            assertNull(shadowOf(sample).getResultIntent());
            devolve(sample, edit);
            assertEquals(antes, GrupoDAO.getInstance(edit).objetct(1).getFoto());
        }

        // Um grupo novo: a foto escolhida só é gravada com o nome; sair sem salvar não grava nada.
        devolve(edit, lista);
        for (String nome : new String[]{null, "Escola"}) {
            shadowOf(lista).clickMenuItem(GrupoListActivity.ID_MENU_ADICIONAR);
            edit = abriuEdit(lista);
            sample = opcaoFoto(edit, 1);
            shadowOf(sample).receiveResult(shadowOf(sample).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
            devolve(sample, edit);
            if (nome == null) {
                // Backing out without a name must not store the chosen photo or any group.
                edit.onBackPressed();
            } else {
                ((EditText) edit.findViewById(R.id.editTextGrupoGrupo)).setText(nome);
                edit.findViewById(R.id.fab).performClick();
            }
            devolve(edit, lista);
        }
        List<Grupo> grupos = GrupoDAO.getInstance(edit).list();
        // Only "Escola" was added to the two seeded groups. Its photo is the 200x200 crop of the
        // same wide PNG.
        assertEquals(3, grupos.size());
        assertEquals("Escola", grupos.get(2).getGrupo());
        assertEquals(200, BitmapFactory.decodeFile(grupos.get(2).getFoto()).getWidth());
    }
}
