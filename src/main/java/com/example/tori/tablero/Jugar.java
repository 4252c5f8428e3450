/*
 * Play menu that routes the player to story mode, the duel menu or map selection. Story mode picks
 * its screen from the shared player's avance value. Each route closes this screen after starting
 * the next one, so Back does not return here. Music follows the shared player of
 * PantallaPrincipal.
 */
package com.example.tori.tablero;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.example.tori.tablero.Mapas.Mapa;
import com.example.tori.tablero.Mapas.Mapa2;
import com.example.tori.tablero.Mapas.Mapa3;
import com.google.android.gms.ads.InterstitialAd;

public class Jugar extends AppCompatActivity implements View.OnClickListener {

    ImageView ivHistoria;
    ImageView ivDuelo;
    ImageView ivSeleccionarMapa;
    InterstitialAd mInterstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jugar);

        ivHistoria = (ImageView)findViewById(R.id.ivHistoria);
        ivDuelo = (ImageView)findViewById(R.id.ivDuelo);
        ivSeleccionarMapa = (ImageView)findViewById(R.id.ivSeleccionarMapa);
        ivHistoria.setOnClickListener(this);
        ivDuelo.setOnClickListener(this);
        ivSeleccionarMapa.setOnClickListener(this);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ivHistoria) {
            // Pauses the menu music before leaving for a story map; the other two routes leave it
            // to onPause.
            PantallaPrincipal.cantina.pause();
            Log.i("AVANCE: "+MainActivity.jugador.getAvance(),"");
            // avance 1, 2 and 3 open Mapa, Mapa2 and Mapa3, and 4 opens map selection; any other
            // value only logs and keeps this screen open.
            if(MainActivity.jugador.getAvance() == 1){
                Intent intent = new Intent(Jugar.this, Mapa.class);
                startActivity(intent);
                finish();}
            else if(MainActivity.jugador.getAvance() == 2){
                Intent intent = new Intent(Jugar.this, Mapa2.class);
                startActivity(intent);
                finish();}
            else if(MainActivity.jugador.getAvance() == 3){
                Intent intent = new Intent(Jugar.this, Mapa3.class);
                startActivity(intent);
                finish();}
            else if(MainActivity.jugador.getAvance() == 4){
                Intent intent = new Intent(Jugar.this, SeleccionarMapa.class);
                startActivity(intent);
                finish();}
            else{Log.i("AVANCE: "+MainActivity.jugador.getAvance(),"");}
        }
        else if (v.getId() == R.id.ivDuelo) {
            Intent intent = new Intent(Jugar.this, Duelo.class);
            // finish() after startActivity removes this menu from the back stack.
            startActivity(intent); finish();
        }

        else if (v.getId() == R.id.ivSeleccionarMapa) {
            Intent intent = new Intent(Jugar.this, SeleccionarMapa.class);
            startActivity(intent); finish();
        }
    }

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
    /**
     * Ends the screen directly.
     */
    @Override
    public void onBackPressed() {
        finish();
    }


}
