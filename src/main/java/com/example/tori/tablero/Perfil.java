/*
 * Shows the player's profile: name, picture and the five cards of the saved deck, all read from
 * the shared MainActivity application object and from the static MainActivity.jugador. Tapping the
 * picture opens Gallery, and tapping the name opens a dialog whose accepted text is written to
 * both the TextView and jugador before updateJugador() is called. The deck images are built in
 * onCreate and rebuilt in every onResume, so a deck changed in SeleccionarCartas shows up on
 * return. The shared PantallaPrincipal.cantina player is started on resume and paused on pause.
 */
package com.example.tori.tablero;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

public class Perfil extends AppCompatActivity implements View.OnClickListener{


    /**
     * Kept in a static field, so the reference can be reached without this instance; it is
     * reassigned on every onCreate.
     */
    public static ImageView ivImagenJugador;
    TextView tvNombre;
    /**
     * One slot per deck card; slot k always shows element k of the application's deck array, so
     * that array must hold at least five cards.
     */
    ImageView[] arrayMazo = new ImageView[5];


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_perfil);


        //Ocultamos la barra superior
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        //Referencias
        ivImagenJugador = (ImageView) findViewById(R.id.ivImagenJugador);
        tvNombre = (TextView) findViewById(R.id.tvNombrePerfil);
        arrayMazo[0] = (ImageView) findViewById(R.id.ivCarta1);
        arrayMazo[1] = (ImageView) findViewById(R.id.ivCarta2);
        arrayMazo[2] = (ImageView) findViewById(R.id.ivCarta3);
        arrayMazo[3] = (ImageView) findViewById(R.id.ivCarta4);
        arrayMazo[4] = (ImageView) findViewById(R.id.ivCarta5);
        // The application object is cast to MainActivity to reach the shared deck; each card's
        // getImagena() gives a drawable name that getIdentifier turns into a resource id for the
        // matching slot.
        Carta[] array = ((MainActivity)getApplication()).getArrayMazo();

        //Imagenes del mazo
        arrayMazo[0].setImageResource(getResources().getIdentifier(array[0].getImagena() , "drawable", getPackageName()));
        arrayMazo[1].setImageResource(getResources().getIdentifier(array[1].getImagena(), "drawable", getPackageName()));
        arrayMazo[2].setImageResource(getResources().getIdentifier(array[2].getImagena(), "drawable", getPackageName()));
        arrayMazo[3].setImageResource(getResources().getIdentifier(array[3].getImagena(), "drawable", getPackageName()));
        arrayMazo[4].setImageResource(getResources().getIdentifier(array[4].getImagena(), "drawable", getPackageName()));

        //OnClicks
        ivImagenJugador.setOnClickListener(this);
        tvNombre.setOnClickListener(this);

        //Inicializar nombre e imagen
        tvNombre.setText(MainActivity.jugador.getNombre());
        // The picture comes from the drawable whose name jugador.getImagentoast() returns, looked
        // up in this app's package.
        ivImagenJugador.setImageResource(getResources().getIdentifier(MainActivity.jugador.getImagentoast() , "drawable", getPackageName()));


    }

    //Click para boton de seleccionar mazo
    public void seleccionMazo(View view) {
        // Opens the deck editor; the saved deck reappears here because onResume reloads all five
        // images.
        Intent intent= new Intent(this, SeleccionarCartas.class);
        startActivity(intent);
    }

    @Override
    public void onClick(View view) {

        //Click en la imagen del jugador
        if(view.getId()==ivImagenJugador.getId()) {
            Intent intent = new Intent(this, Gallery.class);
            startActivity(intent);
        }
        //Click en el TextView del jugador
        else if(view.getId()==tvNombre.getId()){

            //Creamos el dialogo para introducir el nombre del jugador
            final View promptsView= getLayoutInflater().inflate(R.layout.nombre_jugador, null);

            // The inflated layout is given no parent because the dialog provides its own window
            // for it.
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
            alertDialogBuilder.setView(promptsView);

            //Añadimos el texto editable
            final EditText userInput= (EditText) promptsView.findViewById(R.id.etNombre);
            // Single-line mode keeps the name on one line in the edit field.
            userInput.setSingleLine(true);

            //Preparamos el dialogo
            alertDialogBuilder
                    .setCancelable(false)
                    .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            // Empty or all-space input changes nothing and skips updateJugador();
                            // the trim is used only for this test, so leading or trailing spaces
                            // are kept in the stored name.
                            if(!userInput.getText().toString().trim().equals("")) {
                                // Names of 20 or more characters are cut to the first 20: a
                                // 25-character entry stores its first 20, and an entry of exactly
                                // 20 keeps all of them.
                                if(userInput.getText().length()>=20) {
                                    tvNombre.setText(userInput.getText().toString().substring(0,20));
                                    MainActivity.jugador.setNombre(tvNombre.getText().toString().substring(0,20));
                                }
                                else {
                                    tvNombre.setText(userInput.getText().toString());
                                    MainActivity.jugador.setNombre(tvNombre.getText().toString());
                                   }
                                ((MainActivity)getApplication()).updateJugador();
                            }
                        }
                    })
                    .setNegativeButton(R.string.cancelar,
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {
                                    // Cancel closes the dialog and leaves the name untouched.
                                    dialog.cancel();
                                }
                            });

            // The dialog is built only after both buttons are set, so each handler is part of it.
            AlertDialog alertDialog = alertDialogBuilder.create();

            //Mostramos el dialogo
            alertDialog.show();

        }


    }

    //Reanudar
    @Override
    protected void onResume(){
        super.onResume();
        // The music paused in onPause resumes while this screen is visible.
        PantallaPrincipal.cantina.start();
        // The deck is read again here, so any deck saved while SeleccionarCartas was in front
        // replaces the images set in onCreate.
        Carta[] array = ((MainActivity)getApplication()).getArrayMazo();
        arrayMazo[0].setImageResource(getResources().getIdentifier(array[0].getImagena() , "drawable", getPackageName()));
        arrayMazo[1].setImageResource(getResources().getIdentifier(array[1].getImagena(), "drawable", getPackageName()));
        arrayMazo[2].setImageResource(getResources().getIdentifier(array[2].getImagena(), "drawable", getPackageName()));
        arrayMazo[3].setImageResource(getResources().getIdentifier(array[3].getImagena(), "drawable", getPackageName()));
        arrayMazo[4].setImageResource(getResources().getIdentifier(array[4].getImagena(), "drawable", getPackageName()));
    }

    //Pausar
    @Override
    protected void onPause(){
        super.onPause();
        // Pauses the shared music whenever this screen leaves the foreground.
        PantallaPrincipal.cantina.pause();
    }

    @Override
    public void onBackPressed() {
        // Back simply closes this screen and returns to the one below it.
        finish();
    }
}
