package com.example.tori.tablero.Toasts;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.example.tori.tablero.R;

/**

 Toast que muestra que has perdido en el combate

 */
public class ToastDerrota extends Toast {

    View layout;

    /**
     * Building the toast shows it at once, with the short duration, unlike most other toasts here.
     */
    public ToastDerrota(Context context, int money) {

        super(context);

        //Inflo la vista
        LayoutInflater inflater = (LayoutInflater) context.getSystemService( Context.LAYOUT_INFLATER_SERVICE );
        layout = inflater.inflate( R.layout.toast_derrota,
                null);

        //Asocio a variables los objetos del layout
        TextView tvLose = (TextView) layout.findViewById( R.id.tvLose);

        // money fills the placeholder in R.string.lose, so that resource needs an integer format
        // specifier.
        tvLose.setText( context.getString(R.string.lose, money) );

        setGravity( Gravity.CENTER_VERTICAL, 0, 0);
        setDuration( LENGTH_SHORT);
        setView( layout);
        show();

    }

}
