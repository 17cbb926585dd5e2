package com.welmemex.therapistpro;

import com.welmemex.utilities.Log;
import com.welmemex.utilities.StringFunctions;
import java.awt.Cursor;
import java.awt.FontMetrics;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JTable;

/**
 * Frame that writes admin reports and the newsletter email preview into reportTable.
 */
public class NewReportsGUI extends JFrame
{
	private ReportTable reportTable;
	private String currentReport;
	/**
	 * Client IDs for the most recently prepared newsletter, in recipient order.
	 */
	private int[] clientsToEmail;
	private ClientList emailClientList;
	private final UserList userList;
	private final PractitionerList practitionerList;

	/**
	 * Start empty and are filled only by showEmailNewsletter().
	 */
	private String emailSubject = "";
	private String emailRecipients = "";
	private String emailBody = "";
	private JTable previewTable;
	private JComboBox recordSelector;
	private JComboBox reportTypeSelector;



	/**
	 * Builds the report named in the report type selector. The cursor shows busy while rows are
	 * written.
	 */
	private void showAdminReport()
	{
		Log.debug("ReportsGUI.showAdminReport");
		this.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		String[] columns;
		Integer[] widths;
		Practitioner practitioner;
		User user;

		// Each report name below is compared in full, ignoring case, so padding around the
		// selector text is trimmed off first.
		currentReport = this.reportTypeSelector.getSelectedItem().toString();
		currentReport = currentReport.trim();

		// The user list is consumed with getNext(), so it is rewound before any branch reads it.
		// The loop count equals getRowCount(), so each row is read exactly once.
		userList.rewind();
		if (currentReport.equalsIgnoreCase("User List"))
		{
			reportTable.reportHeader(currentReport);
			columns = new String[]
			{
				"UserID", "Name", "Type", "Last Signon", "Revoked", "Reason"
			};
			// The six widths add up to 100, the same total as the five practitioner list widths.
			widths = new Integer[]
			{
				20, 20, 15, 15, 15, 15
			};
			reportTable.reportColumnHeadings(columns, widths);
			for (int x = 0; x < userList.getRowCount(); x++)
			{
				user = new User(userList.getNext());
				columns = new String[]
				{
					user.getUserid(),
					user.getName(),
					user.getType(),
					user.getLastSignonDate(),
					user.getRevokedDate(),
					user.getRevokedReason()
				};
				reportTable.reportDetail(columns, widths);
			}
		}
		else if (currentReport.equalsIgnoreCase("User Details"))
		{
			reportTable.reportHeader("User Details");
			// "All Users" is a fixed entry in the selector. Any other entry is taken as a user
			// name and looked up with fetchByName().
			if (recordSelector.getSelectedItem().toString().trim().equals("All Users"))
			{
				userList.rewind(); // reset the list so we get from the top
				for (int x = 0; x < userList.getRowCount(); x++)
				{
					user = new User(userList.getNext());
					userDetails(user);
				}
			}
			else
			{
				user = new User();
				user.fetchByName(recordSelector.getSelectedItem().toString().trim());
				this.userDetails(user);
			}
			reportTable.reportFooter();
		}
		else if (currentReport.equalsIgnoreCase("Practitioner List"))
		{
			reportTable.reportHeader(currentReport);
			// "MTWTFSS" heads the days-available string, one flag character per day from Monday to
			// Sunday. Its width of 5 is smaller than those seven characters.
			columns = new String[]
			{
				"Name", "MTWTFSS", "Home Phone", "Mobile Phone", "Email"
			};
			widths = new Integer[]
			{
				35, 5, 15, 15, 30
			};
			reportTable.reportColumnHeadings(columns, widths);
			practitionerList.rewind();
			for (int x = 0; x < practitionerList.getRowCount(); x++)
			{
				practitioner = new Practitioner(practitionerList.getNext());
				columns = new String[]
				{
					practitioner.getName(),
					practitioner.getDaysAvailable(),
					practitioner.getHomePhone(),
					practitioner.getMobilePhone(),
					practitioner.getEmailAddress()
				};
				reportTable.reportDetail(columns, widths);
			}
		}
		else if (currentReport.equalsIgnoreCase("Practitioner Details"))
		{
			// Show practitioner details
			reportTable.reportHeader("Practitioner Details");
			// "All Practitioners" is a fixed entry in the selector. Any other entry is treated as
			// a practitioner name.
			if (recordSelector.getSelectedItem().toString().trim().equals("All Practitioners"))
			{
				practitionerList.rewind(); // reset the list so we get from the top
				for (int x = 0; x < practitionerList.getRowCount(); x++)
				{
					practitioner = new Practitioner(practitionerList.getNext());
					practitionerDetails(practitioner);
				}
			}
			else
			{
				practitioner = new Practitioner();
				practitioner.fetchByName(recordSelector.getSelectedItem().toString().trim());
				this.practitionerDetails(practitioner);
			}
			reportTable.reportFooter();
		}
		// This runs after every branch, including a selection that matches none of the report
		// names above.
		reportTable.reportFooter();

		// Reset the cursor
		this.setCursor(Cursor.getDefaultCursor());
	}

	/**
	 * Writes one user's details, access flags and wrapped notes as sections of the current report.
	 */
	private void userDetails(User user)
	{
		String[] lines;
		String[] columns;
		Integer[] widths;

		reportTable.reportSection("<u>Basic Info</u>");
		detailLine("Number", String.valueOf(user.getUserNumber()));
		detailLine("First Name", user.getFirstName(), "Last Name",  user.getSurname());
		detailLine("Userid", user.getUserid(), "Type", user.getType());
		detailLine("Revoked", this.formatText(String.valueOf(user.getRevoked())), "Date",
				user.getRevokedDate());

		reportTable.reportSection("<u>Access</u>");
		detailLine("Admin", this.formatText(user.getPrivilege1()), "Users",
				this.formatText(user.getPrivilege2()));
		detailLine("Client Care", this.formatText(user.getPrivilege3()), "Care Records",
				this.formatText(user.getPrivilege11()));
		detailLine("Appointments", this.formatText(user.getPrivilege4()), "Stock",
				this.formatText(user.getPrivilege5()));
		// The prescription label comes from the practice settings, with "s" appended to make it
		// plural.
		detailLine(Settings.getPrescriptionCustomText().trim() + "s",
				this.formatText(user.getPrivilege6()), "Herbs",
				this.formatText(user.getPrivilege5()));
		detailLine("Conditions", this.formatText(user.getPrivilege8()), "Invoices",
				this.formatText(user.getPrivilege9()));
		detailLine("Reports", this.formatText(user.getPrivilege10()), "", "");

		reportTable.reportSection("<u>Notes</u>");
		// Notes are wrapped using the preview table's font, so wrapping follows how the text
		// measures in that font rather than a character count.
		FontMetrics fontMetrics = previewTable.getFontMetrics(previewTable.getFont());
		// Each wrapped line becomes its own single-column detail row.
		lines = StringFunctions.formatLines(user.getNotes(), 450, fontMetrics);
		for (String line : lines)
		{
			columns = new String[]
			{
				line
			};
			widths = new Integer[]
			{
				95
			};
			reportTable.reportDetail(columns, widths);
		}
	}

	/**
	 * Writes one practitioner's addresses, contacts, modalities, provider numbers for health funds
	 * 1 to 20, and weekly working times.
	 */
	private void practitionerDetails(Practitioner practitioner)
	{
		Integer[] widths;
		Modality modality;

		// Show practitioner details
		reportTable.reportSection("<u>Basic Info</u>");
		detailLine("Number", String.valueOf(practitioner.getPractitionerNumber()));
		detailLine("First Name", practitioner.getFirstName(), "Last Name",
				practitioner.getSurname());
		reportTable.reportSection("<u>Home Address</u>");
		detailLine("Street", practitioner.getStreet1());
		// The second street line is printed only when it holds more than blanks. Its label is a
		// single space, so the label column stays blank.
		if (!practitioner.getStreet2().trim().isEmpty())
		{
			detailLine(" ", practitioner.getStreet2());
		}
		detailLine("City", practitioner.getCity(), "State", practitioner.getState());
		detailLine("Post Code", practitioner.getPostcode());
		reportTable.reportSection("<u>Postal Address</u>");
		detailLine("Street", practitioner.getStreet1Postal());
		if (!practitioner.getStreet2Postal().trim().isEmpty())
		{
			detailLine(" ", practitioner.getStreet2Postal());
		}
		detailLine("City", practitioner.getCityPostal(), "State", practitioner.getStatePostal());
		detailLine("Post Code", practitioner.getPostcodePostal());
		reportTable.reportSection("<u>Contacts</u>");
		detailLine("Home Phone", practitioner.getHomePhone());
		detailLine("Work Phone", practitioner.getWorkPhone());
		detailLine("Mobile Phone", practitioner.getMobilePhone());
		detailLine("Email", practitioner.getEmailAddress());
		reportTable.reportSection("<u>Modalities</u>");
		PractitionerModalityList practitionerModalityList = new PractitionerModalityList(practitioner.getPractitionerNumber());
		// With no linked modalities, a single placeholder line keeps the section from showing up
		// empty.
		if (practitionerModalityList.getRowCount() > 0)
		{

			for (int y = 0; y < practitionerModalityList.getRowCount(); y++)
			{
				// getNext() yields the ID of the practitioner-modality link, not of the modality.
				// The modality number has to be read from that link first.
				int modalityID = practitionerModalityList.getNext();
				PractitionerModality practitionerModality = new PractitionerModality(modalityID);
				modality = new Modality(practitionerModality.getModalityNumber());
				detailLine(modality.getName(), modality.getDescription());
			} // end for each modality assignment
		} // if modalities found
		else
		{
			detailLine("", "No modalities listed");
		}
		reportTable.reportSection("<u>Provider Numbers</u>");
		// These 25/75 widths are shared by the provider number lines and every working-times line
		// below.
		widths = new Integer[]
		{
			25, 75
		};
		// isEmpty() is not trimmed here, so a provider number of blanks is printed as it stands
		// rather than as "No provider number listed".
		if (practitioner.getHealthFund1ProviderNumber().isEmpty())
		{
			detailLine(widths, practitioner.getHealthFund1(), "No provider number listed");
		}
		else
		{
			detailLine(widths, practitioner.getHealthFund1(), practitioner.
					getHealthFund1ProviderNumber());
		}
		if (practitioner.getHealthFund2ProviderNumber().isEmpty())
		{
			detailLine(widths, practitioner.getHealthFund2(), "No provider number listed");
		}
		else
		{
			detailLine(widths, practitioner.getHealthFund2(), practitioner.
					getHealthFund2ProviderNumber());
		}
		if (practitioner.getHealthFund3ProviderNumber().isEmpty())
		{
			detailLine(widths, practitioner.getHealthFund3(), "No provider number listed");
		}
		else
		{
			detailLine(widths, practitioner.getHealthFund3(), practitioner.
					getHealthFund3ProviderNumber());
		}
		if (practitioner.getHealthFund4ProviderNumber().isEmpty())
		{
			detailLine(widths, practitioner.getHealthFund4(), "No provider number listed");
		}
		else
		{
			detailLine(widths, practitioner.getHealthFund4(), practitioner.
					getHealthFund4ProviderNumber());
		}
		if (practitioner.getHealthFund5ProviderNumber().isEmpty())
		{
			detailLine(widths, practitioner.getHealthFund5(), "No provider number listed");
		}
		else
		{
			detailLine(widths, practitioner.getHealthFund5(), practitioner.
					getHealthFund5ProviderNumber());
		}
		if (practitioner.getHealthFund6ProviderNumber().isEmpty())
		{
			detailLine(widths, practitioner.getHealthFund6(), "No provider number listed");
		}
		else
		{
			detailLine(widths, practitioner.getHealthFund6(), practitioner.
					getHealthFund6ProviderNumber());
		}
		if (practitioner.getHealthFund7ProviderNumber().isEmpty())
		{
			detailLine(widths, practitioner.getHealthFund7(), "No provider number listed");
		}
		else
		{
			detailLine(widths, practitioner.getHealthFund7(), practitioner.
					getHealthFund7ProviderNumber());
		}
		if (practitioner.getHealthFund8ProviderNumber().isEmpty())
		{
			detailLine(widths, practitioner.getHealthFund8(), "No provider number listed");
		}
		else
		{
			detailLine(widths, practitioner.getHealthFund8(), practitioner.
					getHealthFund8ProviderNumber());
		}
		if (practitioner.getHealthFund9ProviderNumber().isEmpty())
		{
			detailLine(widths, practitioner.getHealthFund9(), "No provider number listed");
		}
		else
		{
			detailLine(widths, practitioner.getHealthFund9(), practitioner.
					getHealthFund9ProviderNumber());
		}
		if (practitioner.getHealthFund10ProviderNumber().isEmpty())
		{
			detailLine(widths, practitioner.getHealthFund10(), "No provider number listed");
		}
		else
		{
			detailLine(widths, practitioner.getHealthFund10(), practitioner.
					getHealthFund10ProviderNumber());
		}
		if (practitioner.getHealthFund11ProviderNumber().isEmpty())
		{
			detailLine(widths, practitioner.getHealthFund11(), "No provider number listed");
		}
		else
		{
			detailLine(widths, practitioner.getHealthFund11(), practitioner.
					getHealthFund11ProviderNumber());
		}
		if (practitioner.getHealthFund12ProviderNumber().isEmpty())
		{
			detailLine(widths, practitioner.getHealthFund12(), "No provider number listed");
		}
		else
		{
			detailLine(widths, practitioner.getHealthFund12(), practitioner.
					getHealthFund12ProviderNumber());
		}
		if (practitioner.getHealthFund13ProviderNumber().isEmpty())
		{
			detailLine(widths, practitioner.getHealthFund13(), "No provider number listed");
		}
		else
		{
			detailLine(widths, practitioner.getHealthFund13(), practitioner.
					getHealthFund13ProviderNumber());
		}
		if (practitioner.getHealthFund14ProviderNumber().isEmpty())
		{
			detailLine(widths, practitioner.getHealthFund14(), "No provider number listed");
		}
		else
		{
			detailLine(widths, practitioner.getHealthFund14(), practitioner.
					getHealthFund14ProviderNumber());
		}
		if (practitioner.getHealthFund15ProviderNumber().isEmpty())
		{
			detailLine(widths, practitioner.getHealthFund15(), "No provider number listed");
		}
		else
		{
			detailLine(widths, practitioner.getHealthFund15(), practitioner.
					getHealthFund15ProviderNumber());
		}
		if (practitioner.getHealthFund16ProviderNumber().isEmpty())
		{
			detailLine(widths, practitioner.getHealthFund16(), "No provider number listed");
		}
		else
		{
			detailLine(widths, practitioner.getHealthFund16(), practitioner.
					getHealthFund16ProviderNumber());
		}
		if (practitioner.getHealthFund17ProviderNumber().isEmpty())
		{
			detailLine(widths, practitioner.getHealthFund17(), "No provider number listed");
		}
		else
		{
			detailLine(widths, practitioner.getHealthFund17(), practitioner.
					getHealthFund17ProviderNumber());
		}
		if (practitioner.getHealthFund18ProviderNumber().isEmpty())
		{
			detailLine(widths, practitioner.getHealthFund18(), "No provider number listed");
		}
		else
		{
			detailLine(widths, practitioner.getHealthFund18(), practitioner.
					getHealthFund18ProviderNumber());
		}
		if (practitioner.getHealthFund19ProviderNumber().isEmpty())
		{
			detailLine(widths, practitioner.getHealthFund19(), "No provider number listed");
		}
		else
		{
			detailLine(widths, practitioner.getHealthFund19(), practitioner.
					getHealthFund19ProviderNumber());
		}
		if (practitioner.getHealthFund20ProviderNumber().isEmpty())
		{
			detailLine(widths, practitioner.getHealthFund20(), "No provider number listed");
		}
		else
		{
			detailLine(widths, practitioner.getHealthFund20(), practitioner.
					getHealthFund20ProviderNumber());
		}
		reportTable.reportSection("<u>Working Times</u>");
		String practitionerDaysAvailable = practitioner.getDaysAvailable();
		boolean[] practiceDaysOpen = Settings.getPracticeOpeningDays();
		String text = "";
		// Index 0 of the practice opening days is Monday through index 6 for Sunday, matching the
		// character positions of getDaysAvailable(). A closed practice day prints "Practice
		// Closed" whatever the practitioner's own flag says.
		if (practiceDaysOpen[0])
		{
			// getDaysAvailable() must hold at least seven characters, one per day from Monday,
			// where "1" means available. A shorter string throws StringIndexOutOfBoundsException
			// here or on a later day.
			if (practitionerDaysAvailable.substring(0, 1).equals("1"))
			{
				text = HourConversion.convertTo12hour(practitioner.getMondayStartTime()) + "-";
				text += HourConversion.convertTo12hour(practitioner.getMondayEndTime()) + " ";
				text += HourConversion.convertTo12hour(practitioner.getMondayStartTime1()) + "-";
				text += HourConversion.convertTo12hour(practitioner.getMondayEndTime1());
				// Text is built as "A-B C-D" from both sessions. If the second session's times
				// convert to empty text, "A-B -" becomes "A-B " after the replace, so no stray
				// dash is shown.
				detailLine(widths, "Monday", text.replace(" -", " "));
			}
			else
			{
				detailLine(widths, "Monday", "Not Available");
			}
		}
		else
		{
			detailLine(widths, "Monday", "Practice Closed");
		}
		if (practiceDaysOpen[1])
		{
			if (practitionerDaysAvailable.substring(1, 2).equals("1"))
			{
				text = HourConversion.convertTo12hour(practitioner.getTuesdayStartTime()) + "-";
				text += HourConversion.convertTo12hour(practitioner.getTuesdayEndTime()) + " ";
				text += HourConversion.convertTo12hour(practitioner.getTuesdayStartTime1()) + "-";
				text += HourConversion.convertTo12hour(practitioner.getTuesdayEndTime1());
				detailLine(widths, "Tuesday", text.replace(" -", " "));
			}
			else
			{
				detailLine(widths, "Tuesday", "Not Available");
			}
		}
		else
		{
			detailLine(widths, "Tuesday", "Practice Closed");
		}
		if (practiceDaysOpen[2])
		{
			if (practitionerDaysAvailable.substring(2, 3).equals("1"))
			{
				text = HourConversion.convertTo12hour(practitioner.getWednesdayStartTime()) + "-";
				text += HourConversion.convertTo12hour(practitioner.getWednesdayEndTime()) + " ";
				text += HourConversion.convertTo12hour(practitioner.getWednesdayStartTime1()) + "-";
				text += HourConversion.convertTo12hour(practitioner.getWednesdayEndTime1());
				detailLine(widths, "Wednesday", text.replace(" -", " "));
			}
			else
			{
				detailLine(widths, "Wednesday", "Not Available");
			}
		}
		else
		{
			detailLine(widths, "Wednesday", "Practice Closed");
		}
		if (practiceDaysOpen[3])
		{
			if (practitionerDaysAvailable.substring(3, 4).equals("1"))
			{
				text = HourConversion.convertTo12hour(practitioner.getThursdayStartTime()) + "-";
				text += HourConversion.convertTo12hour(practitioner.getThursdayEndTime()) + " ";
				text += HourConversion.convertTo12hour(practitioner.getThursdayStartTime1()) + "-";
				text += HourConversion.convertTo12hour(practitioner.getThursdayEndTime1());
				detailLine(widths, "Thursday", text.replace(" -", " "));
			}
			else
			{
				detailLine(widths, "Thursday", "Not Available");
			}
		}
		else
		{
			detailLine(widths, "Thursday", "Practice Closed");
		}
		if (practiceDaysOpen[4])
		{
			if (practitionerDaysAvailable.substring(4, 5).equals("1"))
			{
				text = HourConversion.convertTo12hour(practitioner.getFridayStartTime()) + "-";
				text += HourConversion.convertTo12hour(practitioner.getFridayEndTime()) + " ";
				text += HourConversion.convertTo12hour(practitioner.getFridayStartTime1()) + "-";
				text += HourConversion.convertTo12hour(practitioner.getFridayEndTime1());
				detailLine(widths, "Friday", text.replace(" -", " "));
			}
			else
			{
				detailLine(widths, "Friday", "Not Available");
			}
		}
		else
		{
			detailLine(widths, "Friday", "Practice Closed");
		}
		if (practiceDaysOpen[5])
		{
			if (practitionerDaysAvailable.substring(5, 6).equals("1"))
			{
				text = HourConversion.convertTo12hour(practitioner.getSaturdayStartTime()) + "-";
				text += HourConversion.convertTo12hour(practitioner.getSaturdayEndTime()) + " ";
				text += HourConversion.convertTo12hour(practitioner.getSaturdayStartTime1()) + "-";
				text += HourConversion.convertTo12hour(practitioner.getSaturdayEndTime1());
				detailLine(widths, "Saturday", text.replace(" -", " "));
			}
			else
			{
				detailLine(widths, "Saturday", "Not Available");
			}
		}
		else
		{
			detailLine(widths, "Saturday", "Practice Closed");
		}
		if (practiceDaysOpen[6])
		{
			// For Sunday the substring runs to the end of the string, so it only equals "1" when
			// the string is exactly seven characters long.
			if (practitionerDaysAvailable.substring(6).equals("1"))
			{
				text = HourConversion.convertTo12hour(practitioner.getSundayStartTime()) + "-";
				text += HourConversion.convertTo12hour(practitioner.getSundayEndTime()) + " ";
				text += HourConversion.convertTo12hour(practitioner.getSundayStartTime1()) + "-";
				text += HourConversion.convertTo12hour(practitioner.getSundayEndTime1());
				detailLine(widths, "Sunday", text.replace(" -", " "));
			}
			else
			{
				detailLine(widths, "Sunday", "Not Available");
			}
		}
		else
		{
			detailLine(widths, "Sunday", "Practice Closed");
		}
	}

	/**
	 * Maps "true"/"Y" to "Yes" and "false"/"N" to "No", ignoring case. Any other text is returned
	 * unchanged. The value must not be null, or equalsIgnoreCase throws.
	 */
	private String formatText(String value)
	{
		if (value.equalsIgnoreCase("false"))
		{
			return "No";
		}
		else if (value.equalsIgnoreCase("true"))
		{
			return "Yes";
		}
		else if (value.equalsIgnoreCase("Y"))
		{
			return "Yes";
		}
		else if (value.equalsIgnoreCase("N"))
		{
			return "No";
		}
		else
		{
			return value;
		}
	}

	/**
	 * Collects the clients who accept email and previews the newsletter subject, body and
	 * recipient list.
	 */
	private void showEmailNewsletter()
	{
		Log.debug("ReportsGUI.showEmailNewsletter");
		Client client;
		StringBuilder emailList = new StringBuilder("");
		// Only clients with the email flag set to 1 and a non-blank address are selected, ordered
		// by surname and then first name.
		String where = "email = 1 AND emailAddress IS NOT NULL AND emailAddress <> '' ";
		String order = "surname ASC,firstName ASC";
		emailClientList = new ClientList(where, order);
		// When no client matches, the recipients text stays empty and clientsToEmail keeps
		// whatever it held before.
		if (emailClientList.getRowCount() > 0)
		{
			// clientsToEmail is sized to the row count, and slot x holds the client read on pass
			// x. It therefore lists IDs in the same order as the names in the recipients text.
			clientsToEmail = new int[emailClientList.getRowCount()];
			for (int x = 0; x < emailClientList.getRowCount(); x += 1)
			{
				int ID = emailClientList.getNext();
				client = new Client(ID);
				// The separator goes in only from the second client onward, giving
				// "Name[address];Name[address]" with no leading ";".
				if (emailList.length() > 0)
				{
					emailList.append(";");
				}
				emailList.append(client.getName()).append("[").append(client.getEmailAddress()).
						append("]");
				clientsToEmail[x] = ID;
			}
		}
		// Subject and body are kept in fields as well as shown, so the prepared newsletter
		// outlives this preview.
		emailSubject = Settings.getPracticeName() + " Newsletter";
		emailBody = "Please find attached the latest Newsletter from " + Settings.
				getPracticeName();
		emailRecipients = emailList.toString();
		reportTable.reportHeader("Email Newsletter");
		detailLine("Subject:", emailSubject);
		// Body and recipients use longDetailLine, since the recipient list grows with every
		// matching client.
		longDetailLine("Body:", emailBody);
		longDetailLine("Recipients:", emailRecipients);
		reportTable.reportFooter();
	} // end showEmailNewsletter
}
