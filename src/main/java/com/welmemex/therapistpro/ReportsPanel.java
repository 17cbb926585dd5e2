/*
 * Lays out a single Create button inside nested panels and, when the button is pressed, builds a
 * care-record report with the DynamicReports builders and opens it in the report viewer. The
 * constructor runs initComponents, which wires the button through
 * createReportButtonActionPerformed to createReport. createReport loads the care record first and
 * looks up the client and practitioner by the numbers it holds. It then fills a title block, a
 * summary of ten captioned images with their notes, and a page footer. A wait cursor covers the
 * build and is put back afterwards, whether or not a DRException occurs.
 */
package com.welmemex.therapistpro;

import static net.sf.dynamicreports.report.builder.DynamicReports.cmp;
import static net.sf.dynamicreports.report.builder.DynamicReports.report;
import static net.sf.dynamicreports.report.builder.DynamicReports.stl;

import com.welmemex.utilities.DateFunctions;
import com.welmemex.utilities.Log;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Image;

import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.ImageIcon;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

import net.sf.dynamicreports.examples.Templates;
import net.sf.dynamicreports.jasper.builder.JasperReportBuilder;
import net.sf.dynamicreports.report.builder.style.StyleBuilder;
import net.sf.dynamicreports.report.constant.HorizontalTextAlignment;
import net.sf.dynamicreports.report.constant.VerticalTextAlignment;
import net.sf.dynamicreports.report.datasource.DRDataSource;
import net.sf.dynamicreports.report.exception.DRException;
import net.sf.jasperreports.engine.JRDataSource;

/**
 * Extends JPanel, so it can be placed in any Swing container; the public component fields below
 * are created only by initComponents.
 */
public class ReportsPanel extends JPanel {
	private static final long serialVersionUID = 1L;

	// Variables declaration - do not modify//GEN-BEGIN:variables
	public javax.swing.JButton createReportButton;
	/**
	 * Outer panel that fills this panel; showPanel is the only place that changes its visibility.
	 */
	public javax.swing.JPanel detailsPanel;
	public javax.swing.ButtonGroup folderNameFormatSelector;
	/**
	 * Titled "Reports" box holding the Create button; it is laid out to fill detailsPanel.
	 */
	public javax.swing.JPanel reportsPanel;
	// End of variables declaration//GEN-END:variables

	/**
	 * Creates new form ReportsPanel.
	 */
	public ReportsPanel() {
		// Must run before anything touches the component fields, since they stay null until
		// initComponents assigns them.
		initComponents();
	}

	/**
	 * Only makes detailsPanel visible and does not rebuild or reset anything, so repeated calls
	 * have no further effect.
	 */
	public void showPanel() {
		Log.debug("ReportsPanel.showPanel");
		detailsPanel.setVisible(true);

	}

	public boolean validateInput() {
		Log.debug("ReportsPanel.validateInput");
		boolean valid = true;
		return valid;
	}

	/*
	 * Create therapist report
	 */
	private void createReport() {
		Log.debug("ReportsPanel.createReport");
		// The record is built from the fixed argument 1998, and the client and practitioner below
		// come from the numbers it holds, so it must be created first.
		CareRecord cr = new CareRecord (1998);
		Client c = new Client(cr.getClientNumber());
		Practitioner therapist = new Practitioner(cr.getPractitionerNumber());
		// The wait cursor is set only after the three lookups above, and it is reset after the try
		// block once the viewer has opened or a DRException has been handled.
		setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		try {
		       // A fresh builder is made on each call, so no settings carry over between reports;
		       // the template supplies defaults that the styles below then refine.
		       JasperReportBuilder report = report();
		       report.setTemplate(ReportTemplates.therapistReportTemplate);
		      
		       // create styles
		        StyleBuilder titleStyle = stl.style()
		                .setPadding(2)
		                .bold()
		                .setTextAlignment(HorizontalTextAlignment.CENTER, VerticalTextAlignment.TOP)
		                .setFontSize(24);
		        // Same centred, bold, 2-point-padded layout as the title style but at 13 points,
		        // used for the "Sclerology Report" heading.
		        StyleBuilder subTitleStyle = stl.style()
		                .setPadding(2)
		                .bold()
		                .setTextAlignment(HorizontalTextAlignment.CENTER, VerticalTextAlignment.TOP)
		                .setFontSize(13);
		        // Plain 11-point left-aligned style for values; boldTextStyle differs only in
		        // weight and is used for the labels beside them.
		        StyleBuilder textStyle = stl.style()
		                .setPadding(2)
		                .setTextAlignment(HorizontalTextAlignment.LEFT, VerticalTextAlignment.TOP)
		                .setFontSize(11);
		        StyleBuilder boldTextStyle = stl.style()
		                .setPadding(2)
		                .bold()
		                .setTextAlignment(HorizontalTextAlignment.LEFT, VerticalTextAlignment.TOP)
		                .setFontSize(11);
		        // Centred bold 11-point style for the print date under the heading.
		        StyleBuilder dateStyle = stl.style()
		        		.setPadding(2)
		        		.bold()
		        		.setTextAlignment(HorizontalTextAlignment.CENTER, VerticalTextAlignment.TOP)
		        		.setFontSize(11);
		       // Has no padding and only a 2-point top border, so when applied to a 10-pixel-high
		       // empty filler it draws a horizontal rule.
		       StyleBuilder dividerStyle = stl.style()
		              .setHorizontalTextAlignment(HorizontalTextAlignment.LEFT)
		              .setTopBorder(stl.pen2Point());
		        StyleBuilder columnTitleStyle = stl.style()
		              .setPadding(2)
		              .bold()
		              .setBorder(stl.pen1Point())
		              .setBackgroundColor(Color.LIGHT_GRAY);
		        
		        // add logo
		   		Image logo = new ImageIcon(Settings.getPracticeLogo()).getImage();
		        // The title band holds the following parts in order: the logo beside the practice
		        // name, the heading, today's date from DateFunctions, and a rule. After that come
		        // three label/value rows whose 100-pixel labels keep the values aligned, another
		        // rule, and the visit notes. The logo comes from whatever
		        // Settings.getPracticeLogo() returns and is drawn at a fixed 50 by 50.
		        report.title(
		                //логотип + название в одну строку
		                cmp.horizontalList(
		                      cmp.image(logo).setFixedDimension(50, 50),
		                      cmp.text(Settings.getPracticeName()).setStyle(titleStyle)
		                ),
		                cmp.text("Sclerology Report").setStyle(subTitleStyle),
		                cmp.text(DateFunctions.getTodaysDate(3)).setStyle(dateStyle),
		                cmp.filler().setStyle(dividerStyle).setFixedHeight(10), //разделительная линия
		                cmp.horizontalList(
		                		cmp.text("Client").setStyle(boldTextStyle).setFixedWidth(100),
		                		cmp.text(c.getName()).setStyle(textStyle)
		                ),
		                cmp.horizontalList(
		                		cmp.text("Date of Visit").setStyle(boldTextStyle).setFixedWidth(100),
		                		cmp.text(cr.getFormattedDate()).setStyle(textStyle)
		                ),
		                cmp.horizontalList(
		                		cmp.text("Practitioner").setStyle(boldTextStyle).setFixedWidth(100),
		                		cmp.text(therapist.getName()).setStyle(textStyle)
		                ),
		                cmp.filler().setStyle(dividerStyle).setFixedHeight(10), //разделительная линия
		                cmp.verticalList(
		                		cmp.text("Notes").setStyle(boldTextStyle),
		                		cmp.text(cr.getNotes()).setStyle(textStyle)
		                )
		         );
		      
		       // multiPageList lets the ten image blocks break across pages instead of requiring
		       // them to fit on one. Blocks 1 to 5 carry the "Right" captions and blocks 6 to 10
		       // the "Left" ones. Each block pairs getImageN with getImageNNotes for the same N
		       // under a bold caption, so reordering one part of a block without the others
		       // mismatches image and notes.
		       report.summary(
		                       cmp.multiPageList(
		                              cmp.verticalList(
		                               cmp.text("Right Iris").setStyle(boldTextStyle),
		                               cmp.image(new ImageIcon(cr.getImage1()).getImage()),
		                               cmp.text(cr.getImage1Notes()).setStyle(textStyle)
		                               ),
		                              cmp.verticalList(
				                               cmp.text("Right Lower").setStyle(boldTextStyle),
					                           cmp.image(new ImageIcon(cr.getImage2()).getImage()),
					                           cmp.text(cr.getImage2Notes()).setStyle(textStyle)
				                       ),
				                      cmp.verticalList(
				                               cmp.text("Right Lateral").setStyle(boldTextStyle),
					                           cmp.image(new ImageIcon(cr.getImage3()).getImage()),
					                           cmp.text(cr.getImage3Notes()).setStyle(textStyle)
				                       ),
				                      cmp.verticalList(
				                               cmp.text("Right Medial").setStyle(boldTextStyle),
					                           cmp.image(new ImageIcon(cr.getImage4()).getImage()),
					                           cmp.text(cr.getImage4Notes()).setStyle(textStyle)
				                       ),
				                      cmp.verticalList(
				                               cmp.text("Right Upper").setStyle(boldTextStyle),
					                           cmp.image(new ImageIcon(cr.getImage5()).getImage()),
					                           cmp.text(cr.getImage5Notes()).setStyle(textStyle)
				                       ),

				                      cmp.verticalList(
				                               cmp.text("Left Iris").setStyle(boldTextStyle),
					                           cmp.image(new ImageIcon(cr.getImage6()).getImage()),
					                           cmp.text(cr.getImage6Notes()).setStyle(textStyle)
				                       ),
				                      cmp.verticalList(
				                               cmp.text("Left Lower").setStyle(boldTextStyle),
					                           cmp.image(new ImageIcon(cr.getImage7()).getImage()),
					                           cmp.text(cr.getImage7Notes()).setStyle(textStyle)
				                       ),
				                      cmp.verticalList(
				                               cmp.text("Left Lateral").setStyle(boldTextStyle),
					                           cmp.image(new ImageIcon(cr.getImage8()).getImage()),
					                           cmp.text(cr.getImage8Notes()).setStyle(textStyle)
				                       ),
				                      cmp.verticalList(
				                               cmp.text("Left Medial").setStyle(boldTextStyle),
					                           cmp.image(new ImageIcon(cr.getImage9()).getImage()),
					                           cmp.text(cr.getImage9Notes()).setStyle(textStyle)
				                       ),
				                      cmp.verticalList(
				                               cmp.text("Left Upper").setStyle(boldTextStyle),
					                           cmp.image(new ImageIcon(cr.getImage10()).getImage()),
					                           cmp.text(cr.getImage10Notes()).setStyle(textStyle)
				                       )
		                       )
		       );
		
			   // Printed on every page, where {0} is the current page and {1} the total count,
			   // e.g. "Page 2 of 5". It is centred in the template's bold centred style with a
			   // 1-point rule above.
			   report.pageFooter(
					cmp.pageXofY()
		                .setFormatExpression("Page {0} of {1}")
		                .setHorizontalTextAlignment(HorizontalTextAlignment.CENTER)
		                .setStyle(stl.style(Templates.boldCenteredStyle).setTopBorder(stl.pen1Point()))
			   );
		       
		      // Passing false means closing the viewer window does not exit the application, so
		      // the panel stays usable afterwards.
		      report.show(false);
		} catch (DRException e) {
			   // The exception is printed and shown to the user, so no report appears, and
			   // execution continues to the cursor reset.
			   e.printStackTrace();
			   JOptionPane.showMessageDialog(this, "The report could not be created: " + e.getMessage(),
					   "Report", JOptionPane.ERROR_MESSAGE);
			}
		// Reached after the viewer has opened or after the error dialog is dismissed, since
		// showMessageDialog blocks until then.
		setCursor(Cursor.getDefaultCursor());

	}

	private JRDataSource createDataSource() {
		DRDataSource dataSource = new DRDataSource("FIRSTNAME", "SURNAME", "CITY");
		ClientList cl = new ClientList();
		for (int i = 0; i < 100; i++) {
			Client c = new Client(cl.getNext());
			dataSource.add(c.getFirstName(), c.getSurname(), c.getCity());
		}
		return dataSource;
	}

	/**
	 * This method is called from within the constructor to initialise the form.
	 * WARNING: Do NOT modify this code. The content of this method is always
	 * regenerated by the Form Editor.
	 */
	private void initComponents()// GEN-BEGIN:initComponents
	{
		folderNameFormatSelector = new javax.swing.ButtonGroup();
		detailsPanel = new javax.swing.JPanel();
		reportsPanel = new javax.swing.JPanel();
		createReportButton = new javax.swing.JButton();

		// The same peach RGB (255, 213, 197) is set on this panel and both inner panels, so their
		// backgrounds match where they meet.
		setBackground(new java.awt.Color(255, 213, 197));

		detailsPanel.setBackground(new java.awt.Color(255, 213, 197));

		reportsPanel.setBackground(new java.awt.Color(255, 213, 197));
		// A null border argument takes the look-and-feel default border; font style 0 is
		// Font.PLAIN, giving 12-point plain Arial for the "Reports" title.
		reportsPanel.setBorder(javax.swing.BorderFactory.createTitledBorder(
				null, "Reports", javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION,
				javax.swing.border.TitledBorder.DEFAULT_POSITION, new java.awt.Font(
						"Arial", 0, 12)));

		createReportButton.setBackground(new java.awt.Color(0, 255, 0));
		createReportButton.setText("Create");
		// The anonymous listener only forwards the event, so createReport runs on the event
		// dispatch thread.
		createReportButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				createReportButtonActionPerformed(evt);
			}
		});

		GroupLayout reportsPanelLayout = new GroupLayout(reportsPanel);
		reportsPanel.setLayout(reportsPanelLayout);
		// The button is right-aligned: a leading gap that starts at 383 pixels and can grow
		// absorbs extra width, the button is fixed at 79 pixels, and 251 pixels separate it from
		// the right edge.
		reportsPanelLayout.setHorizontalGroup(
			reportsPanelLayout.createParallelGroup(Alignment.LEADING)
				.addGroup(Alignment.TRAILING, reportsPanelLayout.createSequentialGroup()
					.addContainerGap(383, Short.MAX_VALUE)
					.addComponent(createReportButton, GroupLayout.PREFERRED_SIZE, 79, GroupLayout.PREFERRED_SIZE)
					.addGap(251))
		);
		// Vertically the button sits at the top, and the trailing gap prefers 165 pixels and
		// stretches, so any added height goes below the button.
		reportsPanelLayout.setVerticalGroup(
			reportsPanelLayout.createParallelGroup(Alignment.LEADING)
				.addGroup(reportsPanelLayout.createSequentialGroup()
					.addContainerGap()
					.addComponent(createReportButton)
					.addContainerGap(165, Short.MAX_VALUE))
		);

		GroupLayout detailsPanelLayout = new GroupLayout(detailsPanel);
		detailsPanel.setLayout(detailsPanelLayout);
		// reportsPanel fills detailsPanel on both axes, inside the standard container gaps.
		detailsPanelLayout.setHorizontalGroup(
			detailsPanelLayout.createParallelGroup(Alignment.LEADING)
				.addGroup(detailsPanelLayout.createSequentialGroup()
					.addContainerGap()
					.addComponent(reportsPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
					.addContainerGap())
		);
		detailsPanelLayout.setVerticalGroup(
			detailsPanelLayout.createParallelGroup(Alignment.LEADING)
				.addGroup(detailsPanelLayout.createSequentialGroup()
					.addContainerGap()
					.addComponent(reportsPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
					.addContainerGap())
		);

		// This panel lets detailsPanel fill it on both axes with no gaps, so the three nested
		// panels resize together.
		GroupLayout layout = new GroupLayout(this);
		this.setLayout(layout);
		layout.setHorizontalGroup(
			layout.createParallelGroup(Alignment.LEADING)
				.addComponent(detailsPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
		);
		layout.setVerticalGroup(
			layout.createParallelGroup(Alignment.LEADING)
				.addComponent(detailsPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
		);
	}// </editor-fold>//GEN-END:initComponents

	private void createReportButtonActionPerformed(java.awt.event.ActionEvent evt)// GEN-FIRST:event_createReportButtonActionPerformed
	{// GEN-HEADEREND:event_createReportButtonActionPerformed
		// The event argument is ignored; all the work happens in createReport.
		createReport();
	}// GEN-LAST:event_createReportButtonActionPerformed
}
