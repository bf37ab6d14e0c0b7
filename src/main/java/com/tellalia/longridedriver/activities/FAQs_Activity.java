/*
 * Shows a static FAQ screen. onCreate inflates the layout and attaches an expand/collapse listener
 * to the accordion view, but both callbacks are empty, so expanding and collapsing rely only on
 * the accordion library's own behavior.
 */
package com.tellalia.longridedriver.activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.tellalia.longridedriver.R;
import com.riyagayasen.easyaccordion.AccordionExpansionCollapseListener;
import com.riyagayasen.easyaccordion.AccordionView;

public class FAQs_Activity extends AppCompatActivity {
    private AccordionView accordionView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_faqs_);

        accordionView = findViewById(R.id.abc);
        accordionView.setOnExpandCollapseListener(new AccordionExpansionCollapseListener() {
            @Override
            public void onExpanded(AccordionView accordionView) {
            }

            @Override
            public void onCollapsed(AccordionView accordionView) {
            }
        });
    }

}
