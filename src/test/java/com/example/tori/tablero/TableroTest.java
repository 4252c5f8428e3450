/*
 * Robolectric tests that play the Tablero board against the computer, reaching it through the duel
 * menu or by building it directly. Each turn clicks a hand card, drops it on a cell through
 * simulated drag events, then advances the clock with esperar so the computer answers. Results are
 * read from the cell texts, the two score views, the shown toasts, the saved player in bd() and
 * the static fields of MainActivity, Mapa, Mapa2 and Mapa3. Several tests set those statics
 * themselves, because the board reads and resets them when a game ends.
 */
package com.example.tori.tablero;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.support.v7.app.AlertDialog;
import android.view.DragEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.example.tori.tablero.Mapas.Mapa;
import com.example.tori.tablero.Mapas.Mapa2;
import com.example.tori.tablero.Mapas.Mapa3;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.DragEventBuilder;
import org.robolectric.util.ReflectionHelpers;

import java.util.HashSet;
import java.util.Set;

/** The board against the computer and the duel menu. */
public class TableroTest extends JuegoTestBase {

    /** Drags a hand card onto a cell as Android delivers it: start to every cell, drop, end. */
    static void soltar(ImageView carta, Button celda, Button[] celdas) {
        for (Button b : celdas) b.dispatchDragEvent(evento(DragEvent.ACTION_DRAG_STARTED, carta, false));
        celda.dispatchDragEvent(evento(DragEvent.ACTION_DROP, carta, false));
        for (Button b : celdas) b.dispatchDragEvent(evento(DragEvent.ACTION_DRAG_ENDED, carta, true));
        idle();
    }

    /**
     * The dragged card travels as local state in every event, and only the ended events report a
     * successful drop.
     */
    private static DragEvent evento(int accion, ImageView carta, boolean resultado) {
        return DragEventBuilder.newBuilder().setAction(accion).setLocalState(carta).setResult(resultado).build();
    }

    /**
     * The card is clicked before it is dragged. The assertion checks that the clicked slot shows
     * the drawable named by that deck card's getImagena, found by resource name.
     */
    private void jugarCarta(Tablero t, int carta, int celda) {
        t.arrayIv[carta].performClick();
        idle();
        assertEquals(app.getResources().getIdentifier(t.arrayMazo[carta].getImagena(), "drawable", app.getPackageName()),
                shadowOf(t.arrayIv[carta].getDrawable()).getCreatedFromResId());
        soltar(t.arrayIv[carta], t.arrayBotones[celda], t.arrayBotones);
    }

    /**
     * Reads as player-computer, so "5-4" means five blue cells and four red ones.
     */
    private String marcador(Tablero t) {
        return texto(t, R.id.puntuacion) + "-" + texto(t, R.id.puntuacionEnemiga);
    }

    /**
     * A cell's text names its owner, "blue" or "red".
     */
    private String dueno(Tablero t, int celda) {
        return t.arrayBotones[celda].getText().toString();
    }

    @Test
    public void dueloContraLaMaquinaHastaElFinal() {
        ActivityController<PantallaPrincipal> menu = arrancar();
        ActivityController<Duelo> duelo = abrir(abrir(menu, R.id.ivJugar, Jugar.class), R.id.ivDuelo, Duelo.class);
        ActivityController<Tablero> c = abrir(duelo, R.id.ivVsIA, Tablero.class);
        Tablero t = c.get();
        // Pressing the versus-computer button picks the boss at random; menuDeDuelo shows that
        // each value from 1 to 8 occurs.
        int boss = MainActivity.boss;
        assertTrue(boss >= 1 && boss <= 8);
        // Both tables are indexed by boss, 0 to 8. For example, boss 4 expects the fondomapa2
        // background and the col_boss track.
        String[] fondo = {"fondo_tablero", "fondo_tablero", "fondomapa2", "fondomapa2", "fondomapa2",
                "fondomapa3", "fondomapa3", "fondomapa3", "fondo_tablero"};
        String[] musica = {"tablero", "tablero", "col_batallas", "col_batallas", "col_boss",
                "ff_batallas", "ff_batallas", "ff_boss", "tablero"};
        assertEquals(fondo[boss], app.getResources().getResourceEntryName(
                shadowOf(t.findViewById(R.id.linearTablero).getBackground()).getCreatedFromResId()));
        // The board's music player is a private field, so it is read by reflection.
        MediaPlayer tablero = ReflectionHelpers.getField(t, "tablero");
        assertEquals(musica[boss], app.getResources().getResourceEntryName(shadowOf(tablero).getSourceResId()));
        assertTrue(tablero.isPlaying());
        // Slots 0-4 hold the player's deck, shown with its getImagena pictures. Slots 5-9 hold the
        // computer's cards, and each must show some database card's getImagenr picture.
        String[] mano = {"sw2g", "sw3g", "sw6g", "sw9g", "sw10g"};
        Set<String> rojas = new HashSet<>();
        for (Carta carta : bd().getCartas()) rojas.add(carta.getImagenr());
        for (int i = 0; i < 5; i++) {
            assertEquals(mano[i], imagen(t.arrayIv[i]));
            assertTrue(rojas.contains(imagen(t.arrayIv[i + 5])));
        }

        // Answering the back dialog with the negative button leaves the game running.
        atras(t, AlertDialog.BUTTON_NEGATIVE);
        assertFalse(t.isFinishing());

        int monedas = 3;
        MainActivity.jugador.setMonedas(monedas);
        // The computer fills a cell after each of the player's cards, so the first enabled cell is
        // searched again on every turn.
        for (int carta = 0; carta < 5; carta++) {
            int celda = 0;
            while (!t.arrayBotones[celda].isEnabled()) celda++;
            jugarCarta(t, carta, celda);
            assertEquals("blue", dueno(t, celda));
            // The 2000 ms wait lets the computer answer. There is none after the fifth card,
            // because that card fills the ninth cell.
            if (carta < 4) esperar(2000);
        }
        int azul = Integer.parseInt(texto(t, R.id.puntuacion));
        int rojo = Integer.parseInt(texto(t, R.id.puntuacionEnemiga));
        // All nine cells are owned at the end, so the two scores add up to 9.
        assertEquals(9, azul + rojo);
        // A win pays the margin, for example 6-3 pays 3. A loss costs 2 coins against bosses 1, 4
        // and 7 and 1 coin against the others, so starting from 3 a loss to boss 4 leaves 1.
        int premio = azul > rojo ? azul - rojo : (boss == 1 || boss == 4 || boss == 7 ? -2 : -1);
        assertEquals(monedas + premio, bd().getJugador().getMonedas());
        // The toast holding tvWin appears only on a win.
        assertEquals(azul > rojo, ultimoToast().findViewById(R.id.tvWin) != null);
        assertFalse(t.isFinishing());
        // The board closes itself 3000 ms after the game ends.
        esperar(3000);
        assertTrue(t.isFinishing());
        volver(c, duelo);
        assertTrue(PantallaPrincipal.cantina.isPlaying());
    }

    /**
     * The deck and the boss are set before the activity is built, so its setup already sees them.
     */
    private Tablero partida(int boss, int[] mazo) {
        arrancar();
        app.updateMazo(mazo);
        MainActivity.boss = boss;
        return Robolectric.buildActivity(Tablero.class, new Intent(app, Tablero.class)).setup().get();
    }

    private void jugarPartida(Tablero t, int[] celdas) {
        for (int carta = 0; carta < 5; carta++) {
            jugarCarta(t, carta, celdas[carta]);
            if (carta < 4) esperar(2000);
        }
    }

    @Test
    public void capturasEnLasCuatroDireccionesYRespuestaDeLaMaquina() {
        // Boss 2 holds col4, col4, col1, col4, col4. Each step below was worked out by hand.
        Tablero t = partida(2, new int[]{4, 2, 8, 13, 0}); // sw5, sw3, sw9, ce1, sw1

        jugarCarta(t, 0, 4);
        assertEquals("1-0", marcador(t));
        // The whole hand stays disabled while the computer is thinking.
        for (int i = 0; i < 5; i++) assertFalse(t.arrayIv[i].isEnabled());
        // One second in, the computer has not moved yet; its answer lands before the second second
        // ends.
        esperar(1000);
        assertEquals("1-0", marcador(t));
        esperar(1000);
        // col4 beats sw5 across the free cell 1 (south 5 > north 2): it goes there and sw5 turns red.
        assertEquals("red", dueno(t, 1));
        assertEquals("red", dueno(t, 4));
        assertEquals("0-2", marcador(t));
        // The computer's first card has left its hand, so its slot is hidden.
        assertEquals(View.INVISIBLE, t.arrayIv[5].getVisibility());
        // The hand is enabled again once the computer has played.
        assertTrue(t.arrayIv[1].isEnabled());

        jugarCarta(t, 1, 6);
        esperar(2000);
        assertEquals("red", dueno(t, 3));
        jugarCarta(t, 2, 7); // sw9 takes sw5 above (north 3 > south 2) and sw3 on its left (west 3 > east 1)
        assertEquals("blue", dueno(t, 4));
        assertEquals("blue", dueno(t, 6));
        assertEquals("3-2", marcador(t));
        esperar(2000);
        assertEquals("red", dueno(t, 8)); // col1's west 3 beats sw9's east 1
        assertEquals("2-4", marcador(t));

        jugarCarta(t, 3, 0); // ce1 takes the col4 on its right (east 7 > west 5) and below (south 5 > north 2)
        assertEquals("blue", dueno(t, 1));
        assertEquals("blue", dueno(t, 3));
        assertEquals("5-2", marcador(t));
        esperar(2000);
        // Nothing beats ce1 across a free cell: col4 goes to a random one, 2 or 5, and takes the
        // blue card on its left with its west 5.
        int libre = t.arrayBotones[2].isEnabled() ? 2 : 5;
        assertEquals("red", dueno(t, libre == 2 ? 4 : 1));
        assertEquals("4-4", marcador(t));

        jugarCarta(t, 4, libre); // sw1 takes nothing
        assertEquals("5-4", marcador(t));
        // A win by 5-4 pays one coin, and the toast text announces that same single coin.
        assertEquals(1, bd().getJugador().getMonedas());
        assertEquals(app.getString(R.string.win, 1), texto(ultimoToast(), R.id.tvWin));
        // Exactly one win toast is shown, so the end of the game is handled once.
        assertEquals(1, shadowOf(app).getShownToasts().stream().filter(x -> x.getView().findViewById(R.id.tvWin) != null).count());
    }

    @Test
    public void sinCapturaLaMaquinaJuegaEnCualquierCasillaLibre() {
        // Boss 0 holds sw8 and sw1: none of their faces beats ce2's 11, so the answer is random.
        arrancar();
        // All five hand cards use deck entry 15, the ce2 named above.
        app.updateMazo(new int[]{15, 15, 15, 15, 15});
        Set<Integer> celdas = new HashSet<>();
        // Up to 300 fresh boards are tried until the computer's answer has landed on each of cells
        // 1-8; cell 0 is always taken by the player.
        for (int i = 0; i < 300 && celdas.size() < 8; i++) {
            ActivityController<Tablero> c = Robolectric.buildActivity(Tablero.class, new Intent(app, Tablero.class)).setup();
            jugarCarta(c.get(), 0, 0);
            esperar(2000);
            for (int celda = 1; celda < 9; celda++) if (dueno(c.get(), celda).equals("red")) celdas.add(celda);
            // Each board is taken down before the next one is built.
            c.pause().stop().destroy();
        }
        assertEquals(8, celdas.size());
    }

    @Test
    public void victoriaContraJefesDelMapaAvanzaLaHistoria() {
        // Each row holds the boss, the deck, the cells to play, the story progress before and
        // after, and the card that must be owned after the win. Boss 7 also sets fin to 1 and
        // moves progress from 3 back to 1.
        Object[][] jefes = {
                {1, new int[]{4, 6, 4, 20, 20}, new int[]{0, 5, 8, 3, 4}, 1, 2, "swb1"},
                {4, new int[]{10, 11, 10, 0, 12}, new int[]{0, 4, 7, 8, 2}, 2, 3, "col5boss"},
                {7, new int[]{8, 24, 3, 17, 23}, new int[]{0, 3, 7, 2, 8}, 3, 1, "ff5"}};
        for (Object[] jefe : jefes) {
            Tablero t = partida((Integer) jefe[0], (int[]) jefe[1]);
            // The map flags are set after the board is built, since they are only read when the
            // game ends.
            MainActivity.mapa = true;
            MainActivity.maxCarta = 5;
            MainActivity.jugador.setAvance((Integer) jefe[3]);
            MainActivity.jugador.setMonedas(0);
            jugarPartida(t, (int[]) jefe[2]);
            assertEquals("5-4", marcador(t));
            Jugador guardado = bd().getJugador();
            assertEquals(jefe[4], guardado.getAvance());
            assertEquals(jefe[0].equals(7) ? 1 : 0, guardado.getFin());
            assertTrue(tengo((String) jefe[5]));
            assertEquals(1, guardado.getMonedas());
            // A map win raises maxCarta from 5 to 12 and clears the map flag.
            assertEquals(12, MainActivity.maxCarta);
            assertFalse(MainActivity.mapa);
            esperar(3000);
            assertTrue(t.isFinishing());
        }
    }

    @Test
    public void derrotaCobraYDevuelveLosMapasAlInicio() {
        // Each row holds the boss, the deck, the cells to play, and the coins before and after the
        // loss. Against boss 7 the toast announces 2 coins lost while the saved coins only drop
        // from 1 to 0.
        Object[][] derrotas = {
                {7, new int[]{30, 8, 25, 3, 21}, new int[]{0, 5, 4, 8, 6}, 1, 0},
                {0, new int[]{10, 4, 7, 16, 29}, new int[]{8, 5, 6, 2, 0}, 3, 2}};
        for (Object[] d : derrotas) {
            Tablero t = partida((Integer) d[0], (int[]) d[1]);
            boolean jefeFinal = d[0].equals(7);
            MainActivity.mapa = MainActivity.seleccionMAX = true;
            MainActivity.maxCarta = 7;
            MainActivity.bloqueo = jefeFinal;
            MainActivity.jugador.setMonedas((Integer) d[3]);
            Mapa.pos = 12;
            Mapa2.pos = 7;
            Mapa3.pos = 20;
            jugarPartida(t, (int[]) d[2]);
            assertEquals("4-5", marcador(t));
            assertEquals(d[4], bd().getJugador().getMonedas());
            // A loss puts all three map positions back at 0.
            assertEquals(0, Mapa.pos + Mapa2.pos + Mapa3.pos);
            assertEquals(app.getString(R.string.lose, jefeFinal ? 2 : 1), texto(ultimoToast(), R.id.tvLose));
            // Only the final boss's loss raises maxCarta to 12; otherwise it stays 7.
            assertEquals(jefeFinal ? 12 : 7, MainActivity.maxCarta);
            // The map and selection flags are cleared only by the final boss's loss.
            assertEquals(!jefeFinal, MainActivity.mapa && MainActivity.seleccionMAX);
            assertFalse(MainActivity.bloqueo);
            esperar(3000);
            assertTrue(t.isFinishing());
        }
    }

    @Test
    public void menuDeDuelo() {
        ActivityController<PantallaPrincipal> menu = arrancar();
        ActivityController<Duelo> duelo = abrir(abrir(menu, R.id.ivJugar, Jugar.class), R.id.ivDuelo, Duelo.class);
        assertTrue(PantallaPrincipal.cantina.isPlaying());
        Set<Integer> jefes = new HashSet<>();
        for (int i = 0; i < 200; i++) {
            pulsar(duelo.get(), R.id.ivVsIA);
            jefes.add(MainActivity.boss);
        }
        assertEquals(8, jefes.size());
        assertFalse(jefes.contains(0));

        // Earlier started activities are dropped, so the next abrir checks only the one started by
        // the second-player button.
        shadowOf(duelo.get()).clearNextStartedActivities();
        abrir(duelo, R.id.ivVsJ2, SeleccionarMazosDuelo.class);
        // The duel menu is resumed, as it would be when coming back from the deck selection.
        duelo.resume();
        pulsar(duelo.get(), R.id.ivVsOnline);
        // The online button opens nothing; it only shows the not-available toast while the music
        // keeps playing.
        assertEquals(app.getString(R.string.no_disponible), texto(ultimoToast(), R.id.tvMensaje));
        assertTrue(PantallaPrincipal.cantina.isPlaying());
    }
}
