/*
 * Finishes an in-progress ride for the driver and records its earning. onCreate reads the ride as
 * JSON from the progress extra and its driver-side id from progressdocid. onStart then fills in
 * the trip details and the fare split: 5% commission, the rest to the driver. The end button
 * starts a chain of Firestore writes in which each step calls the next only on success: the
 * driver's My_Rides entry, the Rides_Collection entry, the rider's matching entries, a new
 * Earnings document, and then checkSession. One ProgressDialog spans the chain; it closes on any
 * failure, with a toast, or in checkSession.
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
import android.widget.Toast;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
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
import com.tellalia.longridedriver.SupportingMaterial.SessionManager;
import com.tellalia.longridedriver.dataproviders.DriverEarning;
import com.tellalia.longridedriver.dataproviders.My_Rides;
import com.tellalia.longridedriver.dataproviders.user_My_Ride;

public class End_Ride_activity extends AppCompatActivity {
    TextView cash_collected_faretaxes, cash_collected_prepaid_online, cash_tobe_collected_total, payment_oneway_commission_taxes, payment_oneway_prepaid_online, payment_oneway_total, net_driver_fare_and_taxes, net_driver_commission_and_taxes, net_deriver_income_total;
    TextView tv_car_name, tv_locations, tv_booking_id, tv_date_of, tv_pick_up_from, tv_drop_location;
    private ProgressDialog Loadingdialog;
    private FirebaseFirestore mDb;
    private FirebaseAuth mAuth;
    /**
     * Ride being ended, rebuilt by Gson from the progress extra. Its ridedocumentid keys the
     * Rides_Collection entry, and its ride data carries the rider's user id and the package price.
     */
    private My_Rides ProgressRideObj;
    /**
     * Id of this ride in the driver's own My_Rides subcollection. If the extra is absent it falls
     * back to the string "nil", and the first update then targets a document with that name.
     */
    private String Progressrideobjid;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_end__ride_activity);
        mDb = ((GlobalApp) getApplication()).getmDb();
        mAuth = ((GlobalApp) getApplication()).getmAuth();
        Loadingdialog = new ProgressDialog(this);
        Intent mIntent = getIntent();
        Gson gson = new Gson();
        // getExtras() must be non-null here. A missing progress extra passes a null string to
        // fromJson, which yields a null ProgressRideObj, and onStart then throws a
        // NullPointerException on first use.
        ProgressRideObj = gson.fromJson(mIntent.getExtras().getString("progress", null), My_Rides.class);
        Progressrideobjid = mIntent.getExtras().getString("progressdocid", "nil");
        initialize_data();
    }

    /**
     * Only looks up views. onCreate calls it before onStart, so the fields are already set when
     * onStart writes to them.
     */
    public void initialize_data() {
        tv_car_name = findViewById(R.id.tv_car_name);
        tv_locations = findViewById(R.id.tv_locations);
        tv_booking_id = findViewById(R.id.tv_booking_id);
        tv_date_of = findViewById(R.id.tv_date_of);
        tv_pick_up_from = findViewById(R.id.tv_pick_up_from);
        tv_drop_location = findViewById(R.id.tv_drop_location);
        cash_collected_faretaxes = findViewById(R.id.cash_collected_faretaxes);
        cash_collected_prepaid_online = findViewById(R.id.cash_collected_prepaid_online);
        cash_tobe_collected_total = findViewById(R.id.cash_tobe_collected_total);
        payment_oneway_commission_taxes = findViewById(R.id.payment_oneway_commission_taxes);
        payment_oneway_prepaid_online = findViewById(R.id.payment_oneway_prepaid_online);
        payment_oneway_total = findViewById(R.id.payment_oneway_total);
        net_driver_fare_and_taxes = findViewById(R.id.net_driver_fare_and_taxes);
        net_driver_commission_and_taxes = findViewById(R.id.net_driver_commission_and_taxes);
        net_deriver_income_total = findViewById(R.id.net_deriver_income_total);
    }

    /**
     * Click handler bound from the layout. Without a network connection it returns without showing
     * anything. Otherwise the driver's entry is updated first, and only a successful update leads
     * on to updateToRidesCollection.
     */
    public void _end_ride(View v) {
        if (((GlobalApp) getApplication()).isNetworkConnected()) {
            Loadingdialog.setTitle("Starting Ride");
            Loadingdialog.setMessage("Loading...");
            Loadingdialog.setCancelable(false);
            Loadingdialog.setCanceledOnTouchOutside(false);
            Loadingdialog.show();
            mDb.collection("Drivers_Collection").document(mAuth.getUid()).collection("My_Rides").
                    document(Progressrideobjid).update("status", "Completed").addOnCompleteListener(new OnCompleteListener<Void>() {
                @Override
                public void onComplete(@NonNull Task<Void> task) {
                    if (task.isSuccessful()) {
                        updateToRidesCollection();
                    } else {
                        Loadingdialog.dismiss();
                        Toast.makeText(getApplicationContext(), "Error" + task.getException(), Toast.LENGTH_SHORT).show();
                    }
                }
            }).addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(@NonNull Exception e) {
                    Loadingdialog.dismiss();
                    Toast.makeText(getApplicationContext(), "Error" + e.getMessage(), Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    private void updateToRidesCollection() {
        // Second step: marks the shared ride document Completed. It is keyed by the ride's own
        // document id, not by the driver-side id used in _end_ride.
        mDb.collection("Rides_Collection").document(ProgressRideObj.getRidedocumentid()).update("status", "Completed").addOnCompleteListener(new OnCompleteListener<Void>() {
            @Override
            public void onComplete(@NonNull Task<Void> task) {
                if (task.isSuccessful()) {
                    updatetoUserCollection();
                } else {
                    Toast.makeText(getApplicationContext(), "Error" + task.getException(), Toast.LENGTH_SHORT).show();
                    Loadingdialog.dismiss();
                }
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {
                Toast.makeText(getApplicationContext(), "Error" + e.getMessage(), Toast.LENGTH_SHORT).show();
                Loadingdialog.dismiss();
            }
        });
    }

    /**
     * Finds the user's copies of this ride by rideDocumentId. If the query fails or matches
     * nothing, the dialog closes and an error is shown.
     */
    private void updatetoUserCollection() {
        mDb.collection("Users_Collection").document(ProgressRideObj.getRideData().getUser().getUserId()).collection("My_Rides").
                whereEqualTo("rideDocumentId", ProgressRideObj.getRidedocumentid()).get().addOnCompleteListener(new OnCompleteListener<QuerySnapshot>() {
            @Override
            public void onComplete(@NonNull Task<QuerySnapshot> task) {
                if (task.isSuccessful() && !task.getResult().isEmpty()) {
                    for (QueryDocumentSnapshot doc : task.getResult()) {
                        // Both the entry's own status and its nested ride's status are set to
                        // Completed. The entry is then written back with a merge, so fields the
                        // object does not carry are kept.
                        user_My_Ride userMyRide = doc.toObject(user_My_Ride.class);
                        userMyRide.setStatus("Completed");
                        userMyRide.getRide().setStatus("Completed");
                        mDb.collection("Users_Collection").document(ProgressRideObj.getRideData().getUser().getUserId()).collection("My_Rides").
                                document(doc.getId()).set(userMyRide, SetOptions.merge()).addOnCompleteListener(new OnCompleteListener<Void>() {
                            @Override
                            public void onComplete(@NonNull Task<Void> task) {
                                if (task.isSuccessful()) {
                                    // AddEarning runs once per successful write. If two rider
                                    // entries match the ride, two Earnings documents are added and
                                    // checkSession opens My_Ride_activity twice.
                                    AddEarning();
                                } else {
                                    Loadingdialog.dismiss();
                                    Toast.makeText(getApplicationContext(), "Error" + task.getException(), Toast.LENGTH_SHORT).show();
                                }
                            }
                        }).addOnFailureListener(new OnFailureListener() {
                            @Override
                            public void onFailure(@NonNull Exception e) {
                                Toast.makeText(getApplicationContext(), "Error" + e.getMessage(), Toast.LENGTH_SHORT).show();
                                Loadingdialog.dismiss();
                            }
                        });
                    }
                } else {
                    Loadingdialog.dismiss();
                    Toast.makeText(getApplicationContext(), task.isSuccessful() ? "Error: the rider has no entry for this ride" : "Error" + task.getException(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void AddEarning() {
        // The amount is read back from the income text set in onStart. That text always holds
        // Integer.toString of an int, so parseInt succeeds; for a 1999 fare it is 1900.
        DriverEarning driverEarning = new DriverEarning(ProgressRideObj.getRideData(), ProgressRideObj.getRidedocumentid(), Integer.parseInt(net_deriver_income_total.getText().toString()));
        // add lets Firestore generate the document id, so each call creates a new Earnings entry
        // instead of overwriting an existing one.
        mDb.collection("Drivers_Collection").document(mAuth.getUid()).collection("Earnings").add(driverEarning).addOnCompleteListener(new OnCompleteListener<DocumentReference>() {
            @Override
            public void onComplete(@NonNull Task<DocumentReference> task) {
                if (task.isSuccessful()) {
                    // checkSession opens the rides screen and dismisses the dialog; the success
                    // message is shown after that.
                    checkSession();
                    Message.message(getApplicationContext(), getResources().getString(R.string.success));
                } else {
                    Toast.makeText(getApplicationContext(), "Error" + task.getException(), Toast.LENGTH_SHORT).show();
                    Loadingdialog.dismiss();
                }
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {
                Toast.makeText(getApplicationContext(), "Error" + e.getMessage(), Toast.LENGTH_SHORT).show();
                Loadingdialog.dismiss();
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // onStart runs again each time the activity returns to the foreground, rewriting the same
        // values from ProgressRideObj.
        tv_car_name.setText(ProgressRideObj.getRideData().getCarType());
        tv_locations.setText(ProgressRideObj.getRideData().getPackage().getFrom() + " to " + ProgressRideObj.getRideData().getPackage().getTo());
        tv_booking_id.setText("Booking Id " + ProgressRideObj.getRidedocumentid());
        tv_date_of.setText(ProgressRideObj.getRideData().getPickupDate());
        tv_pick_up_from.setText(ProgressRideObj.getRideData().getPickupLocation());
        tv_drop_location.setText(ProgressRideObj.getRideData().getDropoffLocation());
        cash_collected_faretaxes.setText("0.00");
        int payStatus;
        // When payStatus is 1 the prepaid field shows the full price, otherwise 0. The
        // to-be-collected total shows the price either way.
        if (ProgressRideObj.getRideData().getPayStatus() == 1) {
            payStatus = ProgressRideObj.getRideData().getPayStatus();
            cash_collected_prepaid_online.setText(Integer.toString(ProgressRideObj.getRideData().getPackage().getPrice()));
            cash_tobe_collected_total.setText(Integer.toString(ProgressRideObj.getRideData().getPackage().getPrice()));
        } else {
            payStatus = ProgressRideObj.getRideData().getPayStatus();
            cash_collected_prepaid_online.setText("0");
            cash_tobe_collected_total.setText(Integer.toString(ProgressRideObj.getRideData().getPackage().getPrice()));
        }

        Log.d("pay", Integer.toString(ProgressRideObj.getRideData().getPayStatus()));
        // 5% commission: a price of 1999 gives 1999*5/100 = 99.
        int commission = ProgressRideObj.getRideData().getPackage().getPrice() * 5 / 100;
        // Same split for the one-way payment: with payStatus 1 the prepaid line shows the
        // commission, otherwise 0. The commission and total lines always show it.
        if (payStatus == 1) {
            payment_oneway_commission_taxes.setText(Integer.toString(commission));
            payment_oneway_prepaid_online.setText(Integer.toString(commission));
            payment_oneway_total.setText(Integer.toString(commission));
        } else {
            payment_oneway_commission_taxes.setText(Integer.toString(commission));
            payment_oneway_prepaid_online.setText("0");
            payment_oneway_total.setText(Integer.toString(commission));
        }
        net_driver_fare_and_taxes.setText("0");
        // The driver keeps the rest: 1999 gives 1999 - 99 = 1900, and 99 + 1900 is the fare.
        int driverIncome = ProgressRideObj.getRideData().getPackage().getPrice() - commission;
        // The commission field shows the same value as the one-way commission above.
        net_driver_commission_and_taxes.setText(Integer.toString(commission));
        net_deriver_income_total.setText(Integer.toString(driverIncome));
    }

    /**
     * Stores Completed through SessionManager.createLoginSession before leaving, then opens
     * My_Ride_activity and closes the dialog that _end_ride opened.
     */
    private void checkSession() {
        SessionManager sessionManager = new SessionManager(getApplicationContext());
        sessionManager.createLoginSession("Completed");
        startActivity(new Intent(getApplicationContext(), My_Ride_activity.class));
        Log.d("checkSession", "Ride Ended=>\n" + sessionManager.getState());
        Loadingdialog.dismiss();
    }

    /**
     * ACTION_DIAL only opens the dialer with the number filled in. The user still has to place the
     * call, so no call permission is needed.
     */
    public void _help(View v) {
        Intent intent = new Intent(Intent.ACTION_DIAL);
        intent.setData(Uri.parse("tel:05550100123"));
        startActivity(intent);
    }

    /**
     * Goes to My_Ride_activity without writing anything, so the ride keeps its current status.
     */
    public void _ride_end_to_back(View view) {
        startActivity(new Intent(getApplicationContext(), My_Ride_activity.class));
    }
}
