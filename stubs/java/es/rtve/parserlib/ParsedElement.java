/*
 * Stand-in for the ParsedElement class of the es.rtve.parserlib library, which no registry here
 * serves. Written from its callers (Views/Detalle): one piece of an article body, in reading order.
 */
package es.rtve.parserlib;

public class ParsedElement {

    /**
     * TEXT holds an HTML chunk, IMAGE an image id, AUDIO and VIDEO a media id, UNKNOWN the id of a
     * media whose kind the marker does not tell.
     */
    public enum ParsedElementType { TEXT, IMAGE, AUDIO, VIDEO, UNKNOWN }

    private final ParsedElementType mType;
    private final String mContent;

    public ParsedElement(ParsedElementType type, String content) {
        mType = type;
        mContent = content;
    }

    public ParsedElementType getType() {
        return mType;
    }

    public String getContent() {
        return mContent;
    }
}
