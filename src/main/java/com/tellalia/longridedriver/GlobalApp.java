/*
 * Application subclass that copies the three Firebase handles from the shared connection into its
 * own fields when the app starts. Activities read those fields by casting getApplication(). It
 * also carries the signed-in driver's data between screens and offers a network check.
 */
package com.tellalia.longridedriver;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.storage.FirebaseStorage;
import com.tellalia.longridedriver.dataproviders.Cars_Collection;
import com.tellalia.longridedriver.dataproviders.Driver_data;
import com.tellalia.longridedriver.dataproviders.packagesDataClass;

public class GlobalApp extends Application {

    private FirebaseAuth mAuth;
    private FirebaseFirestore mDb;
    private FirebaseStorage mStorage;

    /**
     * Null until some screen calls setDriver_data; Accept_ride_activity reads it when it writes
     * the rider's copy of a booking.
     */
    private Driver_data driver_data;
    private Cars_Collection cars_collection;
    private packagesDataClass packagesDataClass;



    @Override
    public void onCreate() {
        super.onCreate();
        // Application.onCreate runs before any activity's onCreate, so these fields are already
        // set when an activity calls the getters below.
        mAuth= FirebaseConnection.getInstance().getmAuth();
        mDb=FirebaseConnection.getInstance().getDb();
        mStorage=FirebaseConnection.getInstance().getmStorage();
    }

    public Driver_data getDriver_data() {
        return driver_data;
    }

    public void setDriver_data(Driver_data driver_data) {
        this.driver_data = driver_data;
    }

    public FirebaseAuth getmAuth() {
        return mAuth;
    }

    public FirebaseFirestore getmDb() {
        return mDb;
    }

    public FirebaseStorage getmStorage() {
        return mStorage;
    }

    public boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

        // getActiveNetworkInfo returns null when no network is active, so the null check must come
        // before isConnected; the info is fetched twice.
        return cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isConnected();
    }
}
