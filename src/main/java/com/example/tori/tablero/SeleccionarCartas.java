/*
 * Lets the player pick exactly five cards out of up to 36, for the player's own deck or for either
 * side of a two-player duel. onCreate loads every card from the database into the application
 * object and shows the owned ones as enabled images. Each tap goes through seleccionarCarta, which
 * checks the five-card limit and the maxCarta score cap, then records the card's index. aceptar
 * hands those indices to MainActivity, and the static J1/J2 flags choose the destination: player
 * 1, player 2 or the saved deck. Back does nothing, so the screen is left only through aceptar or
 * cancelar.
 */
package com.example.tori.tablero;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.tori.tablero.Toasts.ToastBloc;
import com.example.tori.tablero.Toasts.ToastMensaje;

import xyz.hanks.library.SmallBang;

public class SeleccionarCartas extends AppCompatActivity{

    /**
     * Every card read from the database; position i is both the image slot arrayImageViews[i] and
     * the value stored in the deck.
     */
    Carta[] listaCartas;
    /**
     * Count of cards picked, 0 to 5; it is also the next free slot in arrayNumerosMazo.
     */
    public int numCartas;
    /**
     * Thirty-six slots, so the card list from the database must not be longer than 36 or the loops
     * index past this array.
     */
    ImageView[] arrayImageViews= new ImageView[36];
    /**
     * Indices into listaCartas of the chosen cards, in the order they were tapped.
     */
    int[] arrayNumerosMazo = new int[5];
    TextView tvNumCartas;
    private SmallBang mSmallBang;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cartas);

        ((MainActivity)getApplication()).setCartas(new BaseDeDatos(this, "baseDeDatos.db", null, 1).getCartas());
        listaCartas= ((MainActivity)getApplication()).getCartas();
        tvNumCartas= (TextView) findViewById(R.id.tvNumCartas);
        numCartas= 0;
        // Attaches the SmallBang library to this window so seleccionarCarta can play a burst
        // animation over a tapped card.
        mSmallBang = SmallBang.attach2Window(this);

        //ImageView de las cartas
        arrayImageViews[0]= (ImageView) findViewById(R.id.ivCartas1);
        arrayImageViews[1]= (ImageView) findViewById(R.id.ivCartas2);
        arrayImageViews[2]= (ImageView) findViewById(R.id.ivCartas3);
        arrayImageViews[3]= (ImageView) findViewById(R.id.ivCartas4);
        arrayImageViews[4]= (ImageView) findViewById(R.id.ivCartas5);
        arrayImageViews[5]= (ImageView) findViewById(R.id.ivCartas6);
        arrayImageViews[6]= (ImageView) findViewById(R.id.ivCartas7);
        arrayImageViews[7]= (ImageView) findViewById(R.id.ivCartas8);
        arrayImageViews[8]= (ImageView) findViewById(R.id.ivCartas9);
        arrayImageViews[9]= (ImageView) findViewById(R.id.ivCartas10);
        arrayImageViews[10]= (ImageView) findViewById(R.id.ivCartas11);
        arrayImageViews[11]= (ImageView) findViewById(R.id.ivCartas12);
        arrayImageViews[12]= (ImageView) findViewById(R.id.ivCartas13);
        arrayImageViews[13]= (ImageView) findViewById(R.id.ivCartas14);
        arrayImageViews[14]= (ImageView) findViewById(R.id.ivCartas15);
        arrayImageViews[15]= (ImageView) findViewById(R.id.ivCartas16);
        arrayImageViews[16]= (ImageView) findViewById(R.id.ivCartas17);
        arrayImageViews[17]= (ImageView) findViewById(R.id.ivCartas18);
        arrayImageViews[18]= (ImageView) findViewById(R.id.ivCartas19);
        arrayImageViews[19]= (ImageView) findViewById(R.id.ivCartas20);
        arrayImageViews[20]= (ImageView) findViewById(R.id.ivCartas21);
        arrayImageViews[21]= (ImageView) findViewById(R.id.ivCartas22);
        arrayImageViews[22]= (ImageView) findViewById(R.id.ivCartas23);
        arrayImageViews[23]= (ImageView) findViewById(R.id.ivCartas24);
        arrayImageViews[24]= (ImageView) findViewById(R.id.ivCartas25);
        arrayImageViews[25]= (ImageView) findViewById(R.id.ivCartas26);
        arrayImageViews[26]= (ImageView) findViewById(R.id.ivCartas27);
        arrayImageViews[27]= (ImageView) findViewById(R.id.ivCartas28);
        arrayImageViews[28]= (ImageView) findViewById(R.id.ivCartas29);
        arrayImageViews[29]= (ImageView) findViewById(R.id.ivCartas30);
        arrayImageViews[30]= (ImageView) findViewById(R.id.ivCartas31);
        arrayImageViews[31]= (ImageView) findViewById(R.id.ivCartas32);
        arrayImageViews[32]= (ImageView) findViewById(R.id.ivCartas33);
        arrayImageViews[33]= (ImageView) findViewById(R.id.ivCartas34);
        arrayImageViews[34]= (ImageView) findViewById(R.id.ivCartas35);
        arrayImageViews[35]= (ImageView) findViewById(R.id.ivCartas36);

        //Inicializamos los ImageView con las cartas que tenemos
        inicializarImageViews();

        //Ocultamos la barra superior
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }


    //Cancelar seleccion
    public void cancelar(View view){
        // While seleccionMAX is set, leaving without a selection is blocked and a notice about
        // maxCarta is shown instead. Leaving clears J1 and J2, so a duel deck stays as it was.
        if(MainActivity.seleccionMAX==false){
            MainActivity.J1 = false;
            MainActivity.J2 = false;
            finish();
        }
        else new ToastBloc(this, MainActivity.maxCarta);
    }

    //Aceptar seleccion
    public void aceptar(View view){

        //Seleccionado el numero adecuado de cartas
        if(numCartas == 5){
            //Duelo 2 jugadores
            if (MainActivity.J1) ((MainActivity)getApplication()).setArrayMazoJ1(arrayNumerosMazo);
            else if (MainActivity.J2) ((MainActivity)getApplication()).setArrayMazoJ2(arrayNumerosMazo);
            //Jugador guardando cartas
            else ((MainActivity) getApplication()).updateMazo(arrayNumerosMazo);
            // Closing returns to the calling screen, whose onResume shows the deck that was just
            // saved.
            finish();
        }
        //Menos de 5 cartas seleccionadas
        else new ToastMensaje(this, R.string.min_cartas);

    }

    //Reiniciar la seleccion de cartas
    public void reiniciar(View view){
            // Old entries in arrayNumerosMazo are left in place but are overwritten from slot 0 as
            // the count restarts.
            numCartas=0;
            tvNumCartas.setText(numCartas+"/5");
            // Re-enables every owned card and restores its plain image, undoing the highlighted
            // images of earlier picks.
            inicializarImageViews();
    }

    //Inicializa los ImageView con las cartas disponibles
    public void inicializarImageViews(){
        for(int i=0; i<listaCartas.length; i++) {
            // A getTengui() value of 1 marks an owned card, shown with getImagen() and left
            // tappable.
            if (listaCartas[i].getTengui() == 1) {
                arrayImageViews[i].setImageResource(getResources().getIdentifier(listaCartas[i].getImagen(), "drawable", getPackageName()));
                arrayImageViews[i].setEnabled(true);
            }
            else {
                // Cards not owned show the nocarta image and cannot be tapped.
                arrayImageViews[i].setImageResource(R.drawable.nocarta);
                arrayImageViews[i].setEnabled(false);
            }
        }
    }

    //Seleccionar una carta
    public void seleccionarCarta(View view){

        ImageView imageViewSeleccionado= (ImageView) findViewById(view.getId());
        // The view is disabled before any check, so a card can't be picked twice; it also stays
        // disabled when it is rejected or the limit is reached, until reiniciar runs.
        imageViewSeleccionado.setEnabled(false);

        //Numero de cartas no seleccionadas al maximo
        if (numCartas<5) {

            // Each slot is compared by reference with the tapped view to find the card's index;
            // the loop goes through all cards even after a match.
            for (int i = 0; i < listaCartas.length; i++) {
                //Buscamos el ImageView que hemos clicado
                if (imageViewSeleccionado == arrayImageViews[i]) {
                        //Cartas deshabilitadas por maximos
                        if(puntuacionMAX(listaCartas[i])) {

                            // Plays the burst animation over the tapped card.
                            mSmallBang.bang(view);

                            //2 Jugadores
                            if(MainActivity.J2)imageViewSeleccionado.setImageResource(getResources().getIdentifier(listaCartas[i].getImagenr(), "drawable", getPackageName()));
                            //Seleccion mazo del jugador
                            else imageViewSeleccionado.setImageResource(getResources().getIdentifier(listaCartas[i].getImagena(), "drawable", getPackageName()));

                            // For example, tapping cards 3 and then 7 gives arrayNumerosMazo
                            // starting 3, 7 and a count of 2, shown as "2/5".
                            arrayNumerosMazo[numCartas]=i;
                            numCartas++;
                        }
                }
            }
            //Actualizamos el numero de cartas seleccionadas
            tvNumCartas.setText(numCartas + "/5");
        }
        else{
            // At five cards every further tap only shows the maximum notice.
            new ToastMensaje(this, R.string.max_cartas);
        }
    }

    //Maximos
    public boolean puntuacionMAX(Carta c){
        // True only when all four sides are at or below MainActivity.maxCarta: with a cap of 6, a
        // card scoring 5, 7, 3 and 2 fails because of the 7.
        if (c.getPunt_e() <= MainActivity.maxCarta && c.getPunt_n() <= MainActivity.maxCarta && c.getPunt_s() <= MainActivity.maxCarta && c.getPunt_o() <= MainActivity.maxCarta) return true;
        return false;
    }

    /**
     * Back is swallowed so the player must leave through aceptar or cancelar.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    protected void onPause(){
        super.onPause();
        // With MainActivity.mapa set, the map music is paused instead of the shared menu music.
        if(!MainActivity.mapa)PantallaPrincipal.cantina.pause();
        else MainActivity.musicaMapa.pause();
    }

    @Override
    protected void onResume(){
        super.onResume();
        // The same mapa flag picks which player resumes, matching the one paused in onPause.
        if(!MainActivity.mapa)PantallaPrincipal.cantina.start();
        else MainActivity.musicaMapa.start();
    }
}
