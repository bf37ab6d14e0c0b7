/*
 * Shows the given text as a long-duration Toast on the supplied context.
 */
package com.tellalia.longridedriver.SupportingMaterial;

import android.content.Context;
import android.widget.Toast;

public class Message {

    public static void message(Context mcontext,String message){
        Toast.makeText(mcontext,message,Toast.LENGTH_LONG).show();
    }

}
