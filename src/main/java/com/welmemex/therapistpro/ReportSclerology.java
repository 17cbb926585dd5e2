/*
 * Builds a one-column Swing table for a client's sclerology care record and sends it to the
 * printer. The table holds the practice header lines, the client name, the record date, the record
 * type, label and value detail rows, the notes, and ten captioned eye photos. The constructor runs
 * the whole sequence: it sets up the table model, sets the inherited layout fields, appends the
 * content rows, and then prints. The inherited columns and widths fields are shared state that the
 * row helpers read, so each group of rows sets them before it is appended. Printer failures are
 * logged instead of thrown.
 */
package com.welmemex.therapistpro;

import com.welmemex.utilities.Log;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.print.PrinterException;
import java.util.List;

import javax.print.attribute.HashPrintRequestAttributeSet;
import javax.print.attribute.PrintRequestAttributeSet;
import javax.print.attribute.standard.Chromaticity;
import javax.print.attribute.standard.JobName;
import javax.print.attribute.standard.OrientationRequested;
import javax.print.attribute.standard.PrintQuality;
import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

public class ReportSclerology extends Report {

    /**
     * The model has a single column, and its header is hidden later, so this name never appears on
     * the page.
     */
    private static final String[] reportTableColumns = new String[]{"ReportLine"};
    private CareRecord currentCareRecord;
    private String printJobName = "";
    private Client currentPatient;

    private static Dimension pageSize = new Dimension(400, 934);
    /**
     * The table is laid out at 800 by 1867, about twice the 400 by 934 scroll pane that holds it;
     * FIT_WIDTH printing scales it to the page width.
     */
    private static Dimension jtableSize = new Dimension(800, 1867);
    private static int htmlTableWidth = 800;
    /**
     * Used both as the scaled photo height and as the photo row height, so each image fits its row
     * exactly.
     */
    private static int photoHeight = 120;

    /**
     * Building an instance also prints it, so there is no separate print call for callers to make.
     */
    public ReportSclerology(CareRecord careRecord) {
        Log.debug("ReportSclerology.constructor");

        currentCareRecord = careRecord;
        currentPatient = new Client(currentCareRecord.getPatientNumber());

        Log.debug("ReportSclerology");

        // Must run before any row is added, because it replaces reportTable with a fresh, empty
        // table.
        createReportTable();

        reportName = "Sclerology Care Record";

        columns = new String[]{" "};
        widths = new Integer[]{htmlTableWidth};
        reportTable.setSize(jtableSize);
        reportTable.setPreferredSize(jtableSize);
        reportTable.validate();

        createReport(); // do the html text report

        printReport();


    }

    /**
     * Each cell is read-only, and the header is removed so only the report lines are printed.
     */
    private void createReportTable() {
        Log.debug("ReportSclerology.createReportTable");

        reportTable = new JTable();
        DefaultTableModel tm = new DefaultTableModel(reportTableColumns, 0) {
            @Override
            public boolean isCellEditable(int row, int column) {
                return false;//This causes all cells to be not editable
            }

            // the column class is taken from the value in the first row
            @Override
            public Class getColumnClass(int column) {
                // Column classes come from row 0, so the table needs a row before it renders; a
                // JLabel in row 0 selects the LabelRenderer registered below.
                return getValueAt(0, column).getClass();
            }
        };
        reportTable.setModel(tm);
        tm.setRowCount(0);
        reportTable.setTableHeader(null);  // hide the header row
        reportTable.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
        reportTable.setRowHeight(20);

        reportTable.setDefaultRenderer(JLabel.class, new LabelRenderer());
        reportTable.setBorder(BorderFactory.createEmptyBorder());
    }

    private void createReport() {
        Log.debug("ReportSclerology.createReport");

        Practitioner practitioner = new Practitioner(currentCareRecord.getPractId());

        List companyHeader = Settings.getPracticeHeader();
        if (!companyHeader.isEmpty()) {
            for (int i = 0; i < companyHeader.size(); i++) {
                addTextReportRow(companyHeader.get(i).toString(), 0);
            }
        }
        addTextReportRow("<html><b>" + currentPatient.getName() + "</b></html>", 0);
        addTextReportRow("<html><b>Details as at " + currentCareRecord.getFormattedDate() + "</b></html>", 0);
        addTextReportRow(reportName, 0, "Arial", 18, 0);

        // begin care record details
        reportSection(currentCareRecord.getCareRecordType() + " Care Record", "");
        // Kept in a field because printReport later passes it as the JobName attribute.
        printJobName = "TherapistPro " + currentCareRecord.getCareRecordType() + " Care Record for " + currentPatient.getName();

        addBlankLine();

        // two columns: label | value
        columns = new String[]{" ", " "};
        // Integer division gives 800 / 3 = 266 for the label and 266 * 2 = 532 for the value, so
        // the two columns total 798.
        widths = new Integer[]{htmlTableWidth / 3, htmlTableWidth / 3 * 2};

        reportRow("Date:", currentCareRecord.getFormattedDate());
        reportRow("Practitioner:", practitioner.getName());
        reportRow("Reason for Visit:", currentCareRecord.getVisitReason());

        reportSeparator();

        // Wrapped lines are estimated at 68 characters per line by integer division. For example,
        // 150 characters gives 2 lines and a 40 pixel notes row, while anything under 68
        // characters gives 0.
        Integer noteLines = currentCareRecord.getNotes().length() / 68;
        Log.always("Notes length=" + currentCareRecord.getNotes().length() + ",lines=" + noteLines);

        columns = new String[]{" ", " "};
        widths = new Integer[]{htmlTableWidth / 3, htmlTableWidth / 3 * 2};
        reportRow("Notes", currentCareRecord.getNotes());
        // at least one line high, as a row height must be positive
        reportTable.setRowHeight(reportTable.getRowCount() - 1, Math.max(noteLines, 1) * 20);

        // reset the column widths
        columns = new String[]{" "};
        widths = new Integer[]{htmlTableWidth};

        // The photos run right eye then left eye, with the iris first and then four sclera views,
        // and each one gets its own row.
        reportPhoto("Right Iris", new ImageIcon(currentCareRecord.getImage1()).getImage());
        reportPhoto("Right Lower Sclera", new ImageIcon(currentCareRecord.getImage2()).getImage());
        reportPhoto("Right Lateral Sclera", new ImageIcon(currentCareRecord.getImage3()).getImage());

        reportPhoto("Right Medial Sclera", new ImageIcon(currentCareRecord.getImage4()).getImage());
        reportPhoto("Right Upper Sclera", new ImageIcon(currentCareRecord.getImage5()).getImage());

        reportPhoto("Left Iris", new ImageIcon(currentCareRecord.getImage6()).getImage());
        reportPhoto("Left Lower Sclera", new ImageIcon(currentCareRecord.getImage7()).getImage());
        reportPhoto("Left Lateral Sclera", new ImageIcon(currentCareRecord.getImage8()).getImage());

        reportPhoto("Left Medial Sclera", new ImageIcon(currentCareRecord.getImage9()).getImage());
        reportPhoto("Left Upper Sclera", new ImageIcon(currentCareRecord.getImage10()).getImage());


    }

    private void printReport() {
        Log.debug("ReportSclerology.printReport");


        // The size is set again here before the table is placed in the scroll pane.
        reportTable.setSize(jtableSize);
        JScrollPane pane = new JScrollPane(reportTable);

        pane.setSize(pageSize);
        pane.setPreferredSize(pageSize);

        pane.setBorder(BorderFactory.createLineBorder(Color.red));
        // addNotify makes the pane displayable without a window, so validate can lay out the table
        // before it prints.
        pane.addNotify();
        pane.validate();

        try {
            PrintRequestAttributeSet pras = new HashPrintRequestAttributeSet();
            pras.add(OrientationRequested.PORTRAIT);
            pras.add(PrintQuality.NORMAL);
            pras.add(Chromaticity.COLOR);
            pras.add(new JobName(printJobName, null));


            // FIT_WIDTH is used with no header or footer, the print dialog is shown, and the job
            // runs interactively; whether the user cancelled is not checked.
            reportTable.print(JTable.PrintMode.FIT_WIDTH, null, null, true, pras, true);
        } catch (PrinterException ex) {
            // Only a message containing "not accepting" is treated as a switched-off printer; a
            // null message or any other message is logged as an error.
            if (ex.getMessage() == null || !ex.getMessage().contains("not accepting")) {
                Log.error("ReportSclerology Print failed - exception =" + ex.toString());
            } else {
                Log.logWarning("The printer appears to be turned off, please turn it on and try again");
            }
        }


    }

    private void reportPhoto(String caption, Image photo) {
        Log.debug("ReportSclerology.reportPhoto");

        // A width of -1 keeps the aspect ratio, so a 640 by 480 image becomes 160 by 120.
        Image scaledPhoto = photo.getScaledInstance(-1, photoHeight, java.awt.Image.SCALE_SMOOTH);

        addTextReportRow(caption, 2, scaledPhoto);
        // The row just added is the last row, at index getRowCount() - 1.
        reportTable.setRowHeight(reportTable.getRowCount() - 1, photoHeight);

    }

    private void report2Photos(String caption1, Image photo1, String caption2, Image photo2) {
        Log.debug("ReportSclerology.report2Photos");

        Image scaledPhoto = photo1.getScaledInstance(-1, 180, java.awt.Image.SCALE_SMOOTH);
        addTextReportRow(caption1, 2, scaledPhoto);
        reportTable.setRowHeight(reportTable.getRowCount() - 1, 180);

    }

    /**
     * This overwrites the shared columns field with the two cell texts, so createReport resets
     * columns before building the next group of rows.
     */
    private void reportRow(String t1, String t2) {
        columns = new String[]{t1, t2};
        reportDetail(columns, widths);

    }
}
