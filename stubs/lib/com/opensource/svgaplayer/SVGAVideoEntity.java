// Stand-in for SVGAPlayer (com.github.yyued:SVGAPlayer-Android, not served by any registry; a renderer): the loaded animation, kept as its raw bytes (frames are not decoded).
package com.opensource.svgaplayer;

public class SVGAVideoEntity {

    private final byte[] data;

    public SVGAVideoEntity(byte[] data) {
        this.data = data;
    }

    public byte[] getData() {
        return data;
    }
}
