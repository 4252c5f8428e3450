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

/** Jobs J12 and J13: the board against the computer and the duel menu. */
public class TableroTest extends JuegoTestBase {

    /** Drags a hand card onto a cell as Android delivers it: start to every cell, drop, end. */
    static void soltar(ImageView carta, Button celda, Button[] celdas) {
        for (Button b : celdas) b.dispatchDragEvent(evento(DragEvent.ACTION_DRAG_STARTED, carta, false));
        celda.dispatchDragEvent(evento(DragEvent.ACTION_DROP, carta, false));
        for (Button b : celdas) b.dispatchDragEvent(evento(DragEvent.ACTION_DRAG_ENDED, carta, true));
        idle();
    }

    private static DragEvent evento(int accion, ImageView carta, boolean resultado) {
        return DragEventBuilder.newBuilder().setAction(accion).setLocalState(carta).setResult(resultado).build();
    }

    private void jugarCarta(Tablero t, int carta, int celda) {
        t.arrayIv[carta].performClick();
        idle();
        assertEquals(app.getResources().getIdentifier(t.arrayMazo[carta].getImagena(), "drawable", app.getPackageName()),
                shadowOf(t.arrayIv[carta].getDrawable()).getCreatedFromResId());
        soltar(t.arrayIv[carta], t.arrayBotones[celda], t.arrayBotones);
    }

    private String marcador(Tablero t) {
        return texto(t, R.id.puntuacion) + "-" + texto(t, R.id.puntuacionEnemiga);
    }

    private String dueno(Tablero t, int celda) {
        return t.arrayBotones[celda].getText().toString();
    }

    @Test
    public void dueloContraLaMaquinaHastaElFinal() {
        ActivityController<PantallaPrincipal> menu = arrancar();
        ActivityController<Duelo> duelo = abrir(abrir(menu, R.id.ivJugar, Jugar.class), R.id.ivDuelo, Duelo.class);
        ActivityController<Tablero> c = abrir(duelo, R.id.ivVsIA, Tablero.class);
        Tablero t = c.get();
        int boss = MainActivity.boss;
        assertTrue(boss >= 1 && boss <= 8);
        String[] fondo = {"fondo_tablero", "fondo_tablero", "fondomapa2", "fondomapa2", "fondomapa2",
                "fondomapa3", "fondomapa3", "fondomapa3", "fondo_tablero"};
        String[] musica = {"tablero", "tablero", "col_batallas", "col_batallas", "col_boss",
                "ff_batallas", "ff_batallas", "ff_boss", "tablero"};
        assertEquals(fondo[boss], app.getResources().getResourceEntryName(
                shadowOf(t.findViewById(R.id.linearTablero).getBackground()).getCreatedFromResId()));
        MediaPlayer tablero = ReflectionHelpers.getField(t, "tablero");
        assertEquals(musica[boss], app.getResources().getResourceEntryName(shadowOf(tablero).getSourceResId()));
        assertTrue(tablero.isPlaying());
        String[] mano = {"sw2g", "sw3g", "sw6g", "sw9g", "sw10g"};
        Set<String> rojas = new HashSet<>();
        for (Carta carta : bd().getCartas()) rojas.add(carta.getImagenr());
        for (int i = 0; i < 5; i++) {
            assertEquals(mano[i], imagen(t.arrayIv[i]));
            assertTrue(rojas.contains(imagen(t.arrayIv[i + 5])));
        }

        atras(t, AlertDialog.BUTTON_NEGATIVE);
        assertFalse(t.isFinishing());

        int monedas = 3;
        MainActivity.jugador.setMonedas(monedas);
        for (int carta = 0; carta < 5; carta++) {
            int celda = 0;
            while (!t.arrayBotones[celda].isEnabled()) celda++;
            jugarCarta(t, carta, celda);
            assertEquals("blue", dueno(t, celda));
            if (carta < 4) esperar(2000);
        }
        int azul = Integer.parseInt(texto(t, R.id.puntuacion));
        int rojo = Integer.parseInt(texto(t, R.id.puntuacionEnemiga));
        assertEquals(9, azul + rojo);
        int premio = azul > rojo ? azul - rojo : (boss == 1 || boss == 4 || boss == 7 ? -2 : -1);
        assertEquals(monedas + premio, bd().getJugador().getMonedas());
        assertEquals(azul > rojo, ultimoToast().findViewById(R.id.tvWin) != null);
        assertFalse(t.isFinishing());
        esperar(3000);
        assertTrue(t.isFinishing());
        volver(c, duelo);
        assertTrue(PantallaPrincipal.cantina.isPlaying());
    }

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
        Tablero t = partida(2, new int[]{30, 9, 11, 13, 25}); // ff10, sw10, sw11, ce1, ff4

        jugarCarta(t, 0, 7);
        assertEquals("1-0", marcador(t));
        for (int i = 0; i < 5; i++) assertFalse(t.arrayIv[i].isEnabled());
        esperar(1000);
        assertEquals("1-0", marcador(t));
        esperar(1000);
        // col4 beats ff10 across the free cell 4: it goes there and ff10 turns red.
        assertEquals("red", dueno(t, 4));
        assertEquals("red", dueno(t, 7));
        assertEquals("0-2", marcador(t));
        assertEquals(View.INVISIBLE, t.arrayIv[5].getVisibility());
        assertTrue(t.arrayIv[1].isEnabled());

        jugarCarta(t, 1, 3);
        esperar(2000);
        assertEquals("red", dueno(t, 0));
        jugarCarta(t, 2, 1); // sw11 beats the col4 on its left (west 4 > east 2) and below (south 4 > north 2)
        assertEquals("blue", dueno(t, 0));
        assertEquals("blue", dueno(t, 4));
        assertEquals("3-2", marcador(t));
        esperar(2000);
        assertEquals("red", dueno(t, 1));

        jugarCarta(t, 3, 6); // ce1 beats sw10 above (north 8 > south 4) and ff10 on its right (east 7 > west 4)
        assertEquals("blue", dueno(t, 3));
        assertEquals("blue", dueno(t, 7));
        assertEquals("5-2", marcador(t));
        esperar(2000);
        // Nothing beats ce1 across a free cell: col1 goes to 5, the only free cell of 0-7, and
        // takes the col4 on its left (west 3 > east 2).
        assertEquals("red", dueno(t, 5));
        assertEquals("red", dueno(t, 4));
        assertEquals("4-4", marcador(t));

        jugarCarta(t, 4, 8); // ff4's north 3 ties col1's south 3: no capture
        assertEquals("red", dueno(t, 5));
        assertEquals("5-4", marcador(t));
        assertEquals(1, bd().getJugador().getMonedas());
        assertEquals(app.getString(R.string.win, 1), texto(ultimoToast(), R.id.tvWin));
    }

    @Test
    public void victoriaContraJefesDelMapaAvanzaLaHistoria() {
        Object[][] jefes = {
                {1, new int[]{9, 5, 22, 13, 10}, new int[]{1, 3, 5, 6, 8}, 1, 2, "swb1"},
                {4, new int[]{11, 8, 29, 6, 9}, new int[]{4, 6, 5, 8, 0}, 2, 3, "col5boss"},
                {7, new int[]{3, 27, 23, 20, 5}, new int[]{0, 4, 7, 8, 2}, 3, 1, null}};
        for (Object[] jefe : jefes) {
            Tablero t = partida((Integer) jefe[0], (int[]) jefe[1]);
            MainActivity.mapa = true;
            MainActivity.maxCarta = 5;
            MainActivity.jugador.setAvance((Integer) jefe[3]);
            MainActivity.jugador.setMonedas(0);
            jugarPartida(t, (int[]) jefe[2]);
            assertEquals("5-4", marcador(t));
            Jugador guardado = bd().getJugador();
            assertEquals(jefe[4], guardado.getAvance());
            assertEquals(jefe[5] == null ? 1 : 0, guardado.getFin());
            if (jefe[5] != null) assertTrue(tengo((String) jefe[5]));
            assertEquals(1, guardado.getMonedas());
            assertEquals(12, MainActivity.maxCarta);
            assertFalse(MainActivity.mapa);
            esperar(3000);
            assertTrue(t.isFinishing());
        }
    }

    @Test
    public void derrotaCobraYDevuelveLosMapasAlInicio() {
        Object[][] derrotas = {
                {7, new int[]{18, 28, 11, 14, 24}, new int[]{2, 8, 0, 6, 4}, 1, 0},
                {0, new int[]{6, 7, 25, 19, 24}, new int[]{1, 5, 8, 3, 6}, 3, 2}};
        for (Object[] d : derrotas) {
            Tablero t = partida((Integer) d[0], (int[]) d[1]);
            MainActivity.jugador.setMonedas((Integer) d[3]);
            Mapa.pos = 12;
            Mapa2.pos = 7;
            Mapa3.pos = 20;
            jugarPartida(t, (int[]) d[2]);
            assertEquals("4-5", marcador(t));
            assertEquals(d[4], bd().getJugador().getMonedas());
            assertEquals(0, Mapa.pos + Mapa2.pos + Mapa3.pos);
            assertEquals(app.getString(R.string.lose, (Integer) d[0] == 7 ? 2 : 1), texto(ultimoToast(), R.id.tvLose));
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
        assertFalse(PantallaPrincipal.cantina.isPlaying());
        duelo.pause().resume();
        assertTrue(PantallaPrincipal.cantina.isPlaying());

        shadowOf(duelo.get()).clearNextStartedActivities();
        abrir(duelo, R.id.ivVsJ2, SeleccionarMazosDuelo.class);
        duelo.resume();
        pulsar(duelo.get(), R.id.ivVsOnline);
        assertEquals(app.getString(R.string.no_disponible), texto(ultimoToast(), R.id.tvMensaje));
    }
}
