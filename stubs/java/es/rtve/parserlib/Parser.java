/*
 * Stand-in for the Parser class of the es.rtve.parserlib library, which no registry here serves.
 * Written from its caller (Views/Detalle/DetalleRecyclerView): it splits an article body (HTML
 * with embedded "@@NAME[id,...]" markers) into ordered text, image, audio and video elements.
 */
package es.rtve.parserlib;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.nodes.Node;
import org.jsoup.nodes.TextNode;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Parser {

    /** A double-at marker: its name, then its comma-separated fields; the first field is the id. */
    private static final Pattern MARKER = Pattern.compile("@@([A-Za-z_]+)\\[([^\\]]*)\\]");

    /** A media id is made of digits only. */
    private static final Pattern MEDIA_ID = Pattern.compile("\\d+");

    /**
     * Splits the body at each marker that names an image, an audio or a video (or any other
     * marker whose id is a media id, as UNKNOWN); every other marker stays in the text for the
     * caller. A marker inside a paragraph splits that paragraph in two, so each TEXT element is
     * whole HTML; runs that show nothing are dropped. The ids of audio, video and unknown
     * elements are added to mediaIds in order.
     *
     * @return the elements in reading order, or null when there is no text
     */
    public static ArrayList<ParsedElement> getParsedElements(String text, ArrayList<String> mediaIds) {
        if (text == null) {
            return null;
        }

        Document doc = Jsoup.parseBodyFragment(text);
        doc.outputSettings().prettyPrint(false);
        Element body = doc.body();

        ArrayList<TextNode> textNodes = new ArrayList<>();
        for (Element element : body.getAllElements()) {
            textNodes.addAll(element.textNodes());
        }
        // Each marker's place in the body is held by a placeholder node, mapped to its element.
        IdentityHashMap<Node, ParsedElement> placeholders = new IdentityHashMap<>();
        for (TextNode node : textNodes) {
            replaceMarkers(node, body, placeholders);
        }

        ArrayList<ParsedElement> elements = new ArrayList<>();
        ArrayList<Node> run = new ArrayList<>();
        for (Node node : body.childNodes()) {
            ParsedElement element = placeholders.get(node);
            if (element != null) {
                addText(elements, run);
                elements.add(element);
                if (element.getType() != ParsedElement.ParsedElementType.IMAGE && mediaIds != null) {
                    mediaIds.add(element.getContent());
                }
            } else {
                run.add(node);
            }
        }
        addText(elements, run);

        return elements;
    }

    /** Puts a placeholder at the top level of the body for each element marker in the text node. */
    private static void replaceMarkers(TextNode node, Element body, IdentityHashMap<Node, ParsedElement> placeholders) {
        Matcher matcher = MARKER.matcher(node.getWholeText());
        while (matcher.find()) {
            String id = matcher.group(2).split(",")[0].trim();
            ParsedElement.ParsedElementType type = typeOf(matcher.group(1), id);
            if (type == null || id.isEmpty()) {
                continue;
            }

            TextNode marker = split(node, matcher.start());
            TextNode rest = split(marker, matcher.end() - matcher.start());
            Element placeholder = new Element("span");
            marker.replaceWith(placeholder);
            liftToTop(placeholder, body);
            placeholders.put(placeholder, new ParsedElement(type, id));

            node = rest;
            matcher = MARKER.matcher(node.getWholeText());
        }
    }

    /** Like TextNode.splitText, but also at the end of the text (giving an empty tail). */
    private static TextNode split(TextNode node, int offset) {
        if (offset < node.getWholeText().length()) {
            return node.splitText(offset);
        }
        TextNode tail = new TextNode("");
        node.after(tail);
        return tail;
    }

    /**
     * Moves the node up to the body, splitting each enclosing element in two: its content before
     * the node stays in it, its content after goes into a copy placed after the node.
     */
    private static void liftToTop(Element node, Element body) {
        Element parent;
        while ((parent = node.parent()) != null && parent != body) {
            Element tail = parent.shallowClone();
            ArrayList<Node> children = new ArrayList<>(parent.childNodes());
            for (Node sibling : children.subList(node.siblingIndex() + 1, children.size())) {
                tail.appendChild(sibling);
            }
            parent.after(node);
            node.after(tail);
        }
    }

    private static ParsedElement.ParsedElementType typeOf(String name, String id) {
        switch (name.toUpperCase(Locale.ROOT)) {
            case "IMAGEN":
            case "IMAGE":
            case "FOTO":
                return ParsedElement.ParsedElementType.IMAGE;
            case "AUDIO":
                return ParsedElement.ParsedElementType.AUDIO;
            case "VIDEO":
                return ParsedElement.ParsedElementType.VIDEO;
            default:
                return MEDIA_ID.matcher(id).matches() ? ParsedElement.ParsedElementType.UNKNOWN : null;
        }
    }

    /** Adds the run of nodes as one TEXT element, unless it holds no text and no embedded content. */
    private static void addText(ArrayList<ParsedElement> elements, ArrayList<Node> run) {
        StringBuilder html = new StringBuilder();
        boolean shows = false;
        for (Node node : run) {
            html.append(node.outerHtml());
            if (node instanceof TextNode) {
                shows |= !isBlank(((TextNode) node).text());
            } else if (node instanceof Element) {
                Element element = (Element) node;
                shows |= !isBlank(element.text()) || !element.select("[src], blockquote").isEmpty();
            }
        }
        if (shows) {
            elements.add(new ParsedElement(ParsedElement.ParsedElementType.TEXT, html.toString()));
        }
        run.clear();
    }

    private static boolean isBlank(String text) {
        return text.replace('\u00a0', ' ').trim().isEmpty();
    }
}
