// Stand-in for org.jaaksi.pickerview (pickerview 1.x), not served by Maven Central: only the members this app calls.
package org.jaaksi.pickerview.dataset;

import java.util.List;

/** An item of an OptionPicker column; its subs fill the next column. */
public interface OptionDataSet extends PickerDataSet {
    /** The items of the next level, or null when there is none. */
    List<? extends OptionDataSet> getSubs();
}
