/*
 * Application object that keeps game-wide state in static fields and runs all database work.
 * Getters reload cards, deck indices, the player and the not-owned cards through llamarbd. They
 * then turn five-slot index arrays into Carta arrays for the player, the two duel players and the
 * opponents. Each update method opens a writable database from BaseDeDatos, runs one statement and
 * closes it. Callers reach it through getApplication(), so the manifest must name this class.
 */
package com.example.tori.tablero;

import android.app.Application;
import android.database.sqlite.SQLiteDatabase;
import android.media.MediaPlayer;

public class MainActivity extends Application {

    public static String font_path = "font/anewhope.ttf";
    public static Jugador jugador;
    public static boolean J1 = false;
    public static boolean J2 = false;
    public static int monedas;
    /**
     * reiniciarBloqueo restores maxCarta, bloqueo, mapa and seleccionMAX to these starting values.
     */
    public static int maxCarta = 12;
    public static int boss = 0;
    public int getBoss(){return boss;}
    public static boolean seleccionMAX = false;
    public static boolean bloqueo = false;
    public static boolean mapa = false;
    public static boolean seleccionarMazoMapa = false;
    public static MediaPlayer musicaMapa;
    public static Carta[] cartasNoTengui;

    /**
     * The int arrays hold five indices into cartas; the matching Carta arrays hold the resolved
     * cards, and J1/J2 arrays start with all slots null.
     */
    Carta[] arrayMazoContrario;
    Carta[] cartas;
    Carta[] arrayMazo = new Carta[5];
    Carta[] arrayMazoJ1 = new Carta[5];
    Carta[] arrayMazoJ2 = new Carta[5];
    boolean cartanull = false;
    int[] mazo = new int[5];
    int[] mazoJ1 = new int[5];
    int[] mazoJ2 = new int[5];


    /**
     * Replaces cartas, mazo, jugador and cartasNoTengui with fresh database reads; callers that
     * must see the latest database state call this first.
     */
    public void llamarbd(){
        BaseDeDatos dataBase = new BaseDeDatos(this, "baseDeDatos.db", null, 1);
        cartas = dataBase.getCartas();
        mazo = dataBase.getMazo();
        jugador = dataBase.getJugador();
        cartasNoTengui = dataBase.getCartaNoTengui();
    }
    /**
     * Draws 1 to 30 and redraws while the value is 11 to 15, e.g. 13 is rejected and drawn again,
     * so results are 1 to 10 or 16 to 30.
     */
    public int generarRandom(){
        int random = (int) (Math.random() * 30 + 1);
            while(random == 15  || random == 14 || random == 13 || random == 12 || random == 11){
             random = (int) (Math.random() * 30 + 1);
            }
        return random;
    }

    /**
     * Reloads first, then each of the five mazo values must be a valid index into cartas.
     */
    public Carta[] getArrayMazo() {
        llamarbd();
        arrayMazo = new Carta[]{
                cartas[mazo[0]], cartas[mazo[1]], cartas[mazo[2]], cartas[mazo[3]], cartas[mazo[4]]};
        return arrayMazo;
    }

    /**
     * Reads cartas without reloading, so llamarbd must have run before, and mazoJ1 must hold valid
     * indices.
     */
    public Carta[] getArrayMazoJ1() {
        arrayMazoJ1 = new Carta[]{
                cartas[mazoJ1[0]], cartas[mazoJ1[1]], cartas[mazoJ1[2]], cartas[mazoJ1[3]], cartas[mazoJ1[4]]};
        return arrayMazoJ1;
    }

    public Carta[] getArrayMazoJ2() {
        arrayMazoJ2 = new Carta[]{
                cartas[mazoJ2[0]], cartas[mazoJ2[1]], cartas[mazoJ2[2]], cartas[mazoJ2[3]], cartas[mazoJ2[4]]};
        return arrayMazoJ2;
    }

    public void setArrayMazoJ1(int[] mazo) {
        mazoJ1 = mazo;
        arrayMazoJ1 = new Carta[]{
                cartas[mazo[0]], cartas[mazo[1]], cartas[mazo[2]], cartas[mazo[3]], cartas[mazo[4]]};
    }

    /**
     * Only the indices are stored; arrayMazoJ2 is filled later by getArrayMazoJ2.
     */
    public void setArrayMazoJ2(int[] mazo) {
        mazoJ2 = mazo;
    }

    /**
     * Values 0 to 7 select fixed five-card decks, and 8 draws each slot from generarRandom, so
     * repeats are possible. Any other value returns the previous arrayMazoContrario, or null on
     * the first call. Indices reach 30, so cartas needs at least 31 entries.
     */
    public Carta[] getArrayMazoContrario(int boss) {
        llamarbd();
        if(boss == 0){
        arrayMazoContrario = new Carta[]{ cartas[7], cartas[7], cartas[0], cartas[7], cartas[7]
        };}
        else if(boss == 1){
            arrayMazoContrario = new Carta[]{ cartas[3], cartas[4], cartas[10], cartas[6], cartas[0]
            };}
        else if(boss == 2){
            arrayMazoContrario = new Carta[]{ cartas[19], cartas[19], cartas[16], cartas[19], cartas[19]
            };}
        else if(boss == 3){
            arrayMazoContrario = new Carta[]{ cartas[18], cartas[18], cartas[17], cartas[18], cartas[18]
            };}
        else if(boss == 4){
            arrayMazoContrario = new Carta[]{ cartas[18], cartas[16], cartas[20], cartas[17], cartas[19]
            };}
        else if(boss == 5){
            arrayMazoContrario = new Carta[]{ cartas[28], cartas[29], cartas[30], cartas[29], cartas[28]
            };}
        else if(boss == 6){
            arrayMazoContrario = new Carta[]{ cartas[30], cartas[29], cartas[28], cartas[29], cartas[30]
            };}
        else if(boss == 7){
            arrayMazoContrario = new Carta[]{ cartas[22], cartas[23], cartas[24], cartas[25], cartas[26]
            };}
        else if(boss == 8){
            arrayMazoContrario = new Carta[]{ cartas[generarRandom()], cartas[generarRandom()], cartas[generarRandom()], cartas[generarRandom()], cartas[generarRandom()]
            };}
        return arrayMazoContrario;
    }

    public Carta[] getCartas() {
        return cartas;
    }

    public void setCartas(Carta[] cartas) {
        this.cartas = cartas;
    }

    /**
     * The card name is bound as a parameter, and every row with that nombre is marked owned.
     */
    public void updateCarta(String id_carta){
        BaseDeDatos dataBase = new BaseDeDatos(this, "baseDeDatos.db", null, 1);
        SQLiteDatabase bd = dataBase.getWritableDatabase();
               bd.execSQL("UPDATE cartas SET tengui = 1 WHERE nombre = ?", new Object[]{id_carta});
        bd.close();
    }

    public void updateAvance(){
        BaseDeDatos dataBase = new BaseDeDatos(this, "baseDeDatos.db", null, 1);
        SQLiteDatabase bd = dataBase.getWritableDatabase();
        // With no WHERE clause, this writes the current avance to every row of perfil.
        bd.execSQL("UPDATE perfil SET avance = '"+jugador.getAvance()+"'");
        bd.close();
    }

    public static void reiniciarBloqueo(){
        maxCarta = 12;
        bloqueo = false;
        mapa = false;
        seleccionMAX = false;
    }

    /**
     * Unlocks one named card for avance 2, 3 or 4; other avance values open and close the database
     * without a write.
     */
    public void updateCartaBoss(){

        BaseDeDatos dataBase = new BaseDeDatos(this, "baseDeDatos.db", null, 1);
        SQLiteDatabase bd = dataBase.getWritableDatabase();
        if(jugador.getAvance() == 2){
        bd.execSQL("UPDATE cartas SET tengui = 1 WHERE nombre = 'swb1'");}
        else if(jugador.getAvance() == 3){
        bd.execSQL("UPDATE cartas SET tengui = 1 WHERE nombre = 'col5boss'");}
        else if(jugador.getAvance() == 4){
        bd.execSQL("UPDATE cartas SET tengui = 1 WHERE nombre = 'ff5'");}
        bd.close();
    }

    /**
     * The in-memory deck is rebuilt before the write, so it reflects the new indices even before
     * any reload.
     */
    public void updateMazo(int[] mazo){
        arrayMazo = new Carta[]{
                cartas[mazo[0]], cartas[mazo[1]], cartas[mazo[2]], cartas[mazo[3]], cartas[mazo[4]]};
        BaseDeDatos dataBase = new BaseDeDatos(this, "baseDeDatos.db", null, 1);
        SQLiteDatabase bd = dataBase.getWritableDatabase();
        bd.execSQL("UPDATE mazo SET c1 = '"+mazo[0]+"', c2 = '"+mazo[1]+"', c3 = '"+mazo[2]+"', c4 = '"+mazo[3]+"', c5 = '"+mazo[4]+"'");
        bd.close();
    }

    public void updateJugador(){
        BaseDeDatos dataBase = new BaseDeDatos(this, "baseDeDatos.db", null, 1);
        SQLiteDatabase bd = dataBase.getWritableDatabase();
        // Text fields are bound as parameters while coins and avance are inserted as numbers into
        // the statement, and the update applies to all rows of perfil.
        bd.execSQL("UPDATE perfil SET nombre = ?, imagen = ?, imagentoast = ?, monedas = '"+jugador.getMonedas()+"', avance = '"+jugador.getAvance()+"'",
                new Object[]{jugador.getNombre(), jugador.getImagen(), jugador.getImagentoast()});
        bd.close();
    }
    public void updateFin(){
        BaseDeDatos dataBase = new BaseDeDatos(this, "baseDeDatos.db", null, 1);
        SQLiteDatabase bd = dataBase.getWritableDatabase();
        bd.execSQL("UPDATE perfil SET fin = 1");
        bd.close();
        // The in-memory player is set only after the database write and close.
        jugador.setFin(1);
    }

    /**
     * Reloads, then if any card is not owned picks one uniformly, marks it owned by its id and
     * returns it; otherwise it returns null. The returned Carta still carries the tengui it was
     * read with.
     */
    public Carta comprarCarta() {
        Carta carta = null;
        llamarbd();
        if(cartaNoTenguiNull() == false){
            BaseDeDatos dataBase = new BaseDeDatos(this, "baseDeDatos.db", null, 1);
            SQLiteDatabase bd = dataBase.getWritableDatabase();
            // e.g. 4 unowned cards and Math.random() 0.6 give index 2; the result is always 0 to
            // length-1.
            int random = (int) (Math.random() * cartasNoTengui.length);
            bd.execSQL("UPDATE cartas SET tengui = 1 WHERE nombre = ?", new Object[]{cartasNoTengui[random].getId()});
            carta = cartasNoTengui[random];
            bd.close();
        }
        return carta;
    }

    /**
     * Sets cartanull when cartasNoTengui is empty and returns the field; this method never sets it
     * back to false.
     */
    public boolean cartaNoTenguiNull(){
        if(cartasNoTengui.length < 1){
            cartanull = true;
        }
        return cartanull;
    }

    public void updateCartaNoTengui(){
        BaseDeDatos dataBase = new BaseDeDatos(this, "baseDeDatos.db", null, 1);
        cartasNoTengui = dataBase.getCartaNoTengui();
    }

    /**
     * Checks only the first slot of each duel deck; both start null, so this is false until
     * arrayMazoJ1 and arrayMazoJ2 have been built.
     */
    public boolean startDuelo() {
        if (arrayMazoJ1[0] == null || arrayMazoJ2[0] == null) {
            return false;
        } else {
            return true;
        }
    }
}
