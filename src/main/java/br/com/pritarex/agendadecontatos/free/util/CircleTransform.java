/*
 * Turns a Picasso image into a circular bitmap. It crops the centred square whose side is the
 * shorter edge, then paints that square through a clamped shader as a circle of the same diameter
 * onto a new ARGB bitmap. The inputs are then recycled and the circle is returned. key() is a
 * constant, so Picasso caches every circled result under the same transformation key.
 */
package br.com.pritarex.agendadecontatos.free.util;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;

import com.squareup.picasso.Transformation;

/**
 * Picasso transformation that crops the picture to a centred circle.
 */
public class CircleTransform implements Transformation {

    @Override
    public Bitmap transform(Bitmap source) {
        // A 300x200 source gives a side of 200, cropped from x=50, y=0.
        int lado = Math.min(source.getWidth(), source.getHeight());
        Bitmap quadrado = Bitmap.createBitmap(source, (source.getWidth() - lado) / 2, (source.getHeight() - lado) / 2, lado, lado);
        // ARGB_8888 has an alpha channel, so the corners outside the circle stay transparent.
        Bitmap circulo = Bitmap.createBitmap(lado, lado, Bitmap.Config.ARGB_8888);

        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setShader(new BitmapShader(quadrado, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        float raio = lado / 2f;
        new Canvas(circulo).drawCircle(raio, raio, raio, paint);

        // Picasso expects the source to be recycled by the transformation that replaces it.
        if (quadrado != source) quadrado.recycle();
        // The check above skips quadrado when it is the source itself, so the source is freed once
        // and only after the drawing has read from it.
        source.recycle();
        return circulo;
    }

    @Override
    public String key() {
        return "circle";
    }
}
