/*
 * Shows a long, vertically centered toast with two images, the character sprite and the boss, each
 * resolved from a drawable name the caller passes; the constructor builds and shows it in one
 * step.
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

 Toast que muestra el enfrentamiento PJ contra Boss

 */
public class ToastVS extends Toast {

    View layout;

    public ToastVS(Context context, String image, String boss) {

        super(context);

        //Inflo la vista
        LayoutInflater inflater = (LayoutInflater) context.getSystemService( Context.LAYOUT_INFLATER_SERVICE );
        layout = inflater.inflate( R.layout.toast_vs,
                null);

        //Asocio a variables los objetos del layout
        ImageView ivSprite = (ImageView) layout.findViewById( R.id.ivSprite);
        ImageView ivBoss = (ImageView) layout.findViewById( R.id.ivBoss);

        // Each name is resolved on its own against this app's drawables by exact file name, and
        // getIdentifier yields 0 when no drawable has that name.
        ivSprite.setImageResource( context.getResources().getIdentifier(image, "drawable", context.getPackageName()) );
        ivBoss.setImageResource( context.getResources().getIdentifier(boss, "drawable", context.getPackageName()) );

        setGravity( Gravity.CENTER_VERTICAL, 0, 0);
        setDuration( LENGTH_LONG);
        // The view is set before show() so the inflated layout is what appears.
        setView( layout);
        show();

    }

}
