package br.com.pritarex.agendadecontatos.free.picturecropnew;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Pega a foto da câmera ou da galeria, ou gira a foto dada em "imagem_girar", corta no centro na
 * proporção crop_x:crop_y, grava um JPEG nos arquivos do app e devolve o caminho em
 * "result_crop_path". Cancelada, fecha sem resultado.
 */
public class SampleActivity extends AppCompatActivity {

    public static final int REQ_CAMERA = 1;
    public static final int REQ_GALERIA = 2;

    private int crop_x, crop_y;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitle(getIntent().getStringExtra("barra_titulo"));

        crop_x = getIntent().getIntExtra("crop_x", 1);
        crop_y = getIntent().getIntExtra("crop_y", 1);

        // Recriada na volta da câmera (giro da tela), a activity só espera o resultado.
        if (savedInstanceState != null) return;

        String imagemGirar = getIntent().getStringExtra("imagem_girar");

        if (imagemGirar != null) {
            carregar(Uri.fromFile(new File(imagemGirar)), 90);
        } else if ("camera".equals(getIntent().getStringExtra("crop"))) {
            // Sem EXTRA_OUTPUT a câmera devolve a foto em "data", sem permissão nem provider.
            startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQ_CAMERA);
        } else {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            startActivityForResult(intent, REQ_GALERIA);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode != RESULT_OK) {
            finish();
        } else if (requestCode == REQ_CAMERA) {
            salvar((Bitmap) data.getExtras().get("data"));
        } else if (requestCode == REQ_GALERIA) {
            carregar(data.getData(), 0);
        }
    }

    /**
     * Lê a imagem do uri (content: da galeria ou file: da foto a girar) e a gira em graus.
     */
    public void carregar(Uri uri, int graus) {
        try {
            InputStream in = getContentResolver().openInputStream(uri);
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            in.close();
            if (bitmap == null) {
                // Não é uma imagem: termina como uma escolha cancelada.
                finish();
                return;
            }

            Matrix matrix = new Matrix();
            matrix.postRotate(graus);
            salvar(Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true));
        } catch (IOException e) {
            finish();
        }
    }

    /**
     * Corta no centro na proporção crop_x:crop_y: 400x200 com 3:3 fica 200x200, tirado de x=100.
     */
    public void salvar(Bitmap bitmap) {
        int largura = bitmap.getWidth();
        int altura = bitmap.getHeight();

        if (largura * crop_y > altura * crop_x) {
            largura = altura * crop_x / crop_y;
        } else {
            altura = largura * crop_y / crop_x;
        }

        Bitmap cortada = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - largura) / 2, (bitmap.getHeight() - altura) / 2, largura, altura);

        // Um nome novo a cada vez: o Picasso guarda em cache pelo caminho do arquivo.
        File file = new File(getFilesDir(), "foto_" + System.currentTimeMillis() + ".jpg");

        try {
            FileOutputStream out = new FileOutputStream(file);
            cortada.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.close();

            Intent result = new Intent();
            result.putExtra("result_crop_path", file.getAbsolutePath());
            setResult(RESULT_OK, result);
        } catch (IOException e) {
        }

        finish();
    }
}
