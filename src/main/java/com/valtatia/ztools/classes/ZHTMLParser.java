/*
 * Parses a markup string into a list of units, each a plain char, a decoded entity char or a
 * nested tag node, then prints them back either with tags or as text. One cursor p, shared by
 * every parse method, walks the string: '<' starts a tag whose name runs to '>', whose body runs
 * to the next '</', and whose close name runs to '>'. getText drops all tags, while getHtmText
 * rebuilds them, keeping or stripping only the tags named through setTagsControl. Both getters set
 * the shared toHtml flag that each node's toString reads.
 */
package com.valtatia.ztools.classes;

import java.util.ArrayList;

public class ZHTMLParser {

    /**
     * Top-level units, each a Character or a ZHTMLUnit, joined by toString in order.
     */
    ArrayList<Object> units = new ArrayList<>();

    boolean toHtml = true;
    /**
     * Cursor into htmlText. Every loop pre-increments it, so -1 means before the first char.
     */
    int p = -1;
    String htmlText;

    /**
     * When available is true, only the listed tags keep their markup; when false, the listed tags
     * lose it and every other tag keeps it.
     */
    boolean available;
    String[] tags;

    public ZHTMLParser(String htmlText) {
        this.htmlText = htmlText;

        char c;
        while (++p < htmlText.length()) {
            c = htmlText.charAt(p);

            if (c == '<') {
                // parseTagStart leaves p on the last char it consumed, so the next ++p continues
                // after the tag.
                units.add(parseTagStart());
            } else if (c == '&') {
                units.add(parseChar());
            } else {
                units.add(c);
            }
        }
    }

    private ZHTMLUnit parseTagStart() {
        char c;
        final ZHTMLUnit unit = new ZHTMLUnit();

        // Everything up to '>' goes into tagCode, attributes included: '<b class=x>' gives 'b
        // class=x'. With no '>', the tag gets no body, and the rest of the string becomes its
        // name.
        while (++p < htmlText.length()) {
            c = htmlText.charAt(p);

            if (c == '>') {
                parseTagBody(unit);
                break;
            }

            unit.tagCode += c;
        }

        return unit;
    }

    /**
     * Collects children until a '</'. Any other '<' recurses, so tags nest by order, not by
     * matching names.
     */
    private void parseTagBody(ZHTMLUnit unit) {
        char c;

        while (++p < htmlText.length()) {
            c = htmlText.charAt(p);

            if (c == '<') {
                // Looks one char ahead when there is one.
                if (p + 1 < htmlText.length() && htmlText.charAt(p + 1) == '/') {
                    // Steps past the '/', so parseTagClose reads only the name.
                    ++p;    // +/
                    parseTagClose(unit);
                    break;
                }

                unit.units.add(parseTagStart());
            } else if (c == '&') {
                unit.units.add(parseChar());
            } else {
                unit.units.add(c);
            }
        }
    }

    /**
     * The close name is kept apart from tagCode, and toHTML writes both back as read, so
     * '<b>x</B>' comes out as written.
     */
    private void parseTagClose(ZHTMLUnit unit) {
        char c;

        while (++p < htmlText.length()) {
            c = htmlText.charAt(p);

            if (c == '>') {
                break;
            }

            unit.tagCloseCode += c;
        }
    }

    private char parseChar() {
        final int start = p;
        String charCode = "";
        char c;

        // Collects chars up to ';' and drops every '#': "&#65;" collects "65".
        while (++p < htmlText.length()) {
            c = htmlText.charAt(p);

            if (c == ';') {
                // Only decimal numeric entities are decoded: "&#65;" gives 'A'.
                if (charCode.matches("[0-9]{1,5}")) return (char) Integer.parseInt(charCode);
                break;
            }

            if (c != '#')
                charCode += c;
        }

        // Any other '&', a named entity or one with no closing ';', stays a plain char, and the
        // parse goes on after it.
        p = start;
        return '&';
    }

    public void setTagsControl(boolean available, String... tags) {
        this.available = available;
        this.tags = tags;
    }

    /**
     * Sets the shared flag before joining, since each tag node's toString reads it.
     */
    public String getHtmText() {
        this.toHtml = true;

        String s = "";

        for (Object o : units)
            s += o;

        return s;
    }

    public String getText() {
        this.toHtml = false;

        String s = "";

        for (Object o : units)
            s += o;

        return s;
    }

    private class ZHTMLUnit {

        String tagCode = "";
        String tagCloseCode = "";

        ArrayList<Object> units = new ArrayList<>();

        @Override
        public String toString() {
            String s = "";

            // A tag with no body prints as an empty string in both modes, so '<br>' disappears.
            if (units.isEmpty()) {
                return "";
            } else {
                final StringBuilder ssb = new StringBuilder();
                for (Object o : units) {
                    ssb.append(o);
                }

                if (toHtml) {
                    if (tags != null) {
                        for (String t : tags) {
                            // Compares case-insensitively against either the open code or the
                            // close code.
                            if (tagCode.toLowerCase().equals(t.toLowerCase()) || tagCloseCode.toLowerCase().equals(t.toLowerCase())) {
                                return available ? toHTML(ssb) : ssb.toString();
                            }
                        }

                        return available ? ssb.toString() : toHTML(ssb);
                    }

                    s = toHTML(ssb);
                } else {
                    s = ssb.toString();
                }
            }

            return s;
        }

        private String toHTML(StringBuilder sb) {
            return "<" + tagCode + ">" + sb + "</" + tagCloseCode + ">";
        }

    }

}
