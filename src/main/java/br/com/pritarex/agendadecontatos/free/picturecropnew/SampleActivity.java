package br.com.pritarex.agendadecontatos.free.picturecropnew;

import androidx.appcompat.app.AppCompatActivity;

public class SampleActivity extends AppCompatActivity {
}
