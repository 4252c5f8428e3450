/*
 * Shows a short, vertically centered toast reporting a won fight and the money gained;
 * constructing it inflates the layout, fills the text and displays it at once.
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

 Toast que muestra que has ganado al combate

 */
public class ToastVictoria extends Toast {

    View layout;

    public ToastVictoria(Context context, int money) {

        super(context);

        //Inflo la vista
        LayoutInflater inflater = (LayoutInflater) context.getSystemService( Context.LAYOUT_INFLATER_SERVICE );
        // With a null parent, the root element's layout_ attributes are not applied against any
        // container.
        layout = inflater.inflate( R.layout.toast_victoria,
                null);

        //Asocio a variables los objetos del layout
        TextView tvWin = (TextView) layout.findViewById( R.id.tvWin);

        // The amount fills the placeholder in the R.string.win format string, so money 50 shows as
        // 50.
        tvWin.setText( context.getString(R.string.win, money) );

        setGravity( Gravity.CENTER_VERTICAL, 0, 0);
        setDuration( LENGTH_SHORT);
        setView( layout);
        show();

    }

}
