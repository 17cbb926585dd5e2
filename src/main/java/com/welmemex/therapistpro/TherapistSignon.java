/*
 * Runs the sign-on dialog inherited from LGSSignon and checks the entered user id and password
 * against the stored user record. It repeats until a sign-on succeeds or the dialog is left
 * without its sign-on button pressed. The constructor does all the work: it shows the dialog
 * through processSignon() and stores the outcome, which callers read with getResult() and
 * getSignedOnUserName(). Each attempt also updates the user record. A good password resets the bad
 * password count and stamps the sign-on date, a bad one bumps the count, and a new password
 * entered twice and matching is saved.
 */
package com.welmemex.therapistpro;

import com.welmemex.utilities.DateFunctions;
import com.welmemex.utilities.LGSPassword;
import com.welmemex.utilities.LGSSignon;
import com.welmemex.utilities.Log;

import java.awt.Color;
import java.awt.Frame;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;

public class TherapistSignon extends LGSSignon {

    private static final long serialVersionUID = 1L;
    /**
     * Outcome of the sign-on, fixed once the constructor returns.
     */
    private boolean result = false;
    /**
     * Holds the name from the last fetched user record, even when that attempt failed; it is not
     * cleared on failure.
     */
    private String signedOnUserName = "";
    protected final Color therapistBackground = new Color(218,218,251);

    public TherapistSignon(Frame parent, String title, boolean modal) {
        super(parent, title, modal);
        setBackgroundColour(therapistBackground);
        // The background is set before processSignon() shows the dialog, so it is in place on
        // first display.
        result = processSignon();
    }

    public boolean getResult() {
        return result;
    }

    public String getSignedOnUserName() {
        return signedOnUserName;
    }

    /**
     * Each pass of the loop handles one press of the sign-on button. The entered fields are read
     * and the user is looked up. On any failure a message is set and the dialog is shown again
     * before getSignonPressed() is tested once more.
     */
    private boolean processSignon() {
        setVisible(true);
        boolean success = false;
        while (getSignonPressed() && !success) {
            String enteredPassword = new String(password);
            String enteredNewPassword = new String(newPassword);
            String enteredNewPassword2 = new String(newPassword2);
            Log.debug("TherapistPro.processSignon returned from LGSSignon with OK pressed");
            // Authenticate userid and passwords
            User user = new User();
            user.fetchByUserid(userid);
            signedOnUserName = user.getName();
            // A user number of zero or less means no record matched the user id.
            if (user.getUserNumber() > 0) {
                // An empty password fails without calling authenticate and without bumping the bad
                // password count.
                if (!enteredPassword.isEmpty()) {
                    LGSPassword pwd = new LGSPassword();
                    try {
                        byte[] encryptedPassword = user.getPassword();
                        byte[] salt = user.getPasswordSalt();
                        Log.always("Authenticating signon for " + user.getName() + "(" + userid + ")");
                        // Checks the entered text against the stored bytes using the stored salt.
                        // An algorithm or key-spec exception is logged and leaves success false.
                        success = pwd.authenticate(enteredPassword, encryptedPassword, salt);
                    } catch (NoSuchAlgorithmException ex) {
                        Log.error("password authentication failed " + ex);
                    } catch (InvalidKeySpecException ex) {
                        Log.error("password authentication failed " + ex);
                    }
                    if (success) {
                        Log.always("User - " + user.getName() + " signed on with userid " + userid);
                        // The sign-on date and the reset count are set before the new-password
                        // checks, so they stay set even if those checks turn the attempt into a
                        // failure.
                        user.setLastSignonDate(DateFunctions.getTodaysDate(5));
                        user.setBadPasswordCount(0);
                        // Check for new password entry
                        if (!enteredNewPassword.isEmpty()) {
                            if (!enteredNewPassword2.isEmpty()) {
                                // Both new-password fields must be filled and equal. For example,
                                // filling one and leaving the other empty fails with a request to
                                // enter it twice. The old password has already been checked by
                                // this point.
                                if (enteredNewPassword.equals(enteredNewPassword2)) {
                                    user.setPassword(enteredNewPassword);
                                    user.setPasswordChangeDate(DateFunctions.getTodaysDate(5));
                                } else {
                                    Log.always("New passwords not matched " + user.getName() + "(" + userid + ")");
                                    setMessage("New passwords do not match ");
                                    setVisible(true);
                                    success = false;
                                }
                            } else {
                                Log.always("New password not entered twice " + user.getName() + "(" + userid + ")");
                                setMessage("Please enter your new password twice ");
                                setVisible(true);
                                success = false;
                            }
                        }
                    } else {
                        // Bad password entered increment the bad password count
                        user.bumpBadPasswordCount();
                        Log.always("Signon attempt with invalid password for " + user.getName() + "(" + userid + ")");
                        setMessage("Invalid password for " + userid);
                        setVisible(true);
                        success = false;
                    }
                } else {
                    Log.always("Signon attempt with invalid password for " + user.getName() + "(" + userid + ")");
                    setMessage("Invalid password for userid " + userid);
                    setVisible(true);
                    success = false;
                }
            } else {
                Log.always("Signon attempt with invalid userid " + userid);
                setMessage("Invalid userid " + userid);
                setVisible(true);
                success = false;
            }
            // Saves the record after every attempt, including the unknown-user branch, so counts
            // and dates are persisted each time.
            user.update();
        }
        if (!success) {
            Log.always("Signon cancelled");
        } else {
            Log.always("Signon successful for " + signedOnUserName);
        }
        return success;
    }
}
