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

/**
 * Map screen with 32 squares (indexes 0 to 31) walked by dice rolls. Squares 3, 10, 19, 25, 29 and
 * 31 trigger events in postTask; the rest show the default image.
 */
public class Mapa2 extends AppCompatActivity {

    //Array de ImageViews
    ImageView[] arrayPuntos = new ImageView[32];

    //Declaramos los demas atributos globales
    public static int pos, cont;
    Button dado1, dado2;
    Button btnSeleccionado;
    int velocidad;
    Timer timer;
    public static Handler unHandler = new Handler();

    //Variable para la animacion de los dados
    SmallBang mSmallBang;

    //Inicializacion
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_mapa2);

        //Fullscreen
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        //Posicion inicial del jugador en 0 y su velocidad por defecto.
        pos = 0;
        velocidad = 500;

        //Indicamos que estamos en un mapa
        MainActivity.mapa = true;

        //Activamos la animacion de los dados
        mSmallBang = SmallBang.attach2Window(this);

        //Array donde se guardaran las posiciones del mapa
        arrayPuntos[0] = (ImageView)findViewById(R.id.ivMapa1);
        // Index i holds the view ivMapa(i+1). Square numbering in postTask and imagenesIv follows
        // these indexes.
        arrayPuntos[1] = (ImageView)findViewById(R.id.ivMapa2);
        arrayPuntos[2] = (ImageView)findViewById(R.id.ivMapa3);
        arrayPuntos[3] = (ImageView)findViewById(R.id.ivMapa4);
        arrayPuntos[4] = (ImageView)findViewById(R.id.ivMapa5);
        arrayPuntos[5] = (ImageView)findViewById(R.id.ivMapa6);
        arrayPuntos[6] = (ImageView)findViewById(R.id.ivMapa7);
        arrayPuntos[7] = (ImageView)findViewById(R.id.ivMapa8);
        arrayPuntos[8] = (ImageView)findViewById(R.id.ivMapa9);
        arrayPuntos[9] = (ImageView)findViewById(R.id.ivMapa10);
        arrayPuntos[10] = (ImageView)findViewById(R.id.ivMapa11);
        arrayPuntos[11] = (ImageView)findViewById(R.id.ivMapa12);
        arrayPuntos[12] = (ImageView)findViewById(R.id.ivMapa13);
        arrayPuntos[13] = (ImageView)findViewById(R.id.ivMapa14);
        arrayPuntos[14] = (ImageView)findViewById(R.id.ivMapa15);
        arrayPuntos[15] = (ImageView)findViewById(R.id.ivMapa16);
        arrayPuntos[16] = (ImageView)findViewById(R.id.ivMapa17);
        arrayPuntos[17] = (ImageView)findViewById(R.id.ivMapa18);
        arrayPuntos[18] = (ImageView)findViewById(R.id.ivMapa19);
        arrayPuntos[19] = (ImageView)findViewById(R.id.ivMapa20);
        arrayPuntos[20] = (ImageView)findViewById(R.id.ivMapa21);
        arrayPuntos[21] = (ImageView)findViewById(R.id.ivMapa22);
        arrayPuntos[22] = (ImageView)findViewById(R.id.ivMapa23);
        arrayPuntos[23] = (ImageView)findViewById(R.id.ivMapa24);
        arrayPuntos[24] = (ImageView)findViewById(R.id.ivMapa25);
        arrayPuntos[25] = (ImageView)findViewById(R.id.ivMapa26);
        arrayPuntos[26] = (ImageView)findViewById(R.id.ivMapa27);
        arrayPuntos[27] = (ImageView)findViewById(R.id.ivMapa28);
        arrayPuntos[28] = (ImageView)findViewById(R.id.ivMapa29);
        arrayPuntos[29] = (ImageView)findViewById(R.id.ivMapa30);
        arrayPuntos[30] = (ImageView)findViewById(R.id.ivMapa31);
        arrayPuntos[31] = (ImageView)findViewById(R.id.ivMapa32);

        //Metodo cargar
        cargar();

        //Obtenemos los botones de los dados para darles la fuente del juego
        dado1 = (Button)findViewById(R.id.bDado1);
        dado1.setTypeface(Typeface.createFromAsset(getAssets(),MainActivity.font_path));
        dado1.setText(numeroLetra(random()));

        dado2 = (Button)findViewById(R.id.bDado2);
        dado2.setTypeface(Typeface.createFromAsset(getAssets(),MainActivity.font_path));
        dado2.setText(numeroLetra(random()));

        //Reproduce musica y la establece como bucle
        MainActivity.musicaMapa = MediaPlayer.create(this,R.raw.col_mapa);
        MainActivity.musicaMapa.setLooping(true);
        MainActivity.musicaMapa.start();

    }

    //Metodo que lanza el dado y mueve al jugador
    public void generarRandomDado(View v) {

        // A second tap before the first tick replaces the walk that has not started yet.
        if (timer != null) timer.cancel();
        timer = new Timer();
        // Kept so postTask can animate and reroll the same die after the move.
        btnSeleccionado = ((Button) findViewById(v.getId()));

        //Obtenemos el texto y lo pasamos a un valor numerico, asignandolo a nuestro contador
        int dado = letraNumero(btnSeleccionado.getText().toString());
        // cont and pos are static and are shared by every instance of this screen.
        cont = dado;

        // First step after velocidad ms, then one every velocidad ms. Each tick moves one square,
        // and one extra tick at the end runs postTask and cancels the timer. With the default 500
        // and a roll of 3, the moves happen at 0.5, 1.0 and 1.5 s, and postTask runs at 2.0 s.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Timer ticks run on a background thread, so each step is posted through unHandler
                // to change the views.
                unHandler.post(new Runnable() {

                    @Override
                    public void run() {

                        //Si el contador es >0 y la pos es menor a 31 avanzamos una casilla
                        if (cont > 0 && pos < 31) {

                            //Llamamos al metodo que bloquea los botones
                            pararBotones();

                            //Llamamos al metodo de la imagen de oponentes
                            imagenesIv();

                            pos++;

                            //Limita la posicion a la ultima casilla
                            if (pos >= 31) {
                                pos = 31;
                            }

                            //Setea la posicion de acuerdo con la imagen del jugador
                            arrayPuntos[pos].setImageResource(getResources().getIdentifier(MainActivity.jugador.getImagen(), "drawable", getPackageName()));

                            //Descuenta un paso del contador
                            cont--;
                        } else {

                            //Llamamos al metodo de las acciones
                            postTask();

                            //Cancela el timer
                            timer.cancel();

                        }
                    }
                });
            }
        }, velocidad, velocidad);
    }

    //Metodo del selector aleatorio
    public int random() {
        // Math.random() is in [0, 1), so the result is 1 to 6.
        return (int) (Math.random() * 6) + 1;
    }

    //Metodo para desactivar los botones
    public void pararBotones() {
        dado1.setEnabled(false);
        dado1.setVisibility(View.INVISIBLE);

        dado2.setEnabled(false);
        dado2.setVisibility(View.INVISIBLE);
    }

    //Metodo para reactivar los botones
    public void activarBotones() {
        dado1.setEnabled(true);
        dado1.setVisibility(View.VISIBLE);

        dado2.setEnabled(true);
        dado2.setVisibility(View.VISIBLE);
    }

    //Metodo que controla la imagen a aparecer en la posicion de los rivales o tiendas.
    public void imagenesIv() {
        if (pos == 3) {
            arrayPuntos[pos].setImageResource(getResources().getIdentifier("norah", "drawable", getPackageName()));
        } else if (pos == 10) {
            arrayPuntos[pos].setImageResource(getResources().getIdentifier("colcartaregalo", "drawable", getPackageName()));
        } else if (pos == 19) {
            arrayPuntos[pos].setImageResource(getResources().getIdentifier("atras", "drawable", getPackageName()));
        } else if (pos == 25) {
            arrayPuntos[pos].setImageResource(getResources().getIdentifier("icono5", "drawable", getPackageName()));
        } else if (pos == 29) {
            arrayPuntos[pos].setImageResource(getResources().getIdentifier("cordelia", "drawable", getPackageName()));
        } else {
            arrayPuntos[pos].setImageResource(getResources().getIdentifier("igniculus", "drawable", getPackageName()));
        }
    }

    //Metodo para mostrar la imagen "igniculus" en todas las posiciones
    public void cargarImagenesIv() {
        for (int i = 0; i < arrayPuntos.length; i++) {
            arrayPuntos[i].setImageResource(getResources().getIdentifier("igniculus", "drawable", getPackageName()));
        }
    }

    //Reinicia el mapa
    public void cargar() {
        //Coloca la pos a 0
        pos = 0;

        //Cargamos la imagen "igniculus"
        cargarImagenesIv();

        //Posiciones donde se colocan los rivales y tiendas
        arrayPuntos[0].setImageResource(getResources().getIdentifier(MainActivity.jugador.getImagen(), "drawable", getPackageName()));
        arrayPuntos[3].setImageResource(getResources().getIdentifier("norah", "drawable", getPackageName()));
        arrayPuntos[10].setImageResource(getResources().getIdentifier("colcartaregalo", "drawable", getPackageName()));
        arrayPuntos[19].setImageResource(getResources().getIdentifier("atras", "drawable", getPackageName()));
        arrayPuntos[25].setImageResource(getResources().getIdentifier("icono5", "drawable", getPackageName()));
        arrayPuntos[29].setImageResource(getResources().getIdentifier("cordelia", "drawable", getPackageName()));
        arrayPuntos[31].setImageResource(getResources().getIdentifier("umbra", "drawable", getPackageName()));
    }

    //Convierte string a numeros
    public int letraNumero(String letra) {
        // Any text other than "i" to "v", including "vi", gives 6. This must stay the reverse of
        // numeroLetra.
        return
                letra.equals("i") ? 1 :
                        (letra.equals("ii") ? 2
                                : (letra.equals("iii") ? 3
                                : (letra.equals("iv") ? 4
                                : (letra.equals("v") ? 5 : 6))));
    }

    //Convierte los numeros a string
    public String numeroLetra(int numero) {
        // Any value outside 1 to 5 gives "vi".
        return
                numero == 1 ? "i" :
                        (numero == 2 ? "ii"
                                : (numero == 3 ? "iii"
                                : (numero == 4 ? "iv"
                                : (numero == 5 ? "v" : "vi"))));
    }

    //Metodo para confirmar el cierre del mapa.
    @Override
    public void onBackPressed() {
        //Cuadro de dialogo donde comprobamos si realmente queremos volver a la pagina anterior.
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setMessage(R.string.close_map);
        dialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                //Si damos en OK cerramos el mapa correspondiente.
                MainActivity.reiniciarBloqueo();
                finish();
            }
        });
        dialog.setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                //Si no queremos cerrar, cancelamos el cuadro de dialogo.
                dialog.cancel();
            }
        });
        //Mostramos el cuadro de dialogo.
        dialog.show();
    }

    //Acciones segun la casilla en la que termina el jugador
    public void postTask() {

        //Rivales
        if (pos == 19) {
            //Casilla que reinicia el mapa
            new ToastMensaje(this, R.string.reiniciar);
            cargar();
        }
        // Last square: final boss 4. finish() closes the map, so returning from the battle does
        // not come back here.
        if(pos == 31){
            MainActivity.musicaMapa.pause();
            new ToastVS(this, MainActivity.jugador.getImagentoast(), "vsumbra");
            MainActivity.bloqueo = true;
            MainActivity.boss = 4;
            Intent intent = new Intent(this, Tablero.class);
            startActivity(intent);
            finish();
        }

        //Tiendas
        if (pos == 10) {
            //Posicion de colcartaregalo
            new ToastCarta(this, "col6a");
            ((MainActivity)getApplication()).updateCarta("col6");
        }
        // Square 25 opens deck selection limited to 5 cards. Setting seleccionarMazoMapa keeps the
        // music running during onPause.
        if (pos == 25) {
            //Posicion de icono5
            MainActivity.seleccionarMazoMapa = true;
            MainActivity.seleccionMAX = true;
            MainActivity.maxCarta = 5;
            new ToastBloc(this, MainActivity.maxCarta);
            Intent intent = new Intent(this, SeleccionarCartas.class);
            startActivity(intent);
        }

        //Boss
        if(pos == 3){
            MainActivity.musicaMapa.pause();
            new ToastVS(this, MainActivity.jugador.getImagentoast(), "vsnorah");
            MainActivity.boss = 2;
            Intent intent = new Intent(this, Tablero.class);
            startActivity(intent);
        }
        if(pos == 29){
            //Posicion de cordelia
            MainActivity.musicaMapa.pause();
            new ToastVS(this, MainActivity.jugador.getImagentoast(), "vscordelia");
            MainActivity.boss = 3;
            Intent intent = new Intent(this, Tablero.class);
            startActivity(intent);
        }

        //Animacion del boton del dado
        mSmallBang.bang(btnSeleccionado);

        //Muestra los dados con nuevos numeros
        btnSeleccionado.setText(numeroLetra(random()));

        //Reactivamos los dados
        activarBotones();
    }

    //Metodos del ciclo de vida del mapa
    //Metodo onResume de la pantalla de actividad donde volvemos a activar la musica
    @Override
    protected void onResume() {
        super.onResume();

        //Recargar el mapa si estamos en la posicion inicial
        if(pos == 0){
            cargar();
        }

        MainActivity.musicaMapa.start();
        // Cleared so later pauses stop the music again. btnMazo and square 25 set it just before
        // leaving.
        MainActivity.seleccionarMazoMapa = false;
    }

    //Metodo para el boton de seleccionar mazo.
    public void btnMazo(View v){
        MainActivity.seleccionarMazoMapa = true;
        Intent intent = new Intent(this, SeleccionarCartas.class);
        startActivity(intent);
    }

    //Metodo onPause que pausa la musica salvo al ir a seleccionar el mazo
    @Override
    protected void onPause() {
        super.onPause();

        // The music keeps playing while deck selection is open.
        if(MainActivity.seleccionarMazoMapa == false){
            MainActivity.musicaMapa.pause();
        }
    }

    //Metodo onDestroy para cerrar la musica al cerrar el mapa
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The player is stopped if it is playing at this point, and released either way.
        if (MainActivity.musicaMapa.isPlaying()) {
            MainActivity.musicaMapa.stop();
        }
        MainActivity.musicaMapa.release();
    }
}
