/*
 * Lets the player pick a portrait from a fixed set of images. On open, the large preview shows the
 * drawable named by the player's imagentoast. Each pick updates the preview, the profile screen's
 * static image view and both image names on the shared MainActivity.jugador, and then saves the
 * profile to the database through the application object. Music follows the shared player of
 * PantallaPrincipal.
 */
package com.example.tori.tablero;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

public class Gallery extends AppCompatActivity {

    ImageView im;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        im = (ImageView) findViewById(R.id.selected);
        // getIdentifier looks the stored name up as a drawable of this package, so imagentoast
        // must hold an existing drawable name such as those set in biggerView.
        im.setImageResource(getResources().getIdentifier(MainActivity.jugador.getImagentoast(),"drawable", getPackageName()));
    }


    /**
     * Each case follows the same four steps with its own names: show the drawable, copy it to
     * Perfil.ivImagenJugador, store the preview name as imagentoast and a second name as imagen,
     * then persist with updateJugador. Perfil.ivImagenJugador is static and must already have been
     * set by the profile screen. IDs that match no case do nothing.
     */
    public void biggerView(View v) {

        switch (v.getId()) {
            case R.id.image1:
                // imagentoast receives the same name as the drawable shown here, so the next
                // onCreate resolves it back to this picture.
                im.setImageResource(R.drawable.r2d2vs);
                Perfil.ivImagenJugador.setImageResource(R.drawable.r2d2vs);
                MainActivity.jugador.setImagentoast("r2d2vs");
                MainActivity.jugador.setImagen("r2d2");
                ((MainActivity) getApplication()).updateJugador();
                break;
            case R.id.image2:
                im.setImageResource(R.drawable.auroravs);
                Perfil.ivImagenJugador.setImageResource(R.drawable.auroravs);
                MainActivity.jugador.setImagentoast("auroravs");
                MainActivity.jugador.setImagen("aurora");
                ((MainActivity) getApplication()).updateJugador();
                break;
            case R.id.image3:
                im.setImageResource(R.drawable.terraretrato);
                Perfil.ivImagenJugador.setImageResource(R.drawable.terraretrato);
                MainActivity.jugador.setImagentoast("terraretrato");
                MainActivity.jugador.setImagen("terraicono");
                ((MainActivity) getApplication()).updateJugador();
                break;
            case R.id.image4:
                im.setImageResource(R.drawable.gokuvs);
                Perfil.ivImagenJugador.setImageResource(R.drawable.gokuvs);
                MainActivity.jugador.setImagentoast("gokuvs");
                MainActivity.jugador.setImagen("gokuicono");
                ((MainActivity) getApplication()).updateJugador();
                break;
            case R.id.image5:
                im.setImageResource(R.drawable.tifaretrato);
                Perfil.ivImagenJugador.setImageResource(R.drawable.tifaretrato);
                MainActivity.jugador.setImagentoast("tifaretrato");
                MainActivity.jugador.setImagen("tifaicono");
                ((MainActivity) getApplication()).updateJugador();
                break;
            case R.id.image6:
                im.setImageResource(R.drawable.misty);
                Perfil.ivImagenJugador.setImageResource(R.drawable.misty);
                MainActivity.jugador.setImagentoast("misty");
                MainActivity.jugador.setImagen("mistyicono");
                ((MainActivity) getApplication()).updateJugador();
                break;
            case R.id.image7:
                im.setImageResource(R.drawable.saitamavs);
                Perfil.ivImagenJugador.setImageResource(R.drawable.saitamavs);
                MainActivity.jugador.setImagentoast("saitamavs");
                MainActivity.jugador.setImagen("saitamaicono");
                ((MainActivity) getApplication()).updateJugador();
                break;

        }
    }

    /**
     * Pausing here and starting in onResume keeps the menu music in step with whichever screen is
     * in front.
     */
    @Override
    protected void onPause() {
        super.onPause();
        PantallaPrincipal.cantina.pause();
    }
    @Override
    protected void onResume() {
        super.onResume();
        PantallaPrincipal.cantina.start();
    }

    @Override
    public void onBackPressed() {
        finish();
    }
}
