// Stand-in for me.relex.photodraweeview (PhotoDraweeView), not served by Maven Central: only the members this app calls.
package me.relex.photodraweeview;

import android.view.View;

/** Called when the photo view is tapped; x and y are the tap position inside the view. */
public interface OnViewTapListener {
    void onViewTap(View view, float x, float y);
}
