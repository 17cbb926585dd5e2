package com.welmemex.therapistpro;

import com.welmemex.utilities.Log;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.print.PageFormat;
import java.awt.print.Paper;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

import javax.print.attribute.HashPrintRequestAttributeSet;
import javax.print.attribute.PrintRequestAttributeSet;
import javax.print.attribute.standard.Chromaticity;
import javax.print.attribute.standard.OrientationRequested;
import javax.print.attribute.standard.PrintQuality;
import javax.swing.JTable;
import javax.swing.RepaintManager;
import javax.swing.table.TableColumn;

/**
 * Prints only the named columns of a JTable, in the requested order. Optional centred header lines
 * go above them, and the columns are scaled down to fit the page width. The table's own view
 * column order, fonts and header width are changed while each page is drawn and put back before
 * returning.
 */
public class PrintTableColumns implements Printable
{
	String footer = "";
	String pageOrientation = "portrait";
	List header = new ArrayList(); 
	TableColumn[] tableColumns;
	Object[] columnId;
	Object[] originalIdPos;
    private JTable printTable;
    

	
	
	public static void printTableColumns( JTable table, String[] columnNames, List header, String footer, String pageOrientation )
	{
		 PrintTableColumns printColumnTable = new PrintTableColumns( table, columnNames, header, footer, pageOrientation );
		 printColumnTable.print();
	}

	/**
	 * A single header becomes a one-line list, so it prints in bold as the last line.
	 */
	public static void printTableColumns( JTable table, String[] columnNames, String header, String footer, String pageOrientation )
	{
		 List headerList = new ArrayList(); 
		 headerList.add(header);
		 PrintTableColumns printColumnTable = new PrintTableColumns( table, columnNames, headerList, footer, pageOrientation );
		 printColumnTable.print();
	}


	public static void printTableColumns( JTable table, String[] columnNames )
	{
		 List headerList = new ArrayList(); 
		 PrintTableColumns printColumnTable = new PrintTableColumns( table, columnNames, headerList, "", "portrait" );
		 printColumnTable.print();
	}



	/**
	 * Names are compared case-insensitively with the view column names for indexes up to the
	 * model's column count. If a name matches more than one column, the last match wins. A name
	 * with no match is left out of tableColumns and columnId, so the other columns still print.
	 */
	public PrintTableColumns(JTable table, String[] columnNames, List header, String footer, String pageOrientation )
	{		
		 this.printTable = table;
		 this.header = header;
		 this.footer = footer;
		 this.pageOrientation = pageOrientation;
		 tableColumns = new TableColumn[columnNames.length];
		 
	     int totalCols = printTable.getModel().getColumnCount(); 
	     columnId = new Object[columnNames.length];
		 
	     for ( int j = 0; j < columnNames.length; j++ )
	     {
		     for ( int i = 0; i < totalCols; ++i )
		     { 
		    	 if ( printTable.getColumnName(i).equalsIgnoreCase(columnNames[j]) )
		     	 {
		    		 Log.debug("PrintTableColumns-printTableColumns..found column " + j + " position =" + i +
		    				 " identifier =" + printTable.getColumnModel().getColumn(i).getIdentifier().toString());
		    		 tableColumns[j] = printTable.getColumnModel().getColumn(i);
		    		 columnId[j] = printTable.getColumnModel().getColumn(i).getIdentifier();
		     	 }
		     }
	     }
	     tableColumns = Arrays.stream(tableColumns).filter(Objects::nonNull).toArray(TableColumn[]::new);
	     columnId = Arrays.stream(columnId).filter(Objects::nonNull).toArray();
	}
    

	public void print()
	{
	    try
	    {
	      PrinterJob printJob = PrinterJob.getPrinterJob();
	      PrintRequestAttributeSet pras = new HashPrintRequestAttributeSet();

	      // use the requested page orientation
	    
	      if ( pageOrientation.equalsIgnoreCase("landscape" ) )
	      {
	    	  pras.add(OrientationRequested.LANDSCAPE);
	      }
	      else
	      {
	    	  pras.add(OrientationRequested.PORTRAIT);
	      }
          pras.add(Chromaticity.MONOCHROME);
	      pras.add(PrintQuality.NORMAL);
	    
	      printJob.setPrintable(this);
	 	  // printDialog returns false when the user cancels, and then nothing is printed.
	 	  if (printJob.printDialog(pras))
	 	  {
	 	     try 
	 	     {
	 	        printJob.print(pras);
	 	     } 
	 	     catch (PrinterException pe) 
	 	     {
	 	      Log.error("PrintTableColumns-print..Error in printing: " + pe);
	 	     }
	 	  }
	    
	    
	    
	    }
	    catch ( Exception e )
	    {
	    	e.printStackTrace();
	    }
	}
		 
	
	@Override
	public int print(Graphics g, PageFormat pageFormat, int pageIndex) {
		
        Paper paper = pageFormat.getPaper();
        // 36 points is half an inch (72 points per inch) on every side, so 72 is taken off each
        // dimension.
        paper.setImageableArea( 36, 36, paper.getWidth()-72 ,  paper.getHeight() - 72 );
        pageFormat.setPaper(paper);
	    
	    
	    Object[] originalColumnIds = null;
	    Font originalFont = printTable.getFont();
	    Font originalThFont = printTable.getTableHeader().getFont();
	    int originalHeaderWidth = printTable.getTableHeader().getWidth();
	    try {
            // Double buffering is switched off so paint draws straight onto the printer graphics.
            // It is switched back on in both the normal and the exception path.
            disableDoubleBuffering(printTable);
            
       	 JTable tableView = printTable;
    	 
       	 // remember the original column order so it can be restored afterwards
       	 originalColumnIds = new Object[tableView.getModel().getColumnCount()] ;
         // The identifiers are recorded by view position, so the loop near the end can move each
         // column back to where it was.
         for(int i=0; i<tableView.getModel().getColumnCount(); i++) 
         { 
        	 originalColumnIds[i] = tableView.getColumnModel().getColumn(i).getIdentifier();
         }
    	 
    	 
         // loop through the specified columns
         for ( int i = 0; i < tableColumns.length; ++i )
         { 
        	 // see where the column is currently located in the view
           	 int columnToMove = tableView.convertColumnIndexToView(tableView.getColumn(columnId[i]).getModelIndex());
        	 
       		 // move the column to the specified position
       		 Log.debug("PrintTableColumns-print graphics..moving column " + columnId[i] +
       				 " to new position " + i);
       		 // Moving each requested column to position i puts them as the leftmost columns, in
       		 // requested order. Clipping to tableWidth then hides the rest.
       		 tableView.moveColumn(columnToMove, i);
	     }
    	 

         Graphics2D g2 = (Graphics2D)g;
         g2.setColor(Color.BLACK);
         
         //get current font ( for the content )
         Font contentFont = g2.getFont();
         
         //--text--
         int fontHeight = g2.getFontMetrics().getHeight();
         int fontDesent = g2.getFontMetrics().getDescent();
             
         // create bold title font
         Font titleFont = g2.getFont().deriveFont(Font.BOLD);
         g2.setFont(titleFont);
         int titleFontHeight = g2.getFontMetrics().getHeight();
         int titleFontDesent = g2.getFontMetrics().getDescent();
         // revert to regular content font until later
         g2.setFont(contentFont);
        
         originalFont = tableView.getFont();
         originalThFont = tableView.getTableHeader().getFont();
         
         tableView.setFont(contentFont);
         tableView.getTableHeader().setFont(contentFont);

         double pageHeight = pageFormat.getImageableHeight();
         double pageWidth = pageFormat.getImageableWidth();
         double scale;
         double headerHeightOnPage;
         double oneRowHeight;
         
         double columnMargin = tableView.getColumnModel().getColumnMargin();
         double tableWidth = 0;	 

         for ( int i = 0; i < tableColumns.length; ++i )
         { 
        	 tableWidth = tableWidth + tableColumns[i].getWidth();
         }

         
	     // The table is scaled only when it is too wide. For example, 720 wide on a 540 page gives
	     // scale 0.75, and a 16 px row becomes 12 points.
	     if (tableWidth >= pageWidth)
	     {
	    	 scale = pageWidth / tableWidth;
	    	 headerHeightOnPage = tableView.getTableHeader().getHeight()*scale;
             oneRowHeight = (tableView.getRowHeight()+tableView.getRowMargin())*scale;

	     }
	     else
	     {
	    	 scale = 1;
	    	 headerHeightOnPage = tableView.getTableHeader().getHeight();
             oneRowHeight = (tableView.getRowHeight()+tableView.getRowMargin());

	     }

         //---
	     
	     
	     tableWidth = tableWidth*scale;
	     
         originalHeaderWidth = tableView.getTableHeader().getWidth();
	     tableView.getTableHeader().setSize((int)tableWidth,  tableView.getTableHeader().getHeight() );

         
         //estimate height for title area
         int totalTitleHeaderHeight = 0;
         if ( header.size() > 0 )
         {
        	 // Every header line but the last uses the plain height, and the last uses the bold
        	 // height. For example, 3 lines at 15 with a bold height of 16 gives 2*15+16 = 46.
        	 totalTitleHeaderHeight = ( (header.size() -1) * fontHeight ) + titleFontHeight;  
         }
         
         //calculate number of rows that can be visible on one page and how many pages are necessary
         int numRowsOnAPage  = (int)((pageHeight-headerHeightOnPage)/oneRowHeight);
         // Page 1 also reserves the title area. With pageHeight 720, column header 20 and rows of
         // 16, later pages hold (720-20)/16 = 43 rows and page 1 holds (720-20-46)/16 = 40.
         int numRowsOnPage1  = (int)((pageHeight-headerHeightOnPage-totalTitleHeaderHeight)/oneRowHeight);
         
         double pageHeightForTable = oneRowHeight*numRowsOnAPage;
     	 double page1HeightForTable = oneRowHeight*numRowsOnPage1;

     	 int totalNumPages = 1;         
         if(tableView.getRowCount() > numRowsOnPage1 ) {
                 // For example, 100 rows gives 1 + ceil(60/43) = 3 pages.
                 totalNumPages+= (int)Math.ceil((double)(tableView.getRowCount()-numRowsOnPage1) / numRowsOnAPage);
         }

         
         //prepare positioning of table
         double tablePositionOnPage = (pageWidth - tableWidth)/2;
         
         
		 // margin of 0.5 inch is set on the paper's imageable area above
	     g2.translate(pageFormat.getImageableX(), pageFormat.getImageableY());
         
	     
	     // set the y position of the page ...
	     g2.translate(0f, -pageIndex*pageHeightForTable);
         
	     // print the header
	     g2.setClip(0, 0, (int)Math.ceil(pageWidth), (int)Math.ceil(totalTitleHeaderHeight+titleFontDesent));
         
	     // reset the font ... 
         g2.setFont(contentFont);
         
         // if there is a header, print it. The last item gets a bold font
         if ( !header.isEmpty() )
         {
	         // drawString's y is the baseline, so each line moves down one font height before it
	         // is drawn.
	         for ( int i = 0; i < header.size() ; i++ )  // loop header list
	         {
	        	 if ( i == ( header.size() -1 ) )  // if this is the last record print with the bold title font
	        	 {
	        		 g2.setFont(titleFont);
	        	 }
	        	 int fontWidth  = g2.getFontMetrics().stringWidth(header.get(i).toString());
	        	 g2.translate(0f, fontHeight);
	        	 g2.drawString(header.get(i).toString(), ((int)pageWidth/2) - fontWidth/2, 0 );
	         }     
	         // The extra descent stops the bold line's descenders from running into the column
	         // header.
	         g2.translate(0f, titleFontDesent);
	         g2.setFont(contentFont);
         }	         
         	         
         // move the y position for the table on the page
         g2.translate(0f, headerHeightOnPage);
         
         //	set x position for the table on the page
         g2.translate(tablePositionOnPage,0);
         
         //clip to the rows that belong on this page
         if(pageIndex==0)
         {
        	 g2.setClip(0, 0, (int)Math.ceil(tableWidth), (int)Math.ceil(page1HeightForTable));
         }
         else {

        	 if( (pageIndex+1)==totalNumPages) {
        		 int lastRowPrinted = numRowsOnPage1+(numRowsOnAPage*(pageIndex-1));
        		 int numRowsLeft = tableView.getRowCount()-lastRowPrinted;
            	 // The clip starts one unit above this page's first row and covers only the
            	 // remaining rows plus one unit.
            	 g2.setClip(0, (int)(page1HeightForTable-1+pageHeightForTable*(pageIndex-1)),(int)Math.ceil(tableWidth),(int)Math.ceil(oneRowHeight*numRowsLeft+1));
                 
             
        	 }
        	 else {
        		 
            	 g2.setClip(0, (int)(page1HeightForTable-1+pageHeightForTable*(pageIndex-1)),(int)Math.ceil(tableWidth),(int)Math.ceil(pageHeightForTable+1));
                 
        	 }
        
         }

         //scale g2 so the table fits the page width
         g2.scale(scale, scale);
         tableView.paint(g2);
         
         //set scale back to its original value
         g2.scale(1/scale, 1/scale);
         
         //then back to the 0th row position
         g2.translate(0,pageIndex*pageHeightForTable);
         
         //back to the top of the page
         // move the y position for the table on the page
         g2.translate(0f, -headerHeightOnPage);
         
         if ( pageIndex > 0 )
         {
        	 g2.translate(0f, -totalTitleHeaderHeight);   // move back for headings on pages 2 and up
         }
         
         //print column names
        g2.setClip(0, 0, (int)Math.ceil(tableWidth), (int)Math.ceil(headerHeightOnPage));
         
         g2.setClip(0,0 , (int)Math.ceil(tableWidth), (int)Math.ceil(headerHeightOnPage));

         g2.scale(scale, scale);

         tableView.getTableHeader().paint(g2);
         
         // loop through the columns and put back in original order
         for ( int i = 0; i < tableView.getModel().getColumnCount(); ++i )
         { 
        	 // see where the column is currently located in the view
           	 int columnToMove = tableView.convertColumnIndexToView(tableView.getColumn(originalColumnIds[i]).getModelIndex());
        	 
       		 //move the column to the specified position
       		 tableView.moveColumn(columnToMove, i);
	     }
    	 
         
         tableView.setFont(originalFont);
         tableView.getTableHeader().setFont(originalThFont);
         
         tableView.getTableHeader().setSize(originalHeaderWidth,  tableView.getTableHeader().getHeight());

         enableDoubleBuffering(printTable);
         
         // PrinterJob keeps asking for increasing page indexes until NO_SUCH_PAGE is returned. It
         // may request the same index more than once, which is why the column order and fonts are
         // restored on every call.
         if(pageIndex < totalNumPages)
         {
                 return Printable.PAGE_EXISTS;
         }
         else
         {
                 return Printable.NO_SUCH_PAGE;
         }
         
	    }
	    catch ( Exception e)
	    {
	    	e.printStackTrace();
            enableDoubleBuffering(printTable);
	    	if ( originalColumnIds != null )
	    	{
	    		for ( int i = 0; i < originalColumnIds.length; ++i )
	    		{
	    			int columnToMove = printTable.convertColumnIndexToView(printTable.getColumn(originalColumnIds[i]).getModelIndex());
	    			printTable.moveColumn(columnToMove, i);
	    		}
	    	}
	    	printTable.setFont(originalFont);
	    	printTable.getTableHeader().setFont(originalThFont);
	    	printTable.getTableHeader().setSize(originalHeaderWidth, printTable.getTableHeader().getHeight());
	    	return Printable.NO_SUCH_PAGE;
	    }
	    
         
	}	 
	    
    /**
     * The RepaintManager returned is shared, so this changes double buffering for every component
     * it serves, not just c.
     */
    public static void disableDoubleBuffering(Component c) 
    {
        RepaintManager currentManager = RepaintManager.currentManager(c);
        currentManager.setDoubleBufferingEnabled(false);
    }


    public static void enableDoubleBuffering(Component c) 
    {
        RepaintManager currentManager = RepaintManager.currentManager(c);
        currentManager.setDoubleBufferingEnabled(true);
    }
	
}
