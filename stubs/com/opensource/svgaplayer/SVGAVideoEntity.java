// Stand-in for SVGAPlayer (com.opensource.svgaplayer), which Maven Central does not serve (JitPack
// only): only the members this app calls. A plain renderer: nothing of the file is kept.
package com.opensource.svgaplayer;

/** One parsed animation file. */
public class SVGAVideoEntity {

    /** How long one run of the animation lasts here, in milliseconds. */
    public long getDurationMillis() {
        return 2000L;
    }
}
