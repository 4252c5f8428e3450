/*
 * Runs one two-player match on a 3x3 board: each player picks a card from a five-card hand, drags
 * it onto an empty cell, and the placed card may capture adjacent cards. A tap on a card shows its
 * alternate image and arms it for dragging, and the drop listener on the cells then runs the turn
 * logic. A placed cell is tied to its card by copying the card view's id onto the cell button, and
 * its owner is stored as the button text "blue" or "red". Scores are recounted from those labels
 * after every drop, and the screen closes three seconds after the ninth placement.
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
import android.widget.TextView;
import android.widget.Toast;

import com.example.tori.tablero.Toasts.ToastMensaje;

import xyz.hanks.library.SmallBang;

public class Tablero2Jugadores extends AppCompatActivity {

    /**
     * Player 1's hand views, one per card. Index i shows arrayMazoJ1[i], and the id of each view
     * is later used to find that card again.
     */
    ImageView arrayIv[] = new ImageView[5];
    ImageView arrayIv2[] = new ImageView[5];
    /**
     * The nine board cells in the order lados() expects, read row by row (0-1-2 on top, 3-4-5 in
     * the middle, 6-7-8 at the bottom).
     */
    Button arrayBotones[] = new Button[9];
    /**
     * Both decks are read in onCreate, and the code reads indices 0 to 4 of each, so each deck
     * needs at least five cards.
     */
    Carta arrayMazoJ1[];
    Carta arrayMazoJ2[];
    /**
     * Set only during a drop, to record whether the dropped card came from player 1's hand, and
     * cleared again before the drop handler finishes.
     */
    boolean azul = false;
    TextView puntuacion,puntuacionEnemiga;
    private SmallBang mSmallBang;
    private MediaPlayer tablero;
    /**
     * cont counts cards placed on enabled cells and ends the game after nine. contazul and
     * controjo are rebuilt from scratch by puntuaciones().
     */
    int cont,contazul,controjo;



    /**
     * Selecting a player 1 card: finds which hand slot was tapped by matching view ids, shows that
     * card's getImagena drawable and resets the rest of the hand via cancelar_touch.
     */
    View.OnClickListener clickListen = new View.OnClickListener() {
        @Override
        public void onClick(View v) {


            animacion(v);

            if (v.getId() == arrayIv[0].getId()) {

                arrayIv[0].setImageResource(getResources ().getIdentifier (arrayMazoJ1[0].getImagena(), "drawable", getPackageName ()));
               cancelar_touch(arrayIv[0]);
            }
            else if(v.getId() == arrayIv[1].getId()) {
                arrayIv[1].setImageResource(getResources ().getIdentifier (arrayMazoJ1[1].getImagena(), "drawable", getPackageName ()));
                cancelar_touch(arrayIv[1]);
            }
               else if(v.getId() == arrayIv[2].getId()) {
                    arrayIv[2].setImageResource(getResources ().getIdentifier (arrayMazoJ1[2].getImagena(), "drawable", getPackageName ()));
                    cancelar_touch(arrayIv[2]);
                }
                else if(v.getId() == arrayIv[3].getId()){
                    arrayIv[3].setImageResource(getResources ().getIdentifier (arrayMazoJ1[3].getImagena(), "drawable", getPackageName ()));
                    cancelar_touch(arrayIv[3]);
                }
                else if(v.getId() == arrayIv[4].getId()){
                        arrayIv[4].setImageResource(getResources ().getIdentifier (arrayMazoJ1[4].getImagena(), "drawable", getPackageName ()));
                        cancelar_touch(arrayIv[4]);
                    }

            // Only the selected card gets the drag listener, because cancelar_touch just removed
            // it from every other card in this hand.
            v.setOnTouchListener(touchListen);



            }

    };

    /**
     * Does the same selection for player 2, using arrayIv2, arrayMazoJ2, the getImagenr drawable
     * and cancelar_touch2.
     */
    View.OnClickListener clickListen2 = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            animacion(v);

            if (v.getId() == arrayIv2[0].getId()) {
                arrayIv2[0].setImageResource(getResources ().getIdentifier (arrayMazoJ2[0].getImagenr(), "drawable", getPackageName ()));
                cancelar_touch2(arrayIv2[0]);
            }
            else if(v.getId() == arrayIv2[1].getId()) {
                arrayIv2[1].setImageResource(getResources ().getIdentifier (arrayMazoJ2[1].getImagenr(), "drawable", getPackageName ()));
                cancelar_touch2(arrayIv2[1]);
            }
            else if(v.getId() == arrayIv2[2].getId()) {
                arrayIv2[2].setImageResource(getResources ().getIdentifier (arrayMazoJ2[2].getImagenr(), "drawable", getPackageName ()));
                cancelar_touch2(arrayIv2[2]);
            }
            else if(v.getId() == arrayIv2[3].getId()){
                arrayIv2[3].setImageResource(getResources ().getIdentifier (arrayMazoJ2[3].getImagenr(), "drawable", getPackageName ()));
                cancelar_touch2(arrayIv2[3]);
            }
            else if(v.getId() == arrayIv2[4].getId()){
                arrayIv2[4].setImageResource(getResources ().getIdentifier (arrayMazoJ2[4].getImagenr(), "drawable", getPackageName ()));
                cancelar_touch2(arrayIv2[4]);
            }

            v.setOnTouchListener(touchListen);



        }

    };

    /**
     * Starts a drag as soon as an armed card is touched, using the card view as both the shadow
     * and the local state that the cells read on drop.
     */
    View.OnTouchListener touchListen = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent me) {

            View.DragShadowBuilder dragShadow = new View.DragShadowBuilder(v);
            ClipData data = ClipData.newPlainText("", "");
            v.startDrag(data, dragShadow, v, 0);

            // Returning false lets the touch event go on to the view's normal handling, so clicks
            // on the card still work.
            return false;

        }
    };

    /**
     * Shared by all nine cells. It hides the dragged card while it moves, resolves a drop into a
     * turn, and brings the card back if the drop fails.
     */
    View.OnDragListener DropListener = new View.OnDragListener() {
        @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
        @Override
        public boolean onDrag (View v, DragEvent e) {
            int dragEvent = e.getAction();
            switch(dragEvent){
                case DragEvent.ACTION_DRAG_ENTERED:
                    Log.i("Drag Event","Entered");
                    break;

                case DragEvent.ACTION_DRAG_EXITED:

                    Log.i("Drag Event","Exited");
                    break;
                // The local state is the hand ImageView passed to startDrag, so the drop knows
                // both the card and the cell.
                case DragEvent.ACTION_DROP:
                    //code for Drop
                    Button btn  = (Button) v;
                    ImageView ivCartaJugada = (ImageView) e.getLocalState();
                    String []cartasaMirar;

                    // An enabled cell is still empty. A filled cell has already been disabled at
                    // the end of an earlier drop, so it skips placement and capture.
                    if(btn.isEnabled()) {

                        // The cell copies the card's current drawable, which is the image set when
                        // the card was selected.
                        btn.setBackground(ivCartaJugada.getDrawable());

                        cartasaMirar = lados(btn);


                        // Decides the player by id: a match in player 1's hand means a blue turn,
                        // anything else is treated as player 2.
                        for (int i = 0; i < arrayMazoJ1.length; i++) {

                            if (ivCartaJugada.getId() == arrayIv[i].getId()) {
                                azul = true;
                            }

                        }
                        // After each turn the mover's hand is disabled and the other hand is
                        // enabled, so disabled views stop both taps and drag starts. Until the
                        // first drop, both hands are enabled, so either player can open.
                        if (azul == true) {
                            turnoAzul(cartasaMirar,ivCartaJugada,btn);
                            cancelarIv1();
                            activarIv2();
                        }
                        else {
                            turnoRojo(cartasaMirar,ivCartaJugada,btn);
                            cancelarIv2();
                            activarIv1();
                        }


                        azul = false;
                        cont++;
                    }
                    // Disabling marks the cell as filled. puntuaciones() and the capture checks in
                    // turnoAzul/turnoRojo only look at disabled cells.
                    btn.setEnabled(false);
                    puntuaciones();

                    // cont reaches 9 only after nine placements on empty cells, which fills the
                    // board. contazul greater than controjo gives player 1's win message. Any
                    // other result, including equal counts, gives player 2's, and findepartida()
                    // then closes the screen.
                    if(cont>8){

                        if(contazul>controjo){

                            new ToastMensaje(Tablero2Jugadores.this,R.string.win_j1);

                        }

                        else {
                            new ToastMensaje(Tablero2Jugadores.this,R.string.win_j2);

                        }findepartida();

                    }

                    break;


                // getResult() is true when the drop target's listener returned true for
                // ACTION_DROP. This listener always does, so a card dropped on a cell stays hidden
                // and one dropped elsewhere reappears in the hand.
                case DragEvent.ACTION_DRAG_ENDED:

                    ImageView ivCartaMano  = (ImageView) e.getLocalState();

                    if(!e.getResult()) {

                        ivCartaMano.setVisibility(View.VISIBLE);

                    }

                   break;

                // Drag-start is sent to every view that has a drag listener, so each of the nine
                // cells hides the same card view. Doing this more than once does no harm.
                case DragEvent.ACTION_DRAG_STARTED :

                    ImageView ivCarta  = (ImageView) e.getLocalState();

                    ivCarta.setVisibility(View.INVISIBLE);

                    break;

            }

            // Returning true from ACTION_DRAG_STARTED is what makes the cells receive the later
            // drag events of this drag.
            return true;
        }

    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tablero2_jugadores);
        mSmallBang = SmallBang.attach2Window(this);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // Both decks come from the application object, which is cast to MainActivity, so the hands
        // reflect whatever that object holds when the screen opens.
        arrayMazoJ1 = ((MainActivity) this.getApplication()).getArrayMazoJ1();
        arrayMazoJ2 = ((MainActivity) this.getApplication()).getArrayMazoJ2();

        arrayIv[0] = (ImageView)findViewById(R.id.iv1J1);
        arrayIv[1] = (ImageView)findViewById(R.id.iv2J1);
        arrayIv[2] = (ImageView)findViewById(R.id.iv3J1);
        arrayIv[3] = (ImageView)findViewById(R.id.iv4J1);
        arrayIv[4] = (ImageView)findViewById(R.id.iv5J1);
        arrayIv2[0] = (ImageView)findViewById(R.id.iv1J2);
        arrayIv2[1] = (ImageView)findViewById(R.id.iv2J2);
        arrayIv2[2] = (ImageView)findViewById(R.id.iv3J2);
        arrayIv2[3] = (ImageView)findViewById(R.id.iv4J2);
        arrayIv2[4] = (ImageView)findViewById(R.id.iv5J2);


        // Each hand slot starts with its card's getImagen drawable. getIdentifier looks the name
        // up at run time and returns 0 if there is no such drawable, which leaves the view without
        // an image.
        arrayIv[0].setImageResource(getResources ().getIdentifier (arrayMazoJ1[0].getImagen(), "drawable", getPackageName ()));
        arrayIv[1].setImageResource(getResources ().getIdentifier (arrayMazoJ1[1].getImagen(), "drawable", getPackageName ()));
        arrayIv[2].setImageResource(getResources ().getIdentifier (arrayMazoJ1[2].getImagen(), "drawable", getPackageName ()));
        arrayIv[3].setImageResource(getResources ().getIdentifier (arrayMazoJ1[3].getImagen(), "drawable", getPackageName ()));
        arrayIv[4].setImageResource(getResources ().getIdentifier (arrayMazoJ1[4].getImagen(), "drawable", getPackageName ()));

        arrayIv2[0].setImageResource(getResources ().getIdentifier (arrayMazoJ2[0].getImagen(), "drawable", getPackageName ()));
        arrayIv2[1].setImageResource(getResources ().getIdentifier (arrayMazoJ2[1].getImagen(), "drawable", getPackageName ()));
        arrayIv2[2].setImageResource(getResources ().getIdentifier (arrayMazoJ2[2].getImagen(), "drawable", getPackageName ()));
        arrayIv2[3].setImageResource(getResources ().getIdentifier (arrayMazoJ2[3].getImagen(), "drawable", getPackageName ()));
        arrayIv2[4].setImageResource(getResources ().getIdentifier (arrayMazoJ2[4].getImagen(), "drawable", getPackageName ()));


        arrayBotones[0] = (Button)findViewById(R.id.btn0);
        arrayBotones[1] = (Button)findViewById(R.id.btn1);
        arrayBotones[2] = (Button)findViewById(R.id.btn2);
        arrayBotones[3] = (Button)findViewById(R.id.btn3);
        arrayBotones[4] = (Button)findViewById(R.id.btn4);
        arrayBotones[5] = (Button)findViewById(R.id.btn5);
        arrayBotones[6] = (Button)findViewById(R.id.btn6);
        arrayBotones[7] = (Button)findViewById(R.id.btn7);
        arrayBotones[8] = (Button)findViewById(R.id.btn8);

        puntuacion=(TextView)findViewById(R.id.textView);
        puntuacion.setTypeface(Typeface.createFromAsset (getAssets (), MainActivity.font_path ));

        puntuacionEnemiga=(TextView)findViewById(R.id.textView5);
        puntuacionEnemiga.setTypeface(Typeface.createFromAsset (getAssets (), MainActivity.font_path ));



        // Only click listeners are set here. Touch (drag) listeners are added later, one card at a
        // time, when a card is selected.
        arrayIv[0].setOnClickListener(clickListen);
        arrayIv[1].setOnClickListener(clickListen);
        arrayIv[2].setOnClickListener(clickListen);
        arrayIv[3].setOnClickListener(clickListen);
        arrayIv[4].setOnClickListener(clickListen);

        arrayIv2[0].setOnClickListener(clickListen2);
        arrayIv2[1].setOnClickListener(clickListen2);
        arrayIv2[2].setOnClickListener(clickListen2);
        arrayIv2[3].setOnClickListener(clickListen2);
        arrayIv2[4].setOnClickListener(clickListen2);



        arrayBotones[0].setOnDragListener(DropListener);
        arrayBotones[1].setOnDragListener(DropListener);
        arrayBotones[2].setOnDragListener(DropListener);
        arrayBotones[3].setOnDragListener(DropListener);
        arrayBotones[4].setOnDragListener(DropListener);
        arrayBotones[5].setOnDragListener(DropListener);
        arrayBotones[6].setOnDragListener(DropListener);
        arrayBotones[7].setOnDragListener(DropListener);
        arrayBotones[8].setOnDragListener(DropListener);

        for (int i = 0; i < arrayIv.length; i++) {

            Log.i("arrayIv "+i," : "+arrayIv[i].getId());

        }

        for (int i = 0; i < arrayIv2.length; i++) {

            Log.i("arrayIv2 "+i," : "+arrayIv2[i].getId());

        }

        for (int x = 0; x < arrayBotones.length; x++) {

            Log.i("arrayBotones "+x," : "+arrayBotones[x].getId());

        }



        // The looping board music is created once here, and the lifecycle methods below pause,
        // resume and release it.
        tablero = MediaPlayer.create(this, R.raw.tablero);

        tablero.setLooping(true);

        tablero.start();


    }
    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Stops the player if it is still running, then releases it.
        if (tablero.isPlaying()) {

            tablero.stop();
        }
        tablero.release();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // onResume also runs right after onCreate. Calling start() on a player that is already
        // playing just lets it keep playing.
        tablero.start();
    }

    @Override
    protected void onPause() {
        super.onPause();


        tablero.pause();

    }

    // Neighbouring board cells of the given button: index followed by the side (n, s, e, o)
    public String[] lados(Button btn){

        // Each entry is a neighbour cell index digit followed by the side of that neighbour that
        // faces this cell. For cell 0, "1o" means cell 1's west side and "3n" means cell 3's north
        // side.
        String []arrayCartas = null;
        // The cells are compared by object through arrayBotones, so the lookup still works after
        // turnoAzul/turnoRojo change a cell's id to the card's id.
        if(btn.getId()==arrayBotones[0].getId()){

            arrayCartas = new String[] {"1o","3n"};

        }

        if(btn.getId()==arrayBotones[1].getId()){

            arrayCartas = new String[] {"0e","2o","4n"};

        }

        if(btn.getId()==arrayBotones[2].getId()){

            arrayCartas = new String[] {"1e","5n"};

        }

        if(btn.getId()==arrayBotones[3].getId()){

            arrayCartas = new String[] {"0s","4o","6n"};

        }

        if(btn.getId()==arrayBotones[4].getId()){

            // The centre cell is the only one with four neighbours. Corners have two and edge
            // cells have three.
            arrayCartas = new String[] {"1s","3e","5o","7n"};

        }

        if(btn.getId()==arrayBotones[5].getId()){

            arrayCartas = new String[] {"2s","4e","8n"};

        }

        if(btn.getId()==arrayBotones[6].getId()){

            arrayCartas = new String[] {"3s","7o"};

        }

        if(btn.getId()==arrayBotones[7].getId()){

            arrayCartas = new String[] {"4s","6e","8o"};

        }

        if(btn.getId()==arrayBotones[8].getId()){

            arrayCartas = new String[] {"5s","7e"};

        }

        // Stays null if btn is not one of the nine cells.
        return arrayCartas;

    }

    /**
     * Waits three seconds, with no action on each tick, and then finishes the activity. This gives
     * time for the result toast before the screen closes.
     */
    public void findepartida(){

        new CountDownTimer(3000,1000){

            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {

                Tablero2Jugadores.this.finish();

            }

        }.start();


    }

    /**
     * Resolves a blue (player 1) placement. It finds the played card, checks each filled neighbour
     * that is not already blue, and flips it when the touching sides favour the played card.
     * Finally it labels the cell as blue.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public void turnoAzul(String[] cartasaMirar, ImageView iv, Button btn){

        ImageView ivCartaAzul;
        Carta azul = null;
        Carta rojo = null;
        int num = 0;
        char pos ;

        // Finds the played card by matching the dragged view's id against player 1's hand.
        for(int x = 0; x < arrayMazoJ1.length; x++) {

            ivCartaAzul = arrayIv[x];

            if(iv.getId()==ivCartaAzul.getId()) {

                azul = arrayMazoJ1[x];
                Log.i("ID AZUL J1",""+ivCartaAzul.getId());

            }
        }




            // Goes through the neighbour list that lados() returned for the cell where the card
            // was dropped.
            for (int y = 0; y < cartasaMirar.length; y++) {
                // Turns the digit character into a cell index. Only one character is read, which
                // covers cells 0 to 8.
                num = cartasaMirar[y].charAt(0)-'0';
                Log.i("ID NUM",""+num);
                pos = cartasaMirar[y].charAt(1);
                Log.i("ID POS",""+pos);

                // Only neighbours that already hold a card (disabled) and are not yet blue can be
                // captured.
                if(!arrayBotones[num].isEnabled()&&!arrayBotones[num].getText().equals("blue")) {

                    // A filled cell carries the id of the card view placed on it, so its card is
                    // found by matching against both hands. A card keeps its id after being
                    // flipped, so it may come from either deck.
                    for (int i = 0; i < arrayMazoJ2.length; i++) {

                            Log.i("IF ID ABOTONES", arrayBotones[num].getId()
                                    + " ID AIV: " + arrayIv2[i].getId());

                            if (arrayBotones[num].getId() == arrayIv2[i].getId()) {

                            rojo = arrayMazoJ2[i];
                            Log.i("ID ROJO J1", "" + arrayIv2[i].getId());

                        }
                    }

                    for (int i = 0; i < arrayMazoJ1.length; i++) {

                        Log.i("IF ID ABOTONES", arrayBotones[num].getId()
                                + " ID AIV: " + arrayIv[i].getId());

                        if (arrayBotones[num].getId() == arrayIv[i].getId()) {

                            rojo = arrayMazoJ1[i];
                            Log.i("ID ROJO J1", "" + arrayIv[i].getId());

                        }
            }


                    // Side by side comparison. A neighbour's north side touches the played card's
                    // south side. For example, a card with south 7 played on cell 0 captures cell
                    // 3 if cell 3's north value is 4 or less, since the test is a strict
                    // greater-than and equal values do not capture.
                    if (pos == 'n') {

                        // When no card matched the neighbour's id, the north case does nothing.
                        if(rojo==null){

                        }

                        else if (azul.getPunt_s() > rojo.getPunt_n()) {

                            animacionB(arrayBotones[num]);

                            // A captured card takes the getImagena drawable of the neighbour's own
                            // card, and its label changes to "blue" so puntuaciones() counts it
                            // for player 1.
                            arrayBotones[num].setBackgroundResource(getResources().getIdentifier(rojo.getImagena(), "drawable", getPackageName()));
                            arrayBotones[num].setText("blue");
                            Log.i("ID BOTON " + num, "" + arrayBotones[num].getId());

                        }

                    } else if (pos == 'o') {

                        if (azul.getPunt_e() > rojo.getPunt_o()) {

                            animacionB(arrayBotones[num]);

                            arrayBotones[num].setBackgroundResource(getResources().getIdentifier(rojo.getImagena(), "drawable", getPackageName()));
                            arrayBotones[num].setText("blue");
                            Log.i("ID BOTON " + num, "" + arrayBotones[num].getId());
                        }

                    } else if (pos == 's') {

                        if (azul.getPunt_n() > rojo.getPunt_s()) {

                            animacionB(arrayBotones[num]);

                            arrayBotones[num].setBackgroundResource(getResources().getIdentifier(rojo.getImagena(), "drawable", getPackageName()));
                            arrayBotones[num].setText("blue");
                            Log.i("ID BOTON " + num, "" + arrayBotones[num].getId());
                        }

                    } else if (pos == 'e') {

                        if (azul.getPunt_o() > rojo.getPunt_e()) {

                            animacionB(arrayBotones[num]);

                            arrayBotones[num].setBackgroundResource(getResources().getIdentifier(rojo.getImagena(), "drawable", getPackageName()));
                            arrayBotones[num].setText("blue");
                            Log.i("ID BOTON " + num, "" + arrayBotones[num].getId());

                        }
                    }
                }

            }



        // Only logs which board index received the card, and changes nothing.
        for(int y = 0; y < arrayBotones.length; y++){

            if(arrayBotones[y].getId() == btn.getId()){

                Log.i("ID BOTON CAMBIADO",""+y);

            }

        }

        // Gives the cell the card view's id, which is how later turns find out which card sits in
        // this cell.
        btn.setId(iv.getId());

        // This label marks ownership. puntuaciones() counts it, and the blue-turn neighbour check
        // skips it.
        btn.setText("blue");

        Log.i("ID BOTON NO IF",""+btn.getId());





    }

    /**
     * Does the same as turnoAzul for a red (player 2) placement. It finds the played card in
     * player 2's hand, compares it with filled neighbours not labelled "red", and flips winners to
     * the neighbour card's getImagenr drawable.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public void turnoRojo(String[] cartasaMirar, ImageView iv, Button btn){

        ImageView ivCartaRoja;
        Carta azul = null;
        Carta rojo = null;
        int num = 0;
        char pos ;

        for(int x = 0; x < arrayMazoJ2.length; x++) {

            ivCartaRoja = arrayIv2[x];

            if(iv.getId()==ivCartaRoja.getId()) {

                rojo = arrayMazoJ2[x];
                Log.i("ID ROJO J2",""+ivCartaRoja.getId());

            }
        }




        for (int y = 0; y < cartasaMirar.length; y++) {
            num = cartasaMirar[y].charAt(0)-'0';
            Log.i("ID NUM",""+num);

            pos = cartasaMirar[y].charAt(1);
            Log.i("ID POS",""+pos);
            // The opponent filter here is "not red". The index digit was parsed the same way as in
            // turnoAzul.
            if(!arrayBotones[num].isEnabled()&&!arrayBotones[num].getText().equals("red")) {

                for (int i = 0; i < arrayMazoJ1.length; i++) {

                    Log.i("IF ID ABOTONES", arrayBotones[num].getId()
                            + " ID AIV: " + arrayIv2[i].getId());

                    if (arrayBotones[num].getId() == arrayIv[i].getId()) {

                        azul = arrayMazoJ1[i];
                        Log.i("ID AZUL J2", "" + arrayIv[i].getId());

                    }
                }

                for (int i = 0; i < arrayMazoJ2.length; i++) {

                    Log.i("IF ID ABOTONES", arrayBotones[num].getId()
                            + " ID AIV: " + arrayIv2[i].getId());

                    if (arrayBotones[num].getId() == arrayIv2[i].getId()) {

                        azul = arrayMazoJ2[i];
                        Log.i("ID ROJO J1", "" + arrayIv2[i].getId());

                    }
                }

                // The same side pairing as turnoAzul. For example, a red card played on cell 4
                // with north 6 captures cell 1 (entry "1s") when cell 1's south value is below 6.
                if (pos == 'n') {

                    if(azul==null){

                    }

                    else if (rojo.getPunt_s() > azul.getPunt_n()) {

                        animacionB(arrayBotones[num]);

                        arrayBotones[num].setBackgroundResource(getResources().getIdentifier(azul.getImagenr(), "drawable", getPackageName()));
                        arrayBotones[num].setText("red");
                        Log.i("ID BOTON " + num, "" + arrayBotones[num].getId());

                    }

                } else if (pos == 'o') {

                    if (rojo.getPunt_e() > azul.getPunt_o()) {

                        animacionB(arrayBotones[num]);

                        arrayBotones[num].setBackgroundResource(getResources().getIdentifier(azul.getImagenr(), "drawable", getPackageName()));
                        arrayBotones[num].setText("red");
                        Log.i("ID BOTON " + num, "" + arrayBotones[num].getId());
                    }

                } else if (pos == 's') {

                    if (rojo.getPunt_n() > azul.getPunt_s()) {

                        animacionB(arrayBotones[num]);

                        arrayBotones[num].setBackgroundResource(getResources().getIdentifier(azul.getImagenr(), "drawable", getPackageName()));
                        arrayBotones[num].setText("red");
                        Log.i("ID BOTON " + num, "" + arrayBotones[num].getId());
                    }

                } else if (pos == 'e') {

                    if (rojo.getPunt_o() > azul.getPunt_e()) {

                        animacionB(arrayBotones[num]);

                        arrayBotones[num].setBackgroundResource(getResources().getIdentifier(azul.getImagenr(), "drawable", getPackageName()));
                        arrayBotones[num].setText("red");
                        Log.i("ID BOTON " + num, "" + arrayBotones[num].getId());

                    }
                }
            }

        }



        for(int y = 0; y < arrayBotones.length; y++){

            if(arrayBotones[y].getId() == btn.getId()){

                Log.i("ID BOTON CAMBIADO",""+y);

            }

        }

        // As in turnoAzul, the cell takes the card's id and the "red" label, which identify it on
        // later turns and in scoring.
        btn.setId(iv.getId());

        btn.setText("red");

        Log.i("ID BOTON NO IF",""+btn.getId());





    }

    /**
     * Resets player 2's hand except the given card. The others get their getImagen drawable back
     * and lose their drag listener, so only one card at a time can be dragged.
     */
    public void cancelar_touch2(ImageView iv){

        for(int i = 0; i < 5; i++) {

            // Compares views by id. The selected card keeps its image and listener.
            if(arrayIv2[i].getId() != iv.getId()) {

                arrayIv2[i].setImageResource(getResources ().getIdentifier (arrayMazoJ2[i].getImagen(), "drawable", getPackageName ()));
                arrayIv2[i].setOnTouchListener(null);
            }

        }

    }

    /**
     * Does the same reset for player 1's hand and deck.
     */
    public void cancelar_touch(ImageView iv){

        for(int i = 0; i < 5; i++) {

            if(arrayIv[i].getId() != iv.getId()) {

                arrayIv[i].setImageResource(getResources ().getIdentifier (arrayMazoJ1[i].getImagen(), "drawable", getPackageName ()));
                arrayIv[i].setOnTouchListener(null);
            }

        }

    }

    /**
     * Recounts both scores from scratch by scanning every filled cell's label. Cells that are
     * still enabled are ignored, and the two totals are written to the score views.
     */
    public void puntuaciones(){

        contazul=0;
        controjo=0;

        for (int i = 0; i < arrayBotones.length; i++) {

            if(!arrayBotones[i].isEnabled()){

                if(arrayBotones[i].getText().equals("blue")){

                    contazul++;


                }

                else if(arrayBotones[i].getText().equals("red")){

                    controjo++;

                }

            }

        }

    puntuacion.setText(String.valueOf(contazul));
    puntuacionEnemiga.setText(String.valueOf(controjo));

    }

    /**
     * Disabling a hand view stops it from receiving clicks and touch-listener calls. The drop
     * handler uses this to stop the player who just moved from playing again.
     */
    public void cancelarIv1(){

        for(int i=0;i<5;i++){
            arrayIv[i].setEnabled(false);
        }

    }

    public void cancelarIv2(){

        for(int i=0;i<5;i++){
            arrayIv2[i].setEnabled(false);
        }

    }

    public void activarIv1(){

        for(int i=0;i<5;i++){
            arrayIv[i].setEnabled(true);
        }

    }

    public void activarIv2(){

        for(int i=0;i<5;i++){
            arrayIv2[i].setEnabled(true);
        }

    }

    /**
     * Shows the toast_turno layout as a short custom toast centred vertically on the screen.
     */
    public void toast_turno(){

        LayoutInflater inflater = getLayoutInflater();
        View layout = inflater.inflate(R.layout.toast_turno, null);

        Toast toast = new Toast(this);

        toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(layout);

        toast.show();


    }

    /**
     * Plays the SmallBang burst on a board cell. It is called when a neighbour is captured.
     */
    public void animacionB (Button btn){

        mSmallBang.bang(btn);

    }

    /**
     * Plays the same burst on any view, used when a hand card is tapped.
     */
    public void animacion (View v){

        mSmallBang.bang(v);

    }

    /**
     * Asks for confirmation before leaving the match. OK finishes the activity, and No just closes
     * the dialog.
     */
    @Override
    public void onBackPressed() {

        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setMessage (R.string.close_map);

        dialog.setPositiveButton ("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Tablero2Jugadores.this.finish();
            }
        });

        dialog.setNegativeButton ("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });

        dialog.show ();


    }

}
