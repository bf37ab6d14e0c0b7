/*
 * Robolectric tests of the information screens: the earnings list's rows and colour, the FAQ
 * accordion opening and closing, the page each info activity loads for its key, and the Up parent
 * of Contact us. Firestore data is seeded through Fixtures for a newly signed-in driver.
 */
package com.tellalia.longridedriver;

import static com.tellalia.longridedriver.Fixtures.idle;
import static com.tellalia.longridedriver.Fixtures.put;
import static com.tellalia.longridedriver.Fixtures.ride;
import static com.tellalia.longridedriver.Fixtures.row;
import static com.tellalia.longridedriver.Fixtures.signInDriver;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.riyagayasen.easyaccordion.AccordionView;
import com.tellalia.longridedriver.activities.About_Us_Activity;
import com.tellalia.longridedriver.activities.Contact_us_Activity;
import com.tellalia.longridedriver.activities.Earnings_activity;
import com.tellalia.longridedriver.activities.FAQs_Activity;
import com.tellalia.longridedriver.activities.Home;
import com.tellalia.longridedriver.dataproviders.DriverEarning;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class InfoTest {

    /**
     * Starts the activity with the MyKey extra, the one Home's menu sets, and runs it through
     * setup so its content and WebView are ready.
     */
    private static <T extends Activity> T page(Class<T> type, String key) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type).putExtra("MyKey", key);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static String loaded(Activity page) {
        // Reads the last URL the WebView's shadow recorded, which shows which page was requested
        // without any network.
        return shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl();
    }

    @Test
    public void earningsListsTheDriversEntriesInGreen() {
        String driver = signInDriver("Ravi");
        put("Drivers_Collection/" + driver + "/Earnings/e1", new DriverEarning(ride("Pune", "Goa", 1250, 1, "r", "Completed"), "x", 1140));
        // Row 1 is expected to be the second entry, the 900 fare, so the check relies on the list
        // keeping the order in which the documents come back.
        put("Drivers_Collection/" + driver + "/Earnings/e2", new DriverEarning(ride("Agra", "Delhi", 900, 1, "r", "Completed"), "y", 855));

        Earnings_activity earnings = Robolectric.setupActivity(Earnings_activity.class);
        // Lets the earnings query's callback fill the adapter before the list is read.
        idle();
        RecyclerView list = earnings.findViewById(R.id.recycleview);
        assertEquals(2, list.getAdapter().getItemCount());
        TextView price = row(list, 1).findViewById(R.id.tv_price);
        assertEquals("900", price.getText().toString());
        assertEquals(earnings.getResources().getColor(R.color.green), price.getCurrentTextColor());
    }

    @Test
    public void anFaqAnswerOpensAndClosesWithItsQuestion() {
        AccordionView faq = Robolectric.setupActivity(FAQs_Activity.class).findViewById(R.id.abc);
        // The test treats the accordion's first child as the question and its second as the
        // answer, hidden until tapped.
        View answer = faq.getChildAt(1);
        assertEquals(View.GONE, answer.getVisibility());
        faq.getChildAt(0).performClick();
        assertEquals(View.VISIBLE, answer.getVisibility());
        faq.getChildAt(0).performClick();
        assertEquals(View.GONE, answer.getVisibility());
    }

    @Test
    public void theInfoPagesLoadThePageTheKeyNames() {
        assertEquals("https://rides.example/refund-policy/", loaded(page(About_Us_Activity.class, "Refund_policy")));
        // A key the activity doesn't recognise is expected to fall back to the about-us page.
        assertEquals("https://rides.example/about-us/", loaded(page(About_Us_Activity.class, "unknown")));
        Contact_us_Activity contact = page(Contact_us_Activity.class, "contact_us");
        assertEquals("https://rideservice.example/contact-us/", loaded(contact));

        // The Up arrow leads to the parent that the manifest gives.
        assertEquals(Home.class.getName(), contact.getSupportParentActivityIntent().getComponent().getClassName());
    }
}
