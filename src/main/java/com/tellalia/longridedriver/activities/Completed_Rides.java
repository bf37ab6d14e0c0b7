/*
 * Shows the fare breakdown of one of the driver's rides. The ride comes from the
 * completed_document extra, parsed from JSON into My_Rides, and the booking id from
 * completed_BookingId. It uses the same price arithmetic as the accept screen, except that the
 * unpaid case shows 0 in the payment total row. Both navigation buttons open My_Ride_activity, and
 * help goes through a Global_data instance built in onCreate.
 */
package com.tellalia.longridedriver.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.gson.Gson;
import com.tellalia.longridedriver.GlobalApp;
import com.tellalia.longridedriver.R;
import com.tellalia.longridedriver.SupportingMaterial.Global_data;
import com.tellalia.longridedriver.dataproviders.My_Rides;
import com.tellalia.longridedriver.dataproviders.RideData;
import com.tellalia.longridedriver.dataproviders.user_My_Ride;

public class Completed_Rides extends AppCompatActivity {

    /**
     * Set to this activity in onCreate and used as the Context for Global_data and for the
     * navigation intents.
     */
    Context mcontext;

    private FirebaseAuth mAuth;
    private FirebaseFirestore mDb;

                    My_Rides my_rides;
                user_My_Ride usermyridesdataclass;

    Global_data global_data;
    String passed_Id ;
    RideData data;

    TextView tv_car_name;
    TextView tv_locations;
    TextView tv_booking_id;
    TextView tv_date_of;
    TextView tv_pick_up_from;
    TextView tv_drop_location;
    TextView cash_collected_faretaxes;
    TextView cash_collected_prepaid_online;
    TextView cash_tobe_collected_total;
    TextView payment_oneway_commission_taxes;
    TextView payment_oneway_prepaid_online;
    TextView payment_oneway_total;
    TextView net_driver_fare_and_taxes;
    TextView net_driver_commission_and_taxes;
    TextView net_deriver_income_total;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate( savedInstanceState );
        // initialize_data looks up its views in this layout, so it must run after setContentView.
        setContentView( R.layout.activity_rides_in_progress );

        mcontext=this;
        // Built with this activity as its context, before _help can be called.
        global_data=new Global_data(mcontext);

        mDb=((GlobalApp)getApplication()).getmDb();
        mAuth=((GlobalApp)getApplication()).getmAuth();
        mcontext=this;

        initialize_data();

    }



    /**
     * Only opens My_Ride_activity; nothing is written to Firestore here.
     */
    public void _ride_completed(View view) {

        Intent ride_completed_intent = new Intent(mcontext,My_Ride_activity.class);
        startActivity( ride_completed_intent);

    }

    /**
     * Same target as _ride_completed; this activity stays on the back stack beneath the new one.
     */
    public void _ride_inprogress_to_back(View view) {

        Intent ride_inprogress_to_back_intent = new Intent(mcontext,My_Ride_activity.class);
        startActivity(ride_inprogress_to_back_intent);


    }

    public void _help(View view) {

        global_data._help();

    }

    public void initialize_data() {

        tv_car_name= findViewById(R.id.tv_car_name);
        tv_locations= findViewById(R.id.tv_locations);
        tv_booking_id= findViewById(R.id.tv_booking_id);
        tv_date_of= findViewById(R.id.tv_date_of);
        tv_pick_up_from= findViewById(R.id.tv_pick_up_from);
        tv_drop_location= findViewById(R.id.tv_drop_location);
        cash_collected_faretaxes= findViewById(R.id.cash_collected_faretaxes);
        cash_collected_prepaid_online= findViewById(R.id.cash_collected_prepaid_online);
        cash_tobe_collected_total= findViewById(R.id.cash_tobe_collected_total);
        payment_oneway_commission_taxes= findViewById(R.id.payment_oneway_commission_taxes);
        payment_oneway_prepaid_online= findViewById(R.id.payment_oneway_prepaid_online);
        payment_oneway_total= findViewById(R.id.payment_oneway_total);
        net_driver_fare_and_taxes= findViewById(R.id.net_driver_fare_and_taxes);
        net_driver_commission_and_taxes= findViewById(R.id.net_driver_commission_and_taxes);
        net_deriver_income_total= findViewById(R.id.net_deriver_income_total);
    }

    @Override
    protected void onStart() {
        super.onStart();

        Intent rideData_and_id = getIntent();

        Bundle bundle = rideData_and_id.getExtras();
        // Needs both extras. A missing bundle throws here; a missing document makes Gson return
        // null, and the first field read below then throws a NullPointerException.
        String data =bundle.getString("completed_document",null);
        passed_Id=bundle.getString("completed_BookingId");
        // Parsed on every onStart, so the screen always shows the data from the launching intent.
        my_rides = new Gson().fromJson(data, My_Rides.class);

        tv_car_name.setText(  my_rides.getRideData().getCarType());
        tv_locations.setText(my_rides.getRideData().getPackage().getFrom() + " to " + my_rides.getRideData().getPackage().getTo());
        tv_booking_id.setText(passed_Id);
        tv_date_of.setText(my_rides.getRideData().getPickupDate());
        tv_pick_up_from.setText(my_rides.getRideData().getPickupLocation());
        tv_drop_location.setText(my_rides.getRideData().getDropoffLocation());
        cash_collected_faretaxes.setText("0.00");
        // A payStatus of 1 is treated as prepaid online; the cash total shows the full price in
        // both branches.
        int payStatus = my_rides.getRideData().getPayStatus();
        if (payStatus == 1){
            cash_collected_prepaid_online.setText(Integer.toString(my_rides.getRideData().getPackage().getPrice()));
            cash_tobe_collected_total.setText(Integer.toString(my_rides.getRideData().getPackage().getPrice()));

        }else {
            cash_collected_prepaid_online.setText("0");
            cash_tobe_collected_total.setText(Integer.toString(my_rides.getRideData().getPackage().getPrice()));

        }

        Log.d( "pay", Integer.toString( my_rides.getRideData().getPayStatus() ));
        // 5% commission
        int commission = my_rides.getRideData().getPackage().getPrice() *5 /100;

        // Price 1250 gives 1250*5/100 = 62.
        if (payStatus ==1){
            payment_oneway_commission_taxes.setText(Integer.toString(commission));
            payment_oneway_prepaid_online.setText(Integer.toString(commission));
            payment_oneway_total.setText(Integer.toString(commission));

        }else {

            // When the ride is not prepaid, the total row shows 0 here, while the commission row
            // still shows it: 62 and 0 for a price of 1250.
            payment_oneway_commission_taxes.setText(Integer.toString(commission));
            payment_oneway_prepaid_online.setText("0");
            payment_oneway_total.setText("0");
        }

        // The fare-and-taxes row is fixed at 0 whatever the ride data.
        net_driver_fare_and_taxes.setText("0");

        // driver keeps the remaining 95%
        int driverIncome = my_rides.getRideData().getPackage().getPrice() - commission;

        // Price 1250 gives 1250 - 62 = 1188, so commission and income add up to the fare.
        net_driver_commission_and_taxes.setText(Integer.toString(driverIncome));

        // Same value as the row above: 1188 for a price of 1250.
        net_deriver_income_total.setText(Integer.toString(driverIncome));
    }

}
