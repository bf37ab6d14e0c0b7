package com.tellalia.longridedriver;

import static com.tellalia.longridedriver.Fixtures.click;
import static com.tellalia.longridedriver.Fixtures.fareSplit;
import static com.tellalia.longridedriver.Fixtures.idle;
import static com.tellalia.longridedriver.Fixtures.list;
import static com.tellalia.longridedriver.Fixtures.put;
import static com.tellalia.longridedriver.Fixtures.read;
import static com.tellalia.longridedriver.Fixtures.ride;
import static com.tellalia.longridedriver.Fixtures.row;
import static com.tellalia.longridedriver.Fixtures.signInDriver;
import static com.tellalia.longridedriver.Fixtures.tap;
import static com.tellalia.longridedriver.Fixtures.text;
import static com.tellalia.longridedriver.Fixtures.unique;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.google.gson.Gson;
import com.tellalia.longridedriver.activities.About_Us_Activity;
import com.tellalia.longridedriver.activities.Accept_ride_activity;
import com.tellalia.longridedriver.activities.Contact_us_Activity;
import com.tellalia.longridedriver.activities.Home;
import com.tellalia.longridedriver.activities.My_Ride_activity;
import com.tellalia.longridedriver.dataproviders.Driver_data;
import com.tellalia.longridedriver.dataproviders.My_Rides;
import com.tellalia.longridedriver.dataproviders.RideData;
import com.tellalia.longridedriver.dataproviders.user_My_Ride;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RidesOnOfferTest {

    /**
     * Home sends these same two extras (checked at the end of the first test), so this helper can
     * open the accept screen without Home. The ride goes as JSON because the screen parses
     * "rideData" back with Gson.
     */
    private static Accept_ride_activity accept(RideData ride, String rideId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Accept_ride_activity.class)
                .putExtra("rideData", new Gson().toJson(ride)).putExtra("ridebookingId", rideId);
        return Robolectric.buildActivity(Accept_ride_activity.class, intent).setup().get();
    }

    @Test
    public void homeListsThePendingRidesAndATapOpensOne() {
        String pendingId = unique("ride");
        put("Rides_Collection/" + pendingId, ride("Pune", "Goa", 1250, 1, "rider", "Pending"));
        put("Rides_Collection/" + unique("ride"), ride("Agra", "Delhi", 900, 1, "rider", "Booked"));

        Home home = Robolectric.setupActivity(Home.class);
        idle();
        RecyclerView rides = home.findViewById(R.id.recycleview);
        // Two rides are stored but the list has one row, because the Booked ride is left out and
        // only the Pending one is shown.
        assertEquals(1, rides.getAdapter().getItemCount());
        assertEquals("15,MARCH,2024", text(row(rides, 0), R.id.tv_date));
        assertEquals("1250", text(row(rides, 0), R.id.tv_price));

        // Tapping the row should start the accept screen with the tapped ride's document id and
        // its JSON.
        tap(rides, 0);
        Intent opened = shadowOf(home).getNextStartedActivity();
        assertEquals(Accept_ride_activity.class.getName(), opened.getComponent().getClassName());
        assertEquals(pendingId, opened.getStringExtra("ridebookingId"));
        assertEquals("Pune", new Gson().fromJson(opened.getStringExtra("rideData"), RideData.class).getPackage().getFrom());
    }

    @Test
    public void theFareSplitDependsOnPrepayment() {
        // With the fourth ride argument at 1, both middle values are 1250 and 62; in the last
        // group, 1188 is 1250 − 62.
        assertEquals("0.00 1250 1250 | 62 62 62 | 0 1188 1188", fareSplit(accept(ride("Pune", "Goa", 1250, 1, "r", "Pending"), "a")));
        // With that argument at 0, only the middle value of the first two groups drops to 0 (1250
        // → 0, 62 → 0); the other values are unchanged.
        assertEquals("0.00 0 1250 | 62 0 62 | 0 1188 1188", fareSplit(accept(ride("Pune", "Goa", 1250, 0, "r", "Pending"), "a")));
    }

    @Test
    public void acceptingBooksTheRideForDriverAndRider() {
        // The accept screen reads the driver from GlobalApp, so the signed-in driver's stored
        // document is loaded there first; its name "Ravi" is checked on the rider's copy below.
        String driver = signInDriver("Ravi");
        ((GlobalApp) RuntimeEnvironment.getApplication()).setDriver_data(read("Drivers_Collection/" + driver, Driver_data.class));
        String rideId = unique("ride"), rider = unique("rider");
        RideData ride = ride("Pune", "Goa", 1250, 1, rider, "Pending");
        put("Rides_Collection/" + rideId, ride);
        // The rider's own copy of the ride must exist under their My_Rides, because accepting
        // changes it too.
        put("Users_Collection/" + rider + "/My_Rides/trip", new user_My_Ride(ride, "Pending", rideId));

        Accept_ride_activity accept = accept(ride, rideId);
        click(accept, "Accept");

        assertEquals("Booked", read("Rides_Collection/" + rideId, RideData.class).getStatus());
        List<My_Rides> driverRides = list("Drivers_Collection/" + driver + "/My_Rides", My_Rides.class);
        assertEquals(1, driverRides.size());
        // The driver's new entry is still Pending while the ride itself becomes Booked, and it
        // points back to the ride by its document id.
        assertEquals("Pending", driverRides.get(0).getStatus());
        assertEquals(rideId, driverRides.get(0).getRidedocumentid());
        user_My_Ride riderRide = read("Users_Collection/" + rider + "/My_Rides/trip", user_My_Ride.class);
        assertEquals("Booked", riderRide.getStatus());
        assertEquals("Ravi", riderRide.getDriverAssigned().getName());
        assertEquals(My_Ride_activity.class.getName(), shadowOf(accept).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void acceptingARideThatIsGoneShowsTheError() {
        // The ride id is fresh and nothing is stored under it, so accepting must take the error
        // path.
        Accept_ride_activity accept = accept(ride("Pune", "Goa", 1250, 1, "r", "Pending"), unique("ride"));
        click(accept, "Accept");
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Error"));
        // On failure, the latest dialog must be closed and no next screen started.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(accept).getNextStartedActivity());
    }

    @Test
    public void theMenuOpensTheInfoPages() {
        Home home = Robolectric.setupActivity(Home.class);
        // Each info page opens the same About_Us_Activity or Contact_us_Activity, and the "MyKey"
        // extra names the page to show.
        shadowOf(home).clickMenuItem(R.id.privacy_policy);
        Intent opened = shadowOf(home).getNextStartedActivity();
        assertEquals(About_Us_Activity.class.getName(), opened.getComponent().getClassName());
        assertEquals("privacy_policy", opened.getStringExtra("MyKey"));

        shadowOf(home).clickMenuItem(R.id.contact_us);
        opened = shadowOf(home).getNextStartedActivity();
        assertEquals(Contact_us_Activity.class.getName(), opened.getComponent().getClassName());
        assertEquals("contact_us", opened.getStringExtra("MyKey"));
    }
}
