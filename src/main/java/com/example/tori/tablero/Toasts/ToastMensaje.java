/*
 * Shows a long, vertically centered toast whose text comes from a string resource; the constructor
 * inflates the layout, fills it and calls show, so creating an instance displays it.
 */
package com.example.tori.tablero.Toasts;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.example.tori.tablero.R;

/**

 Toast que muestra un mensaje personalizado

 */
public class ToastMensaje extends Toast {

    View layout;

    public ToastMensaje(Context context, int mensaje) {

        super(context);

        //Inflo la vista
        LayoutInflater inflater = (LayoutInflater) context.getSystemService( Context.LAYOUT_INFLATER_SERVICE );
        layout = inflater.inflate( R.layout.toast_mensaje,
                null);

        //Asocio a variables los objetos del layout
        TextView tvMensaje = (TextView) layout.findViewById( R.id.tvMensaje);

        // The int overload of setText treats mensaje as a string resource id, so callers pass an
        // R.string value.
        tvMensaje.setText( mensaje);

        setGravity( Gravity.CENTER_VERTICAL, 0, 0);
        setDuration( LENGTH_LONG);
        setView( layout);
        show();

    }

}
