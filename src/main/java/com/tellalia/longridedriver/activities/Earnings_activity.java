/*
 * Lists the signed-in driver's earnings. onCreate takes the shared Firebase auth and Firestore
 * handles from GlobalApp, shows the progress bar, wires a RecyclerView to an EarningsAdapter built
 * over the Earning list, and starts prepareEarning. The query runs asynchronously. Its callback
 * converts each returned document to a DriverEarning, appends it to Earning (the list passed to
 * the adapter) and notifies the adapter so rows appear. prepareEarning is only called from
 * onCreate, so entries added later show only when the activity is created again.
 */
package com.tellalia.longridedriver.activities;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.QueryDocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;
import com.google.firebase.firestore.Source;
import com.tellalia.longridedriver.GlobalApp;
import com.tellalia.longridedriver.R;
import com.tellalia.longridedriver.SupportingMaterial.SimpleDividerItemDecoration;
import com.tellalia.longridedriver.adapter.EarningsAdapter;
import com.tellalia.longridedriver.dataproviders.DriverEarning;

import java.util.ArrayList;

public class Earnings_activity extends AppCompatActivity {
    ProgressBar simpleProgressBar;
    private RecyclerView recyclerView;
    private EarningsAdapter mAdapter;
    private FirebaseFirestore mDb;
    private FirebaseAuth mAuth;
    /**
     * Backing list passed to the adapter at construction. prepareEarning only appends to it, so it
     * starts empty and grows by one entry per fetched document.
     */
    private ArrayList<DriverEarning> Earning = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_earnings_activity);

        mAuth = ((GlobalApp) getApplication()).getmAuth();
        mDb = ((GlobalApp) getApplication()).getmDb();
        recyclerView = findViewById(R.id.recycleview);
        simpleProgressBar = findViewById(R.id.simpleProgressBar);
        simpleProgressBar.setVisibility(View.VISIBLE);

        mAdapter = new EarningsAdapter(Earning, Earnings_activity.this);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getBaseContext());
        recyclerView.setLayoutManager(layoutManager);
        // Two item decorations are added, this stock divider and SimpleDividerItemDecoration
        // below, and the RecyclerView applies both to every row.
        recyclerView.addItemDecoration(new DividerItemDecoration(getBaseContext(), LinearLayoutManager.VERTICAL));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setHasFixedSize(true);
        recyclerView.addItemDecoration(new SimpleDividerItemDecoration(getBaseContext()));
        recyclerView.setAdapter(mAdapter);
        prepareEarning();

    }

    /**
     * The progress bar stays until the query's result arrives. An empty result leaves the list
     * empty with no message. A failure is only logged.
     */
    private void prepareEarning() {
        // Reads every document under Drivers_Collection/<current uid>/Earnings. Source.DEFAULT
        // asks the server first and falls back to the local cache when offline, so without a
        // network the list can show cached data.
        mDb.collection("Drivers_Collection").document(mAuth.getUid()).collection("Earnings").get(Source.DEFAULT).
                addOnCompleteListener(new OnCompleteListener<QuerySnapshot>() {
                    @Override
                    public void onComplete(@NonNull Task<QuerySnapshot> task) {
                        if (task.isSuccessful()) {
                            simpleProgressBar.setVisibility(View.GONE);
                            if (!task.getResult().isEmpty()) {
                                for (QueryDocumentSnapshot document : task.getResult()) {
                                    Earning.add(document.toObject(DriverEarning.class));
                                    // notifyDataSetChanged runs once per document and redraws the
                                    // whole list each time. With three earnings it fires three
                                    // times, and the last call shows all three rows.
                                    mAdapter.notifyDataSetChanged();
                                }
                            }
                        } else {
                            simpleProgressBar.setVisibility(View.GONE);
                            Log.d("TAG", "Error getting documents: ", task.getException());
                        }
                    }
                });
    }
}
