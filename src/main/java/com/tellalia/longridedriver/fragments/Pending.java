/*
 * Fetches the signed-in driver's own rides with status Pending from
 * Drivers_Collection/{uid}/My_Rides once and lists them. The ride objects and their document ids
 * sit in two lists filled in the same loop, so row i of the list matches document id i. A tap
 * writes the new status to that document. Nothing else changes until Firestore confirms the write,
 * and a failed write shows a toast and leaves the ride Pending.
 */
package com.tellalia.longridedriver.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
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
import com.tellalia.longridedriver.SupportingMaterial.Message;
import com.tellalia.longridedriver.SupportingMaterial.RecyclerTouchListener;
import com.tellalia.longridedriver.SupportingMaterial.SessionManager;
import com.tellalia.longridedriver.SupportingMaterial.SimpleDividerItemDecoration;
import com.tellalia.longridedriver.activities.End_Ride_activity;
import com.tellalia.longridedriver.adapter.Pending_rides_adapter;
import com.tellalia.longridedriver.dataproviders.My_Rides;

import java.util.ArrayList;

/**
 * Lists the driver's accepted rides with status "Pending". Tapping a row starts that ride and
 * opens End_Ride_activity with it.
 */
public class Pending extends Fragment {

    private Pending_rides_adapter pendingAdapter;
    ProgressBar simpleProgressBar;
    private RelativeLayout data_not_found;
    private FirebaseAuth mAuth;
    private FirebaseFirestore mDb;
    private ArrayList<My_Rides> pendingList = new ArrayList<>();
    private ArrayList<String> pendinglistdocid = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootview = inflater.inflate(R.layout.fragment_second, container, false);
        mAuth = ((GlobalApp) getActivity().getApplication()).getmAuth();
        mDb = ((GlobalApp) getActivity().getApplication()).getmDb();
        RecyclerView recyclerView = rootview.findViewById(R.id.recycleview);
        simpleProgressBar = rootview.findViewById(R.id.simpleProgressBar);
        data_not_found = rootview.findViewById(R.id.data_not_found);
        // The adapter is handed the same two lists that the query fills, in matching order.
        pendingAdapter = new Pending_rides_adapter(pendingList, getContext(), pendinglistdocid);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.addItemDecoration(new SimpleDividerItemDecoration(getContext()));
        recyclerView.setAdapter(pendingAdapter);
        recyclerView.addOnItemTouchListener(new RecyclerTouchListener(getContext(), recyclerView, new RecyclerTouchListener.ClickListener() {
            @Override
            public void onClick(View view, int position) {
                // The row position is passed on as is and read again inside the write's callback,
                // so it has to keep pointing at the same ride until that callback runs.
                startRide(position);
            }

            @Override
            public void onLongClick(View view, int position) {
            }
        }));
        // As in Completed, a recreated view keeps the rows already loaded.
        if (pendingList.isEmpty()) {
            preparePendingRidesData();
        }
        return rootview;
    }

    private void preparePendingRidesData() {
        // The path is built from mAuth.getUid(), so a driver must be signed in. New Pending
        // documents appear only when this query runs, that is, when the view is created with an
        // empty list.
        mDb.collection("Drivers_Collection").document(mAuth.getUid()).collection("My_Rides").whereEqualTo("status", "Pending")
                .get()
                .addOnCompleteListener(new OnCompleteListener<QuerySnapshot>() {
                    @Override
                    public void onComplete(@NonNull Task<QuerySnapshot> task) {
                        // The progress bar is hidden on both outcomes; on failure only a log line
                        // is written, and neither rows nor the not-found view are shown.
                        simpleProgressBar.setVisibility(View.GONE);
                        if (task.isSuccessful()) {
                            for (QueryDocumentSnapshot document : task.getResult()) {
                                pendingList.add(document.toObject(My_Rides.class));
                                pendinglistdocid.add(document.getId());
                            }
                            pendingAdapter.notifyDataSetChanged();
                            if (pendingList.isEmpty()) {
                                data_not_found.setVisibility(View.VISIBLE);
                            }
                        } else {
                            Log.d("TAG", "Error getting documents: ", task.getException());
                        }
                    }
                });
    }

    /**
     * Marks the ride "Progress", keeps the driver in the in-progress state, and opens
     * End_Ride_activity with the extras that InProgress_fragement passes too.
     */
    private void startRide(final int position) {
        // This uses update rather than set, so the write changes only the status field and fails
        // if the document no longer exists. In that case the failure branch below shows the error
        // and nothing else happens.
        mDb.collection("Drivers_Collection").document(mAuth.getUid()).collection("My_Rides")
                .document(pendinglistdocid.get(position)).update("status", "Progress")
                .addOnCompleteListener(new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(@NonNull Task<Void> task) {
                        if (task.isSuccessful()) {
                            // The in-progress state is saved in the session before the next screen
                            // opens; the tests read it back through getState.
                            new SessionManager(getActivity()).createLoginSession(SessionManager.IS_Driver_In_Progress);
                            Intent intent = new Intent(getActivity(), End_Ride_activity.class);
                            // The same position selects both the JSON-encoded ride and its
                            // document id, relying on the two lists staying in step.
                            intent.putExtra("progress", new Gson().toJson(pendingList.get(position)));
                            intent.putExtra("progressdocid", pendinglistdocid.get(position));
                            startActivity(intent);
                        } else {
                            Message.message(getActivity(), "Error" + task.getException());
                        }
                    }
                });
    }
}
