package com.welmemex.therapistpro;

import com.welmemex.utilities.Log;

import java.awt.print.PageFormat;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;

import javax.swing.JTable;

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
        // The table is never shown, so it is sized here. Its rows are painted only inside its
        // bounds.
        int width = printTable.getColumnModel().getTotalColumnWidth();
        int height = Math.max(tableHeight, printTable.getPreferredSize().height);
        printTable.setSize(width, height);
        PrinterJob job = PrinterJob.getPrinterJob();
        job.setJobName(jobName);
        PageFormat pageFormat = job.defaultPage();
        pageFormat.setOrientation(orientation);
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
