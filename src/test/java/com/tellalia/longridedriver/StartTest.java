package com.tellalia.longridedriver;

import static com.tellalia.longridedriver.Fixtures.click;
import static com.tellalia.longridedriver.Fixtures.idle;
import static com.tellalia.longridedriver.Fixtures.put;
import static com.tellalia.longridedriver.Fixtures.unique;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v4.view.ViewPager;
import android.widget.EditText;

import com.google.firebase.auth.FirebaseAuth;
import com.tellalia.longridedriver.SupportingMaterial.SessionManager;
import com.tellalia.longridedriver.activities.Home;
import com.tellalia.longridedriver.activities.LoginActivity;
import com.tellalia.longridedriver.activities.My_Ride_activity;
import com.tellalia.longridedriver.activities.SplashActivity;
import com.tellalia.longridedriver.dataproviders.Driver_data;
import com.tellalia.longridedriver.walkthroughScreens.ViewPager_Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    private final Context app = RuntimeEnvironment.getApplication();

    /**
     * Gives the class name of the activity the splash starts, or null when it starts none.
     */
    private String routeFromSplash() {
        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
        idle();
        Intent next = shadowOf(splash).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void firstRunShowsTheWalkThroughThenSignIn() {
        // The controller is kept so that the same splash can be paused and resumed after the
        // walk-through, to route again.
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        idle();
        Intent walkThrough = shadowOf(splash.get()).getNextStartedActivity();
        assertEquals(ViewPager_Activity.class.getName(), walkThrough.getComponent().getClassName());

        ViewPager_Activity pages = Robolectric.buildActivity(ViewPager_Activity.class, walkThrough).setup().get();
        assertEquals(3, ((ViewPager) pages.findViewById(R.id.viewPager)).getAdapter().getCount());
        click(pages, "Get started");
        // "Get started" records in the session that the walk-through is done.
        assertEquals(SessionManager.IS_Walk_Through, new SessionManager(app).getIS_Walk_Through());

        // After resuming, the splash reads the recorded walk-through and routes on to sign-in.
        splash.pause().resume();
        idle();
        assertEquals(LoginActivity.class.getName(), shadowOf(splash.get()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void anEmptyPasswordIsRefused() {
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        String email = unique("driver") + "@example.com";
        ((EditText) login.findViewById(R.id.et_email)).setText(email);
        // The password field is left empty, so signing in must be refused before any sign-in call
        // succeeds.
        click(login, "Sign in");
        assertEquals("Enter your email and password", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(login).getNextStartedActivity());
        assertNotEquals(email, FirebaseAuth.getInstance().getUid());
    }

    @Test
    public void signingInWithADriverDocumentEndsInHome() {
        String email = unique("driver") + "@example.com";
        Driver_data driver = new Driver_data();
        driver.setName("Asha");
        put("Drivers_Collection/" + email, driver);
        new SessionManager(app).createWalkThroughSession(SessionManager.IS_Walk_Through);

        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        ((EditText) login.findViewById(R.id.et_email)).setText(email);
        ((EditText) login.findViewById(R.id.et_password)).setText("secret");
        click(login, "Sign in");
        // A successful sign-in goes back through the splash, not straight to Home.
        assertEquals(SplashActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());

        // This time the splash finds the driver document, routes to Home and loads it into
        // GlobalApp.
        assertEquals(Home.class.getName(), routeFromSplash());
        assertEquals("Asha", ((GlobalApp) app).getDriver_data().getName());
    }

    @Test
    public void anAccountWithoutADriverDocumentGoesBackToSignIn() {
        String email = unique("rider") + "@example.com";
        // Signs in directly, bypassing the login screen; no driver document exists for this email.
        FirebaseAuth.getInstance().signInWithEmailAndPassword(email, "secret");
        SessionManager session = new SessionManager(app);
        session.createWalkThroughSession(SessionManager.IS_Walk_Through);
        session.createLoginSession(SessionManager.IS_LOGIN);
        // Even with the login session set, a user without a driver document is sent back to
        // sign-in.
        assertEquals(LoginActivity.class.getName(), routeFromSplash());
        // The document is added only after the check, so later routes find one for the user who is
        // still signed in.
        put("Drivers_Collection/" + email, new Driver_data()); // the user stays signed in for the tests after this one
    }

    @Test
    public void aRideInProgressReopensMyRides() {
        SessionManager session = new SessionManager(app);
        session.createWalkThroughSession(SessionManager.IS_Walk_Through);
        // The in-progress login state sends the splash to My Rides instead of Home.
        session.createLoginSession(SessionManager.IS_Driver_In_Progress);
        assertEquals(My_Ride_activity.class.getName(), routeFromSplash());
    }

    @Test
    public void withoutNetworkTheSplashStays() {
        // With no active network, the splash starts nothing, so the route is null.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertNull(routeFromSplash());
    }
}
