package com.example.tori.tablero;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;

/**
 * Starts the app from its launcher intent and walks its screens the way Android hands them on:
 * the screen that starts another is paused, the new one is created from the recorded intent.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class JuegoTestBase {

    protected MainActivity app;

    @Before
    public void reiniciarEstado() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60_000, 0));
        app = (MainActivity) RuntimeEnvironment.getApplication();
        // The game keeps its state in static fields, which outlive each test.
        MainActivity.reiniciarBloqueo();
        MainActivity.J1 = false;
        MainActivity.J2 = false;
        MainActivity.boss = 0;
        MainActivity.seleccionarMazoMapa = false;
    }

    protected ActivityController<PantallaPrincipal> arrancar() {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        return Robolectric.buildActivity(PantallaPrincipal.class, launch).setup();
    }

    /** Clicks the view and hands the screen it started over, the clicked screen paused. */
    protected <T extends Activity> ActivityController<T> abrir(ActivityController<?> desde, int id, Class<T> pantalla) {
        pulsar(desde.get(), id);
        return siguiente(desde, pantalla);
    }

    protected <T extends Activity> ActivityController<T> siguiente(ActivityController<?> desde, Class<T> pantalla) {
        Intent intent = shadowOf(desde.get()).getNextStartedActivity();
        assertNotNull("no screen was started", intent);
        assertEquals(pantalla.getName(), intent.getComponent().getClassName());
        desde.pause();
        return Robolectric.buildActivity(pantalla, intent).setup();
    }

    /** Leaves a finished screen and brings the one below back. */
    protected void volver(ActivityController<?> cerrada, ActivityController<?> debajo) {
        cerrada.pause().stop().destroy();
        debajo.resume();
    }

    /** Presses back and answers the confirmation dialog with the given button. */
    protected static void atras(Activity a, int boton) {
        a.onBackPressed();
        ((AlertDialog) ultimoDialogo()).getButton(boton).performClick();
        idle();
    }

    protected static void pulsar(Activity a, int id) {
        a.findViewById(id).performClick();
        idle();
    }

    /** Clicks the control that shows this word: a button, or the image under a label. */
    protected static void pulsar(Activity a, String palabra) {
        ArrayList<View> vistas = new ArrayList<>();
        a.getWindow().getDecorView().findViewsWithText(vistas, palabra, View.FIND_VIEWS_WITH_TEXT);
        assertEquals(palabra, 1, vistas.size());
        View v = vistas.get(0);
        (v instanceof Button ? v : ((ViewGroup) v.getParent()).getChildAt(0)).performClick();
        idle();
    }

    protected <T extends Activity> ActivityController<T> abrir(ActivityController<?> desde, String palabra, Class<T> pantalla) {
        pulsar(desde.get(), palabra);
        return siguiente(desde, pantalla);
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void esperar(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    protected static String texto(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    protected static String texto(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** Name of the drawable an ImageView shows, or null. */
    protected String imagen(ImageView iv) {
        if (iv.getDrawable() == null) return null;
        int res = shadowOf(iv.getDrawable()).getCreatedFromResId();
        return res == 0 ? null : app.getResources().getResourceEntryName(res);
    }

    protected String imagen(Activity a, int id) {
        return imagen((ImageView) a.findViewById(id));
    }

    protected static View ultimoToast() {
        Toast toast = ShadowToast.getLatestToast();
        assertNotNull("no toast", toast);
        return toast.getView();
    }

    protected static Dialog ultimoDialogo() {
        Dialog d = ShadowDialog.getLatestDialog();
        assertNotNull("no dialog", d);
        return d;
    }

    protected BaseDeDatos bd() {
        return new BaseDeDatos(app, "baseDeDatos.db", null, 1);
    }

    protected boolean tengo(String nombre) {
        for (Carta c : bd().getCartas()) if (c.getId().equals(nombre)) return c.getTengui() == 1;
        throw new AssertionError("no card " + nombre);
    }
}
