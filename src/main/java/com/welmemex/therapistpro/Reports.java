/*
 * Builds and opens printable reports for the practice using DynamicReports on JasperReports: a
 * per-visit sclerology report from one care record, client list and client email list tables, and
 * a client details report. Each public method puts together the same title block (logo, practice
 * name, report name, today's date, divider), adds its own body and a "Page X of Y" footer, then
 * opens a viewer with show(false). The tabular reports get their rows from private methods that
 * walk ClientList and copy each Client's fields into a DRDataSource. Field names there must match
 * the column and field keys the reports read. DRException is caught and printed, so callers get no
 * error back.
 */
package com.welmemex.therapistpro;

import static net.sf.dynamicreports.report.builder.DynamicReports.*;

import com.welmemex.utilities.DateFunctions;
import com.welmemex.utilities.Log;

import java.awt.Color;
import java.awt.Image;

import javax.swing.ImageIcon;

import net.sf.dynamicreports.examples.Templates;
import net.sf.dynamicreports.jasper.builder.JasperReportBuilder;
import net.sf.dynamicreports.report.builder.column.ComponentColumnBuilder;
import net.sf.dynamicreports.report.builder.component.VerticalListBuilder;
import net.sf.dynamicreports.report.builder.style.StyleBuilder;
import net.sf.dynamicreports.report.constant.HorizontalTextAlignment;
import net.sf.dynamicreports.report.constant.VerticalTextAlignment;
import net.sf.dynamicreports.report.datasource.DRDataSource;
import net.sf.dynamicreports.report.exception.DRException;
import net.sf.jasperreports.engine.JRDataSource;

public class Reports {

	/**
	 * Styles are instance fields built once per Reports object and reused by every report it
	 * produces; this one sets the practice name in 24 pt bold, centered.
	 */
	StyleBuilder titleStyle = stl.style().setPadding(2).bold()
			.setTextAlignment(HorizontalTextAlignment.CENTER,
					VerticalTextAlignment.TOP).setFontSize(24);
	StyleBuilder subTitleStyle = stl.style().setPadding(2).bold()
			.setTextAlignment(HorizontalTextAlignment.CENTER,
					VerticalTextAlignment.TOP).setFontSize(13);
	StyleBuilder textStyle = stl.style().setPadding(2)
			.setTextAlignment(HorizontalTextAlignment.LEFT,
					VerticalTextAlignment.TOP).setFontSize(11);
	StyleBuilder boldTextStyle = stl.style().setPadding(2).bold()
			.setTextAlignment(HorizontalTextAlignment.LEFT,
					VerticalTextAlignment.TOP).setFontSize(11);
	StyleBuilder dateStyle = stl.style().setPadding(2).bold()
			.setTextAlignment(HorizontalTextAlignment.CENTER,
					VerticalTextAlignment.TOP).setFontSize(11);
	/**
	 * Only a 2-point top border is drawn, so a 10-high filler with this style shows as a
	 * horizontal rule under the header or between sections.
	 */
	StyleBuilder dividerStyle = stl
			.style()
			.setHorizontalTextAlignment(HorizontalTextAlignment.LEFT)
			.setTopBorder(stl.pen2Point());
	/**
	 * Header cells of the tabular reports use this style: 1-point border on a light grey
	 * background; clientDetailsReport does not apply it.
	 */
	StyleBuilder columnTitleStyle = stl.style().setPadding(2).bold()
			.setBorder(stl.pen1Point())
			.setBackgroundColor(Color.LIGHT_GRAY);
	
	/**
	 * The logo is read once, when a Reports object is built, and every report from that object
	 * shares it. A logo setting changed later is not picked up until a new Reports is created.
	 * Without a logo the header has no picture.
	 */
	Image logo = Settings.getPracticeLogo() == null ? null : new ImageIcon(Settings.getPracticeLogo()).getImage();

	/**
	 * Loads the care record by number, then the client and practitioner whose numbers that record
	 * holds. The page header carries the client, visit date, practitioner and notes, and the
	 * summary carries ten image panels.
	 */
	public void sclerologyReport(int careRecord) {
		Log.debug("Reports.sclerologyReport");
		// Client and practitioner are looked up from numbers stored on the care record, so the
		// record has to be loaded first; these loads sit outside the try, which only catches
		// DRException.
		CareRecord currentCareRecord = new CareRecord(careRecord);
		Client currentClient = new Client(currentCareRecord.getClientNumber());
		Practitioner currentPractitioner = new Practitioner(
				currentCareRecord.getPractitionerNumber());

		try {
			JasperReportBuilder report = report();
			// No data source is set for this report, so all content lives in the title and summary
			// bands. The summary is a multi-page list of ten panels in fixed order, right eye then
			// left (Iris, Lower, Lateral, Medial, Upper). Each panel pairs getImageN with
			// getImageNNotes, so image 6 is labelled Left Iris.
			report.title(
					cmp.horizontalList().add(
							cmp.image(logo).setFixedDimension(50, 50),
							cmp.text(Settings.getPracticeName()).setStyle(
									titleStyle)),
					cmp.text("Sclerology Report").setStyle(subTitleStyle),
					cmp.text(DateFunctions.getTodaysDate(3)).setStyle(dateStyle),
					cmp.filler().setStyle(dividerStyle).setFixedHeight(10),
					cmp.horizontalList(
							cmp.text("Client").setStyle(boldTextStyle)
									.setFixedWidth(100),
							cmp.text(currentClient.getName()).setStyle(
									textStyle)),
					cmp.horizontalList(
							cmp.text("Date of Visit").setStyle(boldTextStyle)
									.setFixedWidth(100),
							cmp.text(currentCareRecord.getFormattedDate())
									.setStyle(textStyle)),
					cmp.horizontalList(
							cmp.text("Practitioner").setStyle(boldTextStyle)
									.setFixedWidth(100),
							cmp.text(currentPractitioner.getName()).setStyle(
									textStyle)),
					cmp.filler().setStyle(dividerStyle).setFixedHeight(10),
					cmp.verticalList(
							cmp.text("Notes").setStyle(boldTextStyle),
							cmp.text(currentCareRecord.getNotes()).setStyle(
									textStyle)));

			// Images
			report.summary(cmp
					.multiPageList(
							cmp.verticalList(
									cmp.text("Right Iris").setStyle(
											boldTextStyle),
									cmp.image(
											new ImageIcon(
													currentCareRecord
															.getImage1())
													.getImage()),
									cmp.text(currentCareRecord.getImage1Notes())
											.setStyle(textStyle)),
							cmp.verticalList(
									cmp.text("Right Lower").setStyle(
											boldTextStyle),
									cmp.image(
											new ImageIcon(
													currentCareRecord
															.getImage2())
													.getImage()),
									cmp.text(currentCareRecord.getImage2Notes())
											.setStyle(textStyle)),
							cmp.verticalList(
									cmp.text("Right Lateral").setStyle(
											boldTextStyle),
									cmp.image(
											new ImageIcon(
													currentCareRecord
															.getImage3())
													.getImage()),
									cmp.text(currentCareRecord.getImage3Notes())
											.setStyle(textStyle)),
							cmp.verticalList(
									cmp.text("Right Medial").setStyle(
											boldTextStyle),
									cmp.image(
											new ImageIcon(
													currentCareRecord
															.getImage4())
													.getImage()),
									cmp.text(currentCareRecord.getImage4Notes())
											.setStyle(textStyle)),
							cmp.verticalList(
									cmp.text("Right Upper").setStyle(
											boldTextStyle),
									cmp.image(
											new ImageIcon(
													currentCareRecord
															.getImage5())
													.getImage()),
									cmp.text(currentCareRecord.getImage5Notes())
											.setStyle(textStyle)),
							cmp.verticalList(
									cmp.text("Left Iris").setStyle(boldTextStyle),
									cmp.image(
											new ImageIcon(
													currentCareRecord
															.getImage6())
													.getImage()),
									cmp.text(currentCareRecord.getImage6Notes())
											.setStyle(textStyle)),							
							cmp.verticalList(
									cmp.text("Left Lower").setStyle(
											boldTextStyle),
									cmp.image(
											new ImageIcon(
													currentCareRecord
															.getImage7())
													.getImage()),
									cmp.text(currentCareRecord.getImage7Notes())
											.setStyle(textStyle)),									
							cmp.verticalList(
									cmp.text("Left Lateral").setStyle(
											boldTextStyle),
									cmp.image(
											new ImageIcon(
													currentCareRecord
															.getImage8())
													.getImage()),
									cmp.text(currentCareRecord.getImage8Notes())
											.setStyle(textStyle)),																				
							cmp.verticalList(
									cmp.text("Left Medial").setStyle(
											boldTextStyle),
									cmp.image(
											new ImageIcon(
													currentCareRecord
															.getImage9())
													.getImage()),
									cmp.text(currentCareRecord.getImage9Notes())
											.setStyle(textStyle)),																				
							cmp.verticalList(
									cmp.text("Left Upper").setStyle(
											boldTextStyle),
									cmp.image(
											new ImageIcon(
													currentCareRecord
															.getImage10())
													.getImage()),
									cmp.text(currentCareRecord.getImage10Notes())
											.setStyle(textStyle))));

			// {0} is the current page and {1} the total, so the third page of five reads "Page 3
			// of 5"; the style extends the examples' bold centered style with a 1-point top rule.
			report.pageFooter(cmp
					.pageXofY()
					.setFormatExpression("Page {0} of {1}")
					.setHorizontalTextAlignment(HorizontalTextAlignment.CENTER)
					.setStyle(
							stl.style(Templates.boldCenteredStyle)
									.setTopBorder(stl.pen1Point())));
			// The argument false keeps the application running when the viewer window is closed.
			report.show(false);
		} catch (DRException e) {
			// The error is only printed and the method returns normally, so the caller cannot tell
			// that no report appeared.
			e.printStackTrace();
		}
	}
	
	/**
	 * Lists every client from clientListDataSource as one row, with six columns read by field
	 * name. The data source also supplies EMAIL, which this report does not show.
	 */
	public void clientListReport() {
		Log.debug("Reports.clientListReport");

		try {
			JasperReportBuilder report = report();
			report.title(
					cmp.horizontalList().add(
							cmp.image(logo).setFixedDimension(50, 50),
							cmp.text(Settings.getPracticeName()).setStyle(
									titleStyle)),
					cmp.text("Client List").setStyle(subTitleStyle),
					cmp.text(DateFunctions.getTodaysDate(3)).setStyle(dateStyle),
					cmp.filler().setStyle(dividerStyle).setFixedHeight(10));

			report.setColumnTitleStyle(columnTitleStyle);

			// Shades every second detail row so long lists are easier to follow across a line.
			report.highlightDetailEvenRows();
			
			// The second argument of each column is the field name in clientListDataSource. DOB is
			// read as a string because the data source holds the already-formatted date.
			report.columns(
					col.column("Surname", "SURNAME", type.stringType()),
					col.column("First Name", "FIRSTNAME", type.stringType()),
					col.column("DOB", "DOB", type.stringType()),
					col.column("Home Phone", "HOMEPHONE", type.stringType()),					
					col.column("Work Phone", "WORKPHONE", type.stringType()),
					col.column("Mobile Phone", "MOBILEPHONE", type.stringType()));			

			report.pageFooter(cmp
					.pageXofY()
					.setFormatExpression("Page {0} of {1}")
					.setHorizontalTextAlignment(HorizontalTextAlignment.CENTER)
					.setStyle(
							stl.style(Templates.boldCenteredStyle)
									.setTopBorder(stl.pen1Point())));
			// Rows arrive in the order ClientList hands out clients.
			report.setDataSource(clientListDataSource());
			report.show(false);
		} catch (DRException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Uses the same data source as clientListReport but shows EMAIL instead of the phone numbers;
	 * clients with a blank address show "No Email Address".
	 */
	public void clientEmailListReport() {
		Log.debug("Reports.clientEmailListReport");

		try {
			JasperReportBuilder report = report();
			report.title(
					cmp.horizontalList().add(
							cmp.image(logo).setFixedDimension(50, 50),
							cmp.text(Settings.getPracticeName()).setStyle(
									titleStyle)),
					cmp.text("Client Email List").setStyle(subTitleStyle),
					cmp.text(DateFunctions.getTodaysDate(3)).setStyle(dateStyle),
					cmp.filler().setStyle(dividerStyle).setFixedHeight(10));

			report.setColumnTitleStyle(columnTitleStyle);

			report.highlightDetailEvenRows();
			
			report.columns(
					col.column("Surname", "SURNAME", type.stringType()),
					col.column("First Name", "FIRSTNAME", type.stringType()),
					col.column("DOB", "DOB", type.stringType()),
					col.column("Email", "EMAIL", type.stringType()));			

			report.pageFooter(cmp
					.pageXofY()
					.setFormatExpression("Page {0} of {1}")
					.setHorizontalTextAlignment(HorizontalTextAlignment.CENTER)
					.setStyle(
							stl.style(Templates.boldCenteredStyle)
									.setTopBorder(stl.pen1Point())));
			report.setDataSource(clientListDataSource());
			report.show(false);
		} catch (DRException e) {
			e.printStackTrace();
		}
	}	
	
	/**
	 * Each client becomes one detail row made of three component columns: a fixed-width list of
	 * labels, a list of field values and the photo. clientName "All Clients" selects every client;
	 * any other value is looked up by surname.
	 */
	public void clientDetailsReport(String clientName) {
		// Defines the style of titles
		StyleBuilder nameStyle = stl.style().bold()
				.setHorizontalTextAlignment(HorizontalTextAlignment.LEFT);

		// Defines the style of values
		StyleBuilder valueStyle = stl.style().setHorizontalTextAlignment(
				HorizontalTextAlignment.LEFT);

		// Using verticalList is a tricky way to create a nested table
		VerticalListBuilder nameList = cmp.verticalList(
				cmp.text("Surname:").setStyle(nameStyle),
				cmp.text("First Name:").setStyle(nameStyle),
				cmp.text("Client Number:").setStyle(nameStyle),
				cmp.text("Date Of Birth:").setStyle(nameStyle),
				cmp.text("Sex:").setStyle(nameStyle),
				cmp.text("Health Fund:").setStyle(nameStyle)).setFixedWidth(100);

		// Let's use 6 distinct fields for values
		VerticalListBuilder valueList = cmp.verticalList(
				cmp.text(field("SURNAME", type.stringType()))
						.setStyle(valueStyle),
				cmp.text(field("FIRSTNAME", type.stringType()))
						.setStyle(valueStyle),
				cmp.text(field("NUMBER", type.integerType()))
						.setStyle(valueStyle),
				cmp.text(field("DOB", type.stringType()))
						.setStyle(valueStyle),
				cmp.text(field("SEX", type.stringType()))
						.setStyle(valueStyle),
				cmp.text(field("FUND", type.stringType()))
						.setStyle(valueStyle));

		// Now add a component column which envelops the list
		ComponentColumnBuilder nameColumn = col
				.componentColumn(nameList);

		// Envelop again for values
		ComponentColumnBuilder valueColumn = col
				.componentColumn(valueList);

		// The PHOTO field is read as a java.awt.Image; clientDetails always supplies one, falling
		// back to the default image.
		ComponentColumnBuilder photo = col.componentColumn(cmp.image(field("PHOTO", Image.class).build()));

		try {
			JasperReportBuilder report = report();
			report.title(
					cmp.horizontalList().add(
							cmp.image(logo).setFixedDimension(50, 50),
							cmp.text(Settings.getPracticeName()).setStyle(
									titleStyle)),
					cmp.text("Client Details").setStyle(subTitleStyle),
					cmp.text(DateFunctions.getTodaysDate(3)).setStyle(dateStyle),
					cmp.filler().setStyle(dividerStyle).setFixedHeight(10));

			// Shades every second client row.
			report.highlightDetailEvenRows();

			// Requires 2 columns per page
			report.setPageColumnsPerPage(2);					
			
			// Declares the fields the component columns read, using the same names and types as
			// clientDetailsDataSource. NUMBER is declared as an integer, so the client number
			// added for it must be an Integer.
			report.fields(
					field("FIRSTNAME", type.stringType()),
					field("SURNAME", type.stringType()),
					field("NUMBER", type.integerType()),				
					field("DOB", type.stringType()),
					field("SEX", type.stringType()),
					field("FUND", type.stringType()),
					field("PHOTO", Image.class)).columns(nameColumn,
					valueColumn, photo);

			report.pageFooter(cmp
					.pageXofY()
					.setFormatExpression("Page {0} of {1}")
					.setHorizontalTextAlignment(HorizontalTextAlignment.CENTER)
					.setStyle(
							stl.style(Templates.boldCenteredStyle)
									.setTopBorder(stl.pen1Point())));
			// Rows come from clientDetailsDataSource: every client, or the single client found by
			// surname.
			report.setDataSource(clientDetailsDataSource(clientName));
			report.show(false);
		} catch (DRException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Calls getNext once per row counted by getRowCount, so each call moves the list forward one
	 * client. Email is trimmed and replaced when empty: "  " trims to "" and becomes "No Email
	 * Address".
	 */
	private JRDataSource clientListDataSource() {
		// The order of these names must match the order of values passed to add below; a swapped
		// pair would put, say, surnames under First Name.
		DRDataSource dataSource = new DRDataSource("FIRSTNAME", "SURNAME", "DOB", "HOMEPHONE", "WORKPHONE", "MOBILEPHONE", "EMAIL");
		ClientList list = new ClientList();
		for (int i = 0; i < list.getRowCount(); i++) {
			Client client = new Client(list.getNext());
			String email = client.getEmailAddress().trim();
			if (email.isEmpty()) {
				email = "No Email Address";
			}
			dataSource.add(client.getFirstName(), client.getSurname(), client.getFormattedDOB(), client.getHomePhone(), client.getWorkPhone(), client.getMobilePhone(), email);
		}
		return dataSource;
	}
	
	/**
	 * Declares thirty fields. clientDetailsReport reads only the first seven (number through
	 * photo), but every row still carries all thirty values added by clientDetails.
	 */
	private JRDataSource clientDetailsDataSource(String clientName) {
		DRDataSource dataSource = new DRDataSource("NUMBER", "FIRSTNAME", "SURNAME", "DOB", "SEX", "FUND", "PHOTO", "STREET1",
				"STREET2", "CITY", "STATE", "POSTCODE", "STREET1POSTAL",
				"STREET2POSTAL", "CITYPOSTAL", "STATEPOSTAL", "POSTCODEPOSTAL",
				"HOMEPHONE", "WORKPHONE", "MOBILEPHONE", "EMAIL",
				"OCCUPATION", "MARITALSTATUS", "COUNTRY", "REFERRED", "DOCTOR",
				"DOCTORPHONE", "BLOODTYPE", "NEXTOFKIN", "NOKPHONE");
		ClientList list = new ClientList();
		// The comparison is exact after trimming: " All Clients " selects everyone, while "all
		// clients" is treated as a surname.
		if ( clientName.trim().equals("All Clients") ) {
			for (int i = 0; i < list.getRowCount(); i++) {
				Client client = new Client(list.getNext());
				clientDetails(dataSource, client);
			} 
		} else {
			// Exactly one row is added in this branch, for whatever client fetchBySurname loads
			// into the empty Client.
			Client client = new Client();
			client.fetchBySurname(clientName);
			clientDetails(dataSource, client);
		}

		return dataSource;
	}

	/**
	 * Appends one row for the client to the data source, in the field order declared in
	 * clientDetailsDataSource.
	 */
	private void clientDetails(DRDataSource dataSource, Client client)
	{
		// The default image is loaded first so the PHOTO value is never null; it is replaced when
		// the client has a photo of its own.
		Image photo = new ImageIcon(Settings.getDefaultImage()).getImage();
				
		if ( client.getPhoto() != null ) {
			photo = new ImageIcon(client.getPhoto()).getImage();
		}
		// Thirty values in the same order as the thirty field names; adding or removing a field
		// means changing both lists together.
		dataSource.add(client.getClientNumber(), client.getFirstName(), client.getSurname(),
				client.getFormattedDOB(), client.getSex(), client.getHealthFund(), photo,
				client.getStreet1(), client.getStreet2(), client.getCity(),
				client.getState(), client.getPostcode(),
				client.getStreet1Postal(), client.getStreet2Postal(),
				client.getCityPostal(), client.getStatePostal(),
				client.getPostcodePostal(), client.getHomePhone(),
				client.getWorkPhone(), client.getMobilePhone(),
				client.getEmail(), client.getOccupation(),
				client.getMaritalStatus(), client.getBirthCountry(),
				client.getReferredBy(), client.getDoctorName(),
				client.getDoctorPhone(), client.getBloodType(),
				client.getNextKin(), client.getNextKinPhone());		
	}
}
