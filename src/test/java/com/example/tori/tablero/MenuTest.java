/*
 * Tests the main menu, profile, portrait gallery, deck picker and shop. Results are checked on
 * screen and also through a new BaseDeDatos over the app's database file, so each check sees what
 * was stored. Static fields on MainActivity and PantallaPrincipal, such as the player, the menu
 * music and the deck cap, are set or read directly to reach each case.
 */
package com.example.tori.tablero;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.widget.EditText;
import android.widget.ImageView;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Main menu, profile, portraits, deck building and the shop. */
public class MenuTest extends JuegoTestBase {

    @Test
    public void menuMuestraJugadorAbrePantallasYCierra() {
        // A first start shows the default name, zero coins and looping menu music.
        ActivityController<PantallaPrincipal> menu = arrancar();
        assertEquals("Player", texto(menu.get(), R.id.tvNombrePrincipal));
        assertEquals("0", texto(menu.get(), R.id.tvMonedas));
        assertTrue(PantallaPrincipal.cantina.isPlaying());
        assertTrue(PantallaPrincipal.cantina.isLooping());

        ActivityController<Perfil> perfil = abrir(menu, R.id.ivPerfil, Perfil.class);
        // Opening the profile keeps the music going.
        assertTrue(PantallaPrincipal.cantina.isPlaying());
        perfil.get().onBackPressed();
        perfil.pause();
        // Leaving the profile with back stops it once the profile pauses, and resuming the menu
        // starts it again.
        assertFalse(PantallaPrincipal.cantina.isPlaying());
        perfil.stop().destroy();
        menu.resume();
        assertTrue(PantallaPrincipal.cantina.isPlaying());

        volver(abrir(menu, R.id.ivComprar, Tienda.class), menu);
        volver(abrir(menu, R.id.ivJugar, Jugar.class), menu);
        pulsar(menu.get(), R.id.ivSalir);
        // Exit finishes the main screen.
        assertTrue(menu.get().isFinishing());
    }

    /**
     * Taps the name to open the rename dialog and types into it; the caller picks the button.
     */
    private AlertDialog renombrar(ActivityController<Perfil> perfil, String nombre) {
        pulsar(perfil.get(), R.id.tvNombrePerfil);
        AlertDialog dialogo = (AlertDialog) ultimoDialogo();
        ((EditText) dialogo.findViewById(R.id.etNombre)).setText(nombre);
        return dialogo;
    }

    @Test
    public void perfilMuestraMazoYCambiaNombre() {
        ActivityController<PantallaPrincipal> menu = arrancar();
        ActivityController<Perfil> perfil = abrir(menu, R.id.ivPerfil, Perfil.class);
        assertEquals("Player", texto(perfil.get(), R.id.tvNombrePerfil));
        assertEquals("r2d2vs", imagen(perfil.get(), R.id.ivImagenJugador));
        assertEquals(Arrays.asList("sw2a", "sw3a", "sw6a", "sw9a", "sw10a"), mazoPerfil(perfil));

        renombrar(perfil, "Tori").getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("Tori", texto(perfil.get(), R.id.tvNombrePerfil));
        assertEquals("Tori", bd().getJugador().getNombre());

        // Names over 20 characters are cut to their first 20, on screen and in the database: 25
        // letters become a through t.
        renombrar(perfil, "abcdefghijklmnopqrstuvwxy").getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("abcdefghijklmnopqrst", texto(perfil.get(), R.id.tvNombrePerfil));
        assertEquals("abcdefghijklmnopqrst", bd().getJugador().getNombre());

        // Empty and blank names, and a name sent with Cancel, leave the stored name unchanged.
        for (String ignorado : new String[]{"", "    "}) {
            renombrar(perfil, ignorado).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            idle();
        }
        renombrar(perfil, "Nadie").getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertEquals("abcdefghijklmnopqrst", texto(perfil.get(), R.id.tvNombrePerfil));
        assertEquals("abcdefghijklmnopqrst", bd().getJugador().getNombre());

        perfil.get().onBackPressed();
        volver(perfil, menu);
        assertEquals("abcdefghijklmnopqrst", texto(menu.get(), R.id.tvNombrePrincipal));
        // A newly started main screen reads the stored name too.
        assertEquals("abcdefghijklmnopqrst", texto(arrancar().get(), R.id.tvNombrePrincipal));
    }

    /**
     * Drawable names of the profile's five deck slots, in slot order.
     */
    private List<String> mazoPerfil(ActivityController<Perfil> perfil) {
        List<String> mazo = new ArrayList<>();
        for (int id : new int[]{R.id.ivCarta1, R.id.ivCarta2, R.id.ivCarta3, R.id.ivCarta4, R.id.ivCarta5}) {
            mazo.add(imagen(perfil.get(), id));
        }
        return mazo;
    }

    @Test
    public void galeriaCambiaRetrato() {
        ActivityController<Perfil> perfil = abrir(arrancar(), R.id.ivPerfil, Perfil.class);
        ActivityController<Gallery> galeria = abrir(perfil, R.id.ivImagenJugador, Gallery.class);
        int[] ids = {R.id.image1, R.id.image2, R.id.image3, R.id.image4, R.id.image5, R.id.image6, R.id.image7};
        String[][] retratos = {{"r2d2vs", "r2d2"}, {"auroravs", "aurora"}, {"terraretrato", "terraicono"},
                {"gokuvs", "gokuicono"}, {"tifaretrato", "tifaicono"}, {"misty", "mistyicono"}, {"saitamavs", "saitamaicono"}};
        // Goes from the last portrait to the first, so every tap changes the portrait and the run
        // ends on the starting one.
        for (int i = ids.length - 1; i >= 0; i--) {
            pulsar(galeria.get(), ids[i]);
            assertEquals(retratos[i][0], imagen(galeria.get(), R.id.selected));
            assertEquals(retratos[i][0], imagen(perfil.get(), R.id.ivImagenJugador));
            Jugador guardado = bd().getJugador();
            // Each portrait stores two names: the larger image shown in toasts and the icon.
            assertEquals(retratos[i][0], guardado.getImagentoast());
            assertEquals(retratos[i][1], guardado.getImagen());
        }
    }

    @Test
    public void seleccionarMazoDesdePerfil() {
        // sw1 is unlocked in the database before any screen reads the cards.
        app.updateCarta("sw1");
        ActivityController<Perfil> perfil = abrir(arrancar(), R.id.ivPerfil, Perfil.class);
        ActivityController<SeleccionarCartas> sel = abrir(perfil, "Deck", SeleccionarCartas.class);
        SeleccionarCartas s = sel.get();
        // Owned: sw1 (just unlocked), sw2, sw3, sw6, sw9, sw10; the others show nocarta, disabled.
        assertTrue(s.arrayImageViews[0].isEnabled());
        assertEquals("sw1g", imagen(s.arrayImageViews[0]));
        assertFalse(s.arrayImageViews[3].isEnabled());
        assertEquals("nocarta", imagen(s.arrayImageViews[3]));

        // A tapped card turns to its "a" drawable and counts toward five.
        pulsar(s, R.id.ivCartas10);
        assertEquals("sw10a", imagen(s.arrayImageViews[9]));
        assertEquals("1/5", texto(s, R.id.tvNumCartas));
        pulsar(s, "OK");
        // OK with fewer than five cards shows the minimum toast and keeps the picker open.
        assertEquals(app.getString(R.string.min_cartas), texto(ultimoToast(), R.id.tvMensaje));
        assertFalse(s.isFinishing());

        // Reset empties the choice and turns the chosen card back on.
        pulsar(s, "Reset");
        assertEquals("0/5", texto(s, R.id.tvNumCartas));
        assertTrue(s.arrayImageViews[9].isEnabled());
        for (int id : new int[]{R.id.ivCartas10, R.id.ivCartas9, R.id.ivCartas6, R.id.ivCartas3, R.id.ivCartas2}) {
            pulsar(s, id);
        }
        assertEquals("5/5", texto(s, R.id.tvNumCartas));
        // A sixth card is refused with the maximum toast and the count stays 5/5.
        pulsar(s, R.id.ivCartas1);
        assertEquals(app.getString(R.string.max_cartas), texto(ultimoToast(), R.id.tvMensaje));
        assertEquals("5/5", texto(s, R.id.tvNumCartas));

        pulsar(s, "OK");
        assertTrue(s.isFinishing());
        // The deck is stored as zero-based slot indexes in tap order: ivCartas10 is 9 and
        // ivCartas2 is 1.
        assertEquals(Arrays.toString(new int[]{9, 8, 5, 2, 1}), Arrays.toString(bd().getMazo()));
        volver(sel, perfil);
        assertEquals(Arrays.asList("sw10a", "sw9a", "sw6a", "sw3a", "sw2a"), mazoPerfil(perfil));

        ActivityController<SeleccionarCartas> otra = abrir(perfil, "Deck", SeleccionarCartas.class);
        pulsar(otra.get(), "Cancel");
        assertTrue(otra.get().isFinishing());
    }

    @Test
    public void topeDeCartasDelMapaBloqueaFuertesYCancelar() {
        app.updateCarta("ce2"); // 11 on every side
        ActivityController<Perfil> perfil = abrir(arrancar(), R.id.ivPerfil, Perfil.class);
        // The cap is set directly, as a map square sets it.
        MainActivity.maxCarta = 7;
        MainActivity.seleccionMAX = true;
        ActivityController<SeleccionarCartas> sel = abrir(perfil, "Deck", SeleccionarCartas.class);
        SeleccionarCartas s = sel.get();
        // Under a cap of 7, ce2 in slot 16 is not added and keeps its g drawable.
        pulsar(s, R.id.ivCartas16);
        assertEquals("0/5", texto(s, R.id.tvNumCartas));
        assertEquals("bardockg", imagen(s.arrayImageViews[15]));
        pulsar(s, R.id.ivCartas2);
        assertEquals("1/5", texto(s, R.id.tvNumCartas));

        // Under a cap, Cancel is refused with the cap toast and the picker stays open.
        pulsar(s, "Cancel");
        assertFalse(s.isFinishing());
        assertEquals(app.getString(R.string.bloc, 7), texto(ultimoToast(), R.id.tvBloc));
    }

    @Test
    public void tiendaVendeCartaPor25Monedas() {
        ActivityController<Tienda> tienda = abrir(arrancar(), R.id.ivComprar, Tienda.class);
        List<String> antes = new ArrayList<>();
        for (Carta c : bd().getCartaNoTengui()) antes.add(c.getImagena());

        // 24 coins, one short of the price, shows the no-coins toast and sells nothing.
        MainActivity.jugador.setMonedas(24);
        pulsar(tienda.get(), R.id.ivComprarCarta);
        assertEquals(app.getString(R.string.nomonedas_compra), texto(ultimoToast(), R.id.tvMensaje));
        assertEquals(antes.size(), bd().getCartaNoTengui().length);

        MainActivity.jugador.setMonedas(25);
        // updateJugador writes the 25 coins to the database before buying.
        app.updateJugador();
        pulsar(tienda.get(), R.id.ivComprarCarta);
        // The price is all 25 coins, leaving 0 on screen, in memory and in the database.
        assertEquals("0", texto(tienda.get(), R.id.tvMonedasTienda));
        assertEquals(0, MainActivity.jugador.getMonedas());
        assertEquals(0, bd().getJugador().getMonedas());
        List<String> quedan = new ArrayList<>();
        for (Carta c : bd().getCartaNoTengui()) quedan.add(c.getImagena());
        assertEquals(antes.size() - 1, quedan.size());
        // Taking the still-unowned cards out of the earlier list leaves only the bought card,
        // whose drawable the toast shows.
        antes.removeAll(quedan);
        assertEquals(antes.get(0), imagen((ImageView) ultimoToast().findViewById(R.id.ivCarta)));
    }

    @Test
    public void tiendaSinCartasNoCobra() {
        ActivityController<PantallaPrincipal> menu = arrancar();
        // Every card is marked owned directly in SQL and llamarbd is called, so the shop has
        // nothing to sell.
        bd().getWritableDatabase().execSQL("UPDATE cartas SET tengui = 1");
        app.llamarbd();
        MainActivity.jugador.setMonedas(40);
        app.updateJugador();
        ActivityController<Tienda> tienda = abrir(menu, R.id.ivComprar, Tienda.class);
        pulsar(tienda.get(), R.id.ivComprarCarta);
        assertEquals(app.getString(R.string.nocartas_compra), texto(ultimoToast(), R.id.tvMensaje));
        // With no card to give, the 40 coins are kept.
        assertEquals(40, bd().getJugador().getMonedas());
        assertEquals("40", texto(tienda.get(), R.id.tvMonedasTienda));
    }

    @Test
    public void codigosDesbloqueanCartasCe() {
        ActivityController<Tienda> tienda = abrir(arrancar(), R.id.ivComprar, Tienda.class);
        String[][] codigos = {{"conf\u00eda en el coraz\u00f3n de las cartas", "ce1", "amigounoa"},
                {"gantz", "ce4", "amigadosa"}, {"sempre pel teu amor lluitar\u00e9", "ce3", "amigotresa"},
                {"calidoscopi de colors", "ce2", "bardocka"}};
        // Owned cards, counted as all cards minus the unowned ones.
        int tenia = bd().getCartas().length - bd().getCartaNoTengui().length;
        // A code that differs only in case, and an empty one, unlock nothing.
        codigo(tienda, "Gantz");
        codigo(tienda, "");
        for (String c : new String[]{"ce1", "ce2", "ce3", "ce4"}) assertFalse(tengo(c));
        for (String[] c : codigos) {
            // Each code unlocks one ce card, and the toast shows that card's "a" drawable.
            codigo(tienda, c[0]);
            assertTrue(c[1], tengo(c[1]));
            assertEquals(c[2], imagen((ImageView) ultimoToast().findViewById(R.id.ivCarta)));
        }
        // The owned count from these two lists is the same after the four unlocks.
        assertEquals(tenia, bd().getCartas().length - bd().getCartaNoTengui().length);

        pulsar(tienda.get(), "Buy coins");
        // Buying coins only shows a not-available toast.
        assertEquals(app.getString(R.string.no_disponible), texto(ultimoToast(), R.id.tvMensaje));
    }

    /**
     * Opens the code dialog, types the text and confirms; idle lets the result toast appear.
     */
    private void codigo(ActivityController<Tienda> tienda, String texto) {
        pulsar(tienda.get(), R.id.ivCode);
        AlertDialog dialogo = (AlertDialog) ultimoDialogo();
        ((EditText) dialogo.findViewById(R.id.etCodigo)).setText(texto);
        dialogo.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
    }
}
