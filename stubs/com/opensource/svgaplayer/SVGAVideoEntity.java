// Stand-in for SVGAPlayer (com.opensource.svgaplayer), which Maven Central does not serve (JitPack
// only): only the members this app calls. A plain renderer: the file is kept as it was read.
package com.opensource.svgaplayer;

/** One parsed animation file: its bytes and where they came from. */
public class SVGAVideoEntity {
    private final byte[] data;
    private final String source;

    public SVGAVideoEntity(byte[] data, String source) {
        this.data = data;
        this.source = source;
    }

    public byte[] getData() {
        return data;
    }

    public String getSource() {
        return source;
    }

    /** How long one run of the animation lasts here, in milliseconds. */
    public long getDurationMillis() {
        return 2000L;
    }
}
