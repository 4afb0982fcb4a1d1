// Stand-in for org.jaaksi.pickerview (pickerview 1.x), not served by Maven Central: only the members this app calls.
package org.jaaksi.pickerview.dataset;

/** An item a PickerView can show. */
public interface PickerDataSet {
    /** The text shown for the item. */
    CharSequence getCharSequence();

    /** The value used to find the item again, e.g. by OptionPicker.setSelectedWithValues. */
    String getValue();
}
