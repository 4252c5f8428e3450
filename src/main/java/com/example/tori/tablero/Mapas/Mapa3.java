/*
 * Runs one board map of 34 squares: a player token walks forward by the value of a tapped die, and
 * some squares start a battle, jump ahead, give a card, open card selection or send the token back
 * to the start. Tapping a die calls generarRandomDado, which starts a Timer; each tick posts one
 * step to the static handler, which moves pos one square and lowers cont. When cont is used up or
 * the last square is reached, postTask applies the square's effect, rerolls that die and shows
 * both dice again. The static pos and cont and several static MainActivity fields (jugador,
 * musicaMapa, boss, seleccionarMazoMapa) carry the state.
 */
package com.example.tori.tablero.Mapas;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;

import com.example.tori.tablero.MainActivity;
import com.example.tori.tablero.R;
import com.example.tori.tablero.SeleccionarCartas;
import com.example.tori.tablero.Tablero;
import com.example.tori.tablero.Toasts.ToastCarta;
import com.example.tori.tablero.Toasts.ToastMensaje;
import com.example.tori.tablero.Toasts.ToastVS;

import java.util.Timer;
import java.util.TimerTask;

import xyz.hanks.library.SmallBang;

public class Mapa3 extends AppCompatActivity {

    /**
     * Square views in layout order (ivMapa1..ivMapa34), so an index is the same value as pos.
     */
    ImageView[] arrayCasillas;

    Timer timer;
    /**
     * Created when the class loads and shared by every instance; the Timer thread posts each step
     * here instead of touching views itself.
     */
    public static Handler unHandler = new Handler();
    /**
     * Index of the player's square, 0..33; it is static, so it outlives one activity instance.
     */
    public static int pos;
    /**
     * Steps still to walk in the current move.
     */
    public static int cont;

    Button dado1;
    Button dado2;

    /**
     * Milliseconds before the first step and between later steps.
     */
    int velocidad;
    SmallBang mSmallBang;
    /**
     * The die that started the walk; postTask animates and rerolls this one.
     */
    Button btnSeleccionado;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mapa3);
        arrayCasillas = new ImageView[34];
        velocidad=500;

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager. LayoutParams.FLAG_FULLSCREEN);

        // Resetting the static pos here starts every new map at square 0.
        pos=0;

        MainActivity.mapa=true;
        // The burst animation that postTask plays on the used die.
        mSmallBang = SmallBang.attach2Window(this);

        arrayCasillas[0]= (ImageView)findViewById(R.id.ivMapa1);
        arrayCasillas[1]= (ImageView)findViewById(R.id.ivMapa2);
        arrayCasillas[2]= (ImageView)findViewById(R.id.ivMapa3);
        arrayCasillas[3]= (ImageView)findViewById(R.id.ivMapa4);
        arrayCasillas[4]= (ImageView)findViewById(R.id.ivMapa5);
        arrayCasillas[5]= (ImageView)findViewById(R.id.ivMapa6);
        arrayCasillas[6]= (ImageView)findViewById(R.id.ivMapa7);
        arrayCasillas[7]= (ImageView)findViewById(R.id.ivMapa8);
        arrayCasillas[8]= (ImageView)findViewById(R.id.ivMapa9);
        arrayCasillas[9]= (ImageView)findViewById(R.id.ivMapa10);
        arrayCasillas[10]=(ImageView)findViewById(R.id.ivMapa11);
        arrayCasillas[11]=(ImageView)findViewById(R.id.ivMapa12);
        arrayCasillas[12]=(ImageView)findViewById(R.id.ivMapa13);
        arrayCasillas[13]=(ImageView)findViewById(R.id.ivMapa14);
        arrayCasillas[14]=(ImageView)findViewById(R.id.ivMapa15);
        arrayCasillas[15]=(ImageView)findViewById(R.id.ivMapa16);
        arrayCasillas[16]=(ImageView)findViewById(R.id.ivMapa17);
        arrayCasillas[17]=(ImageView)findViewById(R.id.ivMapa18);
        arrayCasillas[18]=(ImageView)findViewById(R.id.ivMapa19);
        arrayCasillas[19]=(ImageView)findViewById(R.id.ivMapa20);
        arrayCasillas[20]=(ImageView)findViewById(R.id.ivMapa21);
        arrayCasillas[21]=(ImageView)findViewById(R.id.ivMapa22);
        arrayCasillas[22]=(ImageView)findViewById(R.id.ivMapa23);
        arrayCasillas[23]=(ImageView)findViewById(R.id.ivMapa24);
        arrayCasillas[24]=(ImageView)findViewById(R.id.ivMapa25);
        arrayCasillas[25]=(ImageView)findViewById(R.id.ivMapa26);
        arrayCasillas[26]=(ImageView)findViewById(R.id.ivMapa27);
        arrayCasillas[27]=(ImageView)findViewById(R.id.ivMapa28);
        arrayCasillas[28]=(ImageView)findViewById(R.id.ivMapa29);
        arrayCasillas[29]=(ImageView)findViewById(R.id.ivMapa30);
        arrayCasillas[30]=(ImageView)findViewById(R.id.ivMapa31);
        arrayCasillas[31]=(ImageView)findViewById(R.id.ivMapa32);
        arrayCasillas[32]=(ImageView)findViewById(R.id.ivMapa33);
        arrayCasillas[33]=(ImageView)findViewById(R.id.ivMapa34);

        // Needs every slot of arrayCasillas filled, so it comes after the 34 lookups.
        reiniciar();

        dado1 = (Button) findViewById(R.id.bDado);
        dado1.setTypeface(Typeface.createFromAsset(getAssets(), MainActivity.font_path));
        // The roll is kept only as the button's Roman numeral text; generarRandomDado reads it
        // back with letraNumero.
        dado1.setText(numeroLetra(random()));
        dado2 = (Button) findViewById(R.id.bDado2);
        dado2.setTypeface(Typeface.createFromAsset(getAssets(), MainActivity.font_path));
        dado2.setText(numeroLetra(random()));


        // Kept in MainActivity so onPause, onResume and onDestroy here can pause, restart and
        // release it.
        MainActivity.musicaMapa = MediaPlayer.create(Mapa3.this, R.raw.ff_mapa);
        MainActivity.musicaMapa.setLooping(true);
        MainActivity.musicaMapa.start();
    }

    public void generarRandomDado(View v) {
        // A second tap before the first tick replaces the walk that has not started yet.
        if (timer != null) timer.cancel();
        timer = new Timer();

        btnSeleccionado=(Button) findViewById(v.getId());
        // Turns the die text into a step count, e.g. "IV" gives 4 steps.
        int dado=letraNumero(btnSeleccionado.getText().toString());

        cont= dado;

        // With velocidad 500, the first step comes 500 ms after the tap and each later step 500 ms
        // after the one before.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                unHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Example: from pos 3 with a roll of 4, ticks move to 4, 5, 6 and 7, and
                        // the fifth tick calls postTask with pos 7 and stops the timer.
                        if (cont > 0 && pos < 33) {
                            // Hiding and disabling the dice stops a new roll while the token is
                            // moving.
                            pararBotones();
                            // Gives the square being left its own icon back before pos moves on.
                            imagenesIv();
                            pos++;
                            if(pos >=33) {
                                pos = 33;
                            }
                            arrayCasillas[pos].setImageResource(getResources().getIdentifier(MainActivity.jugador.getImagen(), "drawable", getPackageName()));
                            cont--;
                        } else {
                            postTask();
                            timer.cancel();
                        }
                    }
                });
            }
        }, velocidad, velocidad);
    }

    /**
     * Sends the player back to square 0 and repaints the whole board: every square gets the plain
     * icon, then the special squares 5, 10, 15, 21, 25, 30 and 33 and the player on square 0 are
     * drawn over it.
     */
    private void reiniciar(){
        arrayCasillas[pos].setImageResource(getResources().getIdentifier("enemigo1", "drawable", getPackageName()));
        pos=0;
        arrayCasillas[pos].setImageResource(getResources().getIdentifier(MainActivity.jugador.getImagen(), "drawable", getPackageName()));
        cargarImagenesIv();
        arrayCasillas[0].setImageResource(getResources().getIdentifier(MainActivity.jugador.getImagen(), "drawable", getPackageName()));
        arrayCasillas[5].setImageResource(getResources().getIdentifier("enemigo1", "drawable", getPackageName()));
        arrayCasillas[10].setImageResource(getResources().getIdentifier("naveviaje", "drawable", getPackageName()));
        arrayCasillas[15].setImageResource(getResources().getIdentifier("icono6", "drawable", getPackageName()));
        arrayCasillas[21].setImageResource(getResources().getIdentifier("enemigo2", "drawable", getPackageName()));
        arrayCasillas[25].setImageResource(getResources().getIdentifier("ffcartaregalo", "drawable", getPackageName()));
        arrayCasillas[30].setImageResource(getResources().getIdentifier("atras", "drawable", getPackageName()));
        arrayCasillas[33].setImageResource(getResources().getIdentifier("kefkaboss", "drawable", getPackageName()));
    }

    /**
     * Math.random() is in [0,1), so the value is in [1,7) and the cast gives 1 to 6.
     */
    public int random(){
        return (int) (Math.random()*6+1);
    }

    public void pararBotones(){
        dado1.setEnabled(false);
        dado1.setVisibility(View.INVISIBLE);
        dado2.setEnabled(false);
        dado2.setVisibility(View.INVISIBLE);
    }

    public void activarBotones(){
        dado1.setEnabled(true);
        dado1.setVisibility(View.VISIBLE);
        dado2.setEnabled(true);
        dado2.setVisibility(View.VISIBLE);
    }

    /**
     * Picks the icon of the square at pos; its cases have to match the special squares drawn in
     * reiniciar.
     */
    public void imagenesIv(){
        if(pos==5) {
            arrayCasillas[pos].setImageResource(getResources().getIdentifier("enemigo1", "drawable", getPackageName()));
        } else if(pos==10) {
                arrayCasillas[pos].setImageResource(getResources().getIdentifier("naveviaje", "drawable", getPackageName()));
        } else if(pos==15) {
                arrayCasillas[pos].setImageResource(getResources().getIdentifier("icono6", "drawable", getPackageName()));
        } else if(pos==21) {
            arrayCasillas[pos].setImageResource(getResources().getIdentifier("enemigo2", "drawable", getPackageName()));
        } else if(pos==25) {
            arrayCasillas[pos].setImageResource(getResources().getIdentifier("ffcartaregalo", "drawable", getPackageName()));
        } else if(pos==30) {
            arrayCasillas[pos].setImageResource(getResources().getIdentifier("atras", "drawable", getPackageName()));
        } else if(pos==33) {
            arrayCasillas[pos].setImageResource(getResources().getIdentifier("kefkaboss", "drawable", getPackageName()));
        } else {
            arrayCasillas[pos].setImageResource(getResources().getIdentifier("iconomapa", "drawable", getPackageName()));
        }
    }

    public void cargarImagenesIv(){
        for(int i=0;i<arrayCasillas.length;i++){
            arrayCasillas[i].setImageResource(getResources().getIdentifier("iconomapa", "drawable", getPackageName()));
        }
    }

    public int letraNumero(String letra){
        return letra.equals("I") ? 1 : (letra
                .equals("II") ? 2 : (letra.equals("III") ? 3
                : (letra.equals("IV") ? 4 : (letra.equals("V") ? 5 : 6))));
    }

    /**
     * Any number other than 1 to 5 gives "VI".
     */
    public String numeroLetra(int numero){
        return numero==1?"I" :(numero==2?"II" : (numero==3? "III"
                :(numero==4?"IV": (numero==5?"V":"VI"))));
    }

    @Override
    public void onBackPressed() {
        // Back asks for confirmation; only OK calls MainActivity.reiniciarBloqueo and closes the
        // map.
        final AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setMessage(R.string.close_map);
        dialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                MainActivity.reiniciarBloqueo();
                Mapa3.this.finish();
            }
        });
        dialog.setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        dialog.show();
    }

    //----------------------------Pulsar botón mazo--------------------------------
    public void btnMazo(View v){
        // Keeps onPause from pausing the music while the deck screen is open; onResume clears the
        // flag.
        MainActivity.seleccionarMazoMapa =true;
        Intent intent = new Intent(Mapa3.this, SeleccionarCartas.class);
        startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Repaints only at square 0, so coming back from a battle or card screen keeps the player
        // where they were.
        if (pos == 0) {
            reiniciar();
        }
        MainActivity.musicaMapa.start();
        MainActivity.seleccionarMazoMapa = false;
    }

    /**
     * Checks the landing square against each effect in turn. The square 30 effect sets pos to 0
     * and the square 10 effect sets it to 20, and no later check matches either value, so one
     * landing triggers at most one effect. The die reroll and showing the dice run after every
     * landing.
     */
    public void postTask(){
        //Batalla con enemigo
        if(pos==5) {
            MainActivity.musicaMapa.pause();
            // Squares 5, 21 and 33 put 5, 6 and 7 in MainActivity.boss before opening Tablero.
            new ToastVS(Mapa3.this, MainActivity.jugador.getImagentoast(), "soldadoretrato");
            MainActivity.boss =5;
            Intent intent = new Intent(Mapa3.this, Tablero.class);
            startActivity(intent);
        }
        //Volver a casillas anterior
        if(pos==30) {
            new ToastMensaje(this,R.string.reiniciar);
            // The player goes back to square 0, so the next roll starts over.
            reiniciar();
        }
        //Avanzar a casilla adelante
        if(pos==10) {
            // The player is standing on square 10, so its icon is drawn again before the token
            // jumps to square 20.
            arrayCasillas[pos].setImageResource(getResources().getIdentifier("naveviaje", "drawable", getPackageName()));
            pos+=10;
            arrayCasillas[pos].setImageResource(getResources().getIdentifier(MainActivity.jugador.getImagen(), "drawable", getPackageName()));
        }
        //Batalla con enemigo
        if(pos==21) {
            MainActivity.musicaMapa.pause();
            new ToastVS(Mapa3.this, MainActivity.jugador.getImagentoast(), "soldadoretrato");
            MainActivity.boss = 6;
            Intent intent = new Intent(Mapa3.this, Tablero.class);
            startActivity(intent);
        }
        //Carta de regalo
        if(pos==25) {
            new ToastCarta(this,"ffa6");
            ((MainActivity)this.getApplication()).updateCarta("ff6");
        }
        //Carta de regalo selección
        if(pos==15) {
            // Opens card selection with seleccionMAX on and maxCarta 7; the seleccionarMazoMapa
            // flag keeps the music playing meanwhile.
            MainActivity.seleccionarMazoMapa=true;
            MainActivity.seleccionMAX =true;
            MainActivity.maxCarta=7;
            Intent intent = new Intent(Mapa3.this, SeleccionarCartas.class);
            startActivity(intent);
        }

        //Batalla con BOSS final
        if(pos==33) {
            MainActivity.musicaMapa.pause();
            new ToastVS(this, MainActivity.jugador.getImagentoast(),"kefkaretrato");
            MainActivity.boss = 7;
            Intent intent = new Intent(Mapa3.this, Tablero.class);
            startActivity(intent);
            // Closes the map after the final battle starts; the reroll and dice lines below still
            // run before the activity is gone.
            finish();
        }

        // Uses the die set in generarRandomDado, so postTask only works after a die has been
        // tapped.
        mSmallBang.bang(btnSeleccionado);
        btnSeleccionado.setText(numeroLetra(random()));
        activarBotones();
    }

//------------------------------------------------Ciclo de vida-----------------------------------------------

    @Override
    protected void onPause() {
        super.onPause();
        // Music keeps playing only when leaving for the card selection screen.
        if(MainActivity.seleccionarMazoMapa ==false){
            MainActivity.musicaMapa.pause();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the player when it is currently playing, and releases it either way.
        if(MainActivity.musicaMapa.isPlaying()==true){
            MainActivity.musicaMapa.stop();
        }
        // After release this player cannot be used again; the next onCreate makes a new one.
        MainActivity.musicaMapa.release();
    }
}
