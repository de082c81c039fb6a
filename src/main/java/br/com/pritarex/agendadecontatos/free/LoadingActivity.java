/*
 * Shows the loading layout and then closes itself. A background thread waits 25 ms and then posts
 * `finish` to the UI thread, because the activity must be finished from there.
 */
package br.com.pritarex.agendadecontatos.free;

import android.os.Bundle;
import android.os.SystemClock;

import androidx.appcompat.app.AppCompatActivity;

import br.com.pritarex.agendadecontatosfree.R;

/**
 *
 * Tela de carregamento que se fecha logo apos ser exibida
 *
 * */

public class LoadingActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loading);

        Thread th = new Thread(){

            public void run(){
                // Sleeping here keeps the UI thread free so the layout can draw first.
                SystemClock.sleep(25);
                runOnUiThread(new Runnable(){
                    public void run(){
                        finish();
                    }
                });
            }
        };

        th.start();

    }

}
