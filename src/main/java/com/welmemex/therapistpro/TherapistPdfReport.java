/*
 * Builds a client-list report when run from main. It loads a JRXML design from a fixed path,
 * combines it with the shared report template and a data source holding one row per client, and
 * writes the result to a DOCX file. All of the work happens in the constructor's call to build.
 */
package com.welmemex.therapistpro;

import static net.sf.dynamicreports.report.builder.DynamicReports.export;
import static net.sf.dynamicreports.report.builder.DynamicReports.report;

import com.welmemex.utilities.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import javax.swing.JFrame;

import net.sf.dynamicreports.jasper.builder.export.JasperDocxExporterBuilder;
import net.sf.dynamicreports.report.datasource.DRDataSource;
import net.sf.dynamicreports.report.exception.DRException;
import net.sf.jasperreports.engine.JRDataSource;

public class TherapistPdfReport extends JFrame {
	private static final long serialVersionUID = 1L;
	
	public TherapistPdfReport() {
		super();
		Log.always("TherapistPdfReport.start");
		build();
	}
	
	private void build() {
		Log.always("TherapistPdfReport.build");
	    File file = new File("C:\\Users\\ExampleUser\\JaspersoftWorkspace\\TherapistPro\\ClientList.jrxml");
	    Log.always("TherapistPdfReport.build file=" + file);

	    try (FileInputStream fis = new FileInputStream(file)) {
	      JasperDocxExporterBuilder docxExporterBuilder = export.docxExporter("c:/temp/therapistProClientListReport.docx");
	      report()
	      .setTemplate(ReportTemplates.therapistReportTemplate)
	      	 .setTemplateDesign(fis)
	      	 .setDataSource(createDataSource())
	      	 .toDocx(docxExporterBuilder);
	    } catch (IOException | DRException e) {
	      e.printStackTrace();
	    }
	  }
	  
	  private JRDataSource createDataSource() {
		DRDataSource dataSource = new DRDataSource("FIRSTNAME", "SURNAME", "CITY");
		ClientList cl = new ClientList();
		// getRowCount is re-read on every pass and getNext advances through the list, giving one
		// FIRSTNAME, SURNAME, CITY row per client.
		for (int i = 0; i < cl.getRowCount(); i++) {
			Client c = new Client(cl.getNext());
			dataSource.add(c.getFirstName(), c.getSurname(), c.getCity());
		}
		return dataSource;
	}

	public static void main(String[] args) {
		Log.always("TherapistPdfReport.main");
		new TherapistPdfReport();
	 }
}
