/* Part of the AccordionView stand-in (see AccordionView): told when a section opens or closes. */
package com.riyagayasen.easyaccordion;

public interface AccordionExpansionCollapseListener {

    void onExpanded(AccordionView accordionView);

    void onCollapsed(AccordionView accordionView);
}
