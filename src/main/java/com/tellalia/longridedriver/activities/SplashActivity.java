/*
 * Decides which screen follows the splash screen each time it comes to the foreground. onCreate
 * must run first: it fetches the Firebase auth and Firestore handles from GlobalApp that the
 * routing uses. In onResume, if GlobalApp reports a network connection and a user is signed in,
 * getUserDataFromDb reads that user's driver document, stores it on GlobalApp and then calls
 * checkSession. With no signed-in user, checkSession runs straight away. checkSession picks the
 * walkthrough, login, in-progress ride or home screen from values kept by SessionManager. Without
 * a network connection nothing happens and the splash screen stays up.
 */
package com.tellalia.longridedriver.activities;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.tellalia.longridedriver.GlobalApp;
import com.tellalia.longridedriver.R;
import com.tellalia.longridedriver.SupportingMaterial.Message;
import com.tellalia.longridedriver.SupportingMaterial.SessionManager;
import com.tellalia.longridedriver.dataproviders.Driver_data;
import com.tellalia.longridedriver.walkthroughScreens.ViewPager_Activity;

public class SplashActivity extends AppCompatActivity {
    private FirebaseFirestore mDb;
    private FirebaseAuth mAuth;
    private SharedPreferences pref;
    private SharedPreferences.Editor editor;
    private Context _context;
    private String TAG = "checkSession";
    private static final String PREF_NAME = "UserPref";
    private static final String IS_LOGIN = "IsLoggedIn";
    /**
     * The session state value that sends the driver to My_Ride_activity instead of Home.
     */
    public static final String IS_Driver_In_Progress = "IS_Driver_In_Progress";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        _context = this;
        pref = _context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        editor = pref.edit();
        mAuth = ((GlobalApp) getApplication()).getmAuth();
        mDb = ((GlobalApp) getApplication()).getmDb();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Routing runs in onResume rather than onCreate, so it runs again whenever this screen
        // returns to the front. This matters after the walkthrough, because that branch does not
        // finish this activity.
        if (((GlobalApp) getApplication()).isNetworkConnected()) {
            if (mAuth.getCurrentUser() != null) {
                Log.d("splashPhonenum", "onResume: " + mAuth.getCurrentUser().getPhoneNumber());
                getUserDataFromDb();
            } else {
                checkSession();
            }
        }
    }

    /**
     * Loads the driver document keyed by the signed-in user's uid and caches it in GlobalApp
     * before routing. When the read fails or the document does not exist, the driver is sent
     * back to sign in.
     */
    private void getUserDataFromDb() {

        // The document id is the auth uid, so each signed-in user maps to exactly one driver
        // document.
        DocumentReference ref = mDb.collection("Drivers_Collection")
                .document(mAuth.getCurrentUser().getUid());

        ref.get()
                .addOnCompleteListener(new OnCompleteListener<DocumentSnapshot>() {
                    @Override
                    public void onComplete(@NonNull Task<DocumentSnapshot> task) {
                        if (task.isSuccessful()) {
                            DocumentSnapshot document = task.getResult();
                            // A read can succeed and still find no document; that case falls
                            // through to the same message and login path as a failed read.
                            if (document.exists()) {
                                Driver_data driver = document.toObject(Driver_data.class);
                                ((GlobalApp) getApplication()).setDriver_data(driver);
                                checkSession();
                                // Returning here skips the failure handling below.
                                return;
                            }
                        }
                        Message.message(getApplicationContext(), "Could not load your driver account");
                        startActivity(new Intent(getApplicationContext(), LoginActivity.class));
                        finish();
                    }
                });
    }

    private void checkSession() {
        SessionManager session;
        session = new SessionManager(getApplicationContext());
        String state = session.getState();
        // An empty walkthrough flag shows the walkthrough first and does not call finish, so this
        // activity stays underneath it. When the user comes back, onResume routes again.
        if (session.getIS_Walk_Through().isEmpty()) {
            Intent intent = new Intent(this.getApplicationContext(), ViewPager_Activity.class);
            startActivity(intent);
        } else {
            // Any stored state other than IS_Driver_In_Progress, such as a blank one, leads to
            // Home. Only an empty state leads to login.
            if (state.isEmpty()) {
                Log.d(TAG, "State is\n" + state);
                Intent intent = new Intent(this.getApplicationContext(), LoginActivity.class);
                startActivity(intent);
                finish();
            } else {
                if (state.equals(IS_Driver_In_Progress)) {
                    Intent intent = new Intent(this.getApplicationContext(), My_Ride_activity.class);
                    startActivity(intent);
                    finish();
                } else {
                    Log.d(TAG, "State is\n" + state);
                    Intent intent = new Intent(this.getApplicationContext(), Home.class);
                    startActivity(intent);
                    finish();
                }
            }
        }
    }
}
