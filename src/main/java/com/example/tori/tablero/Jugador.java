/*
 * Plain model of the player profile: name, coin count, two image names and the integers fin and
 * avance. The class enforces one rule, that setMonedas never stores a negative count.
 */
package com.example.tori.tablero;

public class Jugador {


    private String nombre;
    private int monedas;
    private String imagen;
    private String imagentoast;
    private int fin;
    private int avance;

    /**
     * The parameter order (nombre, imagen, imagentoast, fin, monedas, avance) differs from the
     * field order, so callers must match it exactly.
     */
    public Jugador(String nombre, String imagen, String imagentoast, int fin, int monedas, int avance) {
        this.nombre = nombre;
        this.monedas = monedas;
        this.imagen = imagen;
        this.imagentoast = imagentoast;
        this.fin = fin;
        this.avance = avance;
    }

    public String getNombre() {
        return nombre;
    }

    public void setNombre(String nombre) {
        this.nombre = nombre;
    }

    public String getImagen() {
        return imagen;
    }

    public void setImagen(String imagen) { this.imagen = imagen; }

    public String getImagentoast() { return imagentoast; }

    public void setImagentoast(String imagentoast) { this.imagentoast = imagentoast; }

    public int getFin() {
        return fin;
    }

    public void setFin(int fin) {
        this.fin = fin;
    }

    public int getAvance() {
        return avance;
    }

    public void setAvance(int avance) {
        this.avance = avance;
    }

    public int getMonedas() {
        return monedas;
    }

    /**
     * Clamps below zero, e.g. 5 coins and a 8-coin charge passed as setMonedas(-3) stores 0; the
     * constructor stores monedas unclamped.
     */
    public void setMonedas(int monedas) {
        this.monedas = monedas;
        if(this.monedas < 0){
            this.monedas = 0;
        }
    }
}
