package com.welmemex.therapistpro;

import com.welmemex.utilities.Log;

import java.awt.Component;
import java.awt.print.PageFormat;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;

import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

/**
 * Print helper that owns a hidden JTable. The caller fills the table from getTable (usually through
 * ReportTable), then print shows the print dialog and prints the table scaled to the page width,
 * with the job name and page orientation set beforehand. Orientation defaults to portrait.
 */
public class PrintTable {

    private final JTable printTable = new JTable();
    private String jobName = "";
    private int orientation = PageFormat.PORTRAIT;
    private int tableHeight = 0;

    public PrintTable() {
        Log.debug("PrintTable.constructor");
    }

    public void setJobName(String value) {
        Log.debug("PrintTable.setJobName");
        jobName = value;
    }

    public void setLandscape() {
        Log.debug("PrintTable.setLandscape");
        orientation = PageFormat.LANDSCAPE;
    }

    public void setPortrait() {
        Log.debug("PrintTable.setPortrait");
        orientation = PageFormat.PORTRAIT;
    }

    /**
     * Height in pixels the hidden table is given for printing. The table never gets less than the
     * height of its rows.
     */
    public void setTableHeight(int value) {
        Log.debug("PrintTable.setTableHeight");
        tableHeight = value;
    }

    public JTable getTable() {
        return printTable;
    }

    /**
     * Shows the print dialog and prints the table unless the dialog is cancelled.
     */
    public void print() {
        Log.debug("PrintTable.print");
        PrinterJob job = PrinterJob.getPrinterJob();
        job.setJobName(jobName);
        PageFormat pageFormat = job.defaultPage();
        pageFormat.setOrientation(orientation);
        // The table is never shown, so it is laid out here: each column as wide as its heading and
        // its widest cell, the table at least as wide as the page, which the columns share in
        // those proportions. FIT_WIDTH scales a wider table down to the page. Its rows and header
        // are painted only inside their bounds.
        for (int column = 0; column < printTable.getColumnCount(); column++) {
            TableColumn tableColumn = printTable.getColumnModel().getColumn(column);
            int widest = tableColumn.getWidth();
            if (printTable.getTableHeader() != null) {
                TableCellRenderer heading = tableColumn.getHeaderRenderer() != null ? tableColumn.getHeaderRenderer() : printTable.getTableHeader().getDefaultRenderer();
                widest = Math.max(widest, heading.getTableCellRendererComponent(printTable, tableColumn.getHeaderValue(), false, false, -1, column).getPreferredSize().width);
            }
            for (int row = 0; row < printTable.getRowCount(); row++) {
                Component cell = printTable.prepareRenderer(printTable.getCellRenderer(row, column), row, column);
                widest = Math.max(widest, cell.getPreferredSize().width + printTable.getIntercellSpacing().width);
            }
            tableColumn.setPreferredWidth(widest);
        }
        int width = Math.max((int) pageFormat.getImageableWidth(), printTable.getPreferredSize().width);
        int height = Math.max(tableHeight, printTable.getPreferredSize().height);
        printTable.setSize(width, height);
        printTable.doLayout();
        if (printTable.getTableHeader() != null) {
            printTable.getTableHeader().setSize(width, printTable.getTableHeader().getPreferredSize().height);
        }
        job.setPrintable(printTable.getPrintable(JTable.PrintMode.FIT_WIDTH, null, null), pageFormat);
        if (job.printDialog()) {
            try {
                job.print();
            } catch (PrinterException e) {
                Log.error("PrintTable.print - printer exception " + e);
            }
        }
    }
}
