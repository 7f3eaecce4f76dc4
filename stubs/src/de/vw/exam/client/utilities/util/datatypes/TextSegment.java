// Stand-in for the client platform that loads the plug-in (the real platform cannot be had here).
package de.vw.exam.client.utilities.util.datatypes;

/**
 * A range of a text, from start to end (exclusive), standing for the given segment.
 */
public class TextSegment {

    private final int start;

    private final int end;

    private final String segment;

    private final boolean visible;

    public TextSegment(final int start, final int end, final String segment, final boolean visible) {
        this.start = start;
        this.end = end;
        this.segment = segment;
        this.visible = visible;
    }

    public int getStart() {
        return this.start;
    }

    public int getEnd() {
        return this.end;
    }

    public String getSegment() {
        return this.segment;
    }

    public boolean isVisible() {
        return this.visible;
    }
}
