/*
 * Tests the play menu, map selection and the three story maps. Which map the story button opens
 * depends on the player's progress, and map selection shows only the maps that progress has
 * reached. A move is made by writing a roll on a die button and tapping it; the walk then goes
 * forward in ticks that arrive in real time. The helpers set the map's static pos field, roll, and
 * wait for the die to come back. Then they check toasts, the next started screen and static state
 * in MainActivity (boss, maxCarta, seleccionMAX, mapa, bloqueo, musicaMapa), which the map, board
 * and deck screens all share.
 */
package com.example.tori.tablero.Mapas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.media.MediaPlayer;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.example.tori.tablero.JuegoTestBase;
import com.example.tori.tablero.Jugar;
import com.example.tori.tablero.Duelo;
import com.example.tori.tablero.MainActivity;
import com.example.tori.tablero.PantallaPrincipal;
import com.example.tori.tablero.R;
import com.example.tori.tablero.SeleccionarCartas;
import com.example.tori.tablero.SeleccionarMapa;
import com.example.tori.tablero.Tablero;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.util.function.IntConsumer;

/** Play menu, map selection and the three story maps. */
public class MapasTest extends JuegoTestBase {

    /**
     * Progress is set on the static player after the main screen starts and before the play menu
     * is opened.
     */
    private ActivityController<Jugar> jugar(int avance) {
        ActivityController<PantallaPrincipal> menu = arrancar();
        MainActivity.jugador.setAvance(avance);
        return abrir(menu, R.id.ivJugar, Jugar.class);
    }

    @Test
    public void jugarAbreLaHistoriaSegunAvance() {
        // Progress 1 to 3 opens the map of that number; progress 4 opens map selection.
        Class<?>[] historia = {Mapa.class, Mapa2.class, Mapa3.class, SeleccionarMapa.class};
        for (int avance = 1; avance <= 4; avance++) {
            ActivityController<Jugar> menu = jugar(avance);
            pulsar(menu.get(), R.id.ivHistoria);
            assertEquals(historia[avance - 1].getName(),
                    shadowOf(menu.get()).getNextStartedActivity().getComponent().getClassName());
            // Every choice in the play menu finishes it.
            assertTrue(menu.get().isFinishing());
        }
        ActivityController<Jugar> menu = jugar(1);
        abrir(menu, R.id.ivDuelo, Duelo.class);
        assertTrue(menu.get().isFinishing());
        menu = jugar(1);
        abrir(menu, R.id.ivSeleccionarMapa, SeleccionarMapa.class);
        assertTrue(menu.get().isFinishing());
    }

    @Test
    public void seleccionDeMapaMuestraLosDesbloqueados() {
        ActivityController<PantallaPrincipal> menu = arrancar();
        MainActivity.jugador.setAvance(2);
        ActivityController<SeleccionarMapa> sel = abrir(abrir(menu, R.id.ivJugar, Jugar.class), R.id.ivSeleccionarMapa, SeleccionarMapa.class);
        assertEquals(View.VISIBLE, sel.get().findViewById(R.id.ivSelMapa1).getVisibility());
        assertEquals(View.VISIBLE, sel.get().findViewById(R.id.ivSelMapa2).getVisibility());
        // With progress 2, map 3 is still hidden.
        assertEquals(View.INVISIBLE, sel.get().findViewById(R.id.ivSelMapa3).getVisibility());
        abrir(sel, R.id.ivSelMapa2, Mapa2.class);

        app.updateFin(); // as beating the last boss does, with no reload after it
        // The main screen was paused by the first walk, so it is resumed before starting Jugar
        // again.
        menu.resume();
        sel = abrir(abrir(menu, R.id.ivJugar, Jugar.class), R.id.ivSeleccionarMapa, SeleccionarMapa.class);
        assertEquals(View.VISIBLE, sel.get().findViewById(R.id.ivSelMapa2).getVisibility());
        assertEquals(View.VISIBLE, sel.get().findViewById(R.id.ivSelMapa3).getVisibility());
        abrir(sel, R.id.ivSelMapa3, Mapa3.class);
    }

    /** Sets the roll on the die, taps it and runs the timer's posts until the dice are back. */
    private void tirar(Activity mapa, int dado, String tirada) throws InterruptedException {
        Button b = mapa.findViewById(dado);
        // The die's text is read as the roll, so writing it fixes the length of the walk.
        b.setText(tirada);
        b.performClick();
        // false: the die must be seen hidden before its return counts as the end.
        esperarFin(b, false);
    }

    /**
     * Sleeps 10 ms of wall time and drains the looper until the die has been hidden at least once
     * and is then visible and enabled again. A true oculto means the caller already saw it hidden.
     * The loop fails after 10 seconds.
     */
    private void esperarFin(Button b, boolean oculto) throws InterruptedException {
        long fin = System.currentTimeMillis() + 10_000;
        while (!(oculto && b.getVisibility() == View.VISIBLE && b.isEnabled())) {
            assertTrue("the walk did not end", System.currentTimeMillis() < fin);
            Thread.sleep(10);
            idle();
            oculto |= b.getVisibility() == View.INVISIBLE;
        }
    }

    /**
     * Clears old toasts and started intents so the checks see only this landing, puts the marker
     * at desde, then rolls. The landing is not always desde plus the roll: from 44, vi stops at
     * 47.
     */
    private void caer(ActivityController<?> mapa, int dado, IntConsumer pos, int desde, String tirada) throws InterruptedException {
        ShadowToast.reset();
        shadowOf(mapa.get()).clearNextStartedActivities();
        pos.accept(desde);
        tirar(mapa.get(), dado, tirada);
    }

    /** Two quick taps before the first tick, as a player may give: one walk, its square acts once. */
    private void caerConDosToques(ActivityController<?> mapa, int dado, IntConsumer pos, int desde, String tirada) throws InterruptedException {
        // This tap comes before pos is set; caer then sets it and taps again, and the single toast
        // shows that both taps made one landing.
        mapa.get().findViewById(dado).performClick();
        caer(mapa, dado, pos, desde, tirada);
        // 1.2 s of wall time lets the tick arrive before the looper is drained.
        Thread.sleep(1_200);
        idle();
        assertEquals(1, ShadowToast.shownToastCount());
    }

    /** A fight: VS toast, music paused, a board against the boss; the map comes back after it. */
    private void pelea(ActivityController<?> mapa, int boss, String rival) {
        assertEquals(rival, imagen((ImageView) ultimoToast().findViewById(R.id.ivBoss)));
        assertFalse(MainActivity.musicaMapa.isPlaying());
        ActivityController<Tablero> tablero = siguiente(mapa, Tablero.class);
        // Boss numbers run 0 and 1 on map 1, 2 to 4 on map 2 and 5 to 7 on map 3.
        assertEquals(boss, MainActivity.boss);
        // A fight that finishes the map leaves nothing to return to; otherwise the board is closed
        // and the map resumed.
        if (!mapa.get().isFinishing()) volver(tablero, mapa);
    }

    private void regalo(String carta, String imagen) {
        // A gift shows the card's "a" drawable in the toast and marks the card owned in the
        // database.
        assertEquals(imagen, imagen((ImageView) ultimoToast().findViewById(R.id.ivCarta)));
        assertTrue(tengo(carta));
    }

    /** Deck building capped by the map; the map music goes on meanwhile. */
    private void tope(ActivityController<?> mapa, int max) {
        // The square started deck selection; it is built and closed at once to get back to the
        // map.
        volver(siguiente(mapa, SeleccionarCartas.class), mapa);
        assertTrue(MainActivity.musicaMapa.isPlaying());
        assertEquals(max, MainActivity.maxCarta);
        assertTrue(MainActivity.seleccionMAX);
    }

    @Test
    public void mapa1AvanzaPorTicksYVuelveTrasElTablero() throws Exception {
        ActivityController<Jugar> menu = jugar(1);
        pulsar(menu.get(), R.id.ivHistoria);
        ActivityController<Mapa> mapa = siguiente(menu, Mapa.class);
        Mapa m = mapa.get();
        // The dice start on a roll shown as a lower-case Roman numeral.
        assertTrue(m.dado1.getText().toString().matches("i|ii|iii|iv|v|vi"));
        assertTrue(MainActivity.musicaMapa.isPlaying());
        assertTrue(MainActivity.musicaMapa.isLooping());

        m.dado2.setText("vi");
        m.dado2.performClick();
        // After 1.3 s the walk is under way: the other die is hidden, the tapped one disabled, and
        // the marker is 1 to 5 squares along.
        Thread.sleep(1_300);
        idle();
        assertEquals(View.INVISIBLE, m.dado1.getVisibility());
        assertFalse(m.dado2.isEnabled());
        assertTrue(Mapa.pos >= 1 && Mapa.pos < 6);
        esperarFin(m.dado2, true);
        assertEquals(6, Mapa.pos);
        // The marker square shows r2d2, square 5 keeps its enemy, and passed squares show the
        // plain icon.
        assertEquals("r2d2", imagen(m.arrayCasillas[6]));
        assertEquals("strooper", imagen(m.arrayCasillas[5]));
        for (int i = 0; i < 5; i++) assertEquals("iconomapa", imagen(m.arrayCasillas[i]));
        assertTrue(m.dado2.getText().toString().matches("i|ii|iii|iv|v|vi"));

        // From 15, one step lands on the square that caps decks at 7.
        caer(mapa, R.id.btnDado1, p -> Mapa.pos = p, 15, "i");
        tope(mapa, 7);
        // From 4, one step reaches the enemy at 5 and starts the fight with boss 0.
        caer(mapa, R.id.btnDado1, p -> Mapa.pos = p, 4, "i");
        assertEquals("vsstrooper", imagen((ImageView) ultimoToast().findViewById(R.id.ivBoss)));
        assertFalse(MainActivity.musicaMapa.isPlaying());
        ActivityController<Tablero> tablero = siguiente(mapa, Tablero.class);
        assertEquals(0, MainActivity.boss);
        atras(tablero.get(), AlertDialog.BUTTON_POSITIVE);
        assertTrue(tablero.get().isFinishing());
        volver(tablero, mapa);
        // After that board is left, the marker is back at 0, square 5 keeps its enemy and square 4
        // its icon.
        assertEquals(0, Mapa.pos);
        assertEquals("r2d2", imagen(m.arrayCasillas[0]));
        assertEquals("strooper", imagen(m.arrayCasillas[5]));
        assertEquals("iconomapa", imagen(m.arrayCasillas[4]));
        assertTrue(MainActivity.musicaMapa.isPlaying());
        // The map's cap and the mapa flag survive the fight.
        assertEquals(7, MainActivity.maxCarta);
        assertTrue(MainActivity.mapa);

        // From 44, vi stops at 47, where boss 1 is fought and the map finishes.
        caer(mapa, R.id.btnDado1, p -> Mapa.pos = p, 44, "vi");
        assertEquals(47, Mapa.pos);
        assertEquals("catvader", imagen((ImageView) ultimoToast().findViewById(R.id.ivBoss)));
        assertTrue(m.isFinishing());
        tablero = siguiente(mapa, Tablero.class);
        assertEquals(1, MainActivity.boss);
        assertTrue(MainActivity.bloqueo);
        // Leaving this board with back and OK resets the deck state and clears bloqueo.
        salir(tablero.get());
        assertFalse(MainActivity.bloqueo);
    }

    @Test
    public void mapa1Casillas() throws Exception {
        ActivityController<Mapa> mapa = abrir(abrir(jugar(1), R.id.ivSeleccionarMapa, SeleccionarMapa.class), R.id.ivSelMapa1, Mapa.class);
        Mapa m = mapa.get();
        IntConsumer pos = p -> Mapa.pos = p;

        // From 9, one step lands on a square that shows the restart toast and puts the marker at
        // 0; square 10 shows the back arrow.
        caer(mapa, R.id.btnDado1, pos, 9, "i");
        assertEquals(app.getString(R.string.reiniciar), texto(ultimoToast(), R.id.tvMensaje));
        assertEquals(0, Mapa.pos);
        assertEquals("r2d2", imagen(m.arrayCasillas[0]));
        assertEquals("atras", imagen(m.arrayCasillas[10]));

        // Square 29 gives sw11.
        caerConDosToques(mapa, R.id.btnDado1, pos, 28, "i");
        regalo("sw11", "sw11a");

        caer(mapa, R.id.btnDado1, pos, 15, "i");
        assertEquals(app.getString(R.string.bloc, 7), texto(ultimoToast(), R.id.tvBloc));
        tope(mapa, 7);
        // The picker, opened from the Deck label, now offers sw11 in slot 12 with its neutral g
        // drawable.
        ActivityController<SeleccionarCartas> mazo = abrir(mapa, "Deck", SeleccionarCartas.class);
        assertEquals("sw11g", imagen(mazo.get(), R.id.ivCartas12));
        volver(mazo, mapa);

        // Back with the negative button keeps the map; salir then leaves it with OK.
        atras(m, AlertDialog.BUTTON_NEGATIVE);
        assertFalse(m.isFinishing());
        salir(m);
        // Once Android destroys the map left with back + OK, its music player is released.
        MediaPlayer musica = MainActivity.musicaMapa;
        mapa.pause().stop().destroy();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(musica).getState());
    }

    @Test
    public void mapa2Casillas() throws Exception {
        ActivityController<Mapa2> mapa = abrir(abrir(jugar(2), R.id.ivSeleccionarMapa, SeleccionarMapa.class), R.id.ivSelMapa2, Mapa2.class);
        Mapa2 m = mapa.get();
        IntConsumer pos = p -> Mapa2.pos = p;
        assertTrue(MainActivity.musicaMapa.isPlaying());

        // Square 3 fights boss 2 and square 29 boss 3; square 10 gives col6 and square 19 sends
        // the marker to 0.
        caer(mapa, R.id.bDado1, pos, 2, "i");
        pelea(mapa, 2, "vsnorah");
        caerConDosToques(mapa, R.id.bDado2, pos, 9, "i");
        regalo("col6", "col6a");
        caer(mapa, R.id.bDado1, pos, 18, "i");
        assertEquals(app.getString(R.string.reiniciar), texto(ultimoToast(), R.id.tvMensaje));
        assertEquals(0, Mapa2.pos);
        assertEquals("r2d2", imagen(m.arrayPuntos[0]));
        caer(mapa, R.id.bDado1, pos, 28, "i");
        pelea(mapa, 3, "vscordelia");
        // The Deck label still opens the picker after both fights.
        volver(abrir(mapa, "Deck", SeleccionarCartas.class), mapa);

        // From 27, vi stops at 31, where the last fight of map 2 finishes the map.
        caer(mapa, R.id.bDado1, pos, 27, "vi");
        assertEquals(31, Mapa2.pos);
        pelea(mapa, 4, "vsumbra");
        assertTrue(MainActivity.bloqueo);
        assertTrue(m.isFinishing());
    }

    @Test
    public void mapa3Casillas() throws Exception {
        ActivityController<Mapa3> mapa = abrir(abrir(jugar(3), R.id.ivSeleccionarMapa, SeleccionarMapa.class), R.id.ivSelMapa3, Mapa3.class);
        Mapa3 m = mapa.get();
        IntConsumer pos = p -> Mapa3.pos = p;
        // Map 3 has a ship at square 10.
        assertEquals("r2d2", imagen(m.arrayCasillas[0]));
        assertEquals("naveviaje", imagen(m.arrayCasillas[10]));
        assertEquals("iconomapa", imagen(m.arrayCasillas[11]));

        caer(mapa, R.id.bDado, pos, 4, "I");
        pelea(mapa, 5, "soldadoretrato");
        // Landing on the ship at 10 moves the marker to 20, and the ship stays drawn at 10.
        caer(mapa, R.id.bDado, pos, 9, "I");
        assertEquals(20, Mapa3.pos);
        assertEquals("r2d2", imagen(m.arrayCasillas[20]));
        assertEquals("naveviaje", imagen(m.arrayCasillas[10]));
        caer(mapa, R.id.bDado, pos, 20, "I");
        pelea(mapa, 6, "soldadoretrato");
        // Square 25 gives ff6.
        caerConDosToques(mapa, R.id.bDado, pos, 24, "I");
        regalo("ff6", "ffa6");
        caer(mapa, R.id.bDado, pos, 29, "I");
        assertEquals(app.getString(R.string.reiniciar), texto(ultimoToast(), R.id.tvMensaje));
        assertEquals(0, Mapa3.pos);
        // From 31, VI stops at 33, the last fight, which finishes map 3.
        caer(mapa, R.id.bDado, pos, 31, "VI");
        assertEquals(33, Mapa3.pos);
        pelea(mapa, 7, "kefkaretrato");
        assertTrue(m.isFinishing());
    }

    /** Back then OK on maps 2 and 3 leaves the cap of deck building behind, as on map 1. */
    @Test
    public void salirDeLosMapas2y3QuitaElTope() throws Exception {
        ActivityController<Mapa2> mapa2 = abrir(abrir(jugar(2), R.id.ivSeleccionarMapa, SeleccionarMapa.class), R.id.ivSelMapa2, Mapa2.class);
        // Square 25 of map 2 caps decks at 5; square 15 of map 3, reached with the second die,
        // caps them at 7.
        caer(mapa2, R.id.bDado1, p -> Mapa2.pos = p, 24, "i");
        assertEquals(app.getString(R.string.bloc, 5), texto(ultimoToast(), R.id.tvBloc));
        tope(mapa2, 5);
        salir(mapa2.get());
        ActivityController<Mapa3> mapa3 = abrir(abrir(jugar(3), R.id.ivSeleccionarMapa, SeleccionarMapa.class), R.id.ivSelMapa3, Mapa3.class);
        caer(mapa3, R.id.bDado2, p -> Mapa3.pos = p, 14, "I");
        tope(mapa3, 7);
        salir(mapa3.get());
    }

    /**
     * Back and OK finishes the map and puts the deck state back: at most 12 cards, no cap flag,
     * mapa off.
     */
    private void salir(Activity mapa) {
        atras(mapa, AlertDialog.BUTTON_POSITIVE);
        assertTrue(mapa.isFinishing());
        assertEquals(12, MainActivity.maxCarta);
        assertFalse(MainActivity.seleccionMAX);
        assertFalse(MainActivity.mapa);
    }

    @Test
    public void numerosRomanosIdaYVuelta() {
        // The maps are made with new and never started, since only their numeral methods are
        // called.
        Mapa m = new Mapa();
        Mapa2 m2 = new Mapa2();
        Mapa3 m3 = new Mapa3();
        // For 1 to 6, each map turns the number into a numeral and back; maps 1 and 2 write lower
        // case, map 3 upper case.
        for (int n = 1; n <= 6; n++) {
            assertEquals(n, m.letraNumero(m.numeroLetra(n)));
            assertEquals(n, m2.letraNumero(m2.numeroLetra(n)));
            assertEquals(n, m3.letraNumero(m3.numeroLetra(n)));
        }
        assertEquals("iv", m.numeroLetra(4));
        assertEquals("iv", m2.numeroLetra(4));
        assertEquals("IV", m3.numeroLetra(4));
    }
}
