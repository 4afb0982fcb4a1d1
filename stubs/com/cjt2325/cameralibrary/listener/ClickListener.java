// Stand-in for CJT2325's cameralibrary (com.cjt2325.cameralibrary), not served by any Maven registry: only the members this app calls.
package com.cjt2325.cameralibrary.listener;

public interface ClickListener {

    void onClick();
}
