package br.com.pritarex.agendadecontatos.free.activity;

import androidx.appcompat.app.AppCompatActivity;

public class ContatosEditActivity extends AppCompatActivity {
}
