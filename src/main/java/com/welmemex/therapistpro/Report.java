/*
 * Builds a printable report inside a JTable whose model must be a DefaultTableModel, with one
 * table row per line of output. Each row holds a single JLabel whose text is usually HTML. The
 * header, detail, table-header, section, separator and footer methods each format one row and hand
 * it to the addTextReportRow overloads, which all end in the six-argument version that builds the
 * label and appends it. Every row-adding method reads reportTable, so with the no-argument
 * constructor it must be assigned first. columns and widths default to one empty column 800 wide
 * and are not read here.
 */
package com.welmemex.therapistpro;

import com.welmemex.utilities.Log;

import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Image;
import java.util.Calendar;
import java.util.Locale;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableModel;

public class Report {
	protected JTable reportTable;
	protected String className = this.getClass().getSimpleName();
	protected String reportName = "Generic Report";
	
	protected String[] columns = { "" } ;  // one empty column by default
	protected Integer[] widths = {800};
	
	
	public Report( JTable table )
	{
		Log.logDebug(className + ".constructor1");
		reportTable = table;
		
	    // The cast fails for any other model type; setRowCount(0) makes each Report start from an
	    // empty table.
	    DefaultTableModel tm = (DefaultTableModel) reportTable.getModel();
		
	     // clear any existing rows that may already be in the table
	     
	     tm.setRowCount(0);

	}
	
	public Report()
	{
		
	}
	
	public String getReportName()
	{
		return reportName;
	}
	
	public void reportHeader ( String title )
	{
		
		// The date line uses the day number, the short English month name and the year from the
		// current clock.
		Calendar c = Calendar.getInstance();
		
		String text = "<html><center><font color='blue'>" + title + "</font><br>" +
				"<font color='blue' size='-1'>" + Settings.getPracticeName() + "<br>" + 
				c.get(Calendar.DATE) + " " + c.getDisplayName(Calendar.MONTH, Calendar.SHORT, Locale.ENGLISH) + " " + c.get(Calendar.YEAR) + "</font></center></html>";
		addTextReportRow ( text, SwingConstants.CENTER, "Arial", 18 , Font.PLAIN ); // 18 point font for heading
		// The row just appended is the last one, so its index is getRowCount()-1.
		reportTable.setRowHeight(reportTable.getRowCount()-1,100);
		
	}
	
	public void reportFooter()
	{
		addTextReportRow("**** End of Report ****", SwingConstants.CENTER);
	}
	
	public void reportDetail( String value, String text )  //  detail and value is expected
	{
		String rowText = "<html><table><tr><td width='20px'>&nbsp </td><td width='80px'><strong>" + text.trim() + ":</strong></td>" +
		"<td width='400px'>" + value.trim() + "</td>" +
		"</tr></table></html>"; 
		
		Font font = new Font("Arial", Font.PLAIN, 12);
		FontMetrics fontMetrics = reportTable.getFontMetrics(font);
		
		// Measures only the plain value plus the bold label at 12 point, not the full HTML layout.
		// The result only feeds a debug log, so an over-wide row is still added.
		int textWidth = fontMetrics.stringWidth(value.trim());
		
		font = new Font("Arial", Font.BOLD, 12);
		fontMetrics = reportTable.getFontMetrics(font);
		
		textWidth = textWidth + fontMetrics.stringWidth(text.trim());

		
        if ( textWidth > reportTable.getWidth() )
        {
        	Log.logDebug("report detail (" + textWidth + ") wider than table(" + reportTable.getWidth() + ")");
        	Log.logDebug(value);
        }
		 
		// A blank value suppresses the whole row, label included; neither argument may be null,
		// since both are trimmed while rowText is built.
		if ( !value.trim().isEmpty() )  // only report if not empty
		{
			addTextReportRow(rowText, SwingConstants.LEFT);
		}
	}
	
	public void reportDetail( String[] value, Integer[] width )  //  values for multiple columns of data
	{
		String columnLayout = "";
		
		// The loop runs over width, so value needs at least width.length entries, and any extra
		// values are ignored.
		for ( int i = 0; i < width.length; i++ )
		{
			// check if text will fit. If not, remove one character at a time until it does.
			Font font = new Font("Arial", Font.PLAIN, 12);
			FontMetrics fontMetrics = reportTable.getFontMetrics(font);
			
			int textWidth = fontMetrics.stringWidth(value[i]);
			String text = value[i];
			// Drops the last character until the text fits width[i] pixels; a value measuring 130
			// in a 100-pixel column is cut one character at a time until it measures 100 or less.
			// An empty string measures 0, so for any width of zero or more the loop ends by then.
			while ( textWidth > width[i] )
			{
			    text = text.substring(0, text.length() - 1);
			    textWidth = fontMetrics.stringWidth(text);
				
			}
			
			
			columnLayout  = columnLayout + "<td width='" + width[i] + "px'>" + text + "</td>";

		}
		
		addTextReportRow("<html><table style='width: 100%; table-layout: fixed;'><tr><td width='5px'>&nbsp </td>"  +
				columnLayout + "</tr></table></html>", SwingConstants.LEFT );

	}	
	
	public void reportTableHeader( String[] value, Integer[] width )  //  values for multiple columns of data
	{
		String columnLayout = "";
		
		for ( int i = 0; i < width.length; i++ )
		{
			columnLayout  = columnLayout + "<td width='" + width[i] + "px' align='left'><strong>" + value[i] + "</strong></td>";
		}
		
		addTextReportRow("<html><table><tr align='left'><td width='5px'>&nbsp </td>"  + columnLayout + "</tr></table></html>", SwingConstants.LEFT );

	}	
	
	public void reportDetail( String[] value, Integer[] width, String[] dataAlignment )  //  values for multiple columns of data
	{
		String columnLayout = "";
		
		for ( int i = 0; i < width.length; i++ )
		{
			
				// Unlike the two-argument form, values here are not cut to fit, and dataAlignment
				// supplies each cell's align attribute.
				columnLayout  =  columnLayout + "<td align='" + dataAlignment[i] + "' width='" + width[i] + "px'>" + value[i] + "</td>";
			
		}
		
		addTextReportRow("<html><table><tr><td width='5px'>&nbsp</td>"  + 
				columnLayout + "</tr></table></html>", SwingConstants.LEFT );

	}	
	
	public void reportDetail( String[] value, Integer[] width, String[] dataAlignment, String rowColour )  //  values for multiple columns of data - row coloured
	{
		String columnLayout = "";
		
		for ( int i = 0; i < width.length; i++ )
		{
				columnLayout  =  columnLayout + "<td align='" + dataAlignment[i] + "' width='" + width[i] + "px'>" + value[i] + "</td>";
		}
		
		// rowColour becomes the row's bgcolor attribute, so the whole line is coloured.
		addTextReportRow("<html><table><tr bgcolor='" + rowColour + "'>" +  
				"<td width='5px'>&nbsp</td>"  + columnLayout + 
				"</tr></table></html>", SwingConstants.LEFT );

	}	
	
	public void reportTableHeader( String[] value, Integer[] width, String[] dataAlignment )  //  values for multiple columns of data
	{
		String columnLayout = "";
		
		for ( int i = 0; i < width.length; i++ )
		{
			columnLayout  = columnLayout + "<td align='" + dataAlignment[i] + "' width='" + width[i] + "px'><strong>" + value[i] + "</strong></td>";
		}
		
		addTextReportRow("<html><table><tr><td width='5px'>&nbsp </td>"  + columnLayout + "</tr></table></html>", SwingConstants.LEFT );

	}	
	
	
	
	
	public void reportSection ( String value, String defaultValue ) // uses the default text if value is empty
	{
		// Only value is checked; a blank defaultValue still produces an empty bold heading row.
		if ( value.trim().isEmpty() )
		{
			value = defaultValue;
		}
		
		addTextReportRow("<html><table><tr>" +
				"<td width='5px'>&nbsp </td>" +
				"<td width='200px'><strong>" + value + "</strong></td>" +
				"</tr></table></html>", SwingConstants.LEFT );  // section heading: Bold text

	}
	
	public void reportSeparator()
	{
 	    // One underscore per seven pixels of table width, less two: a 700-pixel table gets 98
 	    // underscores. The rule is added before it is measured, so the width check can only log.
 	    int ruleWidth = (reportTable.getWidth()/7) - 2;
		String horizontalRule = repeat('_', ruleWidth);
		
		addTextReportRow(horizontalRule, SwingConstants.CENTER);
		
		Font font = new Font("Arial", Font.PLAIN, 12);
		FontMetrics fontMetrics = reportTable.getFontMetrics(font);

		int textWidth = fontMetrics.stringWidth(horizontalRule);
		
           if ( textWidth > reportTable.getWidth() )
           {
        	   Log.logDebug("separator (" + textWidth + ") wider than table(" + reportTable.getWidth() + ")");
           }

 	   
	}
	

	/**
	 * Every other addTextReportRow overload ends here. With an image, the text sits to the right
	 * of the icon, replacing the alignment-based text position set above.
	 */
	public void addTextReportRow ( String text, int alignment, String font, int fontSize, int fontStyle, Image image )
	{
		

		JLabel Label = new JLabel();
		Label.setText(text);
		Label.setHorizontalAlignment(alignment);
		Label.setHorizontalTextPosition(alignment);
		Label.setFont(new Font(font, fontStyle, fontSize));
		
		if ( image != null )
		{
			Label.setIcon(new ImageIcon(image));
			Label.setHorizontalTextPosition(SwingConstants.RIGHT);
		}
		else
		{
			Label.setIcon(null);
		}
		
		
		
	    DefaultTableModel tm = (DefaultTableModel) reportTable.getModel();
		// The model is treated as single-column: only index 0 of each new row is filled.
		Object[] rowData = new Object[1];
		rowData[0] = Label;
		tm.addRow(rowData);

	}
	
	public void addTextReportRow ( String text, int alignment, String font, int fontSize, int fontStyle )
	{
		addTextReportRow(text, alignment, font, fontSize, fontStyle, null);
	}	
	
	public void addTextReportRow ( String text, int alignment, String font, int fontSize )  // plain style
	{
		addTextReportRow(text, alignment, font, fontSize, Font.PLAIN, null);
	}

	public void addTextReportRow ( String text, int alignment )   // 12 point Arial
	{
		addTextReportRow(text, alignment, "Arial", 12, Font.PLAIN, null);
	}
	
        public void addTextReportRow ( String text )   // default to left align
	{
		addTextReportRow(text, SwingConstants.LEFT, "Arial", 12, Font.PLAIN, null);
	}

	// for use when an image is passed in

	public void addTextReportRow ( String text, int alignment, Image image )
	{
		addTextReportRow(text, alignment, "Arial", 12, Font.PLAIN, image);
	}

	
	public void addBlankLine ()
	{
		addTextReportRow(" ");
	}
	
	/**
	 * Returns an empty string when n is zero or negative.
	 */
	public String repeat(char c, int n) 
	{
	    StringBuilder mystringbuf = new StringBuilder();

	    for (int i=0; i<n; i++) 
	    {
	    	mystringbuf.append(c);
	    }
	    return mystringbuf.toString();

	}
	
}
