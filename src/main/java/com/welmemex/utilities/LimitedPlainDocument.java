package com.welmemex.utilities;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**
 * A plain text document that holds at most a fixed number of characters. Text that would go past
 * the limit is cut to the part that fits.
 */
public class LimitedPlainDocument extends PlainDocument {

    private final int maxLength;

    public LimitedPlainDocument(int maxLength) {
        super();
        this.maxLength = maxLength;
    }

    @Override
    public void insertString(int offset, String str, AttributeSet attr) throws BadLocationException {
        if (str == null) {
            return;
        }
        int room = maxLength - getLength();
        if (room <= 0) {
            return;
        }
        if (str.length() > room) {
            Log.debug("LimitedPlainDocument.insertString - text cut to " + maxLength + " characters");
            str = str.substring(0, room);
        }
        super.insertString(offset, str, attr);
    }
}
