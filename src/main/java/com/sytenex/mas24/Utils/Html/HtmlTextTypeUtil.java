/*
 * Splits an HTML body into an ordered list of HtmlTextType parts. getHtmlTextTypes parses the
 * string with Jsoup and walks the top-level children of the body. A child holding blockquotes goes
 * to parseSocialNetworks, which adds tweet, Instagram or fallback HTML parts. Any other child is
 * kept as HTML, with its first YouTube or Facebook iframe cut out into its own part placed after
 * the markup. Parts follow the order of the children, and an exception ends work on that child
 * only.
 */
package com.sytenex.mas24.Utils.Html;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class HtmlTextTypeUtil {
    private static final String mTagBlockQuote = "blockquote";
    private static final String mTagCenter = "center";

    private static final String mTwitterBlockQuoteClass = "twitter-tweet";
    private static final String mTwitterVideoBlockQuoteClass = "twitter-video";
    private static final String mTwitterUrlStatusDelimiter = "/status/";

    private static final String mInstagramBlockQuoteClass = "instagram-media";
    private static final String mInstagramUrlStatusDelimiter = "/status/";

    /**
     * Always returns a new list, empty when no child yields a part; one child can add several
     * parts, since parseSocialNetworks adds one per blockquote.
     */
    public static List<HtmlTextType> getHtmlTextTypes(String html) {
        Document doc = Jsoup.parse(html);
        List<HtmlTextType> listaTipos = new ArrayList<HtmlTextType>();

        Elements children = doc.body() != null ? doc.body().children() : doc.children();

        for (Element element : children) {
            // Parts already added for a failing child stay in the list, and the loop goes on with
            // the next child.
            try {
                // A <center> element is never scanned for iframes. Without blockquotes it is kept
                // whole as HTML, and a "<p> &nbsp;</p>" inside it is not filtered.
                if (element.tagName().equals(mTagCenter)) {
                    Elements blockquotes = element.getElementsByTag(mTagBlockQuote);
                    if (blockquotes != null && !blockquotes.isEmpty()) {
                        parseSocialNetworks(blockquotes, listaTipos, element);
                    } else {
                        if (!element.toString().isEmpty() && !element.toString().equals("<p></p>")) {
                            listaTipos.add(new HtmlTextType(HtmlTextType.TYPE_HTML, element.toString()));
                        }
                    }
                } else {
                    if (!element.toString().isEmpty() && !element.toString().equals("<p></p>")) {
                        // getElementsByTag searches at any depth and includes the element itself,
                        // so a wrapper holding an embed is passed to parseSocialNetworks whole.
                        Elements blockquotes = element.getElementsByTag(mTagBlockQuote);
                        if (blockquotes != null && !blockquotes.isEmpty()) {
                            parseSocialNetworks(blockquotes, listaTipos, element);
                        } else {
                            String source = element.toString();
                            if (!source.equals("<p> &nbsp;</p>")) {
                                // The child is re-parsed on its own so a selector can find its
                                // iframe; only the first iframe is looked at, and any others stay
                                // in the markup.
                                Document fragment = Jsoup.parse(source);

                                Element iframe = fragment.select("iframe").first();
                                boolean isYoutube = false;
                                boolean isFacebook = false;
                                String iframeSrc = null;

                                if (iframe != null) {
                                    String iframeText = iframe.toString();
                                    // attr returns an empty string when src is absent, so the
                                    // YouTube test fails; the Facebook test reads the whole iframe
                                    // markup and can still match, giving an empty src value.
                                    iframeSrc = iframe.attr("src");

                                    if (iframeSrc != null) {
                                        // The iframe is cut from source only where its Jsoup
                                        // serialization appears verbatim; a src naming both sites
                                        // counts as YouTube.
                                        if (iframeSrc.contains("youtube")) {
                                            source = source.replace(iframeText, "");
                                            isYoutube = true;
                                        } else if (iframeText.contains("facebook")) {
                                            isFacebook = true;
                                            source = source.replace(iframeText, "");
                                        }
                                    }
                                }

                                // When the child was the iframe alone, source becomes empty and
                                // only the video part is added; otherwise the HTML part comes
                                // first.
                                if (source != null && !source.isEmpty()) {
                                    listaTipos.add(new HtmlTextType(HtmlTextType.TYPE_HTML, source));
                                }

                                if (isYoutube) {
                                    listaTipos.add(new HtmlTextType(HtmlTextType.TYPE_YOUTUBE, iframeSrc));
                                } else if (isFacebook) {
                                    listaTipos.add(new HtmlTextType(HtmlTextType.TYPE_FACEBOOK, iframeSrc));
                                }
                            }
                        }
                    }
                }
            } catch (Exception ignore) {

            }
        }

        return listaTipos;
    }

    /**
     * Adds one part per blockquote: a tweet, an Instagram post, or else the whole enclosing
     * element as HTML, so two unmatched blockquotes add that element twice.
     */
    private static void parseSocialNetworks(Elements blockquotes, List<HtmlTextType> listaTipos, Element element) {
        for (Element blockElement : blockquotes) {
            if (blockElement != null && blockElement.toString() != null &&
                    (blockElement.toString().contains(mTwitterBlockQuoteClass) || blockElement.toString().contains(mTwitterVideoBlockQuoteClass)) &&
                    blockElement.toString().contains(mTwitterUrlStatusDelimiter)) {
                String blockElementText = blockElement.toString();
                int indexOfStatus = blockElementText.indexOf(mTwitterUrlStatusDelimiter) + mTwitterUrlStatusDelimiter.length();
                int indexOfComilla = blockElementText.lastIndexOf("\"");
                // Takes the text from after the first "/status/" up to the last double quote.
                // Example: a blockquote whose only link is href=".../status/123?s=20" gives
                // "123?s=20", cut to "123" below. If that quote comes before the delimiter,
                // substring throws and the catch in getHtmlTextTypes ends this child.
                String status = blockElementText.substring(indexOfStatus, indexOfComilla);
                status = status.replace("&quot;", "");
                status = status.replace("\\", "");
                // An empty status, as when the last quote directly follows "/status/", falls back
                // to the element's HTML.
                if (status != null && !status.isEmpty()) {
                    if (status.contains("?")) {
                        status = status.substring(0, status.indexOf("?"));
                    }
                    listaTipos.add(new HtmlTextType(HtmlTextType.TYPE_TWEET, status));
                } else {
                    if (!element.toString().isEmpty() && !element.toString().equals("<p></p>")) {
                        listaTipos.add(new HtmlTextType(HtmlTextType.TYPE_HTML, element.toString()));
                    }
                }
            } else if (blockElement != null && blockElement.toString() != null && blockElement.toString().contains(mInstagramBlockQuoteClass)) {
                // Only the first link's href is read; an empty href adds no part for this
                // blockquote.
                Elements aTags = blockElement.getElementsByTag("a");
                if (aTags != null && !aTags.isEmpty()) {
                    String url = aTags.get(0).attr("href");
                    if (url != null && !url.isEmpty()) {
                        // Group 1 is the path segment after /p/ up to the next slash:
                        // ".../p/ABC123/?x=1" gives "ABC123". Without a slash after the code there
                        // is no match and the element is kept as HTML.
                        Pattern pattern = Pattern.compile(".*www.instagram.com/p/([^/]*)/.*");
                        Matcher matcher = pattern.matcher(url);
                        if (matcher.find() && matcher.groupCount() > 0) {
                            String instagramStatus = matcher.group(1);
                            listaTipos.add(new HtmlTextType(HtmlTextType.TYPE_INSTAGRAM, instagramStatus));
                        } else {
                            if (!element.toString().isEmpty() && !element.toString().equals("<p></p>")) {
                                listaTipos.add(new HtmlTextType(HtmlTextType.TYPE_HTML, element.toString()));
                            }
                        }
                    }
                } else {
                    if (!element.toString().isEmpty() && !element.toString().equals("<p></p>")) {
                        listaTipos.add(new HtmlTextType(HtmlTextType.TYPE_HTML, element.toString()));
                    }
                }
            } else {
                // Any other blockquote, such as a plain quotation, keeps the enclosing element as
                // HTML.
                if (!element.toString().isEmpty() && !element.toString().equals("<p></p>")) {
                    listaTipos.add(new HtmlTextType(HtmlTextType.TYPE_HTML, element.toString()));
                }
            }
        }
    }

}
