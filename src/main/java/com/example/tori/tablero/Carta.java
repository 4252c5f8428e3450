/*
 * Holds one card: an id, the image names imagen, imagena and imagenr, the four integer scores
 * punt_n, punt_s, punt_o and punt_e, and a tengui value. All are set by the constructor and read
 * through getters, and setId is the only setter.
 */
package com.example.tori.tablero;

public class Carta {

    private String id;
    private String imagen;
    private String imagena;
    private String imagenr;
    private int punt_n;
    private int punt_s;
    private int punt_o;
    private int punt_e;
    /**
     * tengui matches the tengui column of the cartas table, which MainActivity sets to 1 by name;
     * that database write leaves Carta objects already in memory unchanged.
     */
    private int tengui;


    /**
     * Arguments are stored positionally, so callers must pass the scores in n, s, o, e order; two
     * swapped ints compile fine but change the card.
     */
    public Carta(String id, String imagen, String imagena, String imagenr, int punt_n, int punt_s, int punt_o, int punt_e, int tengui) {
        this.id = id;
        this.imagen = imagen;
        this.imagena = imagena;
        this.imagenr = imagenr;
        this.punt_n = punt_n;
        this.punt_s = punt_s;
        this.punt_o = punt_o;
        this.punt_e = punt_e;
        this.tengui = tengui;
    }

    public int getTengui() {
        return tengui;
    }

    public String getImagena() {
        return imagena;
    }

    public String getImagenr() { return imagenr; }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getImagen() {
        return imagen;
    }

    public int getPunt_n() {
        return punt_n;
    }

    public int getPunt_s() {
        return punt_s;
    }

    public int getPunt_o() {
        return punt_o;
    }

    public int getPunt_e() {
        return punt_e;
    }
}
