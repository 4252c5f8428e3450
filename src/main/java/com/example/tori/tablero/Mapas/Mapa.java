/*
 * Runs a board-game map of 48 squares on which the player's image advances by the value of a
 * tapped die. A tap starts a Timer whose task posts each step to a Handler: every step redraws the
 * square being left, moves one square forward and counts down the die. When the count reaches zero
 * or the last square is reached, postTask acts on the landing square and re-enables the dice. The
 * position and remaining steps are static fields that the timer steps, postTask and onResume all
 * read. The map music lives in a static player on MainActivity, started here, paused on leave and
 * released on destroy.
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
import com.example.tori.tablero.Toasts.ToastBloc;
import com.example.tori.tablero.Toasts.ToastCarta;
import com.example.tori.tablero.Toasts.ToastMensaje;
import com.example.tori.tablero.Toasts.ToastVS;

import java.util.Timer;
import java.util.TimerTask;

import xyz.hanks.library.SmallBang;

public class Mapa extends AppCompatActivity{

    /**
     * The TimerTask runs on the Timer's own thread, so each step is posted through this handler to
     * touch the views on the handler's thread instead.
     */
    public static Handler unHandler = new Handler();
    Timer timer;
    SmallBang mSmallBang;
    Button dado1,dado2;
    Button btnSeleccionado;
    /**
     * pos is the square index (0 to 47) the player stands on; cont is how many steps remain in the
     * current walk.
     */
    public static int pos,cont;
    /**
     * Milliseconds both before the first step and between steps.
     */
    int velocidad;
    ImageView ivMazo;
    /**
     * Index i holds the view with id ivMapa(i+1), so index 0 is the start and 47 is the final
     * square.
     */
    ImageView arrayCasillas[]=new ImageView[48];

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mapa);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // Starting at square 0 also makes onResume redraw the whole board.
        pos=0;
        MainActivity.mapa=true;
        velocidad=500;
        mSmallBang = SmallBang.attach2Window(this);
        arrayCasillas[0]=(ImageView)findViewById(R.id.ivMapa1);
        arrayCasillas[1]=(ImageView)findViewById(R.id.ivMapa2);
        arrayCasillas[2]=(ImageView)findViewById(R.id.ivMapa3);
        arrayCasillas[3]=(ImageView)findViewById(R.id.ivMapa4);
        arrayCasillas[4]=(ImageView)findViewById(R.id.ivMapa5);
        arrayCasillas[5]=(ImageView)findViewById(R.id.ivMapa6);
        arrayCasillas[6]=(ImageView)findViewById(R.id.ivMapa7);
        arrayCasillas[7]=(ImageView)findViewById(R.id.ivMapa8);
        arrayCasillas[8]=(ImageView)findViewById(R.id.ivMapa9);
        arrayCasillas[9]=(ImageView)findViewById(R.id.ivMapa10);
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
        arrayCasillas[34]=(ImageView)findViewById(R.id.ivMapa35);
        arrayCasillas[35]=(ImageView)findViewById(R.id.ivMapa36);
        arrayCasillas[36]=(ImageView)findViewById(R.id.ivMapa37);
        arrayCasillas[37]=(ImageView)findViewById(R.id.ivMapa38);
        arrayCasillas[38]=(ImageView)findViewById(R.id.ivMapa39);
        arrayCasillas[39]=(ImageView)findViewById(R.id.ivMapa40);
        arrayCasillas[40]=(ImageView)findViewById(R.id.ivMapa41);
        arrayCasillas[41]=(ImageView)findViewById(R.id.ivMapa42);
        arrayCasillas[42]=(ImageView)findViewById(R.id.ivMapa43);
        arrayCasillas[43]=(ImageView)findViewById(R.id.ivMapa44);
        arrayCasillas[44]=(ImageView)findViewById(R.id.ivMapa45);
        arrayCasillas[45]=(ImageView)findViewById(R.id.ivMapa46);
        arrayCasillas[46]=(ImageView)findViewById(R.id.ivMapa47);
        arrayCasillas[47]=(ImageView)findViewById(R.id.ivMapa48);

        // Every square is reset to the generic icon first, then the player and the special squares
        // are drawn over it.
        cargarImagenesIv();
        arrayCasillas[0].setImageResource(getResources().getIdentifier(MainActivity.jugador.getImagen(), "drawable",
                getPackageName()));

        // These special indices (5, 10, 16, 24, 29, 36, 43, 47) must match those checked in
        // imagenesIv and postTask, or a square would look special without acting so, or the
        // reverse.
        arrayCasillas[5].setImageResource(getResources().getIdentifier("strooper", "drawable", getPackageName()));
        arrayCasillas[10].setImageResource(getResources().getIdentifier("atras", "drawable", getPackageName()));
        arrayCasillas[16].setImageResource(getResources().getIdentifier("icono7", "drawable", getPackageName()));
        arrayCasillas[24].setImageResource(getResources().getIdentifier("strooper", "drawable", getPackageName()));
        arrayCasillas[29].setImageResource(getResources().getIdentifier("swcartaregalo", "drawable", getPackageName()));
        arrayCasillas[36].setImageResource(getResources().getIdentifier("strooper", "drawable", getPackageName()));
        arrayCasillas[43].setImageResource(getResources().getIdentifier("atras", "drawable", getPackageName()));
        arrayCasillas[47].setImageResource(getResources().getIdentifier("catvadericono", "drawable", getPackageName()));

        dado1 = (Button)findViewById(R.id.btnDado1);
        dado1.setTypeface(Typeface.createFromAsset(getAssets(), MainActivity.font_path));
        // Each die starts with a random value from 1 to 6 written as a roman numeral; the tap
        // handler reads the value back from this text.
        dado1.setText(numeroLetra(random()));
        dado2 = (Button)findViewById(R.id.btnDado2);
        dado2.setTypeface(Typeface.createFromAsset(getAssets(), MainActivity.font_path));
        dado2.setText(numeroLetra(random()));
        ivMazo=(ImageView)findViewById(R.id.ivMazo);

        // The player is stored in a shared static field so onPause, onResume and onDestroy can
        // reach it.
        MainActivity.musicaMapa = MediaPlayer.create(this, R.raw.swthrone);
        MainActivity.musicaMapa.setLooping(true);
        MainActivity.musicaMapa.start();
    }

    /**
     * Walks the player forward by the value shown on the tapped die, one square per tick. For
     * example, a die showing "iii" sets cont to 3; ticks at 500, 1000 and 1500 ms move the player
     * to squares 1, 2 and 3, and the tick at 2000 ms sees cont at 0, calls postTask and stops the
     * timer.
     */
    public void generarRandomDado(View v) {

        // A second tap before the first tick replaces the walk that has not started yet.
        if (timer != null) timer.cancel();
        timer = new Timer();
        // The tapped button is kept so postTask can animate it and give it a new value after the
        // walk.
        btnSeleccionado = (Button) findViewById(v.getId());
        int dado = letraNumero(btnSeleccionado.getText().toString());
        cont = dado;

        timer.schedule(new TimerTask() {

            @Override
            public void run() {
                unHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The walk also ends early on square 47, so a roll that overshoots stops
                        // on the final square.
                        if (cont <= 0 || pos >= 47) {
                            postTask();
                            timer.cancel();

                        } else {
                            // Hiding the dice during the walk keeps a new roll from starting until
                            // postTask shows them again.
                            pararBotones();
                            // Redraws the square being left before pos changes, so the player's
                            // image does not stay behind on it.
                            imagenesIv();
                            pos++;
                            // Keeps pos inside the array, since index 48 would be out of bounds.
                            if (pos >= 47) {
                                pos = 47;
                            }
                            arrayCasillas[pos].setImageResource(getResources().getIdentifier(MainActivity.jugador.getImagen(), "drawable",
                                    getPackageName()));
                            cont--;
                        }
                    }
                });
            }
        }, velocidad, velocidad);
    }
    /**
     * Sends the player back to square 0 and redraws the board exactly as onCreate first drew it.
     */
    private void reiniciar(){
        pos=0;
        cargarImagenesIv();
        arrayCasillas[0].setImageResource(getResources().getIdentifier(MainActivity.jugador.getImagen(), "drawable",
                getPackageName()));
        arrayCasillas[5].setImageResource(getResources().getIdentifier("strooper", "drawable", getPackageName()));
        arrayCasillas[10].setImageResource(getResources().getIdentifier("atras", "drawable", getPackageName()));
        arrayCasillas[16].setImageResource(getResources().getIdentifier("icono7", "drawable", getPackageName()));
        arrayCasillas[24].setImageResource(getResources().getIdentifier("strooper", "drawable", getPackageName()));
        arrayCasillas[29].setImageResource(getResources().getIdentifier("swcartaregalo", "drawable", getPackageName()));
        arrayCasillas[36].setImageResource(getResources().getIdentifier("strooper", "drawable", getPackageName()));
        arrayCasillas[43].setImageResource(getResources().getIdentifier("atras", "drawable", getPackageName()));
        arrayCasillas[47].setImageResource(getResources().getIdentifier("catvadericono", "drawable", getPackageName()));
    }
    /**
     * Math.random() is in [0,1), so times 6 plus 1 is in [1,7), and the int cast truncates it to 1
     * through 6.
     */
    public int random() {
        return (int) ((Math.random() * 6) + 1);

    }

    public void pararBotones() {
        dado1.setEnabled(false);
        dado1.setVisibility(View.INVISIBLE);
        dado2.setEnabled(false);
        dado2.setVisibility(View.INVISIBLE);
    }

    public void activarBotones() {
        dado1.setEnabled(true);
        dado1.setVisibility(View.VISIBLE);
        dado2.setEnabled(true);
        dado2.setVisibility(View.VISIBLE);
    }

    /**
     * Gives the current square back its own icon: the special image for indices 5, 10, 16, 24, 29,
     * 36 and 43, and the generic icon otherwise, including square 0.
     */
    public void imagenesIv() {
        if (pos == 10 || pos == 43) {
            arrayCasillas[pos].setImageResource(getResources().getIdentifier("atras", "drawable",
                    getPackageName()));
        } else if (pos == 5 || pos == 24 || pos == 36) {
            arrayCasillas[pos].setImageResource(getResources().getIdentifier("strooper", "drawable",
                    getPackageName()));
        } else if (pos == 29) {
            arrayCasillas[pos].setImageResource(getResources().getIdentifier("swcartaregalo", "drawable",
                    getPackageName()));
        }else if (pos == 16) {
            arrayCasillas[pos].setImageResource(getResources().getIdentifier("icono7", "drawable",
                    getPackageName()));
        } else {
            arrayCasillas[pos].setImageResource(getResources().getIdentifier("iconomapa", "drawable",
                    getPackageName()));
        }
    }

    public void cargarImagenesIv() {
        for (int i = 0; i < arrayCasillas.length; i++) {
            arrayCasillas[i].setImageResource(getResources().getIdentifier("iconomapa", "drawable",
                    getPackageName()));
        }
    }

    /**
     * Turns a die's roman text into its value; any text other than "i" to "v" gives 6.
     */
    public int letraNumero(String letra) {
        int numero;
        if (letra.equals("i")) {
            numero = 1;
        } else if (letra.equals("ii")) {
            numero = 2;
        } else if (letra.equals("iii")) {
            numero = 3;
        } else if (letra.equals("iv")) {
            numero = 4;
        } else if (letra.equals("v")) {
            numero = 5;
        } else{
            numero = 6;
        }
        return numero;
    }

    /**
     * Inverse of letraNumero; any number other than 1 to 5 gives "vi".
     */
    public String numeroLetra(int numero) {
        String letra;
        if (numero == 1) {
            letra = "i";
        } else if (numero == 2) {
            letra = "ii";
        } else if (numero == 3) {
            letra = "iii";
        } else if (numero == 4) {
            letra = "iv";
        } else if (numero == 5) {
            letra = "v";
        } else{
            letra = "vi";
        }
        return letra;
    }

    /**
     * Asks before leaving; on OK, MainActivity.reiniciarBloqueo() runs before this screen
     * finishes, and on No the dialog closes and the map stays open.
     */
    @Override
    public void onBackPressed() {
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setMessage(R.string.close_map);
        dialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                MainActivity.reiniciarBloqueo();
                Mapa.this.finish();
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
    /**
     * Acts on the square the walk ended on, then always animates the tapped die, rolls it again
     * and shows both dice. Squares 10 and 43 send the player back to 0, square 47 starts the final
     * fight and closes the map, square 29 gives a card, square 16 opens card selection with a
     * limit of 7, and squares 5, 24 and 36 start a fight on the Tablero screen.
     */
    public void postTask() {
        if (pos == 10 || pos == 43) {
            new ToastMensaje(Mapa.this, R.string.reiniciar);
            // Sets pos to 0, so landing on 10 or 43 also redraws the whole board when the screen
            // resumes.
            reiniciar();
        }
        if (pos == 47) {
            new ToastVS(Mapa.this, MainActivity.jugador.getImagentoast(), "catvader");
            // Unlike the other fights, this one finishes the map, so returning from the board does
            // not come back here.
            MainActivity.bloqueo = true;
            MainActivity.boss = 1;
            Intent intent = new Intent(this, Tablero.class);
            startActivity(intent);
            finish();
        }
        if (pos == 29) {
            new ToastCarta(this, "sw11a");
            ((MainActivity) getApplication()).updateCarta("sw11");
        }
        if (pos == 16) {
            // Setting this flag before startActivity keeps onPause from pausing the music while
            // the selection screen is open.
            MainActivity.seleccionarMazoMapa = true;
            MainActivity.seleccionMAX=true;
            MainActivity.maxCarta=7;
            new ToastBloc(Mapa.this, MainActivity.maxCarta);
            Intent intent = new Intent(this, SeleccionarCartas.class);
            startActivity(intent);
        }
        if (pos == 5 || pos == 24 || pos == 36) {
            // The music is paused here rather than left to onPause, because seleccionarMazoMapa
            // may still be true from another path.
            MainActivity.musicaMapa.pause();
            new ToastVS(this, MainActivity.jugador.getImagentoast(), "vsstrooper");
            MainActivity.boss = 0;
            Intent intent = new Intent(this, Tablero.class);
            startActivity(intent);
        }
        mSmallBang.bang(btnSeleccionado);
        btnSeleccionado.setText(numeroLetra(random()));
        activarBotones();
    }

    /**
     * Opens card selection with the flag set, so the map music keeps playing.
     */
    public void btnMazo(View v) {
            MainActivity.seleccionarMazoMapa = true;
            Intent intent = new Intent(this, SeleccionarCartas.class);
            startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only a player back on the start square has the board redrawn; otherwise the current
        // drawing is kept.
        if(pos==0){
            reiniciar();
        }
        MainActivity.musicaMapa.start();
        // Cleared on every return so a later ordinary pause stops the music again.
        MainActivity.seleccionarMazoMapa=false;
    }
    @Override
    protected void onPause() {
        super.onPause();
       if(!MainActivity.seleccionarMazoMapa){
            MainActivity.musicaMapa.pause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The player is static and shared, so it is stopped here while it is still playing, and
        // released either way.
        if(MainActivity.musicaMapa.isPlaying()) {
            MainActivity.musicaMapa.stop();
        }
        MainActivity.musicaMapa.release();
    }
}
