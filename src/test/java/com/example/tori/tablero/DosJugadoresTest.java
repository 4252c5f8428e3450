/*
 * Walks the two-player duel path: main screen, play menu, duel screen, one deck picker per player,
 * then the two-player board. Each player taps the same five cards, which show drawables ending in
 * "a" for player 1 and "r" for player 2. The play button stays disabled at half alpha while a deck
 * is unset and turns on once both are chosen. On the board, jugar makes one move and checks that
 * turns pass between hands, dueno reads a cell's owner from its button text and marcador reads the
 * score.
 */
package com.example.tori.tablero;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.widget.ImageView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** The two decks of a duel on one device and the two-player board. */
public class DosJugadoresTest extends JuegoTestBase {

    /**
     * Card slots each player taps on the selection screen, in tap order; vista later lists them as
     * sw2, sw3, sw6, sw9, sw10.
     */
    private static final int[] PROPIAS = {R.id.ivCartas2, R.id.ivCartas3, R.id.ivCartas6, R.id.ivCartas9, R.id.ivCartas10};

    /**
     * Each abrir pauses the screen it leaves, so only the returned deck screen is live.
     */
    private ActivityController<SeleccionarMazosDuelo> mazosDuelo() {
        ActivityController<Duelo> duelo = abrir(abrir(arrancar(), R.id.ivJugar, Jugar.class), R.id.ivDuelo, Duelo.class);
        return abrir(duelo, R.id.ivVsJ2, SeleccionarMazosDuelo.class);
    }

    /**
     * Fills one player's deck from the row with the given id, checks each tapped slot ends in the
     * colour letter, then confirms with OK. volver destroys the finished picker and resumes the
     * deck screen, so that screen's views are read after its resume.
     */
    private void elegir(ActivityController<SeleccionarMazosDuelo> mazos, int fila, String color) {
        ActivityController<SeleccionarCartas> sel = abrir(mazos, fila, SeleccionarCartas.class);
        for (int id : PROPIAS) {
            pulsar(sel.get(), id);
            assertTrue(imagen(sel.get(), id).endsWith(color));
        }
        pulsar(sel.get(), "OK");
        assertTrue(sel.get().isFinishing());
        volver(sel, mazos);
    }

    /**
     * Drawable names of the five deck-card views of one player, in slot order.
     */
    private String[] vista(ImageView[] ivs) {
        String[] nombres = new String[5];
        for (int i = 0; i < 5; i++) nombres[i] = imagen(ivs[i]);
        return nombres;
    }

    @Test
    public void cadaJugadorEligeSuMazoYSeJuega() {
        ActivityController<SeleccionarMazosDuelo> mazos = mazosDuelo();
        SeleccionarMazosDuelo s = mazos.get();
        // With no deck chosen, the play button is disabled and drawn at half alpha.
        assertFalse(s.btnJugar.isEnabled());
        assertEquals(0.5f, s.btnJugar.getAlpha(), 0f);
        assertEquals(app.getString(R.string.p1), texto(s, R.id.tvP1));

        elegir(mazos, R.id.layoutJ1, "a");
        assertEquals("[sw2a, sw3a, sw6a, sw9a, sw10a]", java.util.Arrays.toString(vista(s.arrayIvJ1)));
        assertFalse(s.btnJugar.isEnabled());
        assertFalse(MainActivity.J1);

        // Cancel leaves player 2's deck unset.
        ActivityController<SeleccionarCartas> sel = abrir(mazos, R.id.layoutJ2, SeleccionarCartas.class);
        pulsar(sel.get(), "Cancel");
        assertTrue(sel.get().isFinishing());
        volver(sel, mazos);
        // A slot with no card shows the nocarta drawable.
        assertEquals("[nocarta, nocarta, nocarta, nocarta, nocarta]", java.util.Arrays.toString(vista(s.arrayIvJ2)));
        assertFalse(s.btnJugar.isEnabled());

        elegir(mazos, R.id.layoutJ2, "r");
        assertEquals("[sw2r, sw3r, sw6r, sw9r, sw10r]", java.util.Arrays.toString(vista(s.arrayIvJ2)));
        // Only with both decks set does the button turn on and become fully opaque.
        assertTrue(s.btnJugar.isEnabled());
        assertEquals(1f, s.btnJugar.getAlpha(), 0f);

        abrir(mazos, R.id.ivJugarDuelo, Tablero2Jugadores.class);
        // Starting the board finishes the deck screen.
        assertTrue(s.isFinishing());
    }

    /** Taps the card in its hand, checks it shows its colour, and drops it on the cell. */
    private void jugar(Tablero2Jugadores t, boolean azul, int carta, int celda) {
        // azul picks player 1's views and deck (arrayIv, arrayMazoJ1), otherwise player 2's; carta
        // indexes that hand.
        ImageView iv = (azul ? t.arrayIv : t.arrayIv2)[carta];
        iv.performClick();
        Carta c = (azul ? t.arrayMazoJ1 : t.arrayMazoJ2)[carta];
        // Once tapped, the card shows its player's colour drawable: imagena for blue, imagenr for
        // red.
        assertEquals(azul ? c.getImagena() : c.getImagenr(), imagen(iv));
        TableroTest.soltar(iv, t.arrayBotones[celda], t.arrayBotones);
        assertEquals(azul ? "blue" : "red", dueno(t, celda));
        // After a move, the mover's five views are disabled and the other hand's are enabled,
        // which is how turns alternate.
        for (int i = 0; i < 5; i++) {
            assertEquals(!azul, t.arrayIv[i].isEnabled());
            assertEquals(azul, t.arrayIv2[i].isEnabled());
        }
    }

    private String dueno(Tablero2Jugadores t, int celda) {
        return t.arrayBotones[celda].getText().toString();
    }

    /**
     * Player 1's count, a dash, player 2's count; the two add up to the cards on the board, e.g.
     * 0-2 after the first capture below.
     */
    private String marcador(Tablero2Jugadores t) {
        return texto(t, R.id.textView) + "-" + texto(t, R.id.textView5);
    }

    @Test
    public void partidaQueAbreElRojoYGanaElAzul() {
        ActivityController<SeleccionarMazosDuelo> mazos = mazosDuelo();
        elegir(mazos, R.id.layoutJ1, "a");
        elegir(mazos, R.id.layoutJ2, "r");
        Tablero2Jugadores t = abrir(mazos, R.id.ivJugarDuelo, Tablero2Jugadores.class).get();
        // Before any move, both hands show the neutral g drawables.
        String[] mano = {"sw2g", "sw3g", "sw6g", "sw9g", "sw10g"};
        for (int i = 0; i < 5; i++) {
            assertEquals(mano[i], imagen(t.arrayIv[i]));
            assertEquals(mano[i], imagen(t.arrayIv2[i]));
        }
        // Back answered with the negative button keeps the board open.
        atras(t, AlertDialog.BUTTON_NEGATIVE);
        assertFalse(t.isFinishing());

        // Move k goes to celdas[k]; odd k is blue, so red opens and plays five cards (k = 0, 2, 4,
        // 6, 8), blue four, each hand in order via k / 2.
        int[] celdas = {7, 5, 1, 3, 8, 6, 0, 4, 2};
        for (int k = 0; k < 9; k++) jugar(t, k % 2 == 1, k / 2, celdas[k]);
        // Blue placed four cards and ends with five, so it took at least one red card.
        assertEquals("5-4", marcador(t));
        assertEquals(app.getString(R.string.win_j1), texto(ultimoToast(), R.id.tvMensaje));
        // The win toast shows at once, but the board finishes only after 3000 ms of looper time.
        assertFalse(t.isFinishing());
        esperar(3000);
        assertTrue(t.isFinishing());
    }

    @Test
    public void capturasDeAmbosColoresEnLasCuatroDirecciones() {
        arrancar();
        // Decks are set on the app by card index, skipping the pickers, and the board is built
        // from a plain intent.
        app.setArrayMazoJ1(new int[]{25, 20, 30, 9, 14}); // ff4, col5boss, ff10, sw10, ce4
        app.setArrayMazoJ2(new int[]{11, 4, 13, 26, 12}); // sw11, sw5, ce1, ff5, ce3
        Tablero2Jugadores t = Robolectric.buildActivity(Tablero2Jugadores.class,
                new Intent(app, Tablero2Jugadores.class)).setup().get();

        // Cells run 0 to 8 row by row in a 3x3 grid: cell 4 is above 7 and cell 6 is left of 7.
        jugar(t, true, 0, 7);
        jugar(t, false, 0, 4); // sw11 takes ff4 below it: south 4 > north 3
        assertEquals("red", dueno(t, 7));
        assertEquals("0-2", marcador(t));
        jugar(t, true, 1, 5); // col5boss's west 4 ties sw11's east 4
        // Equal values do not capture, so cell 4 stays red and only the new blue card adds to the
        // score.
        assertEquals("red", dueno(t, 4));
        assertEquals("1-2", marcador(t));
        jugar(t, false, 1, 0);
        jugar(t, true, 2, 1); // ff10 takes sw5 on its left (west 4 > east 3) and sw11 below (south 5 > north 4)
        assertEquals("blue", dueno(t, 0));
        assertEquals("blue", dueno(t, 4));
        // Blue now holds 0, 1, 4 and 5, red only 7: 4-1.
        assertEquals("4-1", marcador(t));
        jugar(t, false, 2, 3); // ce1 takes sw5 above (north 8 > south 2) and sw11 on its right (east 7 > west 4)
        assertEquals("red", dueno(t, 0));
        assertEquals("red", dueno(t, 4));
        // Blue keeps 1 and 5; red holds 0, 3, 4 and 7.
        assertEquals("2-4", marcador(t));
        jugar(t, true, 3, 6); // sw10 takes ff4 on its right: east 3 > west 1
        assertEquals("blue", dueno(t, 7));
        jugar(t, false, 3, 2); // ff5 takes ff10 on its left (west 5 > east 3) and col5boss below (south 10 > north 9)
        assertEquals("red", dueno(t, 1));
        assertEquals("red", dueno(t, 5));
        // Blue holds 6 and 7; red holds 0 to 5.
        assertEquals("2-6", marcador(t));
        jugar(t, true, 4, 8); // ce4 takes col5boss above: north 3 > south 2
        assertEquals("blue", dueno(t, 5));
        // Blue's last card takes 5, giving blue 5 to 8 and red 0 to 4, so player 2 wins 4-5.
        assertEquals("4-5", marcador(t));
        assertEquals(app.getString(R.string.win_j2), texto(ultimoToast(), R.id.tvMensaje));
    }
}
