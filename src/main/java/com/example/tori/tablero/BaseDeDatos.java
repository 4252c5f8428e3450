/*
 * Keeps a card game's data in a local SQLite database: a `cartas` table of cards with four edge
 * values and a `tengui` flag, a one-row `perfil` table for the player and a one-row `mazo` table
 * of five integers. SQLiteOpenHelper calls onCreate the first time the database file is opened,
 * and onCreate builds all three tables and then runs every seed INSERT kept in the string fields.
 * The four getters each open a readable database, run a `SELECT *` and map columns by position
 * into Carta objects, a Jugador or an int array. Because they read by index, the column order in
 * the CREATE statements and the reader code must change together.
 */
package com.example.tori.tablero;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

class BaseDeDatos extends SQLiteOpenHelper {
    /**
     * Column order here fixes the indices the readers use: 0 is `_id`, which no reader reads, then
     * nombre through tengui at 1 to 9. Inserting a column anywhere but the end shifts every
     * `getString`/`getInt` index in getCartas and getCartaNoTengui.
     */
    private final String BD_CREAR =
            "CREATE TABLE cartas (\n" +
                    "_id INTEGER  PRIMARY KEY AUTOINCREMENT,\n" +
                    "nombre TEXT  NOT NULL,\n" +
                    "imagen TEXT NULL,\n" +
                    "imagen_blue TEXT NULL,\n" +
                    "imagen_red TEXT  NULL,\n" +
                    "valor_norte INTEGER   NULL,\n" +
                    "valor_sur INTEGER   NULL,\n" +
                    "valor_oeste INTEGER   NULL,\n" +
                    "valor_este INTEGER   NULL,\n" +
                    "tengui BOOLEAN   NULL\n" +
                    ");";

    /**
     * getJugador reads nombre, imagen and imagentoast at indices 1 to 3, and fin, monedas and
     * avance at 4 to 6. `fin` is declared BOOLEAN, but SQLite stores it as an integer, so it comes
     * back through `getInt` as 0 or 1.
     */
    public final String BD_CREAR3 =
            "CREATE TABLE perfil (\n" +
                    "id INTEGER  PRIMARY KEY AUTOINCREMENT NOT NULL,\n" +
                    "nombre TEXT  NOT NULL,\n" +
                    "imagen TEXT  NOT NULL,\n" +
                    "imagentoast TEXT  NOT NULL,\n" +
                    "fin BOOLEAN  NOT NULL,\n" +
                    "monedas INTEGER  NOT NULL,\n" +
                    "avance INTEGER  NOT NULL\n" +
                    ")";

    /**
     * Only the five integer columns are read back; getMazo copies c1..c5 at cursor indices 1 to 5
     * into array slots 0 to 4.
     */
    public final String BD_CREAR4 =
            "CREATE TABLE mazo (\n" +
                    "id INTEGER  PRIMARY KEY AUTOINCREMENT NOT NULL,\n" +
                    "c1 INTEGER  NOT NULL,\n" +
                    "c2 INTEGER  NOT NULL,\n" +
                    "c3 INTEGER  NOT NULL,\n" +
                    "c4 INTEGER  NOT NULL,\n" +
                    "c5 INTEGER  NOT NULL\n" +
                    ")";

    // STAR WARS
    public final String BD_INSERTAR = "INSERT INTO cartas (nombre, imagen, imagen_blue, imagen_red, valor_norte, valor_sur, valor_oeste, valor_este, tengui) " +
            " \n" +
            "VALUES ('sw1', 'sw1g', 'sw1a', 'sw1r', 1, 1, 4, 4, 0);";

    /**
     * First seeded card with `tengui` set to 1, so getCartaNoTengui leaves it out. On a fresh
     * database the rows with 1 are sw2, sw3, sw6, sw9 and sw10.
     */
    public final String BD_INSERTAR2 = "INSERT INTO cartas (nombre, imagen, imagen_blue, imagen_red, valor_norte, valor_sur, valor_oeste, valor_este, tengui) " +
            " \n" +
            "VALUES ('sw2', 'sw2g', 'sw2a', 'sw2r', 4, 4, 1, 1, 1);";

    public final String BD_INSERTAR3 = "INSERT INTO cartas (nombre, imagen, imagen_blue, imagen_red, valor_norte, valor_sur, valor_oeste, valor_este, tengui) " +
            " \n" +
            "VALUES ('sw3', 'sw3g', 'sw3a', 'sw3r', 4, 3, 2, 1, 1);";

    public final String BD_INSERTAR4 = "INSERT INTO cartas (nombre, imagen, imagen_blue, imagen_red, valor_norte, valor_sur, valor_oeste, valor_este, tengui) " +
            " \n" +
            "VALUES ('sw4', 'sw4g', 'sw4a', 'sw4r', 3, 1, 4, 2, 0);";

    public final String BD_INSERTAR5 = "INSERT INTO cartas (nombre, imagen, imagen_blue, imagen_red, valor_norte, valor_sur, valor_oeste, valor_este, tengui) " +
            " \n" +
            "VALUES ('sw5', 'sw5g', 'sw5a', 'sw5r', 2, 2, 3, 3, 0);";

    public final String BD_INSERTAR6 = "INSERT INTO cartas (nombre, imagen, imagen_blue, imagen_red, valor_norte, valor_sur, valor_oeste, valor_este, tengui) " +
            " \n" +
            "VALUES ('sw6', 'sw6g', 'sw6a', 'sw6r', 3, 3, 2, 2, 1);";

    public final String BD_INSERTAR7 = "INSERT INTO cartas (nombre, imagen, imagen_blue, imagen_red, valor_norte, valor_sur, valor_oeste, valor_este, tengui) " +
            " \n" +
            "VALUES ('sw7', 'sw7g', 'sw7a', 'sw7r', 3, 3, 1, 3, 0);";

    public final String BD_INSERTAR8 = "INSERT INTO cartas (nombre, imagen, imagen_blue, imagen_red, valor_norte, valor_sur, valor_oeste, valor_este, tengui) " +
            " \n" +
            "VALUES ('sw8', 'sw8g', 'sw8a', 'sw8r', 1, 2, 3, 4, 0);";

    public final String BD_INSERTAR9 = "INSERT INTO cartas (nombre, imagen, imagen_blue, imagen_red, valor_norte, valor_sur, valor_oeste, valor_este, tengui) " +
            " \n" +
            "VALUES ('sw9', 'sw9g', 'sw9a', 'sw9r', 3, 3, 3, 1, 1);";

    public final String BD_INSERTAR10 = "INSERT INTO cartas (nombre, imagen, imagen_blue, imagen_red, valor_norte, valor_sur, valor_oeste, valor_este, tengui) " +
            " \n" +
            "VALUES ('sw10', 'sw10g', 'sw10a', 'sw10r', 2, 4, 1, 3, 1);";

    /**
     * Appears in the table between sw10 and sw11, so AUTOINCREMENT gives it `_id` 11, and sw11
     * gets 12.
     */
    public final String BD_INSERTAR11 = "INSERT INTO cartas (nombre, imagen, imagen_blue, imagen_red, valor_norte, valor_sur, valor_oeste, valor_este, tengui) " +
            " \n" +
            "VALUES ('swb1', 'swboss1g', 'swboss1a', 'swboss1r', 10, 7, 1, 2, 0);";

    public final String BD_INSERTAR12 = "INSERT INTO cartas (nombre, imagen, imagen_blue, imagen_red, valor_norte, valor_sur, valor_oeste, valor_este, tengui) " +
            " \n" +
            "VALUES ('sw11', 'sw11g', 'sw11a', 'sw11r', 4, 4, 4, 4, 0);";

    // CUATRO ESTRELLAS
    public final String BD_INSERTAR13 = "INSERT INTO cartas (nombre, imagen, imagen_blue, imagen_red, valor_norte, valor_sur, valor_oeste, valor_este, tengui) " +
            " \n" +
            "VALUES ('ce3', 'amigo1g', 'amigo1a', 'amigo1r', 7, 7, 7, 7, 0);";

    /**
     * One of the four rows whose nombre starts with 'ce'. getCartaNoTengui excludes these whatever
     * their `tengui` value.
     */
    public final String BD_INSERTAR14 = "INSERT INTO cartas (nombre, imagen, imagen_blue, imagen_red, valor_norte, valor_sur, valor_oeste, valor_este, tengui) " +
            " \n" +
            "VALUES ('ce1', 'amigo2g', 'amigo2a', 'amigo2r', 8, 5, 6, 7, 0);";

    public final String BD_INSERTAR15 = "INSERT INTO cartas (nombre, imagen, imagen_blue, imagen_red, valor_norte, valor_sur, valor_oeste, valor_este, tengui) " +
            " \n" +
            "VALUES ('ce4', 'amigo3g', 'amigo3a', 'amigo3r', 3, 8, 8, 4, 0);";

    public final String BD_INSERTAR16 = "INSERT INTO cartas (nombre, imagen, imagen_blue, imagen_red, valor_norte, valor_sur, valor_oeste, valor_este, tengui) " +
            " \n" +
            "VALUES ('ce2', 'bardockg', 'bardocka', 'bardockr', 11, 11, 11, 11, 0);";

    //JUGADOR
    public final String BD_INSERTAR17 = "INSERT INTO perfil (nombre, imagen, imagentoast, fin, monedas, avance) " +
            " \n" +
            "VALUES ('Player', 'r2d2', 'r2d2vs', 0, 0, 1);";

    // COLECCIONISMO
    public final String BD_INSERTAR18 = "INSERT INTO cartas (nombre, imagen, imagen_blue, imagen_red, valor_norte, valor_sur, valor_oeste, valor_este, tengui) " +
            " \n" +
            "VALUES ('col1', 'col1g', 'col1a', 'col1r', 5, 3, 3, 3, 0);";

    public final String BD_INSERTAR19 = "INSERT INTO cartas (nombre, imagen, imagen_blue, imagen_red, valor_norte, valor_sur, valor_oeste, valor_este, tengui) " +
            " \n" +
            "VALUES ('col2', 'col2g', 'col2a', 'col2r', 4, 6, 1, 3, 0);";

    public final String BD_INSERTAR20 = "INSERT INTO cartas (nombre, imagen, imagen_blue, imagen_red, valor_norte, valor_sur, valor_oeste, valor_este, tengui) " +
            " \n" +
            "VALUES ('col3', 'col3g', 'col3a', 'col3r', 1, 1, 1, 7, 0);";

    public final String BD_INSERTAR21 = "INSERT INTO cartas (nombre, imagen, imagen_blue, imagen_red, valor_norte, valor_sur, valor_oeste, valor_este, tengui) " +
            " \n" +
            "VALUES ('col4', 'col4g', 'col4a', 'col4r', 2, 5, 5, 2, 0);";

    /**
     * The 'col' prefix does not match the `'ce%'` pattern, so this boss row still counts as a card
     * not yet owned.
     */
    public final String BD_INSERTAR22 = "INSERT INTO cartas (nombre, imagen, imagen_blue, imagen_red, valor_norte, valor_sur, valor_oeste, valor_este, tengui) " +
            " \n" +
            "VALUES ('col5boss', 'col5g', 'col5a', 'col5r', 9, 2, 4, 6, 0);";

    public final String BD_INSERTAR23 = "INSERT INTO cartas (nombre, imagen, imagen_blue, imagen_red, valor_norte, valor_sur, valor_oeste, valor_este, tengui) " +
            " \n" +
            "VALUES ('col6', 'col6g', 'col6a', 'col6r', 5, 5, 5, 5, 0);";

    // FINAL FANTASY
    public final String BD_INSERTAR24 = "INSERT INTO cartas (nombre, imagen, imagen_blue, imagen_red, valor_norte, valor_sur, valor_oeste, valor_este, tengui) " +
            " \n" +
            "VALUES ('ff1', 'ffg1', 'ffa1', 'ffr1', 3, 3, 6, 6, 0);";

    public final String BD_INSERTAR25 = "INSERT INTO cartas (nombre, imagen, imagen_blue, imagen_red, valor_norte, valor_sur, valor_oeste, valor_este, tengui) " +
            " \n" +
            "VALUES ('ff2', 'ffg2', 'ffa2', 'ffr2', 7, 8, 4, 1, 0);";

    public final String BD_INSERTAR26 = "INSERT INTO cartas (nombre, imagen, imagen_blue, imagen_red, valor_norte, valor_sur, valor_oeste, valor_este, tengui) " +
            " \n" +
            "VALUES ('ff3', 'ffg3', 'ffa3', 'ffr3', 7, 3, 2, 5, 0);";

    public final String BD_INSERTAR27 = "INSERT INTO cartas (nombre, imagen, imagen_blue, imagen_red, valor_norte, valor_sur, valor_oeste, valor_este, tengui) " +
            " \n" +
            "VALUES ('ff4', 'ffg4', 'ffa4', 'ffr4', 3, 2, 1, 8, 0);";

    public final String BD_INSERTAR28 = "INSERT INTO cartas (nombre, imagen, imagen_blue, imagen_red, valor_norte, valor_sur, valor_oeste, valor_este, tengui) " +
            " \n" +
            "VALUES ('ff5', 'ffg5', 'ffa5', 'ffr5', 1, 10, 5, 8, 0);";

    public final String BD_INSERTAR29 = "INSERT INTO cartas (nombre, imagen, imagen_blue, imagen_red, valor_norte, valor_sur, valor_oeste, valor_este, tengui) " +
            " \n" +
            "VALUES ('ff6', 'ffg6', 'ffa6', 'ffr6', 6, 6, 6, 6, 0);";

    public final String BD_INSERTAR30 = "INSERT INTO cartas (nombre, imagen, imagen_blue, imagen_red, valor_norte, valor_sur, valor_oeste, valor_este, tengui) " +
            " \n" +
            "VALUES ('ff8', 'ffg8', 'ffa8', 'ffr8', 5, 5, 4, 4, 0);";

    public final String BD_INSERTAR31 = "INSERT INTO cartas (nombre, imagen, imagen_blue, imagen_red, valor_norte, valor_sur, valor_oeste, valor_este, tengui) " +
            " \n" +
            "VALUES ('ff9', 'ffg9', 'ffa9', 'ffr9', 1, 1, 5, 5, 0);";

    public final String BD_INSERTAR32 = "INSERT INTO cartas (nombre, imagen, imagen_blue, imagen_red, valor_norte, valor_sur, valor_oeste, valor_este, tengui) " +
            " \n" +
            "VALUES ('ff10', 'ffg10', 'ffa10', 'ffr10', 2, 5, 4, 3, 0);";

    // MAZO
    public final String BD_INSERTAR33 = "INSERT INTO mazo (c1, c2, c3, c4, c5) " +
            " \n" +
            "VALUES (1, 2, 5, 8, 9);";


    /**
     * Database name, cursor factory and version all come from the caller. Nothing is opened here;
     * the file is created and onCreate runs on the first getReadableDatabase or
     * getWritableDatabase call.
     */
    public BaseDeDatos(Context context, String nombre, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, nombre, factory, version);
    }


    /**
     * SQLiteOpenHelper runs this inside a transaction, so if any statement throws, none of the
     * tables or rows are kept, and the next open tries the whole creation again.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {

        // The three CREATE statements must run before the INSERTs, because each INSERT fails if
        // its table does not exist yet.
        db.execSQL(BD_CREAR);
        db.execSQL(BD_CREAR3);
        db.execSQL(BD_CREAR4);
        // The `cartas` rows are inserted in field order, so `_id` values run from 1 to 16 here and
        // 17 to 31 for the statements after the perfil insert.
        db.execSQL(BD_INSERTAR);
        db.execSQL(BD_INSERTAR2);
        db.execSQL(BD_INSERTAR3);
        db.execSQL(BD_INSERTAR4);
        db.execSQL(BD_INSERTAR5);
        db.execSQL(BD_INSERTAR6);
        db.execSQL(BD_INSERTAR7);
        db.execSQL(BD_INSERTAR8);
        db.execSQL(BD_INSERTAR9);
        db.execSQL(BD_INSERTAR10);
        db.execSQL(BD_INSERTAR11);
        db.execSQL(BD_INSERTAR12);
        db.execSQL(BD_INSERTAR13);
        db.execSQL(BD_INSERTAR14);
        db.execSQL(BD_INSERTAR15);
        db.execSQL(BD_INSERTAR16);
        // The only perfil row: player 'Player' with fin 0, monedas 0 and avance 1. This is the row
        // getJugador returns.
        db.execSQL(BD_INSERTAR17);
        db.execSQL(BD_INSERTAR18);
        db.execSQL(BD_INSERTAR19);
        db.execSQL(BD_INSERTAR20);
        db.execSQL(BD_INSERTAR21);
        db.execSQL(BD_INSERTAR22);
        db.execSQL(BD_INSERTAR23);
        db.execSQL(BD_INSERTAR24);
        db.execSQL(BD_INSERTAR25);
        db.execSQL(BD_INSERTAR26);
        db.execSQL(BD_INSERTAR27);
        db.execSQL(BD_INSERTAR28);
        db.execSQL(BD_INSERTAR29);
        db.execSQL(BD_INSERTAR30);
        db.execSQL(BD_INSERTAR31);
        db.execSQL(BD_INSERTAR32);
        // Seeds the single mazo row (1, 2, 5, 8, 9) that getMazo returns on a fresh database.
        db.execSQL(BD_INSERTAR33);
    }

    /**
     * A higher version passed to the constructor leads here, and this body changes nothing.
     * Databases that already exist keep their old tables and rows, so changes to the seed strings
     * only reach newly created databases.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    /**
     * Builds a Carta for every row in `cartas`. There is no ORDER BY, so the array follows the
     * order SQLite returns; an empty table yields an empty array.
     */
    public Carta[] getCartas() {
        SQLiteDatabase base = this.getReadableDatabase();


        // READ
        Cursor datos = base.rawQuery("SELECT * FROM cartas", null);

        ArrayList<Carta> cartas = new ArrayList<>();

        while (datos.moveToNext()) {
            // Indices 1 to 9 skip `_id` and pass nombre, the three image names, the north, south,
            // west and east values, and `tengui` in declaration order.
            Carta carta = new Carta(datos.getString(1), datos.getString(2), datos.getString(3), datos.getString(4), datos.getInt(5), datos.getInt(6), datos.getInt(7), datos.getInt(8), datos.getInt(9));
            cartas.add(carta);

        }
        datos.close();
        // The array is sized to the list, so its length is exactly the number of rows read.
        return cartas.toArray(new Carta[cartas.size()]);

    }

    /**
     * Returns the five mazo values as an int array.
     */
    public int[] getMazo() {
        SQLiteDatabase base2 = this.getReadableDatabase();


        // READ
        Cursor finmazo = base2.rawQuery("SELECT * FROM mazo", null);

        // Starts as all zeros, which is what is returned if `mazo` has no rows.
        int[] mazo = new int[5];


        // Each row overwrites all five slots, so with several rows only the last one read
        // survives.
        while (finmazo.moveToNext()) {
            mazo[0] = finmazo.getInt(1);
            mazo[1] = finmazo.getInt(2);
            mazo[2] = finmazo.getInt(3);
            mazo[3] = finmazo.getInt(4);
            mazo[4] = finmazo.getInt(5);

        }
        finmazo.close();
        return mazo;

    }


    /**
     * Maps the `perfil` row to a Jugador.
     */
    public Jugador getJugador() {
        SQLiteDatabase base = this.getReadableDatabase();


        // READ
        Cursor datos = base.rawQuery("SELECT * FROM perfil", null);

        // Stays null when `perfil` is empty, so callers get null rather than an exception.
        Jugador res = null;


        // Every row replaces `res`, so if more rows were ever added, the last one read wins.
        while (datos.moveToNext()) {
            res = new Jugador(datos.getString(1), datos.getString(2), datos.getString(3), datos.getInt(4), datos.getInt(5), datos.getInt(6));

        }
        datos.close();

        return res;

    }

    /**
     * Selects cards with `tengui` 0 whose names do not begin with 'ce'; SQLite's LIKE ignores
     * ASCII case, so 'CE' prefixes are excluded too. On a fresh database this gives 22 cards: 7
     * from the sw rows, the 6 col rows and 9 ff rows.
     */
    public Carta[] getCartaNoTengui() {
        SQLiteDatabase base = this.getReadableDatabase();

        // READ
        Cursor datos = base.rawQuery("SELECT * FROM cartas WHERE tengui=0 AND nombre NOT LIKE 'ce%'", null);

        ArrayList<Carta> arrayCartasNoTengui = new ArrayList<>();

        while (datos.moveToNext()) {
            // Uses the same column-to-constructor mapping as getCartas, so both methods must be
            // updated together if `cartas` changes.
            Carta cartaNoTengui = new Carta(datos.getString(1), datos.getString(2), datos.getString(3), datos.getString(4), datos.getInt(5), datos.getInt(6), datos.getInt(7), datos.getInt(8), datos.getInt(9));
            arrayCartasNoTengui.add(cartaNoTengui);
        }
        datos.close();
        // When every card is owned or has a 'ce' name, the result is an empty array, not null.
        return arrayCartasNoTengui.toArray(new Carta[arrayCartasNoTengui.size()]);
    }


}
