/*
 * Runs one match of a card game on a 3x3 board between the player's five blue cards and five red
 * opponent cards, both decks read from the application object for the current boss. The player
 * taps a hand card to select it and drags it onto a cell; the drop handler flips weaker red
 * neighbours, updates the score and, until four rounds are done, hands the turn to a simple AI
 * after a two-second timer. The AI either captures the just-played card by placing a stronger card
 * beside it, or drops its first remaining card on a random free cell and flips weaker blue
 * neighbours. Board state lives in the cells: a disabled cell is occupied, its text says which
 * side owns it, and the AI rewrites its view id to the id of the hand view of the card on it, so
 * card lookups match cell ids against hand view ids. When the ninth card is placed the match ends,
 * coins and boss progress are written back and the activity closes three seconds later.
 */
package com.example.tori.tablero;

import android.annotation.TargetApi;
import android.content.ClipData;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.DragEvent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.tori.tablero.Mapas.Mapa;
import com.example.tori.tablero.Mapas.Mapa2;
import com.example.tori.tablero.Mapas.Mapa3;
import com.example.tori.tablero.Toasts.ToastDerrota;
import com.example.tori.tablero.Toasts.ToastVictoria;

import xyz.hanks.library.SmallBang;

public class Tablero extends AppCompatActivity {

    /**
     * Indices 0-4 are the player's hand views and 5-9 the opponent's; opponent view arrayIv[y + 5]
     * pairs with slot y of arrayMazoContrario and arrayMazoComodin.
     */
    ImageView[] arrayIv = new ImageView[10]; //cartas
    /**
     * The nine cells in row-major order, 0 1 2 / 3 4 5 / 6 7 8, the same indices lados uses; a
     * cell is free while it is enabled.
     */
    Button[] arrayBotones = new Button[9]; //botones
    /**
     * Slot i is shown by arrayIv[i], and a board cell whose id equals arrayIv[i]'s id holds this
     * card, whatever its current colour.
     */
    Carta[] arrayMazo; //mazo de cartas propias
    /**
     * Opponent cards still in hand; the AI nulls a slot once it plays that card, so a null entry
     * means the card is on the board.
     */
    Carta[] arrayMazoContrario; //mazo de cartas enemigas
    /**
     * Opponent cards already on the board, each stored at the slot it left in arrayMazoContrario,
     * so a cell carrying the id of arrayIv[y + 5] holds arrayMazoComodin[y].
     */
    Carta[] arrayMazoComodin; //mazo de cartas que hay que mostrar en el tablero
    LinearLayout layoutTablero;
    int turno;
    /**
     * Number of completed AI turns, incremented only in esperar's timer. The player's drops 1 to 4
     * see 0 to 3 and hand over to the AI; the fifth drop sees 4 and ends the match with all nine
     * cells filled (5 blue drops plus 4 AI cards).
     */
    int cont;
    /**
     * Blue and red cell counts; puntuaciones recomputes both from the board on each call rather
     * than adjusting them per flip.
     */
    int contazul;
    int controjo;
    /**
     * Boss index from the application object, used here only to pick the opponent deck;
     * background, music and rewards read MainActivity.boss instead.
     */
    int boss;
    TextView puntuacion;
    TextView puntuacionEnemiga;
    /**
     * Looping background track, created in onCreate, then paused, resumed and released with the
     * activity lifecycle.
     */
    private MediaPlayer tablero;
    private SmallBang mSmallBang;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // The burst overlay is attached to the window once and reused by animacion and animacionB
        // for every card effect.
        mSmallBang = SmallBang.attach2Window(this);//animación

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN); //quita la barra de estado durante la partida

        // The application object is cast to MainActivity to read the boss and both decks; each
        // deck needs at least five cards, because slots 0-4 are read right below.
        boss = ((MainActivity) Tablero.this.getApplication()).getBoss();
        arrayMazo = ((MainActivity) Tablero.this.getApplication()).getArrayMazo(); // obtiene el mazo del jugador
        arrayMazoContrario = ((MainActivity) Tablero.this.getApplication()).getArrayMazoContrario(boss); //obtiene el mazo del enemigo
        // Starts empty and is filled by the AI as it moves cards from arrayMazoContrario to the
        // board, each at its original slot.
        arrayMazoComodin = new Carta[5];

        arrayIv[0] = (ImageView) findViewById(R.id.imageView1);
        arrayIv[1] = (ImageView) findViewById(R.id.imageView2);
        arrayIv[2] = (ImageView) findViewById(R.id.imageView3);
        arrayIv[3] = (ImageView) findViewById(R.id.imageView4);
        arrayIv[4] = (ImageView) findViewById(R.id.imageView5);
        arrayIv[5] = (ImageView) findViewById(R.id.imageView6);
        arrayIv[6] = (ImageView) findViewById(R.id.imageView7);
        arrayIv[7] = (ImageView) findViewById(R.id.imageView8);
        arrayIv[8] = (ImageView) findViewById(R.id.imageView9);
        arrayIv[9] = (ImageView) findViewById(R.id.imageView10);

        // Images are resolved by resource name in this package's drawables; getImagen is the
        // player's normal face, getImagena the variant used when a card is selected or turns blue.
        arrayIv[0].setImageResource(this.getResources().getIdentifier(arrayMazo[0].getImagen(), "drawable", this.getPackageName()));
        arrayIv[1].setImageResource(this.getResources().getIdentifier(arrayMazo[1].getImagen(), "drawable", this.getPackageName()));
        arrayIv[2].setImageResource(this.getResources().getIdentifier(arrayMazo[2].getImagen(), "drawable", this.getPackageName()));
        arrayIv[3].setImageResource(this.getResources().getIdentifier(arrayMazo[3].getImagen(), "drawable", this.getPackageName()));
        arrayIv[4].setImageResource(this.getResources().getIdentifier(arrayMazo[4].getImagen(), "drawable", this.getPackageName()));

        // Opponent cards show the getImagenr variant, the same one used later whenever any card
        // turns red.
        arrayIv[5].setImageResource(this.getResources().getIdentifier(arrayMazoContrario[0].getImagenr(), "drawable", this.getPackageName()));
        arrayIv[6].setImageResource(this.getResources().getIdentifier(arrayMazoContrario[1].getImagenr(), "drawable", this.getPackageName()));
        arrayIv[7].setImageResource(this.getResources().getIdentifier(arrayMazoContrario[2].getImagenr(), "drawable", this.getPackageName()));
        arrayIv[8].setImageResource(this.getResources().getIdentifier(arrayMazoContrario[3].getImagenr(), "drawable", this.getPackageName()));
        arrayIv[9].setImageResource(this.getResources().getIdentifier(arrayMazoContrario[4].getImagenr(), "drawable", this.getPackageName()));

        arrayBotones[0] = (Button) findViewById(R.id.btn1);
        arrayBotones[1] = (Button) findViewById(R.id.btn2);
        arrayBotones[2] = (Button) findViewById(R.id.btn3);
        arrayBotones[3] = (Button) findViewById(R.id.btn4);
        arrayBotones[4] = (Button) findViewById(R.id.btn5);
        arrayBotones[5] = (Button) findViewById(R.id.btn6);
        arrayBotones[6] = (Button) findViewById(R.id.btn7);
        arrayBotones[7] = (Button) findViewById(R.id.btn8);
        arrayBotones[8] = (Button) findViewById(R.id.btn9);

        //Marcador de puntuacion
        puntuacion = (TextView) findViewById(R.id.puntuacion);
        puntuacion.setTypeface(Typeface.createFromAsset(getAssets(), MainActivity.font_path)); //set font
        puntuacionEnemiga = (TextView) findViewById(R.id.puntuacionEnemiga);
        puntuacionEnemiga.setTypeface(Typeface.createFromAsset(getAssets(), MainActivity.font_path)); //set font


        //ids de cartas y casillas en el log
        for (int i = 0; i < arrayIv.length; i++)
            Log.i("arrayIv " + i, " : " + arrayIv[i].getId());

        // Ids are logged here with their layout values; esperar logs them again after each AI
        // turn, when occupied cells already carry card view ids.
        for (int y = 0; y < arrayBotones.length; y++)
            Log.i("arrayBotones " + y, " : " + arrayBotones[y].getId());

        //listener a las cartas
        arrayIv[0].setOnClickListener(clickListen);
        // Only the five player views get a click listener; the opponent views 5-9 are never
        // interactive.
        arrayIv[1].setOnClickListener(clickListen);
        arrayIv[2].setOnClickListener(clickListen);
        arrayIv[3].setOnClickListener(clickListen);
        arrayIv[4].setOnClickListener(clickListen);

        //listener a las casillas
        arrayBotones[0].setOnDragListener(DropListener);
        // All nine cells share one drag listener, so drag start and end events reach every cell,
        // while a drop reaches only the cell under the finger.
        arrayBotones[1].setOnDragListener(DropListener);
        arrayBotones[2].setOnDragListener(DropListener);
        arrayBotones[3].setOnDragListener(DropListener);
        arrayBotones[4].setOnDragListener(DropListener);
        arrayBotones[5].setOnDragListener(DropListener);
        arrayBotones[6].setOnDragListener(DropListener);
        arrayBotones[7].setOnDragListener(DropListener);
        arrayBotones[8].setOnDragListener(DropListener);

        // Boss 0-1 use the default board and track, 2-4 the second map's background and 5-7 the
        // third's; within those two maps, 4 and 7 get the boss track and the others the battle
        // track, and any other value falls back to the default.
        layoutTablero = (LinearLayout) findViewById(R.id.linearTablero);
        /* FONDO + MUSICA DE TABLERO + MUSICA DE JEFE + MUSICA DE BATALLA DE ZONA *********************************************************/

        if (MainActivity.boss == 0 || MainActivity.boss == 1) {
            layoutTablero.setBackgroundResource(R.drawable.fondo_tablero);
            tablero = MediaPlayer.create(Tablero.this, R.raw.tablero);
        } else if (MainActivity.boss == 2 || MainActivity.boss == 3 || MainActivity.boss == 4) {
            layoutTablero.setBackgroundResource(R.drawable.fondomapa2);
            if (MainActivity.boss == 2 || MainActivity.boss == 3)
                tablero = MediaPlayer.create(Tablero.this, R.raw.col_batallas);
            else if (MainActivity.boss == 4)
                tablero = MediaPlayer.create(Tablero.this, R.raw.col_boss);

        } else if (MainActivity.boss == 5 || MainActivity.boss == 6 || MainActivity.boss == 7) {
            layoutTablero.setBackgroundResource(R.drawable.fondomapa3);
            if (MainActivity.boss == 5 || MainActivity.boss == 6)
                tablero = MediaPlayer.create(Tablero.this, R.raw.ff_batallas);
            else
                tablero = MediaPlayer.create(Tablero.this, R.raw.ff_boss);
        } else {
            layoutTablero.setBackgroundResource(R.drawable.fondo_tablero);
            tablero = MediaPlayer.create(Tablero.this, R.raw.tablero);
        }
        turno = (int) (Math.random() * 1);
        // Looping is set before start so the track repeats for the whole match.
        tablero.setLooping(true);
        tablero.start();

    }

    /**
     * Stops playback only when it is running, then releases the player created by
     * MediaPlayer.create.
     */
    protected void onDestroy() {
        super.onDestroy();
        if (tablero.isPlaying()) {
            tablero.stop();
        }
        tablero.release();
    }

    /**
     * Resumes the track whenever the activity returns to the foreground; this also runs right
     * after onCreate, which has already started it.
     */
    protected void onResume() {
        super.onResume();
        tablero.start();
    }

    /**
     * Pauses rather than stops, so onResume can continue the track from the same point.
     */
    protected void onPause() {
        super.onPause();
        tablero.pause();
    }

    //Listener Carta
    View.OnClickListener clickListen = new View.OnClickListener() {

        @Override
        public void onClick(View v) {

            // Selecting a card plays a burst on it, swaps its image to the getImagena variant, and
            // cancelar_touch returns the other four to their normal image and removes their drag
            // listeners, so only one card can be dragged at a time.
            animacion(v);

            //cambio carta
            if (v.getId() == arrayIv[0].getId()) {
                arrayIv[0].setImageResource(Tablero.this.getResources().getIdentifier(arrayMazo[0].getImagena(), "drawable", Tablero.this.getPackageName()));
                cancelar_touch(arrayIv[0]);
            } else if (v.getId() == arrayIv[1].getId()) {
                arrayIv[1].setImageResource(Tablero.this.getResources().getIdentifier(arrayMazo[1].getImagena(), "drawable", Tablero.this.getPackageName()));
                cancelar_touch(arrayIv[1]);
            } else if (v.getId() == arrayIv[2].getId()) {
                arrayIv[2].setImageResource(Tablero.this.getResources().getIdentifier(arrayMazo[2].getImagena(), "drawable", Tablero.this.getPackageName()));
                cancelar_touch(arrayIv[2]);
            } else if (v.getId() == arrayIv[3].getId()) {
                arrayIv[3].setImageResource(Tablero.this.getResources().getIdentifier(arrayMazo[3].getImagena(), "drawable", Tablero.this.getPackageName()));
                cancelar_touch(arrayIv[3]);
            } else {
                // Only the five hand views carry this listener, so any view not matched above is
                // card 4.
                arrayIv[4].setImageResource(Tablero.this.getResources().getIdentifier(arrayMazo[4].getImagena(), "drawable", Tablero.this.getPackageName()));
                cancelar_touch(arrayIv[4]);
            }
            // The drag listener is attached only after a tap, so a card must be selected before it
            // can be dragged; tapping another card moves that ability to it.
            v.setOnTouchListener(touchListen);
        }
    };

    //Listener Touch Drag
    View.OnTouchListener touchListen = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent me) {
            // Any touch event on a selected card starts a drag, and the card view itself is passed
            // as local state so the drop handler knows which card is moving.
            View.DragShadowBuilder dragShadow = new View.DragShadowBuilder(v);

            // The clip is empty because the board reads the card from the local state, not from
            // the clip data.
            ClipData data = ClipData.newPlainText("", "");

            v.startDrag(data, dragShadow, v, 0);

            // Returning false leaves the touch unconsumed; the drag has already been started by
            // then.
            return false;
        }
    };

    //Listener Drag carta->casilla
    View.OnDragListener DropListener = new View.OnDragListener() {

        @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
        @Override
        public boolean onDrag(View v, DragEvent e) {
            final int dragEvent = e.getAction();

            switch (dragEvent) {
                case DragEvent.ACTION_DRAG_STARTED:
                    // Runs once per cell because all nine receive the start event; hiding the card
                    // makes it look lifted out of the hand.
                    ImageView imgDrag = (ImageView) e.getLocalState();
                    imgDrag.setVisibility(View.INVISIBLE);
                    break;
                case DragEvent.ACTION_DRAG_ENTERED:
                    Log.i("Drag Event", "Entered");
                    break;
                case DragEvent.ACTION_DRAG_EXITED:
                    Log.i("Drag Event", "Exited");
                    break;
                case DragEvent.ACTION_DROP: //(3)
                    // The target view is cast to Button because only cells carry this listener;
                    // the card comes from the local state set in touchListen.
                    Button btn = (Button) v;
                    ImageView imgzone = (ImageView) e.getLocalState();

                    if (btn.isEnabled()) //pongo la carta azull
                    {
                        // The cell takes the card's current drawable, which is the selected
                        // getImagena variant set on tap.
                        btn.setBackground(imgzone.getDrawable());
                        btn.setText("blue");
                    }
                    // A disabled cell counts as occupied for lados, cambio, the AI's searches and
                    // puntuaciones.
                    btn.setEnabled(false); //bloqueo la casilla

                    // For example, a drop on cell 4 yields 1s, 3e, 5o and 7n: the four orthogonal
                    // neighbours and, for each, the face that touches cell 4.
                    String[] cartasaMirar = lados(btn); //cartas a las que afecta el cambio

                    // Flips run before the score so the count already includes cards captured by
                    // this move.
                    cambio(cartasaMirar, imgzone, btn);
                    puntuaciones();

                    // While the AI still has a move, the hand is disabled so the player cannot act
                    // during the two-second wait, a turn toast appears, and esperar later plays
                    // the AI and re-enables the hand.
                    if (cont < 4) {
                        cancelarIv(); //cancelo listener de las cartas

                        toast_turno();
                        esperar(cartasaMirar, imgzone, btn);
                    }else{
                        // Only a strictly higher blue count wins, so a tie takes the loss branch.
                        // The reward is the margin: 6 blue against 3 red gives 3 coins, added both
                        // to MainActivity.monedas and to the player's stored coins.
                        if(contazul>controjo){ //si gano
                            MainActivity.monedas= MainActivity.monedas + (contazul-controjo);
                            new ToastVictoria(Tablero.this,  contazul-controjo);
                            MainActivity.jugador.setMonedas( MainActivity.jugador.getMonedas() + ( contazul-controjo) ); //sumo monedas
                            // Beating boss 1 on the map sets progress to 2, and boss 4 sets it to
                            // 3 and also calls updateAvance; both reset the map flags before the
                            // activity closes.
                            if(MainActivity.boss==1 && MainActivity.mapa){//gano primer jefe
                                MainActivity.jugador.setAvance(2);
                                MainActivity.reiniciarBloqueo();
                                ((MainActivity)Tablero.this.getApplication()).updateCartaBoss();
                                findepartida();

                            }

                            else if(MainActivity.boss==4 && MainActivity.mapa){
                                MainActivity.jugador.setAvance(3);
                                MainActivity.reiniciarBloqueo();
                                ((MainActivity) Tablero.this.getApplication()).updateAvance();
                                ((MainActivity)Tablero.this.getApplication()).updateCartaBoss();
                                findepartida();
                            }

                            else if(MainActivity.boss==7 && MainActivity.mapa){//gano ultimo jefe
                                // updateCartaBoss is called while progress is 4, and progress is
                                // set back to 1 before updateAvance and updateFin run, so
                                // reordering these lines changes the progress value present at
                                // each call.
                                MainActivity.jugador.setAvance(4);
                                ((MainActivity)Tablero.this.getApplication()).updateCartaBoss();
                                MainActivity.jugador.setAvance(1);
                                MainActivity.reiniciarBloqueo();
                                ((MainActivity)Tablero.this.getApplication()).updateAvance();
                                ((MainActivity) Tablero.this.getApplication()).updateFin(); //ultimo jefe
                                findepartida();
                            }
                            else
                                findepartida();

                        }else { //si pierdo
                            //monedas
                            if (MainActivity.boss == 1 || MainActivity.boss == 4 || MainActivity.boss == 7) {
                                // Losing to a boss (1, 4 or 7) costs 2 coins and resets the map
                                // flags; any other loss costs 1.
                                new ToastDerrota(Tablero.this, 2);
                                MainActivity.jugador.setMonedas(MainActivity.jugador.getMonedas() - 2); //resto monedas
                                MainActivity.reiniciarBloqueo();
                            } else {
                                new ToastDerrota(Tablero.this, 1);
                                MainActivity.jugador.setMonedas(MainActivity.jugador.getMonedas() - 1);
                            }
                            // All map positions are reset after a loss, the same as when leaving
                            // with the back button; after a final boss (1, 4 or 7) the flags too.
                            Mapa.pos = 0;
                            Mapa2.pos = 0;
                            Mapa3.pos = 0;
                            findepartida();
                        }

                        ((MainActivity) Tablero.this.getApplication()).updateJugador();
                    }

                    break;
                case DragEvent.ACTION_DRAG_ENDED:
                    // This listener returns true for every event, so a drop always reports success
                    // and the played card stays hidden; only a drag released outside every cell
                    // makes the card visible again.
                    ImageView imgEnd = (ImageView) e.getLocalState();
                    if (!e.getResult()) {
                        imgEnd.setVisibility(View.VISIBLE);
                    }
                    break;
                default:
                    break;
            }
            return true;
        }
    };

    /**
     * Delays finish() by three seconds so the result toast and the last flips stay on screen; the
     * ticks do nothing.
     */
    public void findepartida() {
        final CountDownTimer find = new CountDownTimer(3000, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
               finish();
            }
        };
        find.start();
    }

    /**
     * Waits two seconds, then lets the AI answer with the same neighbour list, card view and cell
     * the drop handler used. cont is checked again when the timer fires, and cont++ with the score
     * refresh runs either way, so each call counts as one finished round.
     */
    public void esperar(final String[] array, final ImageView iv, final Button btn) {
        final CountDownTimer timer = new CountDownTimer(2000, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                if (cont < 4) {
                    iaeasy(array, iv, btn);
                    // Re-enables the hand that the drop handler disabled before it started this
                    // timer.
                    activarIv();
                    for (int i = 0; i < arrayIv.length; i++)
                        Log.i("arrayIv " + i, " : " + arrayIv[i].getId());

                    for (int y = 0; y < arrayBotones.length; y++)
                        Log.i("arrayBotones " + y, " : " + arrayBotones[y].getId());
                }
                cont++;
                puntuaciones();
            }
        };
        timer.start();
    }

    /**
     * Flips red neighbours of the cell the player just filled. The played card is found by
     * matching iv against hand views 0-4; each neighbour's card is found by matching its cell id
     * against opponent views, giving arrayMazoComodin, or player views, giving arrayMazo for a
     * blue card the AI had captured.
     */
    public void cambio(String[] array, ImageView iv, Button btn) {//cartas azules
        Carta azul = null;
        Carta rojo = null;
        char pos;
        int num;


        for (int i = 0; i < arrayMazo.length; i++) {
            ImageView ivCartaAzul = arrayIv[i];

            if (iv.getId() == ivCartaAzul.getId())
                azul = arrayMazo[i];
        }

        for (int i = 0; i < array.length; i++) { //obtengo numero de posicion jugada y posicion cartas afectadas
            // Each entry is a single index digit followed by the neighbour's face that touches the
            // played cell, so 3n means cell 3 and its north face.
            num = array[i].charAt(0) - '0';
            pos = array[i].charAt(1);
            // Only occupied cells not marked blue are candidates; empty cells and the player's own
            // cards are skipped.
            if (!arrayBotones[num].isEnabled() && !arrayBotones[num].getText().equals("blue")) { //cartas rojas
                for (int y = 0; y < arrayMazoComodin.length; y++) { //busco la carta en el tablero
                    if ((arrayIv[y + 5].getId() == arrayBotones[num].getId())) { //pertenezco a la casilla
                        rojo = arrayMazoComodin[y];
                    } else if (arrayIv[y].getId() == arrayBotones[num].getId()) {
                        rojo = arrayMazo[y];
                    }
                }

                // Each neighbour face is compared with the opposite face of the played card: north
                // with south, west with east, south with north, east with west. Only strictly
                // greater flips, so a played south of 7 flips a north of 5 but not a north of 7.
                if (pos == 'n' && rojo != null) {//miro cara norte siempre que sean validas
                    if (azul.getPunt_s() > rojo.getPunt_n()) {
                        //cambio carta
                        animacionB(arrayBotones[num]);
                        // A flipped cell keeps its id, so it still resolves to the same card
                        // later; only its image, now getImagena, and its text change.
                        arrayBotones[num].setBackgroundResource(this.getResources().getIdentifier(rojo.getImagena(), "drawable", this.getPackageName()));
                        arrayBotones[num].setText("blue");
                    }
                } else if (pos == 'o') {
                    if (azul.getPunt_e() > rojo.getPunt_o()) {
                        //cambio carta
                        animacionB(arrayBotones[num]);
                        arrayBotones[num].setBackgroundResource(this.getResources().getIdentifier(rojo.getImagena(), "drawable", this.getPackageName()));
                        arrayBotones[num].setText("blue");
                    }
                } else if (pos == 's') {
                    if (azul.getPunt_n() > rojo.getPunt_s()) {
                        //cambio carta
                        animacionB(arrayBotones[num]);
                        arrayBotones[num].setBackgroundResource(this.getResources().getIdentifier(rojo.getImagena(), "drawable", this.getPackageName()));
                        arrayBotones[num].setText("blue");
                    }
                } else if (pos == 'e') {
                    if (azul.getPunt_o() > rojo.getPunt_e()) {
                        //cambio carta
                        animacionB(arrayBotones[num]);
                        arrayBotones[num].setBackgroundResource(this.getResources().getIdentifier(rojo.getImagena(), "drawable", this.getPackageName()));
                        arrayBotones[num].setText("blue");
                    }
                }

            }
        }

    }

    /**
     * The AI's move. For each neighbour of the player's cell, in lados order, and each hand card
     * in slot order, it looks for a card that fits that empty neighbour and whose touching face
     * beats the played card's; the first match is placed and the played card turns red. The cambio
     * flag blocks any further placement, and when nothing qualifies the random path places one
     * card, so the AI plays exactly one card per turn.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public void iaeasy(String[] array, ImageView iv, Button btn) {
        Carta azul = null;
        Carta rojo;
        char pos;
        int num;
        int numy = 0;

        for (int i = 0; i < arrayMazo.length; i++) {
            ImageView ivCartaAzul = arrayIv[i];

            if (iv.getId() == ivCartaAzul.getId())
                azul = arrayMazo[i]; //carta azul jugada
        }
        boolean cambio = false;
        boolean cartaContrario = false;

        for (int i = 0; i < array.length; i++) { //cartas afectadas por la carta azul
            num = array[i].charAt(0) - '0'; //posicion a la que afecta
            pos = array[i].charAt(1);    //direccion en la que se encuentra
            rojo = null;

            for (int y = 0; y < arrayMazoContrario.length; y++) { //bucle para las cartas ia en posesion
                rojo = arrayMazoContrario[y];
                // A pairing is tried only while the neighbour is empty, the hand slot still holds
                // a card and nothing has been placed this turn.
                if (arrayBotones[num].isEnabled() && rojo != null && cambio == false) { //casilla libre
                    if (pos == 'n') { //miro cara norte
                        // The red card on the north neighbour touches the played card with its own
                        // north face, so that face must beat the played card's south: a red north
                        // of 6 against a blue south of 4 places it, while 4 against 4 does not.
                        if (rojo.getPunt_n() > azul.getPunt_s()) { //roja gana
                            // The red card goes on the neighbour with its hand view's image, and
                            // the cell takes that view's id so later lookups find
                            // arrayMazoComodin[y].
                            arrayBotones[num].setBackground(arrayIv[y + 5].getDrawable()); //pongo la carta roja
                            arrayBotones[num].setText("red"); //pongo texto
                            arrayBotones[num].setId(arrayIv[y + 5].getId()); //pongo id de la carta roja
                            Button btnArray;

                            //pongo la carta del jugador

                            for (int z = 0; z < arrayBotones.length; z++) {
                                // Finds the player's cell among the nine (it matches at least
                                // itself), turns it red with the getImagenr image and gives it the
                                // played hand view's id, so later lookups resolve it to arrayMazo.
                                btnArray = arrayBotones[z]; //cojo del jugador la carta azul
                                if (btn.getId() == btnArray.getId()) { //si es dicha carta pongo la imagen
                                    animacionB(arrayBotones[z]);
                                    arrayBotones[z].setBackgroundResource(this.getResources().getIdentifier(azul.getImagenr(), "drawable", this.getPackageName()));
                                    arrayBotones[z].setText("red");
                                    arrayBotones[z].setId(iv.getId()); //le pongo el id original
                                }
                            }

                            // The placed card leaves the hand: its view is hidden, the card moves
                            // to the same slot of arrayMazoComodin and its hand slot is nulled so
                            // it cannot be chosen again.
                            arrayBotones[num].setEnabled(false);
                            arrayIv[y + 5].setVisibility(View.INVISIBLE); //oculto la carta en mano, ya la he jugado
                            arrayMazoComodin[y] = rojo;
                            arrayMazoContrario[y] = null;
                            cambio = true;
                        }
                    } else if (pos == 'o') {//miro cara oeste
                        // Same steps as the north case, with the red card's west face against the
                        // played card's east face.
                        if (rojo.getPunt_o() > azul.getPunt_e()) {//pongo la carta roja
                            arrayBotones[num].setBackground(arrayIv[y + 5].getDrawable());
                            arrayBotones[num].setText("red");
                            arrayBotones[num].setId(arrayIv[y + 5].getId());
                            Button btnArray;

                            //pongo la carta del jugador

                            for (int z = 0; z < arrayBotones.length; z++) {
                                btnArray = arrayBotones[z];
                                if (btn.getId() == btnArray.getId()) {
                                    animacionB(arrayBotones[z]);
                                    arrayBotones[z].setBackgroundResource(this.getResources().getIdentifier(azul.getImagenr(), "drawable", this.getPackageName()));
                                    arrayBotones[z].setText("red");
                                    arrayBotones[z].setId(iv.getId());
                                }
                            }

                            arrayBotones[num].setEnabled(false);
                            arrayIv[y + 5].setVisibility(View.INVISIBLE);
                            arrayMazoComodin[y] = rojo;
                            arrayMazoContrario[y] = null;
                            cambio = true;
                        }
                    } else if (pos == 's') {//miro cara sur
                        // Same steps, with the red card's south face against the played card's
                        // north face.
                        if (rojo.getPunt_s() > azul.getPunt_n()) {//pongo la carta roja
                            arrayBotones[num].setBackground(arrayIv[y + 5].getDrawable());
                            arrayBotones[num].setText("red");
                            arrayBotones[num].setId(arrayIv[y + 5].getId());

                            Button btnArray;

                            //pongo la carta del jugador

                            for (int z = 0; z < arrayBotones.length; z++) {
                                btnArray = arrayBotones[z];
                                if (btn.getId() == btnArray.getId()) {
                                    animacionB(arrayBotones[z]);
                                    arrayBotones[z].setBackgroundResource(this.getResources().getIdentifier(azul.getImagenr(), "drawable", this.getPackageName()));
                                    arrayBotones[z].setText("red");
                                    arrayBotones[z].setId(iv.getId());
                                }
                            }

                            arrayBotones[num].setEnabled(false);
                            arrayIv[y + 5].setVisibility(View.INVISIBLE);

                            arrayMazoComodin[y] = rojo;
                            arrayMazoContrario[y] = null;
                            cambio = true;
                        }
                    } else if (pos == 'e') {//miro cara este
                        // Same steps, with the red card's east face against the played card's west
                        // face.
                        if (rojo.getPunt_e() > azul.getPunt_o()) {//pongo la carta roja
                            arrayBotones[num].setBackground(arrayIv[y + 5].getDrawable());
                            arrayBotones[num].setText("red");
                            arrayBotones[num].setId(arrayIv[y + 5].getId());

                            Button btnArray;

                            //pongo la carta del jugador

                            for (int z = 0; z < arrayBotones.length; z++) {
                                btnArray = arrayBotones[z];
                                if (btn.getId() == btnArray.getId()) {
                                    animacionB(arrayBotones[z]);
                                    arrayBotones[z].setBackgroundResource(this.getResources().getIdentifier(azul.getImagenr(), "drawable", this.getPackageName()));
                                    arrayBotones[z].setText("red");
                                    arrayBotones[z].setId(iv.getId());
                                }
                            }

                            arrayBotones[num].setEnabled(false);
                            arrayIv[y + 5].setVisibility(View.INVISIBLE);

                            arrayMazoComodin[y] = rojo;
                            arrayMazoContrario[y] = null;
                            cambio = true;
                        }
                    }

                }
            }
        }

        // A free cell is certain here: after the player's k-th drop, with k at most 4, 2k - 1
        // cells are filled, at most 7 of the 9.
        if (cambio == false) { //IA ELIGE UNA CASILLA CUALQUIERA

            // Picks a cell from 0 to 8 and repeats until it lands on an empty one.
            int random = (int) (Math.random() * 9);    //0-8
            while (!arrayBotones[random].isEnabled())
                random = (int) (Math.random() * 9);

            // Takes the lowest-index card still in hand; the AI has played at most three of its
            // five cards before this turn, so one is always left.
            for (int y = 0; y < arrayMazoContrario.length; y++) {
                if (arrayMazoContrario[y] != null && cartaContrario == false) {
                    cartaContrario = true;
                    numy = y; //cartas enemigas
                }
            }

            //la casilla jugada toma el id de la carta azul
            for (int z = 0; z < arrayBotones.length; z++) {
                Button btnArray;
                btnArray = arrayBotones[z];
                // The player's cell gets the played hand view's id here as well, and this must
                // happen before giroRandom, which finds blue cards through their cell ids.
                if (btn.getId() == btnArray.getId()) {
                    arrayBotones[z].setId(iv.getId());
                }
            }

            // The chosen card's getImagenr image and its hand view's id go onto the random cell,
            // which is then marked red and occupied; the card moves from hand to arrayMazoComodin
            // as in the capture path.
            arrayBotones[random].setBackgroundResource(this.getResources().getIdentifier(arrayMazoContrario[numy].getImagenr(), "drawable", this.getPackageName()));
            arrayBotones[random].setId(arrayIv[numy + 5].getId());
            arrayBotones[random].setText("red");
            arrayBotones[random].setEnabled(false);
            arrayIv[numy + 5].setVisibility(View.INVISIBLE);
            arrayMazoComodin[numy] = arrayMazoContrario[numy];
            arrayMazoContrario[numy] = null;
            // Only this random placement flips neighbours; in the capture path the played card is
            // the only one taken.
            giroRandom(arrayBotones[random]);
        }

    }


    /**
     * Identificación de lados de las casilla
     *
     * @param btn la casilla que va a cambiar
     * @return las casillas adyacentes y la cara afectada
     */
    public String[] lados(Button btn) {//dado un botón, devuelve las casillas adyacentes
        // Returns null for a button that is none of the nine cells. Corners give two entries, edge
        // cells three and the centre four, and each index is a single digit because cells run 0 to
        // 8.
        String[] arrayCartas = null;
        if (btn.getId() == arrayBotones[0].getId()) {
            arrayCartas = new String[2];
            arrayCartas[0] = "1o"; //casilla 1, cara oeste
            arrayCartas[1] = "3n"; //casilla 3, cara norte
        } else if (btn.getId() == arrayBotones[1].getId()) {
            arrayCartas = new String[3];
            arrayCartas[0] = "0e";
            arrayCartas[1] = "2o";
            arrayCartas[2] = "4n";
        } else if (btn.getId() == arrayBotones[2].getId()) {
            arrayCartas = new String[2];
            arrayCartas[0] = "1e";
            arrayCartas[1] = "5n";
        } else if (btn.getId() == arrayBotones[3].getId()) {
            arrayCartas = new String[3];
            arrayCartas[0] = "0s";
            arrayCartas[1] = "4o";
            arrayCartas[2] = "6n";
        } else if (btn.getId() == arrayBotones[4].getId()) {
            arrayCartas = new String[4];
            arrayCartas[0] = "1s";
            arrayCartas[1] = "3e";
            arrayCartas[2] = "5o";
            arrayCartas[3] = "7n";
        } else if (btn.getId() == arrayBotones[5].getId()) {
            arrayCartas = new String[3];
            arrayCartas[0] = "2s";
            arrayCartas[1] = "4e";
            arrayCartas[2] = "8n";
        } else if (btn.getId() == arrayBotones[6].getId()) {
            arrayCartas = new String[2];
            arrayCartas[0] = "3s";
            arrayCartas[1] = "7o";
        } else if (btn.getId() == arrayBotones[7].getId()) {
            arrayCartas = new String[3];
            arrayCartas[0] = "4s";
            arrayCartas[1] = "6e";
            arrayCartas[2] = "8o";
        } else if (btn.getId() == arrayBotones[8].getId()) {
            arrayCartas = new String[2];
            arrayCartas[0] = "5s";
            arrayCartas[1] = "7e";
        }
        return arrayCartas;
    }

    /**
     * Resets every hand card except iv to its normal getImagen image and drops its touch listener;
     * iv itself is left for the caller to re-arm. Cards already played stay hidden, so resetting
     * their image changes nothing on screen.
     */
    public void cancelar_touch(ImageView iv) {
        for (int i = 0; i < 5; i++) {
            if (arrayIv[i].getId() != iv.getId()) {

                arrayIv[i].setImageResource(this.getResources().getIdentifier(arrayMazo[i].getImagen(), "drawable", this.getPackageName()));
                arrayIv[i].setOnTouchListener(null); //cancel Listener
            }
        }
    }

    /**
     * Counts from scratch on each call: every occupied cell adds to blue or red by its text, so
     * flips and captures show up without separate tracking. After the player's third drop and two
     * AI turns, five cells are occupied and the two labels add up to 5.
     */
    public void puntuaciones() {
        contazul = 0;
        controjo = 0;

        for (int i = 0; i < arrayBotones.length; i++)
            if (arrayBotones[i].isEnabled() == false) {
                if (arrayBotones[i].getText().equals("blue"))
                    contazul++;
                else if (arrayBotones[i].getText().equals("red"))
                    controjo++;
            }
        puntuacion.setText(String.valueOf(contazul));
        puntuacionEnemiga.setText(String.valueOf(controjo));
    }


    /**
     * Disables the five hand views; a disabled view gets no clicks and its touch listener is not
     * called, so no card can be selected or dragged.
     */
    public void cancelarIv() {
        for (int i = 0; i < 5; i++)
            arrayIv[i].setEnabled(false);
    }

    /**
     * Undoes cancelarIv once the AI has moved.
     */
    public void activarIv() {
        for (int i = 0; i < 5; i++)
            arrayIv[i].setEnabled(true);
    }

    /**
     * Flips weaker blue neighbours of the cell where the AI just placed a random card. The placed
     * card is found in arrayMazoComodin through the cell id iaeasy gave it; each blue neighbour is
     * resolved as in cambio, via opponent views for red cards the player flipped and via player
     * views for the player's own cards.
     */
    public void giroRandom(Button btn) {
        Carta azul = null;
        Carta rojo = null;
        char pos;
        int num;

        for (int y = 0; y < arrayMazoComodin.length; y++) { //bucle para las cartas ia en posesion
            if (arrayIv[y + 5].getId() == btn.getId()) {
                rojo = arrayMazoComodin[y];
            }
        }
        String[] arrayLados = lados(btn);
        //al ser seleccionada aleatoriamente la casilla hay que obtener su carta con lados
        for (int i = 0; i < arrayLados.length; i++) { //cartas afectadas por la carta roja
            num = arrayLados[i].charAt(0) - '0'; //posicion a la que afecta
            pos = arrayLados[i].charAt(1);    //direccion en la que se encuentra

            if (!arrayBotones[num].isEnabled()) { //cartas azules
                if (arrayBotones[num].getText().equals("blue")) {
                    for (int y = 0; y < arrayMazoComodin.length; y++) { //busco la carta azul en el tablero
                        if (arrayIv[y + 5].getId() == arrayBotones[num].getId()) { //solo miro la posicion que necesito, contador
                            azul = arrayMazoComodin[y];
                        } else if (arrayIv[y].getId() == arrayBotones[num].getId()) {
                            azul = arrayMazo[y];
                        }
                    }

                    // Comparisons mirror cambio with the colours swapped: the neighbour's north
                    // against the red card's south, and so on, and only strictly greater flips. A
                    // flipped card gets its getImagenr image and red text but keeps its cell id.
                    if (pos == 'n' && azul != null) { //solo si se encontró la carta
                        if (rojo.getPunt_s() > azul.getPunt_n()) {
                            //cambio carta
                            animacionB(arrayBotones[num]);
                            arrayBotones[num].setBackgroundResource(this.getResources().getIdentifier(azul.getImagenr(), "drawable", this.getPackageName()));
                            arrayBotones[num].setText("red");
                        }
                    } else if (pos == 'o' && azul != null) {
                        if (rojo.getPunt_e() > azul.getPunt_o()) {
                            //cambio carta
                            animacionB(arrayBotones[num]);
                            arrayBotones[num].setBackgroundResource(this.getResources().getIdentifier(azul.getImagenr(), "drawable", this.getPackageName()));
                            arrayBotones[num].setText("red");
                        }
                    } else if (pos == 's' && azul != null) {
                        if (rojo.getPunt_n() > azul.getPunt_s()) {
                            //cambio carta
                            animacionB(arrayBotones[num]);
                            arrayBotones[num].setBackgroundResource(this.getResources().getIdentifier(azul.getImagenr(), "drawable", this.getPackageName()));
                            arrayBotones[num].setText("red");
                        }
                    } else if (pos == 'e' && azul != null) {
                        if (rojo.getPunt_o() > azul.getPunt_e()) {
                            //cambio carta
                            animacionB(arrayBotones[num]);
                            arrayBotones[num].setBackgroundResource(this.getResources().getIdentifier(azul.getImagenr(), "drawable", this.getPackageName()));
                            arrayBotones[num].setText("red");
                        }
                    }
                }
            }

        }
    }

    /**
     * Shows a short custom toast, inflated from toast_turno and centred vertically, just before
     * the turn passes to the AI.
     */
    public void toast_turno() {

        /* CUSTOM TOAST *********************************************************/
        LayoutInflater inflater = getLayoutInflater();
        View layout = inflater.inflate(R.layout.toast_turno, null);

        Toast toast = new Toast(Tablero.this);

        toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(layout);//setting the view of custom toast layout

        toast.show();
    }

    /**
     * Both wrappers play the SmallBang burst attached in onCreate: animacionB on cells that change
     * owner, animacion on a tapped hand card.
     */
    public void animacionB(Button btn) {
        mSmallBang.bang(btn);
    }

    public void animacion(View v) {
        mSmallBang.bang(v);
    }


    @Override
    public void onBackPressed() {
        // Asks before leaving mid-game. Confirming resets map positions, and a final boss's flags,
        // like a loss, but no coins change.
        final AlertDialog.Builder dialog = new AlertDialog.Builder(this);

        dialog.setMessage(R.string.close_map);

        dialog.setPositiveButton("OK", new
                DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Mapa.pos = 0;
                        Mapa2.pos = 0;
                        Mapa3.pos = 0;
                        if (MainActivity.boss == 1 || MainActivity.boss == 4 || MainActivity.boss == 7)
                            MainActivity.reiniciarBloqueo();
                        finish();

                    }
                });


        dialog.setNegativeButton("No", new
                DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        // Cancelling only closes the dialog, so the match continues and any
                        // pending AI timer still fires.
                        dialog.cancel();
                    }
                });


        dialog.show();
    }
}
