package com.welmemex.utilities;

import java.util.EventListener;

/**
 * Told when the date of a DateSelector changes.
 */
public interface DateSelectorListener extends EventListener {

    void dateSelectionOccurred(DateSelectorEvent e);
}
