/*
 * Runs a shop screen that shows the player's name and coin count and reacts to two tappable
 * images. One opens a dialog where a typed code, if it equals one of four fixed phrases, grants a
 * matching card and shows it. The other buys a card for 25 coins, if the player has enough and
 * there are cards left to buy, then saves the player and the list of unowned cards. The shared
 * cantina music from PantallaPrincipal plays while the screen is in front.
 */
package com.example.tori.tablero;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.tori.tablero.Toasts.ToastCarta;
import com.example.tori.tablero.Toasts.ToastMensaje;

public class Tienda extends AppCompatActivity implements View.OnClickListener {

    TextView tvNombreTienda, tvMonedasTienda;
    ImageView ivCode, ivComprarCarta;
    /**
     * Holds the last card bought, whose image is shown after a purchase.
     */
    Carta cartaComprar=null;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tienda);

        tvNombreTienda=(TextView)findViewById(R.id.tvNombreTienda);
        tvMonedasTienda=(TextView)findViewById(R.id.tvMonedasTienda);
        ivCode=(ImageView)findViewById(R.id.ivCode);
        ivComprarCarta=(ImageView)findViewById(R.id.ivComprarCarta);

        ivCode.setOnClickListener(this);
        ivComprarCarta.setOnClickListener(this);

        tvNombreTienda.setText(MainActivity.jugador.getNombre());
        tvMonedasTienda.setText(String.valueOf(MainActivity.jugador.getMonedas()));

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ivCode) {
            // Opens the database for writing once and closes it again before the code dialog is
            // built.
            final BaseDeDatos dataBase = new BaseDeDatos(this, "baseDeDatos.db", null, 1);
            dataBase.getWritableDatabase();
            dataBase.close();
            LayoutInflater li = getLayoutInflater();
            View promptsView = li.inflate(R.layout.codigo, null);
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
            alertDialogBuilder.setView(promptsView);
            final EditText userInput = (EditText) promptsView.findViewById(R.id.etCodigo);
            // With cancel off, back and outside taps do not close the dialog; only OK or Cancel
            // do.
            alertDialogBuilder.setCancelable(false)
                    .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                            // Each phrase must match exactly, case and accents included; it grants
                            // one card through updateCarta and shows it. Any other text, empty
                            // included, grants nothing and the dialog simply closes.
                            if (userInput.getText().toString().equals("conf\u00eda en el coraz\u00f3n de las cartas")) {
                                ((MainActivity) Tienda.this.getApplication()).updateCarta("ce1");
                                new ToastCarta(Tienda.this, "amigounoa");
                            } else if (userInput.getText().toString().equals("gantz")) {
                                ((MainActivity) Tienda.this.getApplication()).updateCarta("ce4");
                                new ToastCarta(Tienda.this, "amigadosa");
                            } else if (userInput.getText().toString().equals("sempre pel teu amor lluitar\u00e9")) {
                                ((MainActivity) Tienda.this.getApplication()).updateCarta("ce3");
                                new ToastCarta(Tienda.this, "amigotresa");
                            } else if (userInput.getText().toString().equals("calidoscopi de colors")) {
                                ((MainActivity) Tienda.this.getApplication()).updateCarta("ce2");
                                new ToastCarta(Tienda.this, "bardocka");
                            }
                        }
                    })
                    .setNegativeButton(R.string.cancelar,
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.cancel();
                                }
                            });
            AlertDialog alertDialog = alertDialogBuilder.create();
            alertDialog.show();
        } else if (v.getId() == R.id.ivComprarCarta) {
            // More than 24 means at least 25, the price taken below: with 30 coins the purchase
            // goes through and leaves 5, while with 24 the else branch shows the not-enough-coins
            // message.
            if (MainActivity.jugador.getMonedas() > 24) {
                if (MainActivity.cartasNoTengui.length > 0) {
                    // The card is bought first, then the coins are taken and the player saved, the
                    // label refreshed, and last the unowned-card list updated.
                    cartaComprar = ((MainActivity) getApplication()).comprarCarta();
                    new ToastCarta(this, cartaComprar.getImagena());
                    MainActivity.jugador.setMonedas(MainActivity.jugador.getMonedas() - 25);
                    ((MainActivity) getApplication()).updateJugador();
                    tvMonedasTienda.setText(String.valueOf(MainActivity.jugador.getMonedas()));
                   ((MainActivity) getApplication()).updateCartaNoTengui();
                } else
                    new ToastMensaje(this, R.string.nocartas_compra);
            } else if (MainActivity.jugador.getMonedas() < 25)
                new ToastMensaje(this, R.string.nomonedas_compra);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        PantallaPrincipal.cantina.start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        PantallaPrincipal.cantina.pause();
    }
    /**
     * Handler for screen items that are not available; it only shows a message.
     */
    public void mensajeNoDisponible(View v){
        new ToastMensaje(Tienda.this, R.string.no_disponible);
    }
}
