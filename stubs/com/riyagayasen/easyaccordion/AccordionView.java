/*
 * Stand-in for the AccordionView of the easyaccordion library, which no package registry serves:
 * a vertical container whose first child is the heading; a tap on the heading shows or hides the
 * other children. It starts collapsed.
 */
package com.riyagayasen.easyaccordion;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

public class AccordionView extends LinearLayout {

    private AccordionExpansionCollapseListener listener;
    private boolean expanded;

    public AccordionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        showBody(false);
        getChildAt(0).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View heading) {
                showBody(!expanded);
                if (listener == null) {
                    return;
                }
                if (expanded) {
                    listener.onExpanded(AccordionView.this);
                } else {
                    listener.onCollapsed(AccordionView.this);
                }
            }
        });
    }

    private void showBody(boolean expanded) {
        this.expanded = expanded;
        for (int i = 1; i < getChildCount(); i++) {
            getChildAt(i).setVisibility(expanded ? VISIBLE : GONE);
        }
    }

    public void setOnExpandCollapseListener(AccordionExpansionCollapseListener listener) {
        this.listener = listener;
    }
}
