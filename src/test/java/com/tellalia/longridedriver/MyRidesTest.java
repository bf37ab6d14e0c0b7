/*
 * Robolectric tests of the driver's ride screens: the tabs and pages staying in step, starting a
 * pending ride, and ending a ride with the writes it makes to the driver's, the rider's and the
 * shared ride documents and to the earnings. They also cover the two failures when a needed
 * document is missing, and the completed list and its detail screen. Each test signs in a new
 * driver and takes unique ids, so documents left by earlier tests in the same JVM don't show in
 * its queries.
 */
package com.tellalia.longridedriver;

import static com.tellalia.longridedriver.Fixtures.click;
import static com.tellalia.longridedriver.Fixtures.fareSplit;
import static com.tellalia.longridedriver.Fixtures.idle;
import static com.tellalia.longridedriver.Fixtures.list;
import static com.tellalia.longridedriver.Fixtures.put;
import static com.tellalia.longridedriver.Fixtures.read;
import static com.tellalia.longridedriver.Fixtures.ride;
import static com.tellalia.longridedriver.Fixtures.signInDriver;
import static com.tellalia.longridedriver.Fixtures.tap;
import static com.tellalia.longridedriver.Fixtures.text;
import static com.tellalia.longridedriver.Fixtures.unique;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.Gson;
import com.tellalia.longridedriver.SupportingMaterial.SessionManager;
import com.tellalia.longridedriver.activities.Completed_Rides;
import com.tellalia.longridedriver.activities.End_Ride_activity;
import com.tellalia.longridedriver.activities.My_Ride_activity;
import com.tellalia.longridedriver.dataproviders.DriverEarning;
import com.tellalia.longridedriver.dataproviders.My_Rides;
import com.tellalia.longridedriver.dataproviders.RideData;
import com.tellalia.longridedriver.dataproviders.user_My_Ride;
import com.tellalia.longridedriver.fragments.Completed;
import com.tellalia.longridedriver.fragments.InProgress_fragement;
import com.tellalia.longridedriver.fragments.Pending;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MyRidesTest {

    private static My_Ride_activity myRides() {
        My_Ride_activity rides = Robolectric.setupActivity(My_Ride_activity.class);
        // idle() lets the fragments' Firestore callbacks run, so their lists are filled when the
        // test reads them.
        idle();
        return rides;
    }

    private static RecyclerView listOf(My_Ride_activity rides, Class<? extends Fragment> type) {
        // Searches by type among the fragments the activity's manager holds; the fragment's view
        // must already exist, and a missing type fails the test with its name.
        for (Fragment fragment : rides.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return fragment.getView().findViewById(R.id.recycleview);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    private static String opened(Activity from) {
        // getNextStartedActivity removes the intent it returns, so each call yields the next
        // started screen.
        return shadowOf(from).getNextStartedActivity().getComponent().getClassName();
    }

    /**
     * Gives End_Ride_activity the same extras Pending.startRide sends: the ride as Gson JSON under
     * progress and its document id under progressdocid.
     */
    private static End_Ride_activity endRide(My_Rides progress, String progressId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), End_Ride_activity.class)
                .putExtra("progress", new Gson().toJson(progress)).putExtra("progressdocid", progressId);
        return Robolectric.buildActivity(End_Ride_activity.class, intent).setup().get();
    }

    @Test
    public void theTabsAndPagesMoveTogether() {
        signInDriver("Ravi");
        My_Ride_activity rides = myRides();
        TabLayout tabs = rides.findViewById(R.id.tabLayout);
        ViewPager pages = rides.findViewById(R.id.viewPager);
        assertEquals("Pending", tabs.getTabAt(0).getText());
        assertEquals("Completed", tabs.getTabAt(1).getText());
        // Each direction goes through one of the two listeners My_Ride_activity registers, tab to
        // page and page to tab.
        tabs.getTabAt(1).select();
        assertEquals(1, pages.getCurrentItem());
        pages.setCurrentItem(0);
        assertEquals(0, tabs.getSelectedTabPosition());
    }

    @Test
    public void tappingAPendingRideStartsIt() {
        String driver = signInDriver("Ravi");
        // The outer status is Pending, which the Pending fragment's query matches, while the
        // nested ride carries its own Booked status; m1 is the id the tap should pass on.
        put("Drivers_Collection/" + driver + "/My_Rides/m1", new My_Rides(ride("Pune", "Goa", 1250, 0, "r", "Booked"), "Pending", "ride1"));

        My_Ride_activity rides = myRides();
        // tap idles the looper, so the status update's callback has run and the next screen is
        // recorded by the time the checks start.
        tap(listOf(rides, Pending.class), 0);

        assertEquals("Progress", read("Drivers_Collection/" + driver + "/My_Rides/m1", My_Rides.class).getStatus());
        assertEquals(SessionManager.IS_Driver_In_Progress, new SessionManager(rides).getState());
        Intent end = shadowOf(rides).getNextStartedActivity();
        assertEquals(End_Ride_activity.class.getName(), end.getComponent().getClassName());
        assertEquals("m1", end.getStringExtra("progressdocid"));
        // A second My_Rides screen must now list the ride as in progress. Calling onCreateView
        // again on that fragment must still show one row, so a rebuilt view neither loses nor
        // doubles the loaded ride.
        My_Ride_activity again = myRides();
        assertEquals(1, listOf(again, InProgress_fragement.class).getAdapter().getItemCount());
        Fragment inProgress = again.getSupportFragmentManager().findFragmentById(R.id.in_progress);
        View rebuilt = inProgress.onCreateView(again.getLayoutInflater(), null, null);
        idle();
        assertEquals(1, ((RecyclerView) rebuilt.findViewById(R.id.recycleview)).getAdapter().getItemCount());
    }

    @Test
    public void endingARideCompletesItEverywhereAndAddsTheEarning() {
        String driver = signInDriver("Ravi"), rideId = unique("ride"), rider = unique("rider");
        // Pay status 1 and a 1250 fare give the fare split checked below; the rider also has a
        // ride entry under Users_Collection.
        RideData ride = ride("Pune", "Goa", 1250, 1, rider, "Booked");
        put("Rides_Collection/" + rideId, ride);
        put("Users_Collection/" + rider + "/My_Rides/trip", new user_My_Ride(ride, "Booked", rideId));
        My_Rides progress = new My_Rides(ride, "Progress", rideId);
        put("Drivers_Collection/" + driver + "/My_Rides/m1", progress);

        End_Ride_activity end = endRide(progress, "m1");
        // The expected net income 1188 is the 1250 fare less the 62 commission, and it is also the
        // amount the Earnings entry must carry after the ride ends.
        assertEquals("0.00 1250 1250 | 62 62 62 | 0 62 1188", fareSplit(end));
        click(end, "End ride");

        // Ending the ride must mark it Completed in the driver's entry, in Rides_Collection and in
        // the rider's entry, both its own status and its nested ride's.
        assertEquals("Completed", read("Drivers_Collection/" + driver + "/My_Rides/m1", My_Rides.class).getStatus());
        assertEquals("Completed", read("Rides_Collection/" + rideId, RideData.class).getStatus());
        user_My_Ride riderRide = read("Users_Collection/" + rider + "/My_Rides/trip", user_My_Ride.class);
        assertEquals("Completed", riderRide.getStatus());
        assertEquals("Completed", riderRide.getRide().getStatus());
        List<DriverEarning> earnings = list("Drivers_Collection/" + driver + "/Earnings", DriverEarning.class);
        assertEquals(1, earnings.size());
        assertEquals(1188, earnings.get(0).getAmount());
        assertEquals("Completed", new SessionManager(end).getState());
        assertEquals(My_Ride_activity.class.getName(), opened(end));
        assertEquals(end.getString(R.string.success), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void endingARideTheDriverDoesNotHoldWritesNothing() {
        String driver = signInDriver("Ravi"), rideId = unique("ride");
        put("Rides_Collection/" + rideId, ride("Pune", "Goa", 1250, 1, "r", "Booked"));

        // No My_Rides/m1 document exists for this driver, so ending the ride must stop with an
        // error toast before it touches the shared ride or writes an earning.
        End_Ride_activity end = endRide(new My_Rides(ride("Pune", "Goa", 1250, 1, "r", "Booked"), "Progress", rideId), "m1");
        click(end, "End ride");

        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Error"));
        assertEquals("Booked", read("Rides_Collection/" + rideId, RideData.class).getStatus());
        assertTrue(list("Drivers_Collection/" + driver + "/Earnings", DriverEarning.class).isEmpty());
    }

    @Test
    public void endingARideTheRiderHasNoEntryForShowsTheError() {
        String driver = signInDriver("Ravi"), rideId = unique("ride");
        RideData ride = ride("Pune", "Goa", 1250, 1, unique("rider"), "Booked");
        put("Rides_Collection/" + rideId, ride);
        My_Rides progress = new My_Rides(ride, "Progress", rideId);
        put("Drivers_Collection/" + driver + "/My_Rides/m1", progress);

        // Here the rider has no My_Rides entry; the test expects an error toast, the latest dialog
        // no longer showing, and no earning written.
        click(endRide(progress, "m1"), "End ride");

        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Error"));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(list("Drivers_Collection/" + driver + "/Earnings", DriverEarning.class).isEmpty());
    }

    @Test
    public void everyCompletedRideIsListedAndShownWhenTapped() {
        String driver = signInDriver("Ravi");
        put("Drivers_Collection/" + driver + "/My_Rides/c1", new My_Rides(ride("Pune", "Goa", 1250, 1, "r", "Completed"), "Completed", "x"));
        put("Drivers_Collection/" + driver + "/My_Rides/c2", new My_Rides(ride("Agra", "Delhi", 1250, 0, "r", "Completed"), "Completed", "y"));
        put("Drivers_Collection/" + driver + "/My_Rides/c3", new My_Rides(ride("Pune", "Mumbai", 800, 1, "r", "Completed"), "Completed", "z"));
        // The Pending entry p1 must not appear, so only the three Completed entries are counted.
        put("Drivers_Collection/" + driver + "/My_Rides/p1", new My_Rides(ride("Pune", "Goa", 1250, 1, "r", "Booked"), "Pending", "w"));

        My_Ride_activity rides = myRides();
        RecyclerView completed = listOf(rides, Completed.class);
        assertEquals(3, completed.getAdapter().getItemCount());
        // Row 1 is expected to be c2, so the check relies on the documents being listed in the
        // order c1, c2, c3.
        tap(completed, 1);
        Intent shown = shadowOf(rides).getNextStartedActivity();
        assertEquals("c2", shown.getStringExtra("completed_BookingId"));

        Completed_Rides ride = Robolectric.buildActivity(Completed_Rides.class, shown).setup().get();
        View root = ride.getWindow().getDecorView();
        assertEquals("Agra to Delhi", text(root, R.id.tv_locations));
        // With pay status 0 the same 1250 fare shows a different split from the pay-status-1 case
        // above, while the net income still comes to 1188.
        assertEquals("0.00 0 1250 | 62 0 0 | 0 1188 1188", fareSplit(ride));
        click(ride, "Help");
        // Help must open the dialer on the support number that Global_data._help dials.
        Intent dial = shadowOf(ride).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:05550100123", dial.getDataString());
        // Done returns to the list of the driver's rides.
        click(ride, "Done");
        assertEquals(My_Ride_activity.class.getName(), opened(ride));
    }
}
