/*
 * Builds a report as rows of HTML JLabels in two parallel single-column JTables, one for the
 * on-screen preview and one for printing, and separately builds an HTML string for email. The
 * constructors give each table a fresh ReportTableModel and a LabelRenderer. After that, the
 * report methods turn headers, column rows, sections, separators and footers into HTML and pass
 * them to addTextReportRow, which makes one label for each table and appends a row to both models.
 * Preview labels are sized by labelWidth and rowHeight; print labels by printLabelWidth,
 * printRowHeight and the shared textFont. pageFeed appends to the print table only, so row numbers
 * in the two tables match only until the first page feed, and the email methods never touch either
 * table.
 */
package com.welmemex.therapistpro;

import com.welmemex.utilities.Log;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Image;
import java.util.Calendar;
import java.util.Locale;

import javax.swing.DefaultListSelectionModel;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableColumn;

/*
 * Models
 * used for both display and print
 */

public class ReportTable {
	
	/**
	 * Detail column of the preview table, fetched after its model is installed; its model index
	 * places each preview label.
	 */
	private TableColumn detailCol;
	/**
	 * Detail column of the print table; its width, set in createPrintTable, is also read by
	 * addImageReportRow to fit text beside an image.
	 */
	private TableColumn printDetailCol;

	/**
	 * First set to the preview table font at 12 points, then replaced by Arial 11 in
	 * createPrintTable, so after construction it is the font that print labels receive.
	 */
	public Font textFont;

	private JTable reportTable;
	private JTable printTable;
	
	//columns
	private final String columnNames[] = {"Detail"};
	
	//sizes
	private final int rowHeight = 25;
	/**
	 * Row heights given to each table as a whole and to each text label's preferred size; only
	 * rowHeight and reportFooter change single rows.
	 */
	private final int printRowHeight = 18;
	private final int fontSize = 12;
	private final int printFontSize = 11;
	/**
	 * CSS pixel width of the HTML body in preview labels: 650 with the two-argument constructor,
	 * 450 with the three-argument one.
	 */
	private int labelWidth = 650;
	/**
	 * CSS pixel width of the print label body; createPrintTable turns it into the print column
	 * width, so it must be final before that call.
	 */
	private int printLabelWidth = 650;
	/**
	 * Read only by the three-argument constructor, to choose the print width.
	 */
	private boolean portraitFormat=false;

	
	
	/**
	 * Keeps the caller's tables and configures both with the default 650-pixel widths.
	 */
	public ReportTable(JTable table, JTable prtTable){
		//constructor
		Log.logDebug("ReportTable.constructor");
		reportTable = table;
		printTable = prtTable;
		// createDisplayTable works through the reportTable field, so the field is assigned from
		// the parameter first; the call returns the same table.
		reportTable = createDisplayTable();
		printTable = createPrintTable();

	}

	public ReportTable(JTable table, JTable prtTable, boolean format){
		//constructor
		Log.logDebug("ReportTable.constructor");
		
		portraitFormat = format;
		
		//print width depends on orientation
		if (portraitFormat==true) {
			// Print is as wide as the preview: portrait 450, landscape 650.
			printLabelWidth = 450; //TODO revisit this, paperSize dependent.
		} else {
			printLabelWidth = 650;
		}
		// Preview labels are 450 wide with this constructor in either orientation.
		labelWidth = 450;
		
		// The widths above are settled before createPrintTable, which sizes the print column from
		// printLabelWidth.
		reportTable = table;
		printTable = prtTable;
		reportTable = createDisplayTable();
		printTable = createPrintTable();

	}

	
	/**
	 * Configures the preview table in place and returns the same object: a new empty model,
	 * 25-pixel rows, single selection, no header, and a LabelRenderer on its one column.
	 */
	private JTable createDisplayTable(){
		
		Log.logDebug("ReportTable.createTable");
		//just report preview on screen

		textFont =  reportTable.getFont().deriveFont(Float.valueOf(fontSize).floatValue());  
		// Replacing the model drops any earlier rows and rebuilds the columns from columnNames, so
		// the column is fetched only after this.
		reportTable.setModel(new ReportTableModel());
		reportTable.setRowHeight(this.rowHeight);
		reportTable.setSelectionMode(DefaultListSelectionModel.SINGLE_SELECTION);
		reportTable.setFont(textFont);
		
		//get columns
		int i=0;		
		detailCol = reportTable.getColumnModel().getColumn(i++);
		detailCol.setPreferredWidth(labelWidth);
		LabelRenderer cellRenderer = new LabelRenderer();
		detailCol.setCellRenderer(cellRenderer);
		
		reportTable.setTableHeader(null); //remove column headers
		reportTable.setShowHorizontalLines(false);
		reportTable.setSelectionMode(DefaultListSelectionModel.SINGLE_SELECTION);

		return reportTable;
	}
	
	/**
	 * Configures the print table in place: a new empty model, 18-pixel rows, Arial 11, no header
	 * or grid lines, and a LabelRenderer without alternating backgrounds.
	 */
	private JTable createPrintTable(){
		
		Log.logDebug("ReportTable.createPrintTable");
		//print version of the report

		
		textFont = new Font("Arial", Font.PLAIN, printFontSize);
		
		printTable.setModel(new ReportTableModel());
		printTable.setRowHeight(this.printRowHeight);
		printTable.setSelectionMode(DefaultListSelectionModel.SINGLE_SELECTION);
		printTable.setFont(textFont);
		
		//get columns
		int i=0;		
		printDetailCol = printTable.getColumnModel().getColumn(i++);
		// Swing's HTML draws a CSS pixel wider than a screen pixel, so the column is as wide as a
		// label body of printLabelWidth. Width is set as well as preferred width, so the column has
		// it before the print table is laid out.
		printDetailCol.setPreferredWidth(bodyWidth(printLabelWidth));
		printDetailCol.setWidth(bodyWidth(printLabelWidth));
		
		LabelRenderer cellRenderer = new LabelRenderer();
		cellRenderer.setAlternateBackground(false);// print without alternating row background
		printDetailCol.setCellRenderer(cellRenderer);
		
		printTable.setTableHeader(null); //remove column headers
		printTable.setShowHorizontalLines(false);
		printTable.setShowVerticalLines(false);

		Log.logDebug("ReportTable.createPrintTable width="+printTable.getWidth());
		
		return printTable;

	}
	
	/**
	 * Sets one row's height in both tables with the same index, which names the same report row
	 * only while no pageFeed row has been added.
	 */
	public void rowHeight(int row, int height){ //TODO experimental;
		reportTable.setRowHeight(row, height);
		printTable.setRowHeight(row, height);
		
	}
	
	/**
	 * Affects only print labels added afterwards; the print column width set in createPrintTable
	 * stays as it was.
	 */
	public void setPrintLabelWidth(int w){
		printLabelWidth=w;
	}
	
	/**
	 * Builds a standalone HTML page from the email header, two separators and the footer; none of
	 * the rows added to the tables are included.
	 */
	public String getEmail() {
		
		String content = "";
		content = "<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.01 Transitional//EN\" \"http://www.w3.org/TR/html4/loose.dtd\">" +
				"<html><head><title>Report</title></head>" +
				"<body alink=\"#33c6cc\" style=\"font-family: Arial, Helvetica, sans-serif;\">" +
				"<table width='600' align='center'" +
				"<table cellpadding='0' cellspacing='0' width='600' align='center'><tr><td>";

		content = content + emailHeader();
		content = content + emailSeparator();
		content = content + emailSeparator();
		content = content + emailFooter();
		content = content + "</td></tr></table></table></font></html>";

		return content;
	}
	

	
	/**
	 * The rule is as wide as the preview table is now, which is 0 until the table has been laid
	 * out.
	 */
	public void reportSeparator() {
		Log.debug("ReportTable.reportSeparator");

		//need Width
		int separatorWidth = reportTable.getWidth();
		addTextReportRow("<hr size='-5' noshade width='"+separatorWidth+"' >",SwingConstants.CENTER);
		
	}

	private String emailSeparator() {
		Log.debug("ReportTable.emailSeparator");

			// Fixed at 650 pixels, the same as the default label widths, whatever the tables'
			// sizes.
			return ("<hr size='-5' noshade width='650'>");
	
	}

	
	/**
	 * Returns a two-row table, each row having six cells of 20, 70, 380, 100, 100 and 20 pixels,
	 * with the second and fourth cells bold; the cell text comes from the four trimmed line
	 * strings.
	 */
	public String emailHeader() {
		Log.debug("ReportTable.emailHeader");
		// TODO needs to return html header content, based on whatever is extracted from the database
		String text = "";
		String firstLine = "";
		String secondLine = "";
		String thirdLine = "";
		String fourthLine = "";


		text = text + ("<table>" +
				 "<tr><td width='20'>&nbsp </td><td width='70'><strong>"+firstLine.trim()+"</strong></td>" +
				"<td width='380'>"+secondLine.trim()+"</td>" +
				"<td width='100'><strong>"+thirdLine.trim()+"</strong></td>" +
				"<td width='100'>"+fourthLine.trim()+"</td>" +
				"<td width='20'>&nbsp </td>"+
				"</tr>");

		fourthLine = "";
		thirdLine = "";
		secondLine = "";
		firstLine = "";
		
		text = text + ("<tr><td width='20'>&nbsp </td><td width='70'><strong>"+firstLine.trim()+"</strong></td>" +
				"<td width='380'>"+secondLine.trim()+"</td>" +
				"<td width='100'><strong>"+thirdLine.trim()+"</strong></td>" +
				"<td width='100'>"+fourthLine.trim()+"</td>" +
				"<td width='20'>&nbsp </td>"+
				"</tr>");

		text = text + ("</table>");
		
		return text;
	}
	
	/**
	 * Adds a blank row and an end marker, then makes row 0 of each table 100 pixels tall; row 0 is
	 * whatever was added first, such as a reportHeader row, or in the print table a page feed if
	 * pageFeed came first.
	 */
	public void reportFooter() {
		Log.debug("ReportTable.reportFooter");

		addTextReportRow("",SwingConstants.CENTER);
		addTextReportRow("**** End of Report ****",SwingConstants.CENTER);

		reportTable.setRowHeight(0,100);
		printTable.setRowHeight(0,100);
		
	}

	public String emailFooter() {
		Log.debug("ReportTable.emailFooter");

		String text = "";
		text = text + ("<center>**** End of Report ****</center>");
		return text;
	}


	/**
	 * Adds one centred row holding the practice name, the title and today's day, short English
	 * month name and year, with the practice logo scaled beside it when one is set.
	 */
	public void reportHeader(String title) {

		Calendar c = Calendar.getInstance();
		String text = "<center>" + 
						"<div width='80%'>" +
							"<font>" + Settings.getPracticeName() + "</font>" + 
								"<br>" +
							"<font size='-1'>"+title+"<br>" +c.get(Calendar.DATE) + " " + c.getDisplayName(Calendar.MONTH, Calendar.SHORT, Locale.ENGLISH) + " " + c.get(Calendar.YEAR) +
							"</font>" +
						"</div>" + 
					"</center>";
		// A practice without a logo gets a header without a picture.
		if (Settings.getPracticeLogo() == null) {
			addTextReportRow(text,SwingConstants.CENTER, "Arial", 24, Font.PLAIN, null);
			return;
		}
		// ImageIcon waits for the image to load, so the width and height read below are real sizes
		// rather than -1.
		Image logoImage = new ImageIcon(Settings.getPracticeLogo()).getImage();
		int imageWidth = logoImage.getWidth(reportTable);
		int imageHeight = logoImage.getHeight(reportTable);
		int scaleWidth;
		int scaleHeight;
		
		// Wider logos are scaled to 60 pixels wide and all others to 80 pixels tall, keeping the
		// aspect ratio with one pixel added after integer division: a 300x150 logo becomes 60x31,
		// a 100x200 one 41x80, and a square one 81x80.
		if (imageWidth > imageHeight) {
			scaleWidth = 60;
			scaleHeight =  (scaleWidth * imageHeight) / imageWidth + 1;
		} else {
			scaleHeight = 80;
			scaleWidth = (scaleHeight * imageWidth) / imageHeight + 1;
		}

		logoImage = logoImage.getScaledInstance(scaleWidth, scaleHeight, Image.SCALE_SMOOTH);
		Log.debug("ReportTable.reportHeader - text="+text);
		addTextReportRow(text,SwingConstants.CENTER, "Arial", 24, Font.PLAIN, logoImage);

	}

	/**
	 * Same as reportHeader, logo scaling included, but the text has no date line.
	 */
	public void reportHeaderNoDate(String title) {

		Calendar.getInstance();
		String text = "<center>" + 
						"<div width='80%'>" +
							"<font>" + Settings.getPracticeName() + "</font>" + 
								"<br>" +
							"<font size='-1'>"+title+"</font>" +
						"</div>" + 
					"</center>";
		// A practice without a logo gets a header without a picture.
		if (Settings.getPracticeLogo() == null) {
			addTextReportRow(text,SwingConstants.CENTER, "Arial", 24, Font.PLAIN, null);
			return;
		}
		Image logoImage = new ImageIcon(Settings.getPracticeLogo()).getImage();
		int imageWidth = logoImage.getWidth(reportTable);
		int imageHeight = logoImage.getHeight(reportTable);
		int scaleWidth;
		int scaleHeight;
		
		if (imageWidth > imageHeight) {
			scaleWidth = 60;
			scaleHeight =  (scaleWidth * imageHeight) / imageWidth + 1;
		} else {
			scaleHeight = 80;
			scaleWidth = (scaleHeight * imageWidth) / imageHeight + 1;
		}

		logoImage = logoImage.getScaledInstance(scaleWidth, scaleHeight, Image.SCALE_SMOOTH);
		Log.debug("ReportTable.reportHeader - text="+text);
		addTextReportRow(text,SwingConstants.CENTER, "Arial", 24, Font.PLAIN, logoImage);

	}

	
//CUSTOM	

	public void reportDetail(String value[], Integer width[]) { //numbers for index
		// Builds one cell per entry of width, each width a percentage of the row, so widths {30,
		// 70} give cells of 30% and 70%; value needs at least as many entries as width, and extra
		// values are dropped.
		String columnLayout = "";

		for (int i=0; i < width.length ; i++) {
			columnLayout = columnLayout + "<td width='"+width[i]+"%'>"+value[i]+"</td>";
		}
		addTextReportRow("<table width='100%'><tr>" + 
				columnLayout +
						"</tr>" +
						"</table>", SwingConstants.LEFT);
	}
	
	/**
	 * Same cell layout as reportDetail with every value bold, for a heading row over detail rows
	 * that share the same widths.
	 */
	public void reportColumnHeadings(String value[], Integer width[]) { //numbers for index
		String columnLayout = "";

		for (int i=0; i < width.length ; i++) {
			columnLayout = columnLayout + "<td width='"+width[i]+"%'><strong>"+value[i]+"</strong></td>";
		}
		addTextReportRow("<table width='100%'><tr align='left'>" + 
				columnLayout +
						"</tr>" +
						"</table>", SwingConstants.LEFT);
	}
	
	/**
	 * Each cell also takes its align attribute from dataAlignment, which needs at least as many
	 * entries as width.
	 */
	public void reportDetail(String value[], Integer width[], String dataAlignment[]) { //numbers for index
		String columnLayout = "";

		for (int i=0; i < width.length ; i++) {
			columnLayout = columnLayout + "<td align='"+dataAlignment[i]+"' width='"+width[i]+"%'>"+value[i]+"</td>";
		}
		addTextReportRow("<table width='100%'><tr'>" + 
				columnLayout +
						"</tr>" +
						"</table>", SwingConstants.LEFT);
	}
	
	/**
	 * Bold heading counterpart of the aligned reportDetail, with the same array-length rule.
	 */
	public void reportColumnHeadings(String value[], Integer width[], String dataAlignment[]) { //numbers for index
		String columnLayout = "";

		for (int i=0; i < width.length ; i++) {
			columnLayout = columnLayout + "<td align='"+dataAlignment[i]+"' width='"+width[i]+"%'><strong>"+value[i]+"</strong></td>";
		}
		addTextReportRow("<table width='100%'><tr>" + 
				columnLayout +
						"</tr>" +
						"</table>", SwingConstants.LEFT);
	}
	
	
	/**
	 * A blank value stays blank, since the default here is empty.
	 */
	public void reportSection(String value) {
		reportSection(value,"");
	}
	
	/**
	 * value must not be null, since it is trimmed; a blank or whitespace-only value is replaced by
	 * defaultValue, which is used as given.
	 */
	public void reportSection(String value, String defaultValue) {
		
		//fall back to the default when blank
		if (value.trim().isEmpty()) {
			value = defaultValue;
		}
		
		addTextReportRow("<table width='100%'><tr><td width='200px'><strong>"+value+"</strong></td>" + 
						"</tr>" +
						"</table>", SwingConstants.LEFT);
	}
	
	
	
	
//GENERIC
	
	public int addImageReportRow(Image image, int height) {
		
		// Puts the image, or no icon when it is null, on one label for each table, and returns the
		// preview row number.
		JLabel label = new JLabel();
		JLabel printLabel = new JLabel();

		if (image != null) {
			label.setIcon(new ImageIcon(image));
			printLabel.setIcon(new ImageIcon(image));
		} else {
			label.setIcon(null);
			printLabel.setIcon(null);
		}

		Object[] rowData = new Object[1];
		rowData[0] = label;
		Object[] printRowData = new Object[1];
		printRowData[0] = printLabel;
		

		//just report preview on screen
		ReportTableModel tm = (ReportTableModel) reportTable.getModel();
		// addRow notifies listeners before the label is stored, so the new row holds null until
		// setValueAt runs.
		int retVal = tm.addRow();
		tm.setValueAt(rowData[0],retVal,detailCol.getModelIndex());

		//print format
		ReportTableModel ptm = (ReportTableModel) printTable.getModel();
		int newPrintRow = ptm.addRow();
		ptm.setValueAt(printRowData[0],newPrintRow,printDetailCol.getModelIndex());;
		
		// Only the preview index is returned; the print index differs once pageFeed has been used.
		return retVal;   //return this row Number
		

	
	}
	
	
	/**
	 * The width in screen pixels of a label body cssWidth CSS pixels wide.
	 */
	private static int bodyWidth(int cssWidth) {
		// Measures an empty label whose body has the given CSS width; its preferred width is the
		// screen-pixel size Swing's HTML layout gives it.
		return new JLabel("<html><body style='width:"+cssWidth+"px'></html>").getPreferredSize().width;
	}

	/**
	 * Converts newlines to HTML paragraph and line breaks.
	 */
	
	private static String nl2br(String html) {
        // Double newlines are replaced first so they become one paragraph break rather than two
        // line breaks: "a\n\nb\nc" becomes "a<p>b<br>c".
        return html.replace("\n\n", "<p>").replace("\n", "<br>");
    }
	
	/**
	 * Adds a row with the image at the top and wrapped text beside it, both top-aligned, and
	 * returns the preview row number; the print text is narrowed so that image and text fit the
	 * print column together.
	 */
	public int addImageReportRow(Image image, int height, String text) {
		
		JLabel label = new JLabel();
		JLabel printLabel = new JLabel();

		if (image != null) {
			label.setIcon(new ImageIcon(image));
			printLabel.setIcon(new ImageIcon(image));
		} else {
			label.setIcon(null);
			printLabel.setIcon(null);
		}
		label.setVerticalAlignment(SwingConstants.TOP);
		printLabel.setVerticalAlignment(SwingConstants.TOP);
		label.setVerticalTextPosition(SwingConstants.TOP);
		printLabel.setVerticalTextPosition(SwingConstants.TOP);

		// Print text uses the shared print font, as in addTextReportRow.
		printLabel.setFont(textFont);
		// The text goes beside the image, in the room the image leaves in the print column.
		int room = printDetailCol.getWidth() - printLabel.getIconTextGap() - (image == null ? 0 : printLabel.getIcon().getIconWidth());
		// room is in screen pixels, and scaling it by printLabelWidth over
		// bodyWidth(printLabelWidth) turns it into CSS pixels, capped at printLabelWidth. If
		// bodyWidth(650) were 866, a 100-pixel icon with a 4-pixel gap would leave 762, giving 762
		// * 650 / 866 = 571 CSS pixels.
		int printTextWidth = Math.min(printLabelWidth, room * printLabelWidth / bodyWidth(printLabelWidth));
		// The preview text keeps the full labelWidth and is not narrowed for the image.
		label.setText("<html><body style='width:"+labelWidth+"px'>" + nl2br(text) + "</html>");
		printLabel.setText("<html><body style='width:"+printTextWidth+"px'>" + nl2br(text) + "</html>");
		Log.debug("ReportTable.addImageReportRow - "+printLabel.getText());

		Object[] rowData = new Object[1];
		rowData[0] = label;
		Object[] printRowData = new Object[1];
		printRowData[0] = printLabel;
		

		//just report preview on screen
		ReportTableModel tm = (ReportTableModel) reportTable.getModel();
		int retVal = tm.addRow();
		tm.setValueAt(rowData[0],retVal,detailCol.getModelIndex());;

		//print format
		ReportTableModel ptm = (ReportTableModel) printTable.getModel();
		int newPrintRow = ptm.addRow();
		ptm.setValueAt(printRowData[0],newPrintRow,printDetailCol.getModelIndex());;
		
		return retVal;   //return this row Number
	}

	/**
	 * Every text row goes through here: the text is wrapped in a fixed-width HTML body with
	 * newlines turned into breaks, put on a new label for each table with the given alignment and
	 * optional icon, and appended to both models.
	 */
	public void addTextReportRow(String text, int alignment, String font, int fontSize, int fontStyle, Image image) {
		
		JLabel label = new JLabel();
		JLabel printLabel = new JLabel();

		label.setHorizontalAlignment(alignment);
		label.setFont(reportTable.getFont().deriveFont(Float.valueOf(fontSize).floatValue()));
		
		printLabel.setHorizontalAlignment(alignment);
		printLabel.setFont(reportTable.getFont().deriveFont(Float.valueOf(fontSize).floatValue()));
		
		//Set Image if it's there
		if (image != null) {
			label.setIcon(new ImageIcon(image));
			printLabel.setIcon(new ImageIcon(image));
		} else {
			label.setIcon(null);
			printLabel.setIcon(null);
		}

		//fix row height
		label.setPreferredSize(new Dimension(labelWidth,rowHeight));
		printLabel.setPreferredSize(new Dimension(printLabelWidth,printRowHeight));
		printLabel.setSize(new Dimension(printLabelWidth,printRowHeight));

		// Replaces the font set above, so fontSize changes only the preview text, never printed
		// text.
		printLabel.setFont(textFont);
		label.setText("<html><body style='width:"+labelWidth+"px'>" + nl2br(text) + "</html>");
		printLabel.setText("<html><body style='width:"+printLabelWidth+"px'>" + nl2br(text) + "</html>");
		Log.debug("ReportTable.addTextReportRow - text="+printLabel.getText());

		Object[] rowData = new Object[1];
		rowData[0] = label;
		Object[] printRowData = new Object[1];
		printRowData[0] = printLabel;
		

		//just report preview on screen
		ReportTableModel tm = (ReportTableModel) reportTable.getModel();
		tm.addRow();
		// The new row is the last one, so getRowCount()-1 is the index addRow returns.
		tm.setValueAt(rowData[0],tm.getRowCount()-1,detailCol.getModelIndex());;

		//print format
		ReportTableModel ptm = (ReportTableModel) printTable.getModel();
		ptm.addRow();
		ptm.setValueAt(printRowData[0],ptm.getRowCount()-1,printDetailCol.getModelIndex());;
		
	}
	
	public void addTextReportRow(String text, int alignment, String font, int fontSize, int fontStyle) {
		addTextReportRow(text, alignment, font, fontSize, fontStyle, null);
	}


	public void addTextReportRow(String text, int alignment, String font, int fontSize) {
		addTextReportRow(text, alignment, font, fontSize, Font.PLAIN , null);
	}

	/**
	 * 12-point preview text with a chosen alignment; the header, footer, detail and section
	 * methods use this form.
	 */
	public void addTextReportRow(String text, int alignment) {
		addTextReportRow(text, alignment, "Arial", 12, Font.PLAIN , null);
	}

	public void addTextReportRow(String text) {
		addTextReportRow(text, SwingConstants.LEFT, "Arial", 12, Font.PLAIN , null);
	}

	/**
	 * Adds a row to the print table only, whose HTML body carries a page-break-before style; each
	 * call shifts print row numbers one past the matching preview row numbers.
	 */
	public void pageFeed() {
		
		//print table only
		JLabel printLabel = new JLabel();

		printLabel.setIcon(null);
		printLabel.setText("<html><body style='page-break-before:always;'></html>"); 
		
		Object[] printRowData = new Object[1];
		printRowData[0] = printLabel;
		
		//print format
		ReportTableModel ptm = (ReportTableModel) printTable.getModel();
		ptm.addRow();
		ptm.setValueAt(printRowData[0],ptm.getRowCount()-1,printDetailCol.getModelIndex());
	}


	
	/**
	 * Read-only single-column model whose rows live in an array of arrays that grows by one row
	 * per addRow; the values are the JLabels built by the add methods.
	 */
	private class ReportTableModel extends AbstractTableModel {

		private static final long serialVersionUID = 1L;

		//Data
		Object[][] rowData  = new Object[0][columnNames.length];

		
		public String getColumnName(int col)
		{
			return columnNames[col];
		}

		public boolean isCellEditable(int row, int column)
		{
			//No cells are editable
			return false;
		}

		public int getColumnCount()
		{
			return columnNames.length;
		}

		public int getRowCount()
		{
			return rowData.length;
		}

		private int addRow() {
			// Adding row n copies the n-1 rows before it into a new array.
			Object[][] newData = new Object[rowData.length + 1][columnNames.length];
			System.arraycopy(rowData,0,newData,0,rowData.length);
			rowData = newData;
			// Listeners such as the owning JTable learn of the new last row before its value is
			// set.
			fireTableRowsInserted(rowData.length-1, rowData.length-1);
			return rowData.length-1; //return index
		}
		public Object getValueAt(int row, int col)
		{
			// With no rows it returns a placeholder string instead of indexing the empty array.
			if (this.getRowCount()==0) {
				return "empty table";
			}

			return rowData[row][col];
		}

		public void setValueAt(Object value, int row, int col)
		{
			rowData[row][col] = value;

			// The value is already stored, so an IndexOutOfBoundsException raised while listeners
			// handle the update is discarded.
			try {
			    fireTableCellUpdated(row,col);
			} catch( IndexOutOfBoundsException e) {
			    //ignored
			}
		}

	}


}
