package com.welmemex.therapistpro;

import static net.sf.dynamicreports.report.builder.DynamicReports.stl;
import static net.sf.dynamicreports.report.builder.DynamicReports.template;

import java.awt.Color;
import java.util.Locale;

import net.sf.dynamicreports.report.builder.ReportTemplateBuilder;
import net.sf.dynamicreports.report.constant.HorizontalTextAlignment;
import net.sf.dynamicreports.report.constant.PageType;

/**
 * The practice's report template for the DynamicReports reports.
 */
public class ReportTemplates {

	/**
	 * A4 pages in the default locale, 10 point text in the default font; column titles bold on
	 * light grey with a thin border, column values padded, odd detail rows lightly shaded.
	 */
	public static final ReportTemplateBuilder therapistReportTemplate = template()
			.setLocale(Locale.getDefault())
			.setPageFormat(PageType.A4)
			.setTextStyle(stl.style().setFontSize(10).setPadding(2))
			.setColumnTitleStyle(stl.style().setFontSize(10).bold().setPadding(2)
					.setBorder(stl.pen1Point())
					.setBackgroundColor(Color.LIGHT_GRAY)
					.setHorizontalTextAlignment(HorizontalTextAlignment.CENTER))
			.setColumnStyle(stl.style().setFontSize(10).setPadding(2))
			.highlightDetailOddRows()
			.setDetailOddRowStyle(stl.simpleStyle().setBackgroundColor(new Color(235, 235, 235)));
}
