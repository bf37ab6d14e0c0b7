/*
 * Fetches the open ride offers once, when the screen is created, and shows them in a list. The
 * query's callback fills the two lists the adapter was built on and then notifies it. A tap sends
 * the ride at that row, as Gson JSON, to Accept_ride_activity together with its Firestore document
 * id. The options menu starts one screen per item, and the info pages are picked by the item's
 * resource name.
 */
package com.tellalia.longridedriver.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.QueryDocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;
import com.google.gson.Gson;
import com.tellalia.longridedriver.GlobalApp;
import com.tellalia.longridedriver.R;
import com.tellalia.longridedriver.SupportingMaterial.RecyclerTouchListener;
import com.tellalia.longridedriver.SupportingMaterial.SimpleDividerItemDecoration;
import com.tellalia.longridedriver.adapter.All_rides_adapter;
import com.tellalia.longridedriver.dataproviders.RideData;

import java.util.ArrayList;

/**
 * Lists the rides on offer (status "Pending" in Rides_Collection). Tapping a row opens
 * Accept_ride_activity with that ride; the menu leads to the driver's other screens.
 */
public class Home extends AppCompatActivity {

    private All_rides_adapter ridesAdapter;
    private ProgressBar simpleProgressBar;
    private RelativeLayout data_not_found;
    private FirebaseFirestore mDb;
    private ArrayList<RideData> rides = new ArrayList<>();
    private ArrayList<String> rideBookingIds = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);

        mDb = ((GlobalApp) getApplication()).getmDb();
        RecyclerView recyclerView = findViewById(R.id.recycleview);
        simpleProgressBar = findViewById(R.id.simpleProgressBar);
        data_not_found = findViewById(R.id.data_not_found);

        // rides and rideBookingIds are filled together, so row i of one matches row i of the other.
        ridesAdapter = new All_rides_adapter(rides, this, rideBookingIds);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new SimpleDividerItemDecoration(this));
        recyclerView.setAdapter(ridesAdapter);
        recyclerView.addOnItemTouchListener(new RecyclerTouchListener(this, recyclerView, new RecyclerTouchListener.ClickListener() {
            @Override
            public void onClick(View view, int position) {
                Intent intent = new Intent(Home.this, Accept_ride_activity.class);
                // The ride travels as a JSON string so the next screen can rebuild a RideData from
                // it; the document id goes alongside so that screen can address the same Firestore
                // document.
                intent.putExtra("rideData", new Gson().toJson(rides.get(position)));
                intent.putExtra("ridebookingId", rideBookingIds.get(position));
                startActivity(intent);
            }

            @Override
            public void onLongClick(View view, int position) {
            }
        }));
        // The query starts only after the adapter is attached, so its callback has an adapter to
        // notify.
        prepareRides();
    }

    private void prepareRides() {
        // This is a one-time get, not a live listener: offers whose status changes or that are
        // added later show only when the screen is created again.
        mDb.collection("Rides_Collection").whereEqualTo("status", "Pending").get()
                .addOnCompleteListener(new OnCompleteListener<QuerySnapshot>() {
                    @Override
                    public void onComplete(@NonNull Task<QuerySnapshot> task) {
                        // The progress bar is hidden whatever the outcome; on failure the list
                        // stays empty and only a log line is written, without the not-found view.
                        simpleProgressBar.setVisibility(View.GONE);
                        if (task.isSuccessful()) {
                            for (QueryDocumentSnapshot document : task.getResult()) {
                                rides.add(document.toObject(RideData.class));
                                rideBookingIds.add(document.getId());
                            }
                            ridesAdapter.notifyDataSetChanged();
                            // The not-found view appears only after a successful query with no
                            // matching documents, e.g. zero Pending rides gives an empty list plus
                            // this message.
                            if (rides.isEmpty()) {
                                data_not_found.setVisibility(View.VISIBLE);
                            }
                        } else {
                            Log.d("TAG", "Error getting documents: ", task.getException());
                        }
                    }
                });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.home_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Intent intent;
        switch (item.getItemId()) {
            case R.id.my_rides:
                intent = new Intent(this, My_Ride_activity.class);
                break;
            case R.id.earnings:
                intent = new Intent(this, Earnings_activity.class);
                break;
            case R.id.faqs:
                intent = new Intent(this, FAQs_Activity.class);
                break;
            case R.id.contact_us:
                // Contact us gets its own activity and a fixed key, unlike the pages handled by
                // the default branch.
                intent = new Intent(this, Contact_us_Activity.class).putExtra("MyKey", "contact_us");
                break;
            default:
                // The other items' ids are named after the page keys that About_Us_Activity reads.
                intent = new Intent(this, About_Us_Activity.class)
                        .putExtra("MyKey", getResources().getResourceEntryName(item.getItemId()));
        }
        // Each branch assigns intent, so one screen always starts, and returning true marks the
        // selection as handled.
        startActivity(intent);
        return true;
    }
}
