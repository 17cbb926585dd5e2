/*
 * Shows the practice's email and SMS server settings, lets the user change them only in Edit mode,
 * writes them back to Settings, and sends test messages. showPanel(Mode) records the mode and then
 * calls showPanel(), which enables or disables every input and fills it from the Settings getters.
 * save() copies the fields back through the Settings setters, calls Settings.update once, and
 * returns the panel to View mode. The two test buttons hand the current field contents, saved or
 * not, to the static setters of EmailMessage or SmsMessage and then construct one message. Call
 * showPanel(Mode) first; before that currentMode is null and every input stays disabled.
 */
package com.welmemex.therapistpro;

import com.welmemex.therapistpro.TherapistConstants.Mode;
import com.welmemex.utilities.EmailMessage;
import com.welmemex.utilities.InternationalDiallingCode;
import com.welmemex.utilities.LGSCutPaste;
import com.welmemex.utilities.Log;
import com.welmemex.utilities.SmsMessage;

import java.util.StringTokenizer;

// Panel for editing Email and SMS settings
public class EmailAndSMSPanel extends javax.swing.JPanel {

	private static final long serialVersionUID = 1L;
	/**
	 * Decides whether inputs are editable: only Mode.Edit enables them. It is null until
	 * showPanel(Mode) runs, and save() sets it to View.
	 */
	private Mode currentMode;
	private Boolean loadingSelectors = false;
	private final Boolean dialogOpen = false;


	private LGSCutPaste cutPasteMenu;

	public EmailAndSMSPanel() {
		initComponents();
	}

	/**
	 * Use this overload to switch mode; it stores the mode and then refreshes the fields and
	 * enabled states from Settings.
	 */
	public void showPanel(Mode mode) {
		Log.debug("EmailAndSMSPanel.showPanel(" + mode + ")");
		currentMode = mode;
		showPanel();
	}

	/**
	 * Refreshes from the last stored mode. Any edits that have not been saved are lost, because
	 * every field except smsTestPhone is overwritten from Settings.
	 */
	public void showPanel() {
		Log.debug("EmailAndSMSPanel.showPanel");

		detailsPanel.setVisible(true);

		loadingSelectors = true;

		// Only Mode.Edit makes enableEdit true; View, any other mode and a null mode all leave it
		// false.
		boolean enableEdit = false;
		if (currentMode == Mode.Edit) {
			enableEdit = true;
		}
		emailServer.setEnabled(enableEdit);
		emailPort.setEnabled(enableEdit);
		emailUserName.setEnabled(enableEdit);
		emailPassword.setEnabled(enableEdit);
		emailReplyAddress.setEnabled(enableEdit);
		// The test buttons follow the same flag, so a test can only be sent while the fields are
		// editable.
		emailTestButton.setEnabled(enableEdit);

		smsServer.setEnabled(enableEdit);
		smsUserName.setEnabled(enableEdit);
		smsPassword.setEnabled(enableEdit);
		smsFromText.setEnabled(enableEdit);
		smsCommand.setEnabled(enableEdit);
		smsTestButton.setEnabled(enableEdit);
		// smsTestPhone is enabled here but never filled from Settings below, so it keeps whatever
		// number was typed last.
		smsTestPhone.setEnabled(enableEdit);

		// Each getter's result is trimmed before display, so a getter that returned null would
		// throw a NullPointerException here. This line also replaces the "25" default that
		// initComponents puts in the port field.
		emailServer.setText(Settings.getEmailServer().trim());
		emailPort.setText(Settings.getEmailServerPort().trim());
		emailUserName.setText(Settings.getEmailServerUserName().trim());
		emailPassword.setText(Settings.getEmailServerPassword().trim());
		emailReplyAddress.setText(Settings.getEmailReplyAddress().trim());

		smsServer.setText(Settings.getSMSServer().trim());
		smsUserName.setText(Settings.getSMSServerUserName().trim());
		smsPassword.setText(Settings.getSMSServerPassword().trim());
		smsFromText.setText(Settings.getSMSFrom().trim());
		smsCommand.setText(Settings.getSMSCommand().trim());

		loadingSelectors = false;
	}

	// --- save ------------------------------------
	public void save() {
		Log.debug("EmailAndSMSPanel.save");

		// Text fields are trimmed before they are stored. Both passwords below are stored exactly
		// as typed, so any leading or trailing spaces are kept.
		Settings.setEmailServer(emailServer.getText().trim());
		Settings.setEmailServerPort(emailPort.getText().trim());
		Settings.setEmailServerUserName(emailUserName.getText().trim());
		Settings.setEmailServerPassword(new String(emailPassword.getPassword()));
		Settings.setEmailReplyAddress(emailReplyAddress.getText().trim());

		Settings.setSMSServer(smsServer.getText().trim());
		Settings.setSMSServerUserName(smsUserName.getText().trim());
		Settings.setSMSServerPassword(new String(smsPassword.getPassword()));
		Settings.setSMSFrom(smsFromText.getText().trim());
		Settings.setSMSCommand(smsCommand.getText().trim());

		// Runs once, only after all ten setters have been called.
		Settings.update();

		// Only the mode changes here. The inputs stay enabled until showPanel() is called again
		// and applies the View state.
		currentMode = Mode.View;
	}

	// --- validateInput ------------------------------------
	public boolean validateInput() {
		// Every input is reported as valid; no field is checked before save().
		Log.debug("EmailAndSMSPanel.validateInput");

		return true;
	}

	// ----- sendTestEmail ---------------------------------
	private void sendTestEmail() {

		// The values come from the on-screen fields, not from Settings, so settings can be tested
		// before they are saved. The password is trimmed here, unlike in save().
		EmailMessage.setEmailServer(emailServer.getText().trim());
		EmailMessage.setEmailPort(emailPort.getText().trim());
		EmailMessage.setEmailUser(emailUserName.getText().trim());
		EmailMessage.setEmailPassword(new String(emailPassword.getPassword()).trim());
		EmailMessage.setEmailSender(emailReplyAddress.getText().trim());

		// The practice name appears in both the subject and the closing line, so a blank practice
		// name leaves the subject starting with a space.
		String subject = Settings.getPracticeName() + " Test Therapist/Pro email settings";

		String text = "<html>Hi <br>"
				+ "If you received this email then your email settings are correct!" + "<br>"
				+ "Kind Regards" + "<br>"
				+ Settings.getPracticeName() + "</html>";

		// The test goes to the reply address, which was also passed to setEmailSender above, so a
		// working setup sends the message back to that same mailbox.
		new EmailMessage(emailReplyAddress.getText().trim(), subject, text);
	}

	// ----- sendTestSMS ---------------------------------
	private void sendTestSMS() {

		// Without a target number the send is skipped: a warning is logged, focus moves to the
		// phone field, and the SmsMessage settings are left untouched.
		if (smsTestPhone.getText().trim().isEmpty()) {
			Log.logWarning("Please enter a mobile phone number to receive the test message");
			smsTestPhone.grabFocus();
		} else {

			// As with the email test, the SMS values come from the fields rather than Settings,
			// and the password is trimmed.
			SmsMessage.setSMSServer(smsServer.getText().trim());
			SmsMessage.setSMSUser(smsUserName.getText().trim());
			SmsMessage.setSMSPassword(new String(smsPassword.getPassword()).trim());
			SmsMessage.setSMSSender(smsFromText.getText().trim());
			SmsMessage.setSMSCommand(smsCommand.getText().trim());

			// A number with no "+" gets "+" and the dialling code added. For example, "07700
			// 900123" has no punctuation; its leading zero is stripped and the spaces removed to
			// give "7700900123", which becomes "+" + idd + "7700900123". Input such as "+44 7700
			// 900123" keeps its "+" because the cleaner never removes it, so no code is added.
			String to = cleanPhoneNumber(smsTestPhone.getText().trim());
			if (!to.startsWith("+")) {
				// initialise() is called on every send, always before getCode().
				InternationalDiallingCode.initialise();
				String idd = InternationalDiallingCode.getCode();
				to = "+" + idd + to;
			}

			// This is plain text, while the email body is HTML.
			String text = "Hi "
					+ "If you received this SMS then your Therapist/Pro sms settings are correct! "
					+ "Kind Regards " + Settings.getPracticeName();

			new SmsMessage(to, text);
		}
	}

	// ------- cleanPhoneNumber --------------------------------- 
	// takes a phone number string and strips out punctuation, spaces and leading zeros
	private String cleanPhoneNumber(String in) {
		// out collects the tokens left after punctuation is replaced by spaces.
		String out = "";
		String work = "";

		// Only a zero right after an opening bracket is removed, so "(020) 7946" becomes "(20)
		// 7946"; zeros elsewhere inside the number stay.
		work = in.replace("(0", "(");  // remove 0 in area code
		// Brackets, hyphens, dots, commas, colons and semicolons become spaces. A "+" and all
		// other characters pass through unchanged.
		work = work.replaceAll("[()\\-.,:;]", " ");
		// Zeros are stripped only when the string itself begins with "0". A number that began with
		// "(" now begins with a space, so none are stripped there. The length check keeps a lone
		// "0" from being reduced to an empty string.
		while (work.startsWith("0") && work.length() > 1) {  // strip leading zeros on rest of number
			work = work.substring(1);
		}

		// The only delimiter is a space, so joining the tokens drops every space, including the
		// ones added above. Tabs, letters and other characters stay in the result.
		StringTokenizer st = new StringTokenizer(work, " ", false);
		while (st.hasMoreElements()) {
			out += st.nextElement();
		}
		// The result can be empty only if the input held nothing but punctuation and spaces.
		// sendTestSMS would then send to "+" followed by the dialling code alone.
		return out.trim();
	}

	/** This method is called from within the constructor to
	 * initialize the form.
	 */
	@SuppressWarnings("unchecked")
	// <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
	private void initComponents() {

		// Every widget is created before any of them is styled or laid out, because the layout
		// groups below refer to all of them.
		detailsPanel = new javax.swing.JPanel();
		emailPanel = new javax.swing.JPanel();
		emailServerLabel = new javax.swing.JLabel();
		emailServer = new javax.swing.JTextField();
		emailPortLabel = new javax.swing.JLabel();
		emailPort = new javax.swing.JTextField();
		emailUserNameLabel = new javax.swing.JLabel();
		emailUserName = new javax.swing.JTextField();
		emailPasswordLabel = new javax.swing.JLabel();
		emailPassword = new javax.swing.JPasswordField();
		emailReplyAddressLabel = new javax.swing.JLabel();
		emailReplyAddress = new javax.swing.JTextField();
		emailTestButton = new javax.swing.JButton();
		smsPanel = new javax.swing.JPanel();
		smsServerLabel = new javax.swing.JLabel();
		smsServer = new javax.swing.JTextField();
		smsUserNameLabel = new javax.swing.JLabel();
		smsUserName = new javax.swing.JTextField();
		smsPasswordLabel = new javax.swing.JLabel();
		smsPassword = new javax.swing.JPasswordField();
		smsFromTextLabel = new javax.swing.JLabel();
		smsFromText = new javax.swing.JTextField();
		smsCommandTextLabel = new javax.swing.JLabel();
		smsCommand = new javax.swing.JTextField();
		smsTestButton = new javax.swing.JButton();
		smsTestPhoneLabel = new javax.swing.JLabel();
		smsTestPhone = new javax.swing.JTextField();

		setBackground(new java.awt.Color(255, 213, 197));

		detailsPanel.setBackground(new java.awt.Color(255, 213, 197));

		emailPanel.setBackground(new java.awt.Color(255, 213, 197));
		emailPanel.setBorder(javax.swing.BorderFactory.createTitledBorder(null, "Email", javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION, new java.awt.Font("Arial", 0, 12))); // NOI18N
		emailPanel.setFont(new java.awt.Font("Arial", 0, 12)); // NOI18N

		emailServerLabel.setFont(new java.awt.Font("Arial", 0, 12));
		emailServerLabel.setText("Email Server");

		emailServer.setFont(new java.awt.Font("Arial", 0, 12));

		emailPortLabel.setFont(new java.awt.Font("Arial", 0, 12));
		emailPortLabel.setText("Port Number");

		emailPort.setFont(new java.awt.Font("Arial", 0, 12));
		// This default shows only until showPanel() replaces it with the stored port.
		emailPort.setText("25");

		emailUserNameLabel.setFont(new java.awt.Font("Arial", 0, 12));
		emailUserNameLabel.setText("UserName");

		emailUserName.setFont(new java.awt.Font("Arial", 0, 12));

		emailPasswordLabel.setFont(new java.awt.Font("Arial", 0, 12));
		emailPasswordLabel.setText("Password");

		emailReplyAddressLabel.setFont(new java.awt.Font("Arial", 0, 12));
		emailReplyAddressLabel.setText("Reply Address");

		emailReplyAddress.setFont(new java.awt.Font("Arial", 0, 12));

		emailTestButton.setText("Test Settings");
		// The handler runs on the Swing event thread, so the window stays unresponsive until the
		// EmailMessage constructor returns.
		emailTestButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				emailTestButtonActionPerformed(evt);
			}
		});

		javax.swing.GroupLayout emailPanelLayout = new javax.swing.GroupLayout(emailPanel);
		emailPanel.setLayout(emailPanelLayout);
		// The email layout has two columns: labels, a 26-pixel gap, then the inputs. The port
		// field is fixed at 42 pixels. Server, user name, password and reply address share one
		// width, which starts from the server field's preferred 433 pixels.
		emailPanelLayout.setHorizontalGroup(
				emailPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
				.addGroup(emailPanelLayout.createSequentialGroup()
				.addContainerGap()
				.addGroup(emailPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
				.addComponent(emailUserNameLabel)
				.addComponent(emailPasswordLabel)
				.addComponent(emailReplyAddressLabel)
				.addComponent(emailServerLabel)
				.addComponent(emailPortLabel))
				.addGap(26, 26, 26)
				.addGroup(emailPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
				.addComponent(emailPort, javax.swing.GroupLayout.PREFERRED_SIZE, 42, javax.swing.GroupLayout.PREFERRED_SIZE)
				.addComponent(emailTestButton)
				.addGroup(emailPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING, false)
				.addComponent(emailServer, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.DEFAULT_SIZE, 433, Short.MAX_VALUE)
				.addComponent(emailUserName, javax.swing.GroupLayout.Alignment.LEADING)
				.addComponent(emailPassword, javax.swing.GroupLayout.Alignment.LEADING)
				.addComponent(emailReplyAddress, javax.swing.GroupLayout.Alignment.LEADING)))
				.addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
				);
		// Each label and its field share a baseline row. The test button sits below the last row,
		// separated by a wider "unrelated" gap.
		emailPanelLayout.setVerticalGroup(
				emailPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
				.addGroup(emailPanelLayout.createSequentialGroup()
				.addContainerGap()
				.addGroup(emailPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
				.addComponent(emailServerLabel)
				.addComponent(emailServer, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
				.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
				.addGroup(emailPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
				.addComponent(emailPortLabel)
				.addComponent(emailPort, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
				.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
				.addGroup(emailPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
				.addComponent(emailUserNameLabel)
				.addComponent(emailUserName, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
				.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
				.addGroup(emailPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
				.addComponent(emailPasswordLabel)
				.addComponent(emailPassword, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
				.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
				.addGroup(emailPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
				.addComponent(emailReplyAddressLabel)
				.addComponent(emailReplyAddress, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
				.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
				.addComponent(emailTestButton)
				.addContainerGap())
				);

		smsPanel.setBackground(new java.awt.Color(255, 213, 197));
		smsPanel.setBorder(javax.swing.BorderFactory.createTitledBorder(null, "SMS", javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION, new java.awt.Font("Arial", 0, 12))); // NOI18N

		smsServerLabel.setFont(new java.awt.Font("Arial", 0, 12));
		smsServerLabel.setText("SMS Server");

		smsServer.setFont(new java.awt.Font("Arial", 0, 12));

		smsUserNameLabel.setFont(new java.awt.Font("Arial", 0, 12));
		smsUserNameLabel.setText("UserName");

		smsUserName.setFont(new java.awt.Font("Arial", 0, 12));

		smsPasswordLabel.setFont(new java.awt.Font("Arial", 0, 12));
		smsPasswordLabel.setText("Password");

		smsFromTextLabel.setFont(new java.awt.Font("Arial", 0, 12));
		smsFromTextLabel.setText("From");

		smsFromText.setFont(new java.awt.Font("Arial", 0, 12));

		smsCommandTextLabel.setFont(new java.awt.Font("Arial", 0, 12));
		smsCommandTextLabel.setText("Command");

		smsCommand.setFont(new java.awt.Font("Arial", 0, 12));

		smsTestButton.setText("Test Settings");
		// Like the email button, this handler calls sendTestSMS directly on the event thread.
		smsTestButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				smsTestButtonActionPerformed(evt);
			}
		});

		smsTestPhoneLabel.setFont(new java.awt.Font("Arial", 0, 12));
		smsTestPhoneLabel.setText("Phone Number");

		smsTestPhone.setFont(new java.awt.Font("Arial", 0, 12));

		javax.swing.GroupLayout smsPanelLayout = new javax.swing.GroupLayout(smsPanel);
		smsPanel.setLayout(smsPanelLayout);
		// The SMS layout uses the same two-column pattern, with a 16-pixel gap and the From field
		// preferring 444 pixels. The test button row is a separate sequence, indented 104 pixels,
		// with the phone field fixed at 240 pixels.
		smsPanelLayout.setHorizontalGroup(
				smsPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
				.addGroup(smsPanelLayout.createSequentialGroup()
				.addContainerGap()
				.addGroup(smsPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
				.addGroup(smsPanelLayout.createSequentialGroup()
				.addGroup(smsPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
				.addComponent(smsUserNameLabel)
				.addComponent(smsPasswordLabel)
				.addComponent(smsFromTextLabel)
				.addComponent(smsCommandTextLabel)
				.addComponent(smsServerLabel, javax.swing.GroupLayout.PREFERRED_SIZE, 85, javax.swing.GroupLayout.PREFERRED_SIZE))
				.addGap(16, 16, 16)
				.addGroup(smsPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
				.addGroup(smsPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING, false)
				.addComponent(smsPassword, javax.swing.GroupLayout.Alignment.LEADING)
				.addComponent(smsUserName, javax.swing.GroupLayout.Alignment.LEADING)
				.addComponent(smsServer, javax.swing.GroupLayout.Alignment.LEADING)
				.addComponent(smsFromText, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.DEFAULT_SIZE, 444, Short.MAX_VALUE))
				.addComponent(smsCommand)))
				.addGroup(smsPanelLayout.createSequentialGroup()
				.addGap(104, 104, 104)
				.addComponent(smsTestButton)
				.addGap(18, 18, 18)
				.addComponent(smsTestPhoneLabel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
				.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
				.addComponent(smsTestPhone, javax.swing.GroupLayout.PREFERRED_SIZE, 240, javax.swing.GroupLayout.PREFERRED_SIZE)))
				.addGap(114, 114, 114))
				);
		// The button, phone label and phone field share one baseline row after the Command row.
		smsPanelLayout.setVerticalGroup(
				smsPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
				.addGroup(smsPanelLayout.createSequentialGroup()
				.addContainerGap()
				.addGroup(smsPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
				.addComponent(smsServerLabel)
				.addComponent(smsServer, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
				.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
				.addGroup(smsPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
				.addComponent(smsUserNameLabel)
				.addComponent(smsUserName, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
				.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
				.addGroup(smsPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
				.addComponent(smsPasswordLabel)
				.addComponent(smsPassword, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
				.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
				.addGroup(smsPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
				.addComponent(smsFromTextLabel)
				.addComponent(smsFromText, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
				.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
				.addGroup(smsPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
				.addComponent(smsCommandTextLabel)
				.addComponent(smsCommand, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
				.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
				.addGroup(smsPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
				.addComponent(smsTestButton)
				.addComponent(smsTestPhone, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
				.addComponent(smsTestPhoneLabel))
				.addContainerGap())
				);

		javax.swing.GroupLayout detailsPanelLayout = new javax.swing.GroupLayout(detailsPanel);
		detailsPanel.setLayout(detailsPanelLayout);
		// In the horizontal group, the email panel may stretch, while the SMS panel is fixed at
		// 660 pixels.
		detailsPanelLayout.setHorizontalGroup(
				detailsPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
				.addGroup(detailsPanelLayout.createSequentialGroup()
				.addContainerGap()
				.addGroup(detailsPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
				.addComponent(emailPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
				.addComponent(smsPanel, javax.swing.GroupLayout.PREFERRED_SIZE, 660, javax.swing.GroupLayout.PREFERRED_SIZE))
				.addContainerGap(12, Short.MAX_VALUE))
				);
		// The email and SMS panels stack at their preferred heights, and any spare height goes
		// below them.
		detailsPanelLayout.setVerticalGroup(
				detailsPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
				.addGroup(detailsPanelLayout.createSequentialGroup()
				.addContainerGap()
				.addComponent(emailPanel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
				.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
				.addComponent(smsPanel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
				.addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
				);

		javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
		this.setLayout(layout);
		// The outer layout holds detailsPanel at its preferred size in both directions, so this
		// panel does not stretch it.
		layout.setHorizontalGroup(
				layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
				.addComponent(detailsPanel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
				);
		layout.setVerticalGroup(
				layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
				.addComponent(detailsPanel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
				);
	}// </editor-fold>//GEN-END:initComponents

	private void emailTestButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_emailTestButtonActionPerformed
		
			// The handler ignores the event and simply starts the email test.
			sendTestEmail();

	}//GEN-LAST:event_emailTestButtonActionPerformed

	private void smsTestButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_smsTestButtonActionPerformed
		
			// The handler ignores the event and simply starts the SMS test.
			sendTestSMS();

	}//GEN-LAST:event_smsTestButtonActionPerformed
	// Variables declaration - do not modify//GEN-BEGIN:variables
	public javax.swing.JPanel detailsPanel;
	/**
	 * The widgets are public, so code outside this class can read or change them directly.
	 */
	public javax.swing.JPanel emailPanel;
	/**
	 * Password fields are read through getPassword(), which returns a char array that is turned
	 * into a String before use.
	 */
	public javax.swing.JPasswordField emailPassword;
	public javax.swing.JLabel emailPasswordLabel;
	public javax.swing.JTextField emailPort;
	public javax.swing.JLabel emailPortLabel;
	public javax.swing.JTextField emailReplyAddress;
	public javax.swing.JLabel emailReplyAddressLabel;
	public javax.swing.JTextField emailServer;
	public javax.swing.JLabel emailServerLabel;
	public javax.swing.JButton emailTestButton;
	public javax.swing.JTextField emailUserName;
	public javax.swing.JLabel emailUserNameLabel;
	public javax.swing.JTextField smsCommand;
	public javax.swing.JLabel smsCommandTextLabel;
	public javax.swing.JTextField smsFromText;
	public javax.swing.JLabel smsFromTextLabel;
	public javax.swing.JPanel smsPanel;
	public javax.swing.JPasswordField smsPassword;
	public javax.swing.JLabel smsPasswordLabel;
	public javax.swing.JTextField smsServer;
	public javax.swing.JLabel smsServerLabel;
	public javax.swing.JButton smsTestButton;
	/**
	 * This is the only input whose content is neither loaded from nor saved to Settings;
	 * sendTestSMS alone uses it.
	 */
	public javax.swing.JTextField smsTestPhone;
	public javax.swing.JLabel smsTestPhoneLabel;
	public javax.swing.JTextField smsUserName;
	public javax.swing.JLabel smsUserNameLabel;
	// End of variables declaration//GEN-END:variables
}
