/*
 * Main menu: loads the database into the application state, shows the player's name and coins and
 * starts the looping music. That MediaPlayer is kept in a static field that other screens start
 * and pause. It also loads a banner ad and an interstitial, showing the interstitial, when ready,
 * before opening Play, Profile or Shop.
 */
package com.example.tori.tablero;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class PantallaPrincipal extends AppCompatActivity implements View.OnClickListener {

    ImageView ivPerfil;
    ImageView ivComprar;
    ImageView ivJugar;
    ImageView ivSalir;
    public static MediaPlayer cantina;
    /**
     * Set by onClick and cleared in onResume, so leaving through a menu button keeps the music
     * playing into the next screen.
     */
    boolean menu = false;
    TextView tvNombrep;
    LinearLayout layout;
    TextView tvMonedas;
    InterstitialAd mInterstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pantalla_principal);

        ivPerfil = (ImageView)findViewById(R.id.ivPerfil);
        ivPerfil.setOnClickListener(this);
        ivComprar = (ImageView)findViewById(R.id.ivComprar);
        ivComprar.setOnClickListener(this);
        ivJugar = (ImageView)findViewById(R.id.ivJugar);
        ivSalir = (ImageView)findViewById(R.id.ivSalir);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        ivJugar.setOnClickListener(this);
        ivSalir.setOnClickListener(this);

        ((MainActivity)getApplication()).llamarbd();
        // llamarbd has just run, so MainActivity.jugador is loaded before its name and coins are
        // read below.
        tvNombrep = (TextView)findViewById(R.id.tvNombrePrincipal);
        tvMonedas = (TextView)findViewById(R.id.tvMonedas);
        tvNombrep.setText(String.valueOf(MainActivity.jugador.getNombre()));
        tvMonedas.setText(Integer.toString(MainActivity.jugador.getMonedas()));

        // Created only here; every other screen that calls start or pause on cantina depends on
        // this screen having run onCreate.
        cantina = MediaPlayer.create(this, R.raw.cantina);
        cantina.setLooping(true);
        cantina.start();

        AdView mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId("YOUR_AD_UNIT_ID");


        // Requests a fresh ad whenever one is closed, so a later button press can show another.
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                requestNewInterstitial();
            }
        });

        requestNewInterstitial();
    }

    private void requestNewInterstitial() {

        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID")
                .build();
        mInterstitialAd.loadAd(adRequest);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops only if playing, then always releases the player's resources.
        if(cantina.isPlaying()) {
            cantina.stop();
        }
        cantina.release();
    }


    @Override
    protected void onResume() {
        // The shared player may have changed while another screen was in front, so name and coins
        // are redrawn each time.
        super.onResume();
        cantina.start();
        menu = false;
        tvNombrep.setText(String.valueOf(MainActivity.jugador.getNombre()));
        tvMonedas.setText(Integer.toString(MainActivity.jugador.getMonedas()));
    }
    @Override
    protected void onPause() {
        super.onPause();
        // When no menu button caused the pause, e.g. the app going to the background, the music is
        // paused.
        if(menu == false){
        cantina.pause();}
    }

    @Override
    public void onClick(View v) {
        // Set before any branch, so Salir also skips the pause in onPause before onDestroy
        // releases the player.
        menu = true;
        if (v.getId() == R.id.ivJugar) {


            // If the ad is not yet loaded, navigation still proceeds without it.
            if (mInterstitialAd.isLoaded()) {
                mInterstitialAd.show();
            }
            Log.i("AVANCE: -----------" + MainActivity.jugador.getAvance(), "-----------------");
            Intent intent = new Intent(PantallaPrincipal.this, Jugar.class);
            startActivity(intent);
        }
        else if (v.getId() == R.id.ivSalir) {
            finish();
        }
        else if (v.getId() == R.id.ivPerfil) {
            if (mInterstitialAd.isLoaded()) {
                mInterstitialAd.show();
            }
            Intent intent = new Intent(PantallaPrincipal.this, Perfil.class);
            startActivity(intent);
        }
        else if (v.getId() == R.id.ivComprar) {
            if (mInterstitialAd.isLoaded()) {
                mInterstitialAd.show();
            }
            Intent intent = new Intent(PantallaPrincipal.this, Tienda.class);
            startActivity(intent);
        }
    }




}
