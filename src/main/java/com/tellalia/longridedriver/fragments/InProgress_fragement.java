/*
 * Lists the signed-in driver's in-progress rides and opens the end-ride screen for the one tapped.
 * Every onCreateView rebuilds the RecyclerView and calls prepareProgressRidesData. That method
 * clears progressList and progresslistdocid and refills them from My_Rides documents whose status
 * is Progress. The two lists run in parallel by index, and a tap sends the ride as JSON plus its
 * document id to End_Ride_activity.
 */
package com.tellalia.longridedriver.fragments;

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
import com.tellalia.longridedriver.activities.End_Ride_activity;
import com.tellalia.longridedriver.adapter.InProgress_adapter;
import com.tellalia.longridedriver.dataproviders.My_Rides;

import java.util.ArrayList;

public class InProgress_fragement extends Fragment {

    private InProgress_adapter progressAdapter;
    private RecyclerView recyclerView;
    ProgressBar simpleProgressBar;
    private RelativeLayout data_not_found;
    private FirebaseAuth mAuth;
    private FirebaseFirestore mDb;
    /**
     * Rides in query order; index i matches index i of progresslistdocid.
     */
    private ArrayList<My_Rides> progressList = new ArrayList<>();
    /**
     * Document ids passed under the progressdocid extra, filled in the same loop step as
     * progressList.
     */
    private ArrayList<String> progresslistdocid = new ArrayList<>();


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootview = inflater.inflate(R.layout.fragment_in_progress_fragement, container, false);
        mAuth = ((GlobalApp)getActivity().getApplication()).getmAuth();
        recyclerView = rootview.findViewById(R.id.recycleview);
        simpleProgressBar = rootview.findViewById(R.id.simpleProgressBar);
        simpleProgressBar.setVisibility(View.VISIBLE);
        data_not_found = rootview.findViewById(R.id.data_not_found);
        // The adapter receives both lists plus the context; the fragment changes the lists only
        // through clear and add.
        progressAdapter = new InProgress_adapter(progressList,progresslistdocid, getContext());
        mDb = ((GlobalApp)getActivity().getApplication()).getmDb();
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new DividerItemDecoration(getContext(), LinearLayoutManager.VERTICAL));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setHasFixedSize(true);
        recyclerView.addItemDecoration(new SimpleDividerItemDecoration(getContext()));
        recyclerView.setAdapter(progressAdapter);
        // A tap looks up the same position in both lists, so they must hold one entry per row in
        // the same order.
        recyclerView.addOnItemTouchListener(new RecyclerTouchListener(getContext(), recyclerView, new RecyclerTouchListener.ClickListener() {
            @Override
            public void onClick(View view, final int position) {

                Intent intent = new Intent(getContext(),
                        End_Ride_activity.class);
                // Gson writes My_Rides under its field names rideData, status and ridedocumentid,
                // with RideData nested under its own field names.
                String progressJson = new Gson().toJson(progressList.get(position));
                intent.putExtra("progress",progressJson);
                intent.putExtra("progressdocid", progresslistdocid.get(position));
                startActivity(intent);
            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));
        // Unlike Completed, this loads on every view creation, so each new view shows a fresh
        // query result.
        prepareProgressRidesData();

        return rootview;
    }
    private void prepareProgressRidesData() {
        // The lists outlive the view, so a rebuilt view loads them afresh.
        progressList.clear();
        progresslistdocid.clear();
        // Reads Drivers_Collection/<uid>/My_Rides where status equals Progress exactly; a ride
        // moved to Completed drops out on the next load.
        mDb.collection("Drivers_Collection").document(mAuth.getUid()).collection("My_Rides").whereEqualTo("status", "Progress")
                .get()
                .addOnCompleteListener(new OnCompleteListener<QuerySnapshot>() {
                    @Override
                    public void onComplete(@NonNull Task<QuerySnapshot> task) {

                        // Only a successful task reaches the empty check, so getResult is not
                        // called on a failed task.
                        if (task.isSuccessful()) {

                            // With no matching rides, the empty-state layout shows and the cleared
                            // lists stay empty.
                            if(task.getResult().isEmpty()){
                                data_not_found.setVisibility(View.VISIBLE);
                                simpleProgressBar.setVisibility(View.GONE);
                            }else{

                                // For two results the loop adds two rides and two ids, refreshing
                                // the adapter after each, then hides the spinner once.
                                for (QueryDocumentSnapshot document : task.getResult()) {
                                    My_Rides progressRide = document.toObject(My_Rides.class);
                                    String docid = document.getId();
                                    progressList.add(progressRide) ;
                                    progresslistdocid.add(docid);
                                    progressAdapter.notifyDataSetChanged();
                                }
                                simpleProgressBar.setVisibility(View.GONE);
                            }

                        }else{
                            // On failure the lists stay empty after the clear, the empty-state
                            // layout stays hidden and the error is logged.
                            simpleProgressBar.setVisibility(View.GONE);
                            Log.d("TAG", "Error getting documents: ", task.getException());
                        }



                    }



                });
    }


}
