/*
 * Builds the walk-through pages on the fly, one centred TextView per entry of a string-array
 * resource. An inline PagerAdapter creates and destroys those views as the driver swipes.
 */
package com.tellalia.longridedriver.walkthroughScreens;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tellalia.longridedriver.R;
import com.tellalia.longridedriver.SupportingMaterial.SessionManager;

/**
 * The walk-through shown on the first start. Its button stores the walk-through flag and closes
 * it, so SplashActivity resumes and routes on.
 */
public class ViewPager_Activity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_pager);

        // The array is read once and captured by the adapter; the page count follows the array's
        // length, so entries added to the resource become pages without code changes.
        final String[] pages = getResources().getStringArray(R.array.walk_through_pages);
        ViewPager viewPager = findViewById(R.id.viewPager);
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pages.length;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                TextView page = new TextView(ViewPager_Activity.this);
                page.setText(pages[position]);
                page.setGravity(Gravity.CENTER);
                page.setTextSize(22);
                // instantiateItem has to add the view to the container itself and return it; that
                // same view is the key isViewFromObject compares.
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Removing the view again stops pages the ViewPager drops from piling up in the
                // container.
                container.removeView((View) object);
            }
        });
    }

    public void _walk_through_done(View view) {
        new SessionManager(getApplicationContext()).createWalkThroughSession(SessionManager.IS_Walk_Through);
        finish();
    }
}
