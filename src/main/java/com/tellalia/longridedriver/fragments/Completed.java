/*
 * Shows the signed-in driver's completed rides in a list and opens a details screen for the one
 * tapped. onCreateView builds the RecyclerView around completedList and bookings. Only while
 * completedList is empty does it call prepareCompletedRidesData, which queries Firestore for
 * My_Rides documents with status Completed and appends each ride and its document id. The two
 * lists run in parallel, so index i in both belongs to one document, and the click handler relies
 * on that to send the ride and its id to Completed_Rides.
 */
package com.tellalia.longridedriver.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.QueryDocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;
import com.google.gson.Gson;
import com.tellalia.longridedriver.GlobalApp;
import com.tellalia.longridedriver.R;
import com.tellalia.longridedriver.SupportingMaterial.RecyclerTouchListener;
import com.tellalia.longridedriver.SupportingMaterial.SimpleDividerItemDecoration;
import com.tellalia.longridedriver.activities.Completed_Rides;
import com.tellalia.longridedriver.adapter.Completed_rides_adapter;
import com.tellalia.longridedriver.dataproviders.My_Rides;
import com.tellalia.longridedriver.dataproviders.RideData;

import java.util.ArrayList;
import java.util.List;

public class Completed extends Fragment {

    Context context;
    private Completed_rides_adapter completedAdapter;
    private RecyclerView recyclerView;
    String completedJson;
    ProgressBar simpleProgressBar;
    private RelativeLayout data_not_found;
    private FirebaseFirestore mDb;
    private FirebaseAuth mAuth;

    /**
     * Filled only by prepareCompletedRidesData; the adapter gets these lists at creation and is
     * told to refresh after each add.
     */
    private List<My_Rides> completedList = new ArrayList<>();
    /**
     * Document ids in the same order as completedList; the adapter also receives this list.
     */
    private ArrayList<String> bookings = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootview = inflater.inflate(R.layout.fragment_second, container, false);
        context = getActivity();
        recyclerView = rootview.findViewById(R.id.recycleview);
        completedAdapter = new Completed_rides_adapter(completedList, context,bookings);
        simpleProgressBar = rootview.findViewById(R.id.simpleProgressBar);
        simpleProgressBar.setVisibility(View.VISIBLE);
        data_not_found = rootview.findViewById(R.id.data_not_found);
        mDb = ((GlobalApp)getActivity().getApplication()).getmDb();
        mAuth = ((GlobalApp)getActivity().getApplication()).getmAuth();
        final LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new DividerItemDecoration(context, LinearLayoutManager.VERTICAL));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setHasFixedSize(true);
        recyclerView.addItemDecoration(new SimpleDividerItemDecoration(context));
        recyclerView.setAdapter(completedAdapter);

        // The position is the adapter row and serves as an index into both lists, so both must
        // have the same length.
        recyclerView.addOnItemTouchListener(new RecyclerTouchListener(context, recyclerView, new RecyclerTouchListener.ClickListener() {
            @Override
            public void onClick(View view, final int position) {
                Intent intent = new Intent(context,
                        Completed_Rides.class);
                // Pass the selected ride as JSON together with its booking id
                completedJson = new Gson().toJson(completedList.get(position));
                intent.putExtra("completed_document",completedJson);
                intent.putExtra("completed_BookingId", bookings.get(position));
                startActivity(intent);
            }
            @Override
            public void onLongClick(View view, int position) {
            }
        }));
        // Loads only when the list is empty, so a view rebuilt while the fragment keeps its lists
        // neither queries again nor adds each ride a second time. An earlier empty result does
        // trigger a new query.
        if(completedList.isEmpty()){
            prepareCompletedRidesData();
        }

        return rootview;
    }
    private void prepareCompletedRidesData() {
        // For uid abc the path is Drivers_Collection/abc/My_Rides, filtered to documents whose
        // status field equals Completed exactly, so a status of completed in lower case is left
        // out.
        mDb.collection("Drivers_Collection").document(mAuth.getUid()).collection("My_Rides").whereEqualTo("status", "Completed")
                .get()
                .addOnCompleteListener(new OnCompleteListener<QuerySnapshot>() {
                    @Override
                    public void onComplete(@NonNull Task<QuerySnapshot> task) {
                        // isSuccessful is tested first, so getResult is never called on a failed
                        // task. A success with no documents shows the empty-state layout and
                        // leaves the list empty, so the next onCreateView queries again.
                        if(task.isSuccessful() && task.getResult().isEmpty()){
                            data_not_found.setVisibility(View.VISIBLE);
                            simpleProgressBar.setVisibility(View.GONE);
                        }
                        else {
                            if (task.isSuccessful()) {
                                // Each document adds its id and its My_Rides form in the same
                                // step, which keeps the two lists aligned. For three results the
                                // adapter is refreshed three times.
                                for (QueryDocumentSnapshot document : task.getResult()) {
                                    // Logs the document mapped as RideData for debugging; that
                                    // mapped object is not kept.
                                    Log.d("incommingdataTag", "onComplete: " + document.toObject(RideData.class));
                                    bookings.add(document.getId());
                                    completedList.add(document.toObject(My_Rides.class));
                                    completedAdapter.notifyDataSetChanged();
                                    simpleProgressBar.setVisibility(View.GONE);
                                }
                            }
                            else {
                                // On failure only the spinner is hidden and the error logged; the
                                // list stays empty, so the next view creation retries.
                                simpleProgressBar.setVisibility(View.GONE);
                                Log.d("TAG", "Error getting documents: ", task.getException());
                            }
                        }

                    }
                });
    }

}
