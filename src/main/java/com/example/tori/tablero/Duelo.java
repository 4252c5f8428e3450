/*
 * Duel menu screen with three image buttons: one starts a match against a randomly picked
 * opponent, one opens deck selection for two local players, and the online one only shows a
 * message. It starts and pauses the shared music player owned by PantallaPrincipal as it gains and
 * loses focus.
 */
package com.example.tori.tablero;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.example.tori.tablero.Toasts.ToastMensaje;

public class Duelo extends AppCompatActivity implements View.OnClickListener {

    ImageView ivVsIA;
    ImageView ivVsJ2;
    ImageView ivVsOnline;
    int randomVs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_duelo);

        ivVsIA = (ImageView)findViewById(R.id.ivVsIA);
        ivVsJ2 = (ImageView)findViewById(R.id.ivVsJ2);
        ivVsOnline = (ImageView)findViewById(R.id.ivVsOnline);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);


        ivVsIA.setOnClickListener(this);
        ivVsJ2.setOnClickListener(this);
        ivVsOnline.setOnClickListener(this);
    }




    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.ivVsIA) {
            // Math.random() lies in [0,1), so the cast yields 1 to 8, e.g. 0.99 gives 8; boss 0 is
            // never picked here, and getArrayMazoContrario maps 1 to 8 to opponent decks.
            this.randomVs = (int) (Math.random() * 8 + 1);
            MainActivity.boss = randomVs;
            Intent intent = new Intent(Duelo.this, Tablero.class);
            startActivity(intent);
        }
         else if (view.getId() == R.id.ivVsJ2) {
            Intent intent = new Intent(Duelo.this, SeleccionarMazosDuelo.class);
            startActivity(intent);
        }
         else if (view.getId() == R.id.ivVsOnline) {
            // No screen is started here, so the player stays on this menu after the message.
            new ToastMensaje(this, R.string.no_disponible);
        }
    }
    /**
     * PantallaPrincipal.cantina must already exist, so this screen relies on the main menu having
     * been created first.
     */
    @Override
    protected void onResume() {
        super.onResume();
        PantallaPrincipal.cantina.start();
    }
    @Override
    protected void onPause() {
        super.onPause();
        PantallaPrincipal.cantina.pause();
    }

}
