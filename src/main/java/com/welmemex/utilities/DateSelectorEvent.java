package com.welmemex.utilities;

import java.util.EventObject;

/**
 * The date of a DateSelector (the source) has changed.
 */
public class DateSelectorEvent extends EventObject {

    public DateSelectorEvent(DateSelector source) {
        super(source);
    }
}
