// Stand-in for QMUI Android 1.x (com.qmuiteam.qmui), whose 1.x API Maven Central does not serve:
// only the members this app calls.
package com.qmuiteam.qmui.layout;

/** A layout whose corners can be rounded. */
public interface IQMUILayout {

    /** Rounds all four corners by radius pixels; 0 for square corners. */
    void setRadius(int radius);
}
