/*
 * Shows the fare breakdown of a ride request passed in as JSON and lets the driver accept it.
 * Accepting runs three Firestore writes in a chain, each started only from the previous one's
 * success callback. First the ride's status becomes Booked, then a Pending copy is added under the
 * driver's rides, then the rider's matching ride entry is merged with the booking and driver data.
 * A failure in the first two steps closes the progress dialog and shows the error as a toast; full
 * success opens My_Ride_activity.
 */
package com.tellalia.longridedriver.activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.QueryDocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;
import com.google.firebase.firestore.SetOptions;
import com.google.gson.Gson;
import com.tellalia.longridedriver.GlobalApp;
import com.tellalia.longridedriver.R;
import com.tellalia.longridedriver.SupportingMaterial.Message;
import com.tellalia.longridedriver.dataproviders.My_Rides;
import com.tellalia.longridedriver.dataproviders.RideData;
import com.tellalia.longridedriver.dataproviders.user_My_Ride;

public class Accept_ride_activity extends AppCompatActivity {

    private final String TAG = "AcceptRideTag";

    /**
     * One dialog instance is reused: _accept_ride configures and shows it, and each end path of
     * the accept chain dismisses it.
     */
    private ProgressDialog Loadingdialog;

    private FirebaseAuth mAuth;
    private FirebaseFirestore mDb;
    private RideData rideData;
    /**
     * Firestore id of the ride in Rides_Collection. It is passed to both My_Rides constructors and
     * matched against the rider entries' rideDocumentId field.
     */
    private String bookingdocumentid;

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
        setContentView( R.layout.activity_accept_ride_activity );

        // These handles come from the application object, which sets them in its own onCreate.
        mDb=((GlobalApp)getApplication()).getmDb();
        mAuth=((GlobalApp)getApplication()).getmAuth();

        Loadingdialog = new ProgressDialog(this);

        // The views must be bound before onStart fills them.
        initialize_data();

        Intent rideData_and_id = getIntent();

        Bundle bundle = rideData_and_id.getExtras();
        // Needs the rideData extra as JSON for RideData. If the bundle is missing, getString
        // throws here; if only the value is missing, Gson returns null and the log line below
        // throws a NullPointerException.
        String data=bundle.getString("rideData",null);
        rideData= new Gson().fromJson(data, RideData.class);
        // Falls back to the literal "nil" when the id extra is missing, and that value is then
        // used as a document id on accept.
        bookingdocumentid = bundle.getString("ridebookingId","nil");

        Log.d( TAG, "onCreate: " + rideData.toString() );
        Log.d( TAG, "onCreate: " + bookingdocumentid );
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Refilled on each onStart from the parsed extras, not from live Firestore data.
        tv_car_name.setText(  rideData.getCarType());
        tv_locations.setText(rideData.getPackage().getFrom() + " to " + rideData.getPackage().getTo());
        tv_booking_id.setText(bookingdocumentid);
        tv_date_of.setText(rideData.getPickupDate());
        tv_pick_up_from.setText(rideData.getPickupLocation());
        tv_drop_location.setText(rideData.getDropoffLocation());
        cash_collected_faretaxes.setText("0.00");
        // A payStatus of 1 is treated as prepaid online. Any other value shows 0 in the prepaid
        // column; the to-be-collected total is the full price either way.
        int payStatus = rideData.getPayStatus();
        if (payStatus == 1){
            cash_collected_prepaid_online.setText(Integer.toString(rideData.getPackage().getPrice()));
            cash_tobe_collected_total.setText(Integer.toString(rideData.getPackage().getPrice()));

        }else {
            cash_collected_prepaid_online.setText("0");
            cash_tobe_collected_total.setText(Integer.toString(rideData.getPackage().getPrice()));

        }

        Log.d( "pay", Integer.toString( rideData.getPayStatus() ));
        // 5% commission
        int commission = rideData.getPackage().getPrice() *5 /100;

        // Price 1250 gives 1250*5/100 = 62. The total row shows the commission whether or not the
        // ride is prepaid.
        if (payStatus ==1){
            payment_oneway_commission_taxes.setText(Integer.toString(commission));
            payment_oneway_prepaid_online.setText(Integer.toString(commission));
            payment_oneway_total.setText(Integer.toString(commission));

        }else {

            payment_oneway_commission_taxes.setText(Integer.toString(commission));
            payment_oneway_prepaid_online.setText("0");
            payment_oneway_total.setText(Integer.toString(commission));
        }

        // The fare-and-taxes row is fixed at 0 whatever the ride data.
        net_driver_fare_and_taxes.setText("0");

        // driver keeps the remaining 95%
        int driverIncome = rideData.getPackage().getPrice() - commission;

        // Price 1250 gives 1250 - 62 = 1188, so commission and income add up to the fare.
        net_driver_commission_and_taxes.setText(Integer.toString(driverIncome));

        // Shows the same value as the row above: 1188 for a price of 1250.
        net_deriver_income_total.setText(Integer.toString(driverIncome));
    }

    /**
     * Takes a View so it can serve as an onClick handler. It starts the chain, and the
     * non-cancelable dialog blocks further taps until a callback dismisses it.
     */
    public void _accept_ride(View view) {
        Loadingdialog.setTitle("Accepting Ride");
        Loadingdialog.setMessage("Loading...");

        Loadingdialog.setCancelable(false);
        Loadingdialog.setCanceledOnTouchOutside(false);
        Loadingdialog.show();



        // A Firestore update fails if the document does not exist, so an id of "nil" ends the
        // chain here with an error toast.
        mDb.collection("Rides_Collection").document(bookingdocumentid).update("status","Booked").addOnCompleteListener( new OnCompleteListener<Void>() {
            @Override
            public void onComplete(@NonNull Task<Void> task) {
                    if (task.isSuccessful()){
                        uploaddriverRide();
                    }else {
                        Loadingdialog.dismiss();
                        Message.message(getApplicationContext(), "Error" + task.getException());
                    }
            }
        } );

    }

    /**
     * Second step: add creates a new auto-id document under the signed-in driver's My_Rides, so
     * calling it again adds a duplicate instead of overwriting.
     */
    private void uploaddriverRide(){

        My_Rides myRides= new My_Rides(rideData,"Pending",bookingdocumentid);

        // getUid returns the current Firebase user's id, so this step assumes a driver is signed
        // in.
        mDb.collection("Drivers_Collection").document(mAuth.getUid())
                .collection("My_Rides").add(myRides).addOnCompleteListener( new OnCompleteListener<DocumentReference>() {
            @Override
            public void onComplete(@NonNull Task<DocumentReference> task) {
                if (task.isSuccessful()){
                    uploaduserride();
                }else {
                    Loadingdialog.dismiss();
                    Message.message(getApplicationContext(), "Error" + task.getException());
                }
            }
        } );

    }

    /**
     * Third step: the rider's copy gets status Booked and the driver data cached in GlobalApp,
     * which is null if no screen has stored it.
     */
    private void uploaduserride(){

        user_My_Ride userMyRide = new user_My_Ride(rideData,"Booked",bookingdocumentid,((GlobalApp)getApplication()).getDriver_data());


        // The rider's entry is found by a query on rideDocumentId, because this activity holds
        // only the ride's id, not the id of the entry document.
        mDb.collection("Users_Collection").document(rideData.getUser().getUserId())
                .collection("My_Rides").whereEqualTo("rideDocumentId",bookingdocumentid).get().addOnCompleteListener( new OnCompleteListener<QuerySnapshot>() {
            @Override
            public void onComplete(@NonNull Task<QuerySnapshot> task) {
                Log.d( TAG, "onComplete:Fetching requested document completed" );
                // With no matching entry, or when the query fails, the dialog closes and the screen
                // stays, even though the ride status and driver copy are already written.
                if (!task.isSuccessful() || task.getResult().isEmpty()){
                    Log.d( TAG, "onComplete:Nothing found result empty" );
                    Loadingdialog.dismiss();
                }else{
                    // Each matching entry gets its own merge write, and each successful write
                    // starts My_Ride_activity, so several matches would open it several times.
                    for (QueryDocumentSnapshot doc:task.getResult()){

                        Log.d( TAG, "onComplete: " +  doc.toObject( user_My_Ride.class ).toString());

                        // SetOptions.merge overwrites only the fields that userMyRide sets and
                        // keeps the entry's other existing fields.
                        mDb.collection("Users_Collection").document(rideData.getUser().getUserId())
                                .collection("My_Rides").document(doc.getId()).set(userMyRide, SetOptions.merge()).addOnCompleteListener( new OnCompleteListener<Void>() {
                            @Override
                            public void onComplete(@NonNull Task<Void> task) {
                                if (task.isSuccessful()){
                                    Loadingdialog.dismiss();

                                    Intent pending_activity_intent = new Intent(Accept_ride_activity.this,My_Ride_activity.class);
                                    startActivity( pending_activity_intent );

                                }else {
                                    Loadingdialog.dismiss();
                                    // A failed merge is only logged; no toast is shown and the
                                    // screen stays.
                                    Log.d( TAG, "onComplete: error fetching data " );
                                }
                            }
                        } );
                    }
                }
            }
        } );

    }



    /**
     * Binds every ride and fare TextView; onCreate calls it before onStart reads the fields.
     */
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

    /**
     * Opens Home as a new activity on top and does not finish this one.
     */
    public void _accept_ride_to_back(View view) {

        Intent home_activity_intent = new Intent(getApplicationContext(),Home.class);
        startActivity( home_activity_intent);
    }

    public void _help(View view) {

        // ACTION_DIAL only opens the dialer with a fixed number filled in, so no call permission
        // is needed; the user places the call.
        Intent mobile_call_intent = new Intent(Intent.ACTION_DIAL);
        mobile_call_intent.setData(Uri.parse("tel:05550100000"));
        startActivity(mobile_call_intent);
    }
}
