/*
 * Helpers that the Robolectric tests share. They build Firestore document and collection
 * references from slash paths, write and read documents, sign in a test driver and build RideData
 * values. They also drive a RecyclerView or a button as a user would. Reads call getResult()
 * straight away, so they need the tasks to be complete when returned. idle() runs queued
 * main-thread work so the app's callbacks have fired before a test checks results.
 */
package com.tellalia.longridedriver;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.CollectionReference;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.QueryDocumentSnapshot;
import com.google.firebase.firestore.SetOptions;
import com.tellalia.longridedriver.dataproviders.Driver_data;
import com.tellalia.longridedriver.dataproviders.RideData;
import com.tellalia.longridedriver.dataproviders.UserData;
import com.tellalia.longridedriver.dataproviders.packagesDataClass;

import java.util.ArrayList;
import java.util.List;

/** Test data in the Firestore and sign-in stand-ins, which live as long as the test JVM: each test takes new ids. */
final class Fixtures {

    private static int next;

    static String unique(String name) {
        // One counter serves every name, so unique("ride") then unique("rider") give ride1 and
        // rider2.
        return name + (++next);
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The document at a path such as "Drivers_Collection/{uid}/My_Rides/{id}". */
    static DocumentReference doc(String path) {
        // Segments alternate collection and document and the path needs an even count. For
        // example, Drivers_Collection/d/My_Rides/m1 first takes collection Drivers_Collection and
        // document d, then My_Rides and m1 from the loop at i = 2.
        String[] part = path.split("/");
        DocumentReference document = FirebaseFirestore.getInstance().collection(part[0]).document(part[1]);
        for (int i = 2; i < part.length; i += 2) {
            document = document.collection(part[i]).document(part[i + 1]);
        }
        return document;
    }

    static void put(String path, Object data) {
        // Merging keeps any fields already in the document, so two puts to one path combine their
        // fields instead of replacing them.
        doc(path).set(data, SetOptions.merge());
    }

    static <T> List<T> list(String collectionPath, Class<T> type) {
        String[] part = collectionPath.split("/");
        CollectionReference collection = FirebaseFirestore.getInstance().collection(part[0]);
        // Collection paths have an odd number of segments; for Drivers_Collection/d/Earnings, the
        // loop at i = 1 takes document d and its Earnings collection.
        for (int i = 1; i < part.length; i += 2) {
            collection = collection.document(part[i]).collection(part[i + 1]);
        }
        List<T> found = new ArrayList<>();
        for (QueryDocumentSnapshot document : collection.get().getResult()) {
            found.add(document.toObject(type));
        }
        return found;
    }

    static <T> T read(String path, Class<T> type) {
        return doc(path).get().getResult().toObject(type);
    }

    /** Signs a new driver in, with a Drivers_Collection document as the app expects. */
    static String signInDriver(String name) {
        // The unique name with an email suffix serves both as the Drivers_Collection document id
        // and as the sign-in email, so the tests expect the app's getUid() to give this same
        // string.
        String uid = unique(name) + "@example.com";
        Driver_data driver = new Driver_data();
        driver.setName(name);
        put("Drivers_Collection/" + uid, driver);
        FirebaseAuth.getInstance().signInWithEmailAndPassword(uid, "secret");
        return uid;
    }

    static RideData ride(String from, String to, int price, int payStatus, String riderId, String status) {
        UserData rider = new UserData();
        rider.setUserId(riderId);
        return new RideData(new packagesDataClass("p1", "One way", to, from, price), rider,
                "3/15/24", "10:00", from + " station", to + " square", status, "Sedan", payStatus);
    }

    /** Lays the list out and gives its row at the position. */
    static View row(RecyclerView list, int position) {
        // Measuring and laying out at a fixed 480 by 2000 pixels makes the layout manager create
        // the visible rows. Before that, findViewByPosition gives null, and so it does for any row
        // that doesn't fit in the 2000 pixels.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);
        return list.getLayoutManager().findViewByPosition(position);
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Taps the row at the position, as a finger would. */
    static void tap(RecyclerView list, int position) {
        View row = row(list, position);
        long now = SystemClock.uptimeMillis();
        float y = row.getTop() + row.getHeight() / 2f;
        // A down and an up at the same point 10 ms apart, well inside the long-press timeout, so
        // the GestureDetector in RecyclerTouchListener reports a single tap and the row's onClick
        // runs.
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_UP, 10, y, 0));
        idle();
    }

    /** Clicks the button that shows the label, through the layout's onClick. */
    static void click(Activity activity, String label) {
        ArrayList<View> found = new ArrayList<>();
        // The text match is case-insensitive and by containment, and the first view found in the
        // tree is clicked; with no match get(0) throws.
        activity.getWindow().getDecorView().findViewsWithText(found, label, View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
        idle();
    }

    /** The fare split's rows as shown: cash to collect, commission, net income. */
    static String fareSplit(Activity ride) {
        View root = ride.getWindow().getDecorView();
        // Three groups of three values are joined as in "0.00 1250 1250 | 62 62 62 | 0 62 1188",
        // the form the tests compare against.
        return text(root, R.id.cash_collected_faretaxes) + " " + text(root, R.id.cash_collected_prepaid_online) + " "
                + text(root, R.id.cash_tobe_collected_total) + " | " + text(root, R.id.payment_oneway_commission_taxes) + " "
                + text(root, R.id.payment_oneway_prepaid_online) + " " + text(root, R.id.payment_oneway_total) + " | "
                + text(root, R.id.net_driver_fare_and_taxes) + " " + text(root, R.id.net_driver_commission_and_taxes) + " "
                + text(root, R.id.net_deriver_income_total);
    }
}
