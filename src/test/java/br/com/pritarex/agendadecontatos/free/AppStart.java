package br.com.pritarex.agendadecontatos.free;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.provider.ContactsContract;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;

import stubs.ContatosProviderStandIn;
import stubs.ServidorHttpsStandIn;

/**
 * The start: Robolectric is the app's host here. This does the host's part and no more: it registers
 * the stand-ins of stubs/ (the contacts provider; the HTTPS server, with the URL settings pointed at
 * it and its certificate trusted), grants READ_CONTACTS as a user who taps Allow would, starts the
 * manifest's launcher activity, follows the activities it starts until one stays open, writes that
 * screen to target/start.png and prints its class, title and the texts it shows. Run it with:
 * mvn test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        android.app.Application app = RuntimeEnvironment.getApplication();
        Robolectric.setupContentProvider(ContatosProviderStandIn.class, ContactsContract.AUTHORITY);
        ServidorHttpsStandIn.iniciar();
        Shadows.shadowOf(app).grantPermissions(android.Manifest.permission.READ_CONTACTS);

        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity activity = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
        Intent next;
        while (activity.isFinishing() && (next = Shadows.shadowOf(activity).getNextStartedActivity()) != null) {
            activity = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        }
        ShadowLooper.idleMainLooper();

        View root = activity.getWindow().getDecorView();
        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        root.measure(View.MeasureSpec.makeMeasureSpec(dm.widthPixels, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(dm.heightPixels, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, dm.widthPixels, dm.heightPixels);
        Bitmap bitmap = Bitmap.createBitmap(dm.widthPixels, dm.heightPixels, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/start.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        System.out.println("Screen: " + activity.getClass().getName());
        System.out.println("Title:  " + activity.getTitle());
        printTexts(root);
        System.out.println("PNG:    " + png.getAbsolutePath());
    }

    private static void printTexts(View view) {
        if (!view.isShown()) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("Text:   " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) printTexts(((ViewGroup) view).getChildAt(i));
        }
    }
}
