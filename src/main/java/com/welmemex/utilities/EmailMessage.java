package com.welmemex.utilities;

import java.util.Date;
import java.util.Properties;

import javax.mail.Authenticator;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.PasswordAuthentication;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * An HTML email sent over SMTP with JavaMail. The static settings are set before each message and
 * the constructor sends it. The server asks for a login only when a user is set. The sender is
 * both From and Reply-To.
 * <p>
 * Test mode logs each message in full (to, subject and body) and still sends it. Once set it stays
 * on until the program ends.
 * <p>
 * A failure is logged. When the send runs on the Swing event thread (a button), it is also shown
 * in a message dialog.
 */
public class EmailMessage {

    private static String emailServer = "";
    private static String emailPort = "25";
    private static String emailUser = "";
    private static String emailPassword = "";
    private static String emailSender = "";
    private static boolean testMode = false;

    public static void setEmailServer(String server) {
        emailServer = server;
    }

    /** The SMTP port; an empty port means 25. */
    public static void setEmailPort(String port) {
        emailPort = port;
    }

    /** The login name; empty means the server is used without a login. */
    public static void setEmailUser(String user) {
        emailUser = user;
    }

    public static void setEmailPassword(String password) {
        emailPassword = password;
    }

    /** The practice's address, used as From and Reply-To. */
    public static void setEmailSender(String sender) {
        emailSender = sender;
    }

    public static void setTestMode() {
        testMode = true;
    }

    /**
     * Sends an HTML email to one or more addresses (comma separated).
     */
    public EmailMessage(String to, String subject, String htmlBody) {
        Log.debug("EmailMessage.EmailMessage");

        if (testMode) {
            Log.always("EmailMessage.EmailMessage - test mode: to=" + to + " from=" + emailSender
                    + " server=" + emailServer + ":" + emailPort + " subject=" + subject + " body=" + htmlBody);
        }

        Properties props = new Properties();
        props.put("mail.smtp.host", emailServer);
        props.put("mail.smtp.port", emailPort.isEmpty() ? "25" : emailPort);

        Session session;
        if (emailUser.isEmpty()) {
            session = Session.getInstance(props);
        } else {
            props.put("mail.smtp.auth", "true");
            // Uses TLS when the server offers it, so the password is not sent in clear.
            props.put("mail.smtp.starttls.enable", "true");
            final String user = emailUser;
            final String password = emailPassword;
            session = Session.getInstance(props, new Authenticator() {
                @Override
                protected PasswordAuthentication getPasswordAuthentication() {
                    return new PasswordAuthentication(user, password);
                }
            });
        }

        try {
            MimeMessage message = new MimeMessage(session);
            InternetAddress sender = new InternetAddress(emailSender, true);
            message.setFrom(sender);
            message.setReplyTo(new InternetAddress[] { sender });
            message.setRecipients(Message.RecipientType.TO, InternetAddress.parse(to, true));
            message.setSubject(subject, "UTF-8");
            message.setContent(htmlBody, "text/html; charset=UTF-8");
            message.setSentDate(new Date());
            Transport.send(message);
            Log.debug("EmailMessage.EmailMessage - sent to " + to);
        } catch (MessagingException e) {
            Log.error("EmailMessage.EmailMessage - messaging exception " + e);
            if (SwingUtilities.isEventDispatchThread()) {
                JOptionPane.showMessageDialog(null, "The email to " + to + " could not be sent.\n" + e.getMessage(),
                        "Email", JOptionPane.WARNING_MESSAGE);
            }
        }
    }
}
