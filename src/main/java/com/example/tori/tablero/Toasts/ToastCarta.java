/*
 * Shows a long toast, centered vertically, holding one card image picked at run time by drawable
 * name; the constructor sets it up and displays it, so creating an instance is the only call
 * needed.
 */
package com.example.tori.tablero.Toasts;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.example.tori.tablero.R;

/**

 Toast que muestra la carta que has sacado

 */
public class ToastCarta extends Toast {

    View layout;

    public ToastCarta(Context context, String imagen) {

        super(context);

        //Inflo la vista
        LayoutInflater inflater = (LayoutInflater) context.getSystemService( Context.LAYOUT_INFLATER_SERVICE );
        layout = inflater.inflate( R.layout.toast_carta,
                null);

        //Asocio a variables los objetos del layout
        ImageView ivCarta = (ImageView)layout.findViewById( R.id.ivCarta);

        // The string is looked up among this app's drawables by exact file name, and getIdentifier
        // yields 0 when no drawable has that name.
        ivCarta.setImageResource( context.getResources().getIdentifier(imagen, "drawable", context.getPackageName()) );

        setGravity( Gravity.CENTER_VERTICAL, 0, 0);
        setDuration( LENGTH_LONG);
        setView( layout);
        show();

    }

}
