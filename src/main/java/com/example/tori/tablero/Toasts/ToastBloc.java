package com.example.tori.tablero.Toasts;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.example.tori.tablero.R;

/**

 Toast que muestra el bloque en el que estás

 */
public class ToastBloc extends Toast {

    View layout;

    /**
     * Constructing this toast shows it immediately, so callers must not call show() again.
     */
    public ToastBloc(Context context, int bloc) {

        super(context);

        //Inflo la vista
        LayoutInflater inflater = (LayoutInflater) context.getSystemService( Context.LAYOUT_INFLATER_SERVICE );
        layout = inflater.inflate( R.layout.toast_bloc,
                null);

        //Asocio a variables los objetos del layout
        TextView tvBloc = (TextView) layout.findViewById( R.id.tvBloc);

        // The bloc number is formatted into the R.string.bloc resource, which must hold an integer
        // placeholder.
        tvBloc.setText( context.getString(R.string.bloc, bloc) );

        setGravity( Gravity.CENTER_VERTICAL, 0, 0);
        setDuration( LENGTH_LONG);
        setView( layout);
        show();

    }

}
