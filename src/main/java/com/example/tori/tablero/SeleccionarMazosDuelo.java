/*
 * Sets up a two-player duel by showing both players' five-card decks and enabling Play only when
 * MainActivity.startDuelo() reports that both decks can be used. Tapping a player's area sets the
 * static J1 or J2 flag and opens SeleccionarCartas, which saves the chosen cards for that player.
 * On return, onResume redraws the deck named by the flag, clears the flag and checks startDuelo()
 * again. Play opens Tablero2Jugadores and closes this screen.
 */
package com.example.tori.tablero;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class SeleccionarMazosDuelo extends AppCompatActivity{

    /**
     * The two tappable areas; the id of the tapped view decides which player's deck is edited.
     */
    LinearLayout layoutJ1;
    LinearLayout layoutJ2;
    ImageView[] arrayIvJ1 = new ImageView[5];
    ImageView[] arrayIvJ2 = new ImageView[5];
    ImageView btnJugar;
    /**
     * Decks read from the application; player 1 is drawn with getImagena() images and player 2
     * with getImagenr() images.
     */
    Carta[] arrayMazoJ1;
    Carta[] arrayMazoJ2;
    TextView tvP1;
    TextView tvP2;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_seleccionar_mazos_duelo);

        //Referencias de los ImageView de las cartas
        arrayIvJ1[0]= (ImageView) findViewById(R.id.iv1MazoJ1);
        arrayIvJ1[1]= (ImageView) findViewById(R.id.iv2MazoJ1);
        arrayIvJ1[2]= (ImageView) findViewById(R.id.iv3MazoJ1);
        arrayIvJ1[3]= (ImageView) findViewById(R.id.iv4MazoJ1);
        arrayIvJ1[4]= (ImageView) findViewById(R.id.iv5MazoJ1);

        arrayIvJ2[0]= (ImageView) findViewById(R.id.iv1MazoJ2);
        arrayIvJ2[1]= (ImageView) findViewById(R.id.iv2MazoJ2);
        arrayIvJ2[2]= (ImageView) findViewById(R.id.iv3MazoJ2);
        arrayIvJ2[3]= (ImageView) findViewById(R.id.iv4MazoJ2);
        arrayIvJ2[4]= (ImageView) findViewById(R.id.iv5MazoJ2);

        //Ocultamos la barra superior
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        //Referencias para botones de los jugadores
        layoutJ1= (LinearLayout) findViewById(R.id.layoutJ1);
        layoutJ2= (LinearLayout) findViewById(R.id.layoutJ2);

        //Referencias para el boton de jugar y los TextView
        btnJugar = (ImageView)findViewById(R.id.ivJugarDuelo);
        // Play starts disabled and half transparent until startDuelo() allows the duel.
        btnJugar.setEnabled(false);
        btnJugar.setAlpha(0.5f);
        tvP1= (TextView) findViewById(R.id.tvP1);
        // Both labels use the font asset at MainActivity.font_path.
        tvP1.setTypeface(Typeface.createFromAsset(getAssets(),MainActivity.font_path));
        tvP1.setText(R.string.p1);
        tvP2= (TextView) findViewById(R.id.tvP2);
        tvP2.setTypeface(Typeface.createFromAsset(getAssets(),MainActivity.font_path));
        tvP2.setText(R.string.p2);

        //Comprobar si se pueden inicializar las cartas
        if(((MainActivity)getApplication()).startDuelo()){

            //Asignar imagen a las cartas del jugador 1
            arrayMazoJ1 = ((MainActivity)getApplication()).getArrayMazoJ1();
            arrayIvJ1[0].setImageResource(getResources().getIdentifier(arrayMazoJ1[0].getImagena() , "drawable", getPackageName()));
            arrayIvJ1[1].setImageResource(getResources().getIdentifier(arrayMazoJ1[1].getImagena(), "drawable", getPackageName()));
            arrayIvJ1[2].setImageResource(getResources().getIdentifier(arrayMazoJ1[2].getImagena(), "drawable", getPackageName()));
            arrayIvJ1[3].setImageResource(getResources().getIdentifier(arrayMazoJ1[3].getImagena(), "drawable", getPackageName()));
            arrayIvJ1[4].setImageResource(getResources().getIdentifier(arrayMazoJ1[4].getImagena(), "drawable", getPackageName()));

            //Asignar imagen a las cartas del jugador 2
            arrayMazoJ2 = ((MainActivity)getApplication()).getArrayMazoJ2();
            arrayIvJ2[0].setImageResource(getResources().getIdentifier(arrayMazoJ2[0].getImagenr(), "drawable", getPackageName()));
            arrayIvJ2[1].setImageResource(getResources().getIdentifier(arrayMazoJ2[1].getImagenr(), "drawable", getPackageName()));
            arrayIvJ2[2].setImageResource(getResources().getIdentifier(arrayMazoJ2[2].getImagenr(), "drawable", getPackageName()));
            arrayIvJ2[3].setImageResource(getResources().getIdentifier(arrayMazoJ2[3].getImagenr(), "drawable", getPackageName()));
            arrayIvJ2[4].setImageResource(getResources().getIdentifier(arrayMazoJ2[4].getImagenr(), "drawable", getPackageName()));
        }

        //Ocultamos la barra superior
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

    }

    //Cargar seleccionar cartas
    public void seleccionarCartas(View view){

        //Establecemos a cual de los dos le pertenece el mazo
        if(view.getId() == layoutJ1.getId())MainActivity.J1 = true;
        else MainActivity.J2 = true;

        //Lanzamos la activity
        Intent intent = new Intent(this, SeleccionarCartas.class);
        // The flag is set before launching. Any view other than layoutJ1 counts as player 2.
        // SeleccionarCartas reads the flag; its Cancel or onResume here clears it.
        startActivity(intent);
    }

    //Cargar duelo 2 jugadores
    public void Tablero2J (View view){
        // The menu music stops, the board opens, and finish() removes this screen, so leaving the
        // board does not come back here.
        PantallaPrincipal.cantina.pause();
        Intent intent= new Intent(this, Tablero2Jugadores.class);
        startActivity(intent);
        finish();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Restarts the menu music paused in onPause.
        PantallaPrincipal.cantina.start();

        //Inicializar ImageViews del mazo de las cartas el Jugador 1
        if(MainActivity.J1){
            arrayMazoJ1 = ((MainActivity) getApplication()).getArrayMazoJ1();
            arrayIvJ1[0].setImageResource(getResources().getIdentifier(arrayMazoJ1[0].getImagena() , "drawable", getPackageName()));
            arrayIvJ1[1].setImageResource(getResources().getIdentifier(arrayMazoJ1[1].getImagena(), "drawable", getPackageName()));
            arrayIvJ1[2].setImageResource(getResources().getIdentifier(arrayMazoJ1[2].getImagena(), "drawable", getPackageName()));
            arrayIvJ1[3].setImageResource(getResources().getIdentifier(arrayMazoJ1[3].getImagena(), "drawable", getPackageName()));
            arrayIvJ1[4].setImageResource(getResources().getIdentifier(arrayMazoJ1[4].getImagena(), "drawable", getPackageName()));
            // Clearing the flag stops later resumes from redrawing this deck again.
            MainActivity.J1=false;
        }

        //Inicializar ImageViews del mazo de las cartas del Jugador 2
        else if(MainActivity.J2){
            arrayMazoJ2 = ((MainActivity)getApplication()).getArrayMazoJ2();
            arrayIvJ2[0].setImageResource(getResources().getIdentifier(arrayMazoJ2[0].getImagenr(), "drawable", getPackageName()));
            arrayIvJ2[1].setImageResource(getResources().getIdentifier(arrayMazoJ2[1].getImagenr(), "drawable", getPackageName()));
            arrayIvJ2[2].setImageResource(getResources().getIdentifier(arrayMazoJ2[2].getImagenr(), "drawable", getPackageName()));
            arrayIvJ2[3].setImageResource(getResources().getIdentifier(arrayMazoJ2[3].getImagenr(), "drawable", getPackageName()));
            arrayIvJ2[4].setImageResource(getResources().getIdentifier(arrayMazoJ2[4].getImagenr(), "drawable", getPackageName()));
            // Cleared for the same reason as J1.
            MainActivity.J2 =false;
        }

        //Habilitamos el boton de jugar si se puede empezar el duelo
        if(((MainActivity)getApplication()).startDuelo()){
            btnJugar.setEnabled(true);
            btnJugar.setAlpha(1.0f);
        }
    }

    @Override
    protected void onPause(){
        super.onPause();
        // Pauses the menu music while another screen is in front.
        PantallaPrincipal.cantina.pause();
    }



}
