/*
 * Builds an invoice either as rows of HTML-formatted JLabels in a one-column JTable, or as a
 * single HTML string for email. A constructor stores its flags and the invoice, then createTable
 * installs the private model and fills it through populateTable. That call runs header,
 * separators, items and footer, and each of them adds rows through addTextRow. Every row holds a
 * number in the item column, the label in the detail column and an Invoice or InvoiceItem in the
 * object column; the last two columns are hidden. The shared currentRowType decides which object a
 * new row gets, and getRowType, getInvoiceItems and the selection methods read that object back.
 * The email path builds text only and does not touch the table.
 */
package com.welmemex.therapistpro;

import com.welmemex.utilities.Log;
import com.welmemex.utilities.StringFunctions;

import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Image;
import java.math.BigDecimal;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.DefaultListSelectionModel;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableColumn;

public class InvoiceTable {

	public enum RowType {
		Unknown, Header, Item, Footer
	}

	/**
	 * Shared state read by addTextRow: Item makes a new row store currentInvoiceItem in the object
	 * column, and any other value makes it store currentInvoice, so each section sets it before
	 * adding rows.
	 */
	private RowType currentRowType = RowType.Unknown;

	/**
	 * Base font taken from the table in createTable; addTextRow derives each row's font from it,
	 * changing only the size.
	 */
	public Font textFont;
	/**
	 * Counts calls to the public insertRow, and getInsertRow reports the count; nothing in this
	 * class resets it.
	 */
	private int insertRow = 0;

	private JTable invoiceTable;

	private final Invoice currentInvoice;
	private InvoiceItem currentInvoiceItem;
	/**
	 * Model column order is fixed: 0 is the row number, 1 is the JLabel shown to the user, 2 is
	 * the owning Invoice or InvoiceItem.
	 */
	private final String[] columnNames = { "Item", "Detail", "Object" };
	private boolean itemsOnly = false;
	private boolean forPrint = false;
	/**
	 * One slot per invoice item, filled by getPractitioners. A slot holds a name only at that
	 * practitioner's first item, so the footers list each practitioner's provider numbers once.
	 */
	private String[] practitionerArray;

	private final InvoiceLayout invoiceLayout = new InvoiceLayout();
	/**
	 * Currency format for the default locale; used when an item amount must be multiplied by a
	 * stock count before display.
	 */
	private final NumberFormat formatter = NumberFormat.getCurrencyInstance();

	private int rowHeight = 25;
	private int fontSize = 12;
	/**
	 * Item-row column widths in order: date, count, item code, description, amount, tax.
	 * createTable replaces them with narrower values when forPrint is set.
	 */
	private int[] widths = { 110, 20, 80, 510, 50, 50 };
	/**
	 * Header-row widths in order: bold label, value, gap, right-aligned bold label, right-aligned
	 * value.
	 */
	private int[] headerWidths = { 10, 380, 40, 150, 170 };
	private TableColumn itemCol, detailCol;
	public TableColumn objectCol;

	/**
	 * Metrics of the table font, used by StringFunctions.formatLines to wrap descriptions and
	 * provider numbers to a pixel width.
	 */
	private FontMetrics fontMetrics;
	private String[] textLines = {};

	/**
	 * The fields must be assigned before createTable runs, because it reads itemsOnly while
	 * filling rows. With bItemsOnly set, only the column headings and item rows are built, with no
	 * header or footer.
	 */
	public InvoiceTable(JTable newInvoiceTable, Invoice newCurrentInvoice,
			boolean bItemsOnly) {

		Log.logDebug("InvoiceTable.constructor - itemsOnly=" + bItemsOnly);

		itemsOnly = bItemsOnly;
		invoiceTable = newInvoiceTable;
		currentInvoice = newCurrentInvoice;
		invoiceTable = createTable();

	}

	/**
	 * Same as the items-only constructor, but with bForPrint set createTable switches to the
	 * smaller print font, row height and column widths.
	 */
	public InvoiceTable(JTable newInvoiceTable, Invoice newCurrentInvoice,
			boolean bItemsOnly, boolean bForPrint) {

		Log.logDebug("InvoiceTable.constructor - itemsOnly=" + bItemsOnly);

		// bForPrint is used to set the column widths for printing

		itemsOnly = bItemsOnly;
		forPrint = bForPrint;
		invoiceTable = newInvoiceTable;
		currentInvoice = newCurrentInvoice;
		invoiceTable = createTable();

	}

	/**
	 * Builds the full invoice, with header, items and footer, at screen sizes.
	 */
	public InvoiceTable(JTable newInvoiceTable, Invoice newCurrentInvoice) {

		Log.logDebug("InvoiceTable.constructor");

		invoiceTable = newInvoiceTable;
		currentInvoice = newCurrentInvoice;
		invoiceTable = createTable();

	}

	/**
	 * Keeps the caller's row height, because forPrint stays false and createTable leaves rowHeight
	 * alone. The first row is still set to 100 pixels in populateTable.
	 */
	public InvoiceTable(JTable newInvoiceTable, Invoice newCurrentInvoice,
			int newRowHeight) {

		Log.logDebug("InvoiceTable.constructor");

		rowHeight = newRowHeight;

		invoiceTable = newInvoiceTable;
		currentInvoice = newCurrentInvoice;
		invoiceTable = createTable();

	}

	/**
	 * The print sizes must be chosen before anything else, because setRowHeight and every row's
	 * HTML widths read these fields.
	 */
	private JTable createTable() {

		Log.logDebug("InvoiceTable.createTable");

		if (forPrint) {
			fontSize = 11;
			rowHeight = 18;
			widths = new int[] { 90, 20, 40, 200, 50, 50 };
			headerWidths = new int[] { 0, 220, 10, 110, 100 };
		}

		textFont = invoiceTable.getFont();
		fontMetrics = invoiceTable.getFontMetrics(textFont);
		invoiceTable.setModel(new InvoiceTableModel());
		invoiceTable.setRowHeight(rowHeight);
		invoiceTable.setSelectionMode(DefaultListSelectionModel.SINGLE_SELECTION);
		invoiceTable.setFont(textFont);

		// Columns are fetched by their position in the model before two of them are removed from
		// view. The saved TableColumn objects keep their model indexes, which every later read and
		// write uses.
		int i = 0;
		itemCol = invoiceTable.getColumnModel().getColumn(i++);
		detailCol = invoiceTable.getColumnModel().getColumn(i++);
		objectCol = invoiceTable.getColumnModel().getColumn(i++);

		// Only the detail column stays visible, so the whole invoice is drawn through the
		// LabelRenderer set below.
		detailCol.setPreferredWidth(930);
		invoiceTable.removeColumn(itemCol);
		invoiceTable.removeColumn(objectCol);

		LabelRenderer cellRenderer = new LabelRenderer();
		if (itemsOnly) {
			cellRenderer.setToolTipText("Right click to add/edit/delete invoice items");
		}
		detailCol.setCellRenderer(cellRenderer);

		invoiceTable.setTableHeader(null);
		invoiceTable.setShowHorizontalLines(false);
		invoiceTable.setSelectionMode(DefaultListSelectionModel.SINGLE_SELECTION);

		// Rows are added only after the model, column references and fonts exist, since addTextRow
		// relies on all three.
		populateTable();
		return invoiceTable;

	}

	//
	// populate the invoice table
	// add header, items and footer
	// and add separators
	//
	private void populateTable() {

		// Order matters: getPractitioners fills practitionerArray before invoiceFooter reads it.
		// Row 0 gets 100 pixels of height to fit the practice details and logo, or whatever the
		// first header row holds.
		Log.debug("InvoiceTable.populateTable");

		if (itemsOnly) {
			invoiceItems();
		} else {
			getPractitioners();
			invoiceHeader();
			invoiceSeparator();
			invoiceItems();
			invoiceSeparator();
			invoiceFooter();
			invoiceTable.setRowHeight(0, 100);
		}

	}

	/**
	 * Walks every model row and keeps the object-column values that are InvoiceItem, in row order.
	 * Rows built here store an item only on its main line, because continuation and practitioner
	 * lines store the Invoice. So each item appears once unless rows are added from outside.
	 */
	public List<InvoiceItem> getInvoiceItems() {

		Log.debug("InvoiceTable.getItems");

		// returns a list of the service items in the invoice

		int currentRow, objectColumnModelIndex;
		List<InvoiceItem> invoiceItemList = new ArrayList<InvoiceItem>();

		// get the invoiceItem from the invoiceTable
		objectColumnModelIndex = objectCol.getModelIndex();
		final InvoiceTableModel tm = (InvoiceTableModel) invoiceTable.getModel();
		for (currentRow = 0; currentRow < invoiceTable.getRowCount(); currentRow++) {
			final Object object =
					tm.getValueAt(currentRow, objectColumnModelIndex);
			if (object instanceof InvoiceItem) {
				invoiceItemList.add((InvoiceItem) object);
			}
		}

		return invoiceItemList;

	}

	/**
	 * Refreshes practitionerArray first, because invoiceEmailFooter reads it. It then concatenates
	 * the document head, header, separator, items, separator and footer fragments, which are all
	 * built from the same invoiceLayout flags as the table.
	 */
	public String getInvoiceEmail() {

		getPractitioners();

		String content =
				"<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.01 Transitional//EN\" \"http://www.w3.org/TR/html4/loose.dtd\">"
						+
						"<html>" +
						"<head>" +
						"<title>Invoice</title>" +
						"</head>" +
						"<body alink=\"#33c6cc\" style=\"font-family: Arial, Helvetica, sans-serif;\">"
						+
						"<table width='600' align='center'>" +
						"<table cellpadding='0' cellspacing='0' width='600' align='center'>" +
						"<tr>" +
						"<td>";

		content = content + invoiceEmailHeader();
		content = content + invoiceEmailSeparator();
		content = content + invoiceEmailItems();
		content = content + invoiceEmailSeparator();
		content = content + invoiceEmailFooter();

		content = content + "</td>" +
				"</tr>" + "</table>" + "</table>" + "</font>" + "</html>";

		return content;
	}

	/**
	 * Adds a horizontal rule as a row; its width is the table's pixel width at the moment of the
	 * call. The row stores the Invoice, so getRowType reports it as Header.
	 */
	private void invoiceSeparator() {

		Log.debug("InvoicTable.invoiceSeparator");

		currentRowType = RowType.Unknown;

		int separatorWidth = invoiceTable.getWidth();

		addTextRow("<html><hr size='-5' noshade width='" + separatorWidth +
				"' ></html>", SwingConstants.CENTER);
	}

	/**
	 * Fills practitionerArray with one slot per invoice item. A slot holds the practitioner name
	 * at the first item that names that practitioner and "" everywhere else, so each
	 * practitioner's provider numbers are listed once. When there is no item list, the array is
	 * left empty.
	 */
	private void getPractitioners() {

		Log.debug("InvoiceTable.getPractitioners");

		// No item list leaves an empty array, so the footers' provider-number loops add nothing.
		List<InvoiceItem> invoiceItems = currentInvoice.getInvoiceItems();
		if (invoiceItems == null) {
			practitionerArray = new String[0];
			return;
		}
		// Slots start as "" so contains can scan the whole array while it is being filled.
		practitionerArray = new String[invoiceItems.size()];
		for (int i = 0; i < invoiceItems.size(); i++) {
			practitionerArray[i] = "";
		}
		// Example: practitioners A, B, A give ["A", "B", ""]. An item whose practitioner is ""
		// keeps "", because contains finds "" in the still-empty slots.
		for (int i = 0; i < invoiceItems.size(); i++) {
			InvoiceItem invoiceItem = invoiceItems.get(i);

			if (!contains(practitionerArray, invoiceItem.getPractitioner())) {
				practitionerArray[i] = invoiceItem.getPractitioner();
			}
		}

	}

	/**
	 * Compares each element with equals on the element, so every slot must be non-null;
	 * getPractitioners makes sure of that by pre-filling with "".
	 */
	public static boolean contains(String[] arr, String targetValue) {
		for (String s : arr) {
			if (s.equals(targetValue)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Only resets currentRowType and returns a fixed 650-pixel rule; no table row is added.
	 */
	private String invoiceEmailSeparator() {

		Log.debug("InvoiceTable.invoiceEmailSeparator");

		currentRowType = RowType.Unknown;

		return "<hr size='-5' noshade width='650'>";

	}

	/**
	 * Adds the practice details (with the logo if present), custom text 1, a rule, custom text 2,
	 * and then the client and invoice rows. Every one of these rows stores the Invoice, so
	 * getRowType reports Header.
	 */
	private void invoiceHeader() {

		Log.debug("InvoiceTable.invoiceHeader");

		currentRowType = RowType.Header;

		String text = "";
		String br = "";
		if (invoiceLayout.getIncludePracticeName()) {
			// A practice name over 35 characters drops to the base HTML size, so it fits the
			// centred row.
			if (Settings.getPracticeName().length() > 35) {
				text =
						"<html><font size='+0'>" + Settings.getPracticeName()
								+ "</font><br>";
			} else {
				text =
						"<html><font size='+1'>" + Settings.getPracticeName() +
								"</font><br>";
			}
		}
		// When the name is left out, the html tag must still open the label text, so Swing renders
		// it as HTML.
		text = (text.isEmpty() ? "<html>" : text) + "<center><font size='-2'>";

		// br stays empty until the first detail line is added, so only the second and later lines
		// get a leading break.
		if (invoiceLayout.getIncludePracticeAddress()) {
			text = text + br + Settings.getPracticeAddress();
			br = "<br>";
		}

		if (invoiceLayout.getIncludePhone() && !Settings.getPracticePhone().isEmpty()) {
			text = text + br + Settings.getPracticePhone();
			br = "<br>";
		}

		if (invoiceLayout.getIncludeWebsite() && !Settings.getPracticeWebsite().isEmpty()) {
			text = text + br + Settings.getPracticeWebsite();
			br = "<br>";
		}

		if (invoiceLayout.getIncludeEmail() && !Settings.getPracticeEmail().isEmpty()) {
			text = text + br + Settings.getPracticeEmail();
			br = "<br>";
		}

		if (invoiceLayout.getIncludeABN() && !Settings.getPracticeABN().isEmpty()) {
			text = text + br + "ABN " + Settings.getPracticeABN();
		}

		text = text + "</font></center></html>";

		Log.debug("InvoiceTable.invoiceHeader text=" + text);

		if (invoiceLayout.getIncludePracticeLogo() && Settings.getPracticeLogo() != null) {
			// The logo is scaled to fit, keeping its aspect ratio. For example, 200x100 is wider
			// than tall, so it becomes 60 wide and 60*100/200+1 = 31 high. A 100x200 logo becomes
			// 80 high and 80*100/200+1 = 41 wide.
			Image logoImage = new ImageIcon(Settings.getPracticeLogo()).getImage();
			// scale the logo so that:
			// 1. the height does not exceed the 80
			// or 2. the width does not exceed 60

			// get the logo dimensions before scaling
			int imageWidth = logoImage.getWidth(invoiceTable);
			int imageHeight = logoImage.getHeight(invoiceTable);
			int scaleWidth, scaleHeight;
			if (imageWidth > imageHeight) {
				scaleWidth = 60;
				scaleHeight =
						(scaleWidth * imageHeight / imageWidth) + 1;
			} else {
				scaleHeight = 80;
				scaleWidth =
						(scaleHeight * imageWidth / imageHeight) + 1;
			}
			logoImage =
					logoImage.getScaledInstance(scaleWidth, scaleHeight,
							Image.SCALE_SMOOTH);
			addTextRow(text, SwingConstants.CENTER, "Arial", 24,
					Font.PLAIN, logoImage);
		} else {

			// The practice row is added when any detail flag is on, even if the chosen settings
			// are empty.
			if (invoiceLayout.getIncludePracticeName() ||
					invoiceLayout.getIncludePracticeAddress() ||
					invoiceLayout.getIncludeWebsite() ||
					invoiceLayout.getIncludeEmail() ||
					invoiceLayout.getIncludePhone() ||
					invoiceLayout.getIncludeABN()) {

				// only add the practice details row if there is something to
				// show
				addTextRow(text, SwingConstants.CENTER, "Arial", 24,
						Font.PLAIN);
			}

		}

		// add customised header if one is set
		if (invoiceLayout.getIncludeCustomText1()) {
			addTextRow("<html><font size='-1' >" +
					invoiceLayout.getcustomText1().trim() +
					"</font></html>", SwingConstants.CENTER, "Arial", 12,
					Font.PLAIN);
		}

		// The separator changes currentRowType to Unknown, but the next rows still store the
		// Invoice, because only Item rows store the current item.
		invoiceSeparator();

		if (invoiceLayout.getIncludeCustomText2()) {
			addTextRow("<html><center><font size='+1' >" +
					invoiceLayout.getcustomText2().trim() +
					"</font></center></html>", SwingConstants.CENTER, "Arial", fontSize,
					Font.BOLD);
		}

		// put the client name, invoice number and date in the header
		final Client client = new Client(currentInvoice.getClientNumber());

		String text1 = "";
		String text2 = "";
		String text3 = "";
		String text4 = "";
		if (invoiceLayout.getIncludeClientName()) {
			text2 = client.getName();
		}
		if (invoiceLayout.getIncludeInvoiceNumber()) {
			text3 = "Invoice No:";
			text4 = currentInvoice.getInvoiceNumberFormatted();
		}

		//
		// Header Row 1
		//
		invoiceHeaderRow(text1, text2, text3, text4);

		//
		// Header Row 2
		//
		text4 = "";
		text3 = "";
		text2 = "";
		text1 = "";

		if (invoiceLayout.getIncludeClientAddress()) {

			// A postal address longer than 20 characters decides the source: the postal street and
			// town fields are used, otherwise the street fields. Rows 3 to 6 below make the same
			// test, so both parts come from one address.
			if (client.getPostalAddress().length() > 20) {
				text2 = client.getStreet1Postal();
			} else {
				text2 = client.getStreet1();
			}
		}

		if (invoiceLayout.getIncludeInvoiceDate()) {
			text3 = "Date:";
			text4 = currentInvoice.getInvoiceDateFormatted();
		}

		invoiceHeaderRow(text1, text2, text3, text4);

		//
		// Header Rows 3 - 6
		//
		if (invoiceLayout.getIncludeClientAddress()) {

			// Each remaining address part gets its own two-column row, and empty parts are skipped
			// so no blank lines appear.
			if (client.getPostalAddress().length() > 20) {
				if (!client.getStreet2Postal().isEmpty()) {
					invoiceHeaderRow("", client.getStreet2Postal());
				}
				if (!client.getCityPostal().isEmpty()) {
					invoiceHeaderRow("", client.getCityPostal());
				}
				if (!client.getStatePostal().isEmpty()) {
					invoiceHeaderRow("", client.getStatePostal());
				}
				if (!client.getPostcodePostal().isEmpty()) {
					invoiceHeaderRow("", client.getPostcodePostal());
				}

			} else {

				if (!client.getStreet2().isEmpty()) {
					invoiceHeaderRow("", client.getStreet2());
				}
				if (!client.getCity().isEmpty()) {
					invoiceHeaderRow("", client.getCity());
				}
				if (!client.getState().isEmpty()) {
					invoiceHeaderRow("", client.getState());
				}
				if (!client.getPostcode().isEmpty()) {
					invoiceHeaderRow("", client.getPostcode());
				}

			}

		}

	}

	/**
	 * Builds the same header content as invoiceHeader, as HTML for the email. It has no logo, and
	 * the client block is a four-column table whose address part always uses the postal fields.
	 */
	private String invoiceEmailHeader() {

		Log.debug("InvoiceTable.invoiceEmailHeader");

		String text = "";
		String br = "";

		currentRowType = RowType.Header;

		if (invoiceLayout.getIncludePracticeName()) {
			text = "<center><font size='+2'>" +
					Settings.getPracticeName() + "</font>";
		}

		// Practice details go under the name with no separate html wrapper, because this text is
		// embedded in the larger document.
		text = text + "<font size='-2'>";

		if (invoiceLayout.getIncludePracticeAddress()) {
			text = text + br + Settings.getPracticeAddress();
			br = "<br>";
		}
		if (invoiceLayout.getIncludePhone() && !Settings.getPracticePhone().isEmpty()) {
			text = text + br + Settings.getPracticePhone();
			br = "<br>";
		}

		if (invoiceLayout.getIncludeWebsite() && !Settings.getPracticeWebsite().isEmpty()) {
			text = text + br + Settings.getPracticeWebsite();
			br = "<br>";
		}

		if (invoiceLayout.getIncludeEmail() && !Settings.getPracticeEmail().isEmpty()) {
			text = text + br + Settings.getPracticeEmail();
			br = "<br>";
		}

		if (invoiceLayout.getIncludeABN() && !Settings.getPracticeABN().isEmpty()) {
			text = text + br + "ABN " + Settings.getPracticeABN();
			br = "<br>";
		}

		text = text + "</font></center>";

		if (invoiceLayout.getIncludeCustomText1()) {
			text =
					text + "<font size='-1' >" +
							invoiceLayout.getcustomText1() +
							"</font>";
		}

		text = text + invoiceEmailSeparator();

		if (invoiceLayout.getIncludeCustomText2()) {
			text =
					text + "<center><font size='+1' >" +
							invoiceLayout.getcustomText2() +
							"</font></center>";
		}

		// put the client name, invoice number and date in the header
		final Client client = new Client(currentInvoice.getClientNumber());

		String text1 = "";
		String text2 = "";
		String text3 = "";
		String text4 = "";
		if (invoiceLayout.getIncludeClientName()) {
			text1 = "Client:";
			text2 = client.getFirstName() + " " + client.getSurname();
		}
		if (invoiceLayout.getIncludeInvoiceNumber()) {
			text3 = "Invoice:";
			text4 = currentInvoice.getInvoiceNumberFormatted();
		}
		// Row 1 pairs the client label and name with the invoice number label and value. Empty
		// strings leave the cells blank when a flag is off.
		text =
				text + "<table>" + "<tr>" + "<td " +
						"width='70'" +
						"><strong>" +
						text1.trim() +
						"</strong>" +
						"</td>" + "<td " +
						"width='380'" +
						">" +
						text2.trim() +
						"</td>" + "<td " +
						"width='100'><strong>" +
						text3.trim() +
						"</strong>" +
						"</td>" + "<td " +
						"width='100'" +
						">" +
						text4.trim() +
						"</td>" +
						"</tr>";

		text4 = "";
		text3 = "";
		text2 = "";
		text1 = "";
		if (invoiceLayout.getIncludeClientAddress()) {
			text1 = "Address:";
			text2 = client.getStreet1Postal();
		}

		if (invoiceLayout.getIncludeInvoiceDate()) {
			text3 = "Date:";
			text4 = currentInvoice.getInvoiceDateFormatted();
		}
		text =
				text + "<tr>" + "<td " +
						"width='70'" +
						"><strong>" +
						text1.trim() +
						"</strong>" +
						"</td>" + "<td " +
						"width='380'" +
						">" +
						text2.trim() +
						"</td>" + "<td " +
						"width='100'><strong>" +
						text3.trim() +
						"</strong>" +
						"</td>" + "<td " +
						"width='100'" +
						">" +
						text4.trim() +
						"</td>" +
						"</tr>";

		// Each non-empty postal part is added as a row with the text in the second cell and &nbsp
		// in the others, so the columns keep their widths.
		if (invoiceLayout.getIncludeClientAddress()) {
			if (!client.getStreet2Postal().isEmpty()) {
				text =
						text +
								"<tr>" + "<td " +
								"width='70'" +
								">&nbsp" +
								"</td>" + "<td " +
								"width='380'" +
								">" +
								client.getStreet2Postal() +
								"</td>" + "<td " +
								"width='100'" +
								">&nbsp" +
								"</td>" + "<td " +
								"width='100'" +
								">&nbsp" +
								"</td>" +
								"</tr>";
			}

			if (!client.getCityPostal().isEmpty()) {
				text =
						text +
								"<tr>" + "<td " +
								"width='70'" +
								">&nbsp" +
								"</td>" + "<td " +
								"width='380'" +
								">" +
								client.getCityPostal() +
								"</td>" + "<td " +
								"width='100'" +
								">&nbsp" +
								"</td>" + "<td " +
								"width='100'" +
								">&nbsp" +
								"</td>" +
								"</tr>";
			}

			if (!client.getStatePostal().isEmpty()) {
				text =
						text +
								"<tr>" + "<td " +
								"width='70'" +
								">&nbsp" +
								"</td>" + "<td " +
								"width='380'" +
								">" +
								client.getStatePostal() +
								"</td>" + "<td " +
								"width='100'" +
								">&nbsp" +
								"</td>" + "<td " +
								"width='100'" +
								">&nbsp" +
								"</td>" +
								"</tr>";
			}

			if (!client.getPostcodePostal().isEmpty()) {
				text =
						text +
								"<tr>" + "<td " +
								"width='70'" +
								">&nbsp" +
								"</td>" + "<td " +
								"width='380'" +
								">" +
								client.getPostcodePostal() +
								"</td>" + "<td " +
								"width='100'" +
								">&nbsp" +
								"</td>" + "<td " +
								"width='100'" +
								">&nbsp" +
								"</td>" +
								"</tr>";
			}

		}

		text = text + "</table>";
		return text;

	}

	//
	// add invoice items to the invoiceTable
	//
	private void invoiceItems() {

		Log.debug("InvoiceTable-invoiceItems");

		currentRowType = RowType.Item;

		invoiceItemRow(currentInvoice);

		// add the invoice details
		List<InvoiceItem> invoiceItems = currentInvoice.getInvoiceItems();
		if (invoiceItems == null) {
			return;
		}
		for (InvoiceItem invoiceItem : invoiceItems) {
			invoiceItemRow(invoiceItem);
		}

	}

	/**
	 * The heading cells are built first and then overwritten with item values inside the loop. The
	 * widths of hidden columns are added together into one filler cell, so the amount columns stay
	 * at the right edge.
	 */
	private String invoiceEmailItems() {

		Log.debug("InvoiceTable-invoiceEmailItems");

		currentRowType = RowType.Item;

		String count;
		String date;
		String item;
		String practitioner;
		String description;
		String amount;
		String tax;
		String text = "";
		String bgColour = "bgcolor='#DCDCDC'";
		String pad = "";
		int padding = 0;

		date = "<td " +
				bgColour +
				" width='150'><strong>Date</strong></td>";
		count = "<td " +
				bgColour +
				" width='20'><strong>#</strong></td>";
		item = "<td " +
				bgColour +
				" width='80'><strong>Item</strong></td>";
		practitioner = "<td " +
				bgColour +
				"  align='left' width='200'><strong>Practitioner</strong></td>";
		description =
				"<td " +
						bgColour +
						"  align='left' width='310'><strong>Description</strong></td>";
		amount = "<td " +
				bgColour +
				" width='50' align='right'><strong>Amount</strong></td>";
		tax = "<td " +
				bgColour +
				" width='50' align='right'><strong>" + Settings.getTaxName().trim() +
				"</strong></td>";

		// Example: hiding the date and code columns gives 150 + 80 = 230 pixels of padding. That
		// filler cell is then added to the heading row and to every item row.
		if (!invoiceLayout.getIncludeItemDate()) {
			date = "";
			padding = padding + 150;
		}

		if (!invoiceLayout.getIncludeItemCode()) {
			item = "";
			padding = padding + 80;
		}

		if (!invoiceLayout.getIncludeItemPractitioner()) {
			practitioner = "";
			padding = padding + 200;
		}

		if (!invoiceLayout.getIncludeItemDescription()) {
			description = "";
			padding = padding + 310;
		}

		if (padding > 0) {
			pad = "<td " +
					bgColour +
					" width='" + padding + "'>&nbsp</td>";
		}

		// Amount and tax are hidden together. They take no padding, so the row simply gets
		// narrower.
		if (!invoiceLayout.getIncludeItemAmount()) {
			amount = "";
			tax = "";
		}

		text =
				"<table>" +
						"<tr>" +
						"<td width='20'>&nbsp" +
						"</td>" +
						date +
						count +
						item +
						practitioner +
						description +
						pad +
						amount +
						tax +
						"<td width='20'>&nbsp" +
						"</td>" +
						"</tr>";

		// add the invoice details
		List<InvoiceItem> invoiceItems = currentInvoice.getInvoiceItems();
		if (invoiceItems != null) {
			for (InvoiceItem invoiceItem : invoiceItems) {

				// A stock count above zero is shown as the quantity, and the amounts are
				// multiplied by it. Any other count shows 1 with the item's own formatted amounts.
				if (invoiceItem.getStockItemCount().intValue() > 0) {
					count = invoiceItem.getStockItemCount().toString();
				} else {
					count = "1";
				}
				date = invoiceItem.getServiceDateFormatted();
				item = invoiceItem.getHealthCareItem();
				practitioner = invoiceItem.getPractitioner();
				description = invoiceItem.getDescription();

				if (invoiceItem.getStockItemCount().intValue() > 0) {
					amount = formatter.format(invoiceItem.getItemAmount().multiply(
							new BigDecimal(invoiceItem.getStockItemCount().intValue())));
					tax = formatter.format(invoiceItem.getTaxAmount().multiply(
							new BigDecimal(invoiceItem.getStockItemCount().intValue())));
				} else {
					amount = invoiceItem.getItemAmountFormatted();
					tax = invoiceItem.getTaxAmountFormatted();
				}

				// A zero tax amount shows as a blank cell, not a formatted zero.
				if (invoiceItem.getTaxAmount().compareTo(BigDecimal.ZERO) == 0) {
					tax = "";
				}

				bgColour = "bgcolor='white'";
				text =
						text + "<tr>" + "<td width='20'>&nbsp" + "</td>";

				if (invoiceLayout.getIncludeItemDate()) {
					text =
							text + "<td " +
									bgColour +
									" width='250'" +
									">" +
									date +
									"</td>";
				}

				text =
						text + "<td " +
								bgColour +
								" width='20'" +
								">" +
								count +
								"</td>";

				if (invoiceLayout.getIncludeItemCode()) {
					text =
							text + "<td " +
									bgColour +
									" width='80'" +
									">" +
									item +
									"</td>";
				}

				if (invoiceLayout.getIncludeItemPractitioner()) {
					text =
							text + "<td " +
									bgColour +
									"  align='left' width='200'" +
									">" +
									practitioner +
									"</td>";
				}

				if (invoiceLayout.getIncludeItemDescription()) {
					text =
							text + "<td " +
									bgColour +
									"  align='left' width='310'" +
									">" +
									description +
									"</td>";
				}

				if (padding > 0) {
					text =
							text + "<td " +
									bgColour +
									" width='" + padding + "'>" +
									"&nbsp</td>";
				}

				if (invoiceLayout.getIncludeItemAmount()) {
					text =
							text + "<td " +
									bgColour +
									" width='50' align='right'>" +
									amount +
									"</td>";

					text = text + "<td " +
							bgColour +
							" width='50' align='right'>" +
							tax +
							"</td>";
				}

				text =
						text + "<td width='20'>&nbsp" + "</td>" +
								"</tr>";

			}
		}

		text = text + "</table>";
		return text;
	}

	/**
	 * Footer totals go first, then optional Fund and Paid lines, the Due balance and provider
	 * numbers. Fund and Paid appear only when their amounts are above zero, and they get a leading
	 * minus because they reduce the total.
	 */
	private void invoiceFooter() {

		Log.debug("InvoiceTable.invoiceFooter");

		currentRowType = RowType.Footer;

		invoiceFooterRow(currentInvoice.getInvoiceAmountFormatted(), "Amount", false);
		invoiceFooterRow(currentInvoice.getTaxAmountFormatted(), Settings.getTaxName().trim(), false);
		invoiceFooterRow(currentInvoice.getTotalAmountFormatted(), "Total", true);

		if (currentInvoice.getHealthFundAmount().compareTo(BigDecimal.ZERO) > 0) {
			invoiceFooterRow("-" +
					currentInvoice.getHealthFundAmountFormatted(),
					"Fund", false);
		}
		if (currentInvoice.getAmountPaid().compareTo(BigDecimal.ZERO) > 0) {
			invoiceFooterRow("-" +
					currentInvoice.getAmountPaidFormatted(),
					"Paid" + (currentInvoice.getDatePaid() == null ? "" : " " + currentInvoice.getDatePaid()), false);
		}

		invoiceFooterRow(currentInvoice.getBalanceFormatted(), "Due", true);

		// add an empty line between the footer and the practitioner info
		addTextRow("", SwingConstants.CENTER);

		// add the provider numbers for each practitioner
		if (invoiceLayout.getIncludeProviderNumbers()) {
			// Uses the deduplicated practitionerArray, so the "" slots are skipped and each
			// practitioner is looked up once.
			for (String practitionerName : practitionerArray) {
				if (!practitionerName.isEmpty()) {
					Practitioner practitioner =
							new Practitioner(practitionerName);
					addTextRow(
							"<html><table><tr><td>&nbsp</td><td> Provider numbers for </td><td>"
									+ practitionerName + "</td></tr></table></html>");
					String[][] providerNumbers =
							practitioner.getProviderNumbers();
					String text = "";
					// Each provider-number pair holds a label in [0] and a value in [1]; pairs
					// with an empty value are skipped. Each line returned by formatLines at 600
					// pixels becomes its own row.
					for (String[] providerNumber : providerNumbers) {
						if (!providerNumber[1].isEmpty()) {
							text =
									"<strong>" +
											providerNumber[0].trim() +
											"</strong>" + ":" +
											providerNumber[1].trim() +
											"&nbsp";
							textLines = StringFunctions.formatLines(text, 600, fontMetrics);
							for (String textLine : textLines) {
								addTextRow(
										"<html><table><tr><td>&nbsp</td><td>" +
												textLine
												+ "</td></tr></table></html>",
										SwingConstants.LEFT);
							}
						}
					}
				}
			}
		}

		// finally mark the end of the invoice
		addTextRow("", SwingConstants.CENTER);
		addTextRow("**** End of Invoice ****", SwingConstants.CENTER);

	}

	/**
	 * A fixed-width HTML table of totals, with a row per amount. Fund and Paid rows are added only
	 * when those amounts are above zero, and provider numbers follow when the layout includes
	 * them.
	 */
	private String invoiceEmailFooter() {

		Log.debug("InvoiceTable.invoiceEmailFooter");

		currentRowType = RowType.Footer;

		String text = "";

		text =
				text +
						"<table><tr>" +
						"<td width='20'>&nbsp " + "</td>" +
						"<td width='150'>&nbsp " + "</td>" +
						"<td width='20'>&nbsp " + "</td>" +
						"<td width='80'>&nbsp " + "</td>" +
						"<td width='200'>&nbsp " + "</td>" +
						"<td width='100'>&nbsp " + "</td>" +
						"<td width='170'>Invoice Amount " + "</td>" +
						"<td width='50' align ='right'>" + currentInvoice.getInvoiceAmountFormatted() + "</td>" +
						"<td width='20'>&nbsp" + "</td>" +
						"</tr>";

		text =
				text + "<tr>" +
						"<td width='20'>&nbsp " + "</td>" +
						"<td width='130'>&nbsp " + "</td>" +
						"<td width='20'>&nbsp " + "</td>" +
						"<td width='80'>&nbsp " + "</td>" +
						"<td width='200'>&nbsp " + "</td>" +
						"<td width='100'>&nbsp " + "</td>" +
						"<td width='170'>" + Settings.getTaxName().trim() + "</td>" +
						"<td width='50' align ='right'>" + currentInvoice.getTaxAmountFormatted() + "</td>" +
						"<td width='20'>&nbsp" + "</td>" +
						"</tr>";

		text =
				text + "<tr>" +
						"<td width='20'>&nbsp " + "</td>" +
						"<td width='130'>&nbsp " + "</td>" +
						"<td width='20'>&nbsp " + "</td>" +
						"<td width='80'>&nbsp " + "</td>" +
						"<td width='200'>&nbsp " + "</td>" +
						"<td width='100'>&nbsp " + "</td>" +
						"<td width='170'>" + "<strong>Total Amount </strong></td>" +
						"<td width='50' align ='right'>" + "<strong>" + currentInvoice.getTotalAmountFormatted() + "</strong></td>" +
						"<td width='20'>&nbsp" + "</td>" +
						"</tr>";

		if (currentInvoice.getHealthFundAmount().compareTo(BigDecimal.ZERO) > 0) {
			text =
					text + "<tr>" +
							"<td width='20'>&nbsp " + "</td>" +
							"<td width='130'>&nbsp " + "</td>" +
							"<td width='20'>&nbsp " + "</td>" +
							"<td width='80'>&nbsp " + "</td>" +
							"<td width='200'>&nbsp " + "</td>" +
							"<td width='100'>&nbsp " + "</td>" +
							"<td width='170'>Health Fund " + "</td>" +
							"<td width='50' align ='right'>" +
							currentInvoice.getHealthFundAmountFormatted() +
							"</td>" +
							"<td width='20'>&nbsp" + "</td>" +
							"</tr>";
		}

		if (currentInvoice.getAmountPaid().compareTo(BigDecimal.ZERO) > 0) {
			text =
					text + "<tr>" +
							"<td width='20'>&nbsp " + "</td>" +
							"<td width='130'>&nbsp " + "</td>" +
							"<td width='20'>&nbsp " + "</td>" +
							"<td width='80'>&nbsp " + "</td>" +
							"<td width='200'>&nbsp " + "</td>" +
							"<td width='100'>&nbsp " + "</td>" +
							"<td width='170'>Paid " +
							(currentInvoice.getDatePaid() == null ? "" : currentInvoice.getDatePaid()) + "</td>" +
							"<td width='50' align ='right'>" +
							currentInvoice.getAmountPaidFormatted() +
							"</td>" +
							"<td width='20'>&nbsp" + "</td>" +
							"</tr>";

		}

		text = text + "<tr>" +
				"<td width='20'>&nbsp " + "</td>" +
				"<td width='130'>&nbsp " + "</td>" +
				"<td width='20'>&nbsp " + "</td>" +
				"<td width='80'>&nbsp " + "</td>" +
				"<td width='200'>&nbsp " + "</td>" +
				"<td width='100'>&nbsp " + "</td>" +
				"<td width='170'>Amount Due" + "</td>" +
				"<td width='50' align ='right'>" + currentInvoice.getBalanceFormatted() + "</td>" +
				"<td width='20'>&nbsp" + "</td>" +
				"</tr>";

		text = text + "</table>";

		// Provider numbers use one small table per practitioner; only pairs with a non-empty value
		// get a row.
		if (invoiceLayout.getIncludeProviderNumbers()) {
			for (String practitionerName : practitionerArray) {
				if (!practitionerName.isEmpty()) {
					Practitioner practitioner =
							new Practitioner(practitionerName);
					text =
							text + "<table><tr><td>&nbsp</td><td> Provider numbers for </td><td>"
									+ practitionerName + "</td></tr>";
					String[][] providerNumbers =
							practitioner.getProviderNumbers();
					for (String[] providerNumber : providerNumbers) {
						if (!providerNumber[1].isEmpty()) {
							text =
									text + "<tr><td>&nbsp</td><td>" +
											providerNumber[0] +
											"</td><td> " +
											providerNumber[1] +
											"</td></tr>";
						}
					}
					text = text + "</table>";
				}
			}
		}

		// finally mark the end of the invoice
		text = text + "<center>**** End of Invoice ****</center>";
		return text;

	}

	/**
	 * The only overload that touches the model. It appends one row: 0 in the item column, the
	 * label in the detail column, and in the object column currentInvoiceItem for Item rows or
	 * currentInvoice for any other row type.
	 */
	private void addTextRow(String text, int alignment, String font, int fontSize,
			int fontStyle, Image logoImage) {

		Log.debug("InvoiceTable.addTextRow");

		JLabel label = new JLabel();
		label.setHorizontalAlignment(alignment);
		// Top alignment keeps multi-line HTML and the logo pinned to the top of tall rows, such as
		// the 100-pixel first row.
		label.setVerticalTextPosition(SwingConstants.TOP);
		label.setVerticalAlignment(SwingConstants.TOP);
		label.setFont(textFont.deriveFont((float) fontSize));
		if (logoImage != null) {
			label.setIcon(new ImageIcon(logoImage));
		} else {
			label.setIcon(null);
		}
		label.setText(text);

		InvoiceTableModel tm = (InvoiceTableModel) invoiceTable.getModel();
		// addRow fires the insert event before the values are set; the setValueAt calls that
		// follow fire cell updates so the view repaints.
		int newrow = tm.addRow();
		Log.debug("InvoiceTable.addTextRow(" + newrow + ")=" + text);
		tm.setValueAt(0, newrow, itemCol.getModelIndex());
		tm.setValueAt(label, newrow, detailCol.getModelIndex());
		if (currentRowType == RowType.Item) {
			tm.setValueAt(currentInvoiceItem, newrow, objectCol.getModelIndex());
		} else {
			tm.setValueAt(currentInvoice, newrow, objectCol.getModelIndex());
		}

	}

	/**
	 * The overloads below supply defaults and all end in the six-argument form with no logo; the
	 * short ones use the fontSize chosen in createTable.
	 */
	private void addTextRow(String text, int alignment, String font, int fontSize,
			int fontStyle) {
		addTextRow(text, alignment, font, fontSize, fontStyle, null);
	}

	private void addTextRow(String text, int alignment, String font, int fontSize) {
		addTextRow(text, alignment, font, fontSize, Font.PLAIN, null);
	}

	private void addTextRow(String text, int alignment) {
		addTextRow(text, alignment, "Arial", fontSize, Font.PLAIN, null);
	}

	private void addTextRow(String text1) {
		addTextRow(text1, SwingConstants.LEFT, "Arial", fontSize, Font.PLAIN, null);
	}

	// header rows use the column widths in headerWidths

	private void invoiceHeaderRow(String text1, String text2) {
		invoiceHeaderRow(text1, text2, "", "");
	}

	/**
	 * The five cells take their widths from headerWidths, so the print layout set in createTable
	 * narrows them. Text is trimmed, so padded values do not shift the right-aligned columns.
	 */
	private void invoiceHeaderRow(String text1, String text2, String text3,
			String text4) {

		Log.debug("InvoiceTable-invoiceHeaderRow");

		String rowText =
				"<html>" +
						"<table>" +
								"<tr>" +
						"<td width='" + headerWidths[0] + "' align ='left'>" +
						"<strong>" + text1.trim() + "</strong>" + "</td>" +
						"<td width='" + headerWidths[1] + "'  align ='left'>" + text2.trim() + "</td>" +
						"<td width='" + headerWidths[2] + "'>" + "&nbsp " + "</td>" +
						"<td width='" + headerWidths[3] + "' align ='right'>" + "<strong>" + text3.trim() +
						"</strong></td>" +
						"<td width='" + headerWidths[4] + "' align ='right'>" + text4.trim() + "</td>" +
								"</tr>" +
								"</table>" +
								"</html>";

		addTextRow(rowText, SwingConstants.LEFT);

	}

	/**
	 * Adds one right-side total: text2 is the label in the second half of the description width,
	 * text1 is the right-aligned amount. Example: the screen layout gives two cells of 510/2 =
	 * 255, the print layout two of 100.
	 */
	private void invoiceFooterRow(String text1, String text2, Boolean bold) {

		Log.debug("InvoiceTable-invoiceFooterRow");

		String strong1 = "";
		String strong2 = "";
		if (bold) {
			strong1 = "<strong>";
			strong2 = "</strong>";
		}

		text2 = strong1 + text2 + strong2;
		text1 = strong1 + text1.trim() + strong2;
		String rowText =
				"<html><table><tr>" +
						"<td width='" + widths[0] + "'>" +
						"&nbsp </td>" +
						"<td width='" + widths[1] + "'>" + "&nbsp " + "</td>" +
						"<td width='" + widths[2] + "'>" + "&nbsp " + "</td>" +
						"<td width='" + widths[3] / 2 + "'>" + "&nbsp " + "</td>" +
						"<td width='" + widths[3] / 2 + "'>" + text2 + "</td>" +
						"<td width='" + widths[4] + "' align ='right'>" +
						text1.trim() +
						"</td>" +
						"<td width='" + widths[5] + "'>" +
						"&nbsp</td>" +
						"</tr></table></html>";

		addTextRow(rowText, SwingConstants.LEFT);

	}

	//
	// add an invoice item row using the column widths in widths;
	// any object other than an InvoiceItem adds the column headings

	private void invoiceItemRow(Object object) {

		Log.debug("InvoiceTable-invoiceItemRow");

		String date;
		String item;
		String practitioner;
		String description;
		String amount;
		String tax;
		String[] descriptionLines = {};
		String count;

		date = "<strong>Date</strong>";
		count = "<strong>#</strong>";
		item = "<strong>Item</strong>";
		practitioner = "<strong>Practitioner</strong>";
		description = "<strong>Description</strong>";
		amount = "<strong>Amount</strong>";
		tax = "<strong>" + Settings.getTaxName().trim() + "</strong>";

		if (object instanceof InvoiceItem) {
			// Kept in the field because addTextRow reads it to fill the object column of the main
			// row.
			currentInvoiceItem = (InvoiceItem) object;
			if (currentInvoiceItem.getStockItemCount().intValue() > 0) {
				count = currentInvoiceItem.getStockItemCount().toString();
			} else {
				count = "1";
			}

			date = currentInvoiceItem.getServiceDateFormatted();
			item = currentInvoiceItem.getHealthCareItem();
			practitioner = currentInvoiceItem.getPractitioner();
			description = currentInvoiceItem.getDescription().trim();

			// The description is wrapped to 10 pixels less than its column, so the text fits
			// inside the cell padding. The first line goes in the main row and the rest in
			// continuation rows.
			descriptionLines = StringFunctions.formatLines(description, widths[3] - 10, fontMetrics);

			// Example: a stock count of 2 with an item amount of 45.00 shows 90.00 in the local
			// currency format; tax is multiplied in the same way.
			if (currentInvoiceItem.getStockItemCount().intValue() > 0) {
				amount = formatter.format(currentInvoiceItem.getItemAmount().multiply(
						new BigDecimal(currentInvoiceItem.getStockItemCount().intValue())));
				tax = formatter.format(currentInvoiceItem.getTaxAmount().multiply(
						new BigDecimal(currentInvoiceItem.getStockItemCount().intValue())));
			} else {
				amount = currentInvoiceItem.getItemAmountFormatted();
				tax = currentInvoiceItem.getTaxAmountFormatted();
			}

			if (currentInvoiceItem.getTaxAmount().compareTo(BigDecimal.ZERO) == 0) {
				tax = "";
			}

		}

		int padding = 0;
		String invoiceItemText = "<html><table><tr>";

		if (invoiceLayout.getIncludeItemDate()) {
			invoiceItemText =
					invoiceItemText +
							"<td width='" + widths[0] + "'>" + date + "</td>";
		} else {
			date = "";
			padding += widths[0];
		}

		invoiceItemText =
				invoiceItemText +
						"<td width='" + widths[1] + "'>" + count + "</td>";

		if (invoiceLayout.getIncludeItemCode()) {
			invoiceItemText =
					invoiceItemText +
							"<td width='" + widths[2] + "'>" + item + "</td>";
		} else {
			item = "";
			padding += widths[2];
		}

		if (invoiceLayout.getIncludeItemDescription()) {
			// Heading rows have no wrapped lines, so the heading text itself goes in the
			// description cell.
			if (descriptionLines.length == 0) {
				invoiceItemText =
						invoiceItemText + "<td align='left' width='" + widths[3] + "'>"
								+ description + "</td>";
			} else {
				invoiceItemText =
						invoiceItemText + "<td align='left' width='" + widths[3] + "'>"
								+ descriptionLines[0] + "</td>";
			}
		} else {
			description = "";
			padding += widths[3];
		}

		if (padding > 0) {
			invoiceItemText =
					invoiceItemText +
							"<td width='" + padding + "'>&nbsp</td>";
		}

		if (invoiceLayout.getIncludeItemAmount()) {
			invoiceItemText =
					invoiceItemText +
							"<td width='" + widths[4] + "' align='right'>" + amount + "</td>";
			invoiceItemText =
					invoiceItemText +
							"<td width='" + widths[5] + "' align='right'>" + tax + "</td>";
		} else {
			amount = "";
			tax = "";
		}

		invoiceItemText = invoiceItemText + "</tr></table></html>";

		// the item is part of an invoice, so save it to the cell for later
		// reference
		currentRowType = RowType.Item;

		addTextRow(invoiceItemText, SwingConstants.LEFT);

		//
		// add any other description lines
		//
		if (invoiceLayout.getIncludeItemDescription() && descriptionLines != null) {
			currentRowType = RowType.Unknown;

			for (int i = 1; i < descriptionLines.length; i++) {
				// A blank lead cell the width of date, count and code (110 + 20 + 80 = 210 on
				// screen) lines the text up under the description column.
				invoiceItemText =
						"<html><table><tr><td align='left' width='" +
								(widths[0] + widths[1] + widths[2]) + "'>"
								+ "&nbsp</td>";

				invoiceItemText =
						invoiceItemText + "<td align='left' width='" + widths[3] + "'>"
								+ descriptionLines[i] + "</td>";

				invoiceItemText =
						invoiceItemText + "<td align='left' width='"
								+ (widths[4] + widths[5]) + "'>"
								+ "&nbsp</td></tr></table></html>";

				addTextRow(invoiceItemText, SwingConstants.LEFT);
			}

		}

		//
		// add the practitioner name
		//

		if (invoiceLayout.getIncludeItemPractitioner() &&
				!practitioner.equals("<strong>Practitioner</strong>") &&
				!practitioner.trim().isEmpty()) {

			currentRowType = RowType.Unknown;

			invoiceItemText =
					"<html><table><tr><td align='left' width='" +
							(widths[0] + widths[1] + widths[2]) + "'>"
							+ "&nbsp</td>";

			invoiceItemText =
					invoiceItemText + "<td align='left' width='" + widths[3] + "'>"
							+ practitioner + "</td>";

			invoiceItemText =
					invoiceItemText + "<td align='left' width='" + (widths[4] + widths[5])
							+ "'>" + "&nbsp</td></tr></table></html>";

			addTextRow(invoiceItemText, SwingConstants.LEFT);

		}

	}

	/**
	 * rowData needs at least three entries, in model column order: item, detail, object. Each
	 * value is written to its model index, so it stays correct with the two columns hidden from
	 * view.
	 */
	public void addRow(Object[] rowData) {

		Log.debug("InvoiceTable.addRow");

		InvoiceTableModel tm = (InvoiceTableModel) invoiceTable.getModel();
		int newrow = tm.addRow();
		tm.setValueAt(rowData[0], newrow, itemCol.getModelIndex());
		tm.setValueAt(rowData[1], newrow, detailCol.getModelIndex());
		tm.setValueAt(rowData[2], newrow, objectCol.getModelIndex());
	}

	/**
	 * row must lie between 0 and the current row count, or the array copy in the model fails.
	 * Later rows shift down by one.
	 */
	public void insertRow(int row, Object[] rowData) {

		Log.debug("InvoiceTable.insertRow(" + row + ")");

		InvoiceTableModel tm = (InvoiceTableModel) invoiceTable.getModel();
		tm.insertRow(row);
		tm.setValueAt(rowData[0], row, itemCol.getModelIndex());
		tm.setValueAt(rowData[1], row, detailCol.getModelIndex());
		tm.setValueAt(rowData[2], row, objectCol.getModelIndex());
		insertRow++;
	}

	/**
	 * Removes by model index; the rows after it move up one place.
	 */
	public void removeRow(int row) {

		Log.debug("InvoiceTable.removeRow(" + row + ")");

		InvoiceTableModel tm = (InvoiceTableModel) invoiceTable.getModel();
		tm.removeRow(row);

	}

	/**
	 * Overwrites all three cells of an existing row; each write fires a cell update, so no row
	 * event is needed.
	 */
	public void updateRow(int row, Object[] rowData) {

		Log.debug("InvoiceTable.updateRow(" + row + ")");

		InvoiceTableModel tm = (InvoiceTableModel) invoiceTable.getModel();
		tm.setValueAt(rowData[0], row, itemCol.getModelIndex());
		tm.setValueAt(rowData[1], row, detailCol.getModelIndex());
		tm.setValueAt(rowData[2], row, objectCol.getModelIndex());
	}

	public int getInsertRow() {

		Log.debug("InvoiceTable.getInsertRow(" + insertRow + ")");

		return insertRow;
	}

	/**
	 * Matches by reference (==), not equals, so the exact Invoice or InvoiceItem stored in the row
	 * must be passed. The loop stops at the first match, and -1 stays when none is found.
	 */
	public void setSelectedItem(Object itemObject) {

		int objectColumn, currentRow, selectedRow;
		Object itemValue;

		Log.debug("InvoiceTable.setSelectedItem");

		invoiceTable.getSelectionModel().clearSelection();
		selectedRow = -1;

		objectColumn = objectCol.getModelIndex();
		InvoiceTableModel tm = (InvoiceTableModel) invoiceTable.getModel();
		for (currentRow = 0; currentRow < invoiceTable.getRowCount()
				&& selectedRow == -1; currentRow++) {
			itemValue = tm.getValueAt(currentRow, objectColumn);
			if (itemValue == itemObject) {
				selectedRow = currentRow;
				Log.debug("InvoiceTable-setSelectedItem..object found..row =" + currentRow);
			}
		}

		invoiceTable.getSelectionModel().setSelectionInterval(selectedRow, selectedRow);

	}

	/**
	 * The item column is parsed as an integer, so every value there must print as a number.
	 * addTextRow writes 0, and rows from addRow, insertRow or updateRow carry their own first
	 * entry. Only rows that getRowType reports as Item can match.
	 */
	public void setSelectedInvoiceItem(int itemNumber) {

		Log.debug("InvoiceTable.setSelectedInvoiceItem");

		int itemColumn, currentRow, selectedRow, itemValue;

		selectedRow = -1;

		itemColumn = itemCol.getModelIndex();
		InvoiceTableModel tm = (InvoiceTableModel) invoiceTable.getModel();
		for (currentRow = 0; currentRow < invoiceTable.getRowCount()
				&& selectedRow == -1; currentRow++) {
			itemValue =
					Integer.parseInt(tm.getValueAt(currentRow, itemColumn).toString());
			if (getRowType(currentRow) == RowType.Item && itemValue == itemNumber) {
				selectedRow = currentRow;
			}
		}

		invoiceTable.getSelectionModel().setSelectionInterval(selectedRow, selectedRow);

	}

	/**
	 * JTable returns -1 when nothing is selected, and getRowType turns that into Unknown.
	 */
	public RowType getSelectedRowType() {
		return getRowType(invoiceTable.getSelectedRow());
	}

	/**
	 * Out-of-range rows and rows whose object is neither an Invoice nor an InvoiceItem give
	 * Unknown. Separator, footer and extra item lines all store the Invoice and so count as
	 * Header.
	 */
	public RowType getRowType(int rowNumber) {

		RowType type = RowType.Unknown;
		int objectColumnModelIndex = objectCol.getModelIndex();
		InvoiceTableModel tm = (InvoiceTableModel) invoiceTable.getModel();
		if (rowNumber >= 0 && rowNumber < tm.getRowCount()) {
			Object object = tm.getValueAt(rowNumber, objectColumnModelIndex);
			if (object instanceof Invoice) {
				type = RowType.Header;
			}
			if (object instanceof InvoiceItem) {
				type = RowType.Item;
			}
		}
		return type;
	}

	/**
	 * Rows are kept in a plain array that is copied on each add, insert or remove. Each of these
	 * fires its row event.
	 */
	private class InvoiceTableModel extends AbstractTableModel {
		private static final long serialVersionUID = 1L;
		/**
		 * Starts with zero rows; every row has the three columns named in columnNames.
		 */
		Object[][] rowData = new Object[0][columnNames.length];

		@Override
		public String getColumnName(int col) {
			return columnNames[col];
		}

		@Override
		public boolean isCellEditable(int row, int column) {
			return false;
		}

		@Override
		public int getColumnCount() {
			return columnNames.length;
		}

		@Override
		public int getRowCount() {
			return rowData.length;
		}

		@SuppressWarnings("unused")
		private void setRowCount(int newRowCount) {
			if (newRowCount > -1) {
				rowData = new Object[newRowCount][columnNames.length];
			}
		}

		/**
		 * Copies into an array one row longer; the new last row starts with all cells null until
		 * setValueAt fills them. Returns the new row's index.
		 */
		private int addRow() {

			Object[][] newData = new Object[rowData.length + 1][columnNames.length];
			System.arraycopy(rowData, 0, newData, 0, rowData.length);
			rowData = newData;
			fireTableRowsInserted(rowData.length - 1, rowData.length - 1);

			return rowData.length - 1;
		}

		/**
		 * The first copy keeps rows 0..row-1 and the second moves rows row..end down by one.
		 * Example: inserting at 1 in three rows puts old rows 1 and 2 at 2 and 3, and leaves row 1
		 * empty.
		 */
		private void insertRow(int row) {

			Object[][] newData = new Object[rowData.length + 1][columnNames.length];
			// keep the rows before the insertion point and shift the rest down
			System.arraycopy(rowData, 0, newData, 0, row);
			System.arraycopy(rowData, row, newData, row + 1, rowData.length
					- row);
			rowData = newData;
			fireTableRowsInserted(row, row);
		}

		/**
		 * j counts the rows after the one removed. Removing the last row gives j = 0, so nothing
		 * is shifted and the copy only drops the tail.
		 */
		private void removeRow(int row) {
			int rows = rowData.length;
			int j = rows - row - 1;
			if (j > 0) {
				System.arraycopy(rowData, row + 1, rowData, row, j);
			}
			rowData = Arrays.copyOf(rowData, rows - 1); // truncate the list
			fireTableRowsDeleted(row, row);
		}

		@SuppressWarnings("unused")
		private void deleteRow(int ID) {
			int oldRowCount = 0;

			Object[][] oldData = rowData;

			int newRowCount = 0;
			Object[][] newData =
					new Object[rowData.length - 1][columnNames.length];

			while (oldRowCount < oldData.length) {
				if (Integer.parseInt(rowData[oldRowCount][0].toString()) != ID) {
					System.arraycopy(oldData[oldRowCount], 0,
							newData[newRowCount], 0, columnNames.length);
					newRowCount++;
				}
				oldRowCount++;
			}
			rowData = newData;
		}

		/**
		 * An empty model answers with a placeholder string instead of indexing an empty array.
		 */
		@Override
		public Object getValueAt(int row, int col) {
			if (getRowCount() == 0) {
				return "empty table";
			}
			return rowData[row][col];
		}

		/**
		 * Listener errors while firing the cell update are swallowed, so the stored value is kept
		 * even if the view cannot refresh that cell.
		 */
		@Override
		public void setValueAt(Object value, int row, int col) {

			rowData[row][col] = value;
			try {
				fireTableCellUpdated(row, col);
			} catch (IndexOutOfBoundsException e) {
				// do nothing
			}
		}

	}

}
