package com.tellalia.longridedriver.SupportingMaterial;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Actions shared by the ride screens.
 */
public class Global_data {

    private Context mcontext;

    public Global_data(Context context) {
        mcontext = context;
    }

    /**
     * Opens the dialer on the support number, as End_Ride_activity's help does.
     */
    public void _help() {
        Intent intent = new Intent(Intent.ACTION_DIAL);
        intent.setData(Uri.parse("tel:05550100123"));
        mcontext.startActivity(intent);
    }
}
