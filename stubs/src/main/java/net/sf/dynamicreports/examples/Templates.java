package net.sf.dynamicreports.examples;

import static net.sf.dynamicreports.report.builder.DynamicReports.stl;

import net.sf.dynamicreports.report.builder.style.StyleBuilder;
import net.sf.dynamicreports.report.constant.HorizontalTextAlignment;
import net.sf.dynamicreports.report.constant.VerticalTextAlignment;

/**
 * Stands in for the Templates class of the DynamicReports examples, which no package registry
 * serves. It holds only the member this program uses.
 */
public class Templates {

    /** Bold text, centred across and down. */
    public static final StyleBuilder boldCenteredStyle = stl.style()
            .bold()
            .setTextAlignment(HorizontalTextAlignment.CENTER, VerticalTextAlignment.MIDDLE);
}
