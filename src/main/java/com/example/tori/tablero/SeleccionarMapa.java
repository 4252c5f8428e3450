/*
 * Lists three maps and opens the activity for the one tapped. While the player has not finished
 * the game (jugador.getFin() is 0), only the first jugador.getAvance() maps are visible. The
 * shared menu music is paused before a map opens and restarted when this screen resumes.
 */
package com.example.tori.tablero;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.example.tori.tablero.Mapas.Mapa;
import com.example.tori.tablero.Mapas.Mapa2;
import com.example.tori.tablero.Mapas.Mapa3;

    public class SeleccionarMapa extends AppCompatActivity{

    /**
     * Map previews in order; index k opens the (k+1)th map activity.
     */
    ImageView[] arrayMapas;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_seleccionar_mapa);

        //Ocultamos la barra superior
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        //Referencias
        arrayMapas =new ImageView[3];
        arrayMapas[0]=(ImageView) findViewById(R.id.ivSelMapa1);
        arrayMapas[1]=(ImageView) findViewById(R.id.ivSelMapa2);
        arrayMapas[2]=(ImageView) findViewById(R.id.ivSelMapa3);

        //Jugador no ha terminado el juego
        if(MainActivity.jugador.getFin()==0)comprobarAvance();
    }

    //Ocultamos los mapas que no han sido desbloqueados
    public void comprobarAvance(){
        int i;
        // All maps are hidden first so that only the unlocked ones become visible again.
        for(i=0;i<arrayMapas.length;i++){
            arrayMapas[i].setVisibility(View.INVISIBLE);
        }

        // Shows the first getAvance() maps: an advance of 2 shows maps 1 and 2 and leaves map 3
        // hidden; a value above 3 would index past the array.
        for(i=0;i<MainActivity.jugador.getAvance();i++){
            arrayMapas[i].setVisibility(View.VISIBLE);
        }

    }

    //Seleccionar mapa
    public void selMapa(View view){
        // The menu music stops before a map opens; onResume starts it again on return.
        PantallaPrincipal.cantina.pause();

        // The tapped view is matched by id against each preview to pick Mapa, Mapa2 or Mapa3.
        if(view.getId()==arrayMapas[0].getId()){
            Intent intent= new Intent(this, Mapa.class);
            startActivity(intent);
        }

        else if(view.getId()==arrayMapas[1].getId()){
            Intent intent= new Intent(this, Mapa2.class);
            startActivity(intent);
        }

        else if(view.getId()==arrayMapas[2].getId()){
            Intent intent= new Intent(this, Mapa3.class);
            startActivity(intent);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Restarts the menu music paused by selMapa or onPause.
        PantallaPrincipal.cantina.start();
    }
    @Override
    protected void onPause() {
        super.onPause();
        PantallaPrincipal.cantina.pause();
    }

    @Override
    public void onBackPressed() {
        // Back closes this screen.
        finish();
    }
}
