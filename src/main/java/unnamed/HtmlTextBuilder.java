/*
 * Builds an HTML fragment in one StringBuilder. append and FontTag.text escape their text with
 * TextUtils.htmlEncode, while lineBreak and close add raw tags. A FontTag gathers its text
 * separately and writes nothing until close, which appends the whole font element to the outer
 * builder and returns that builder for chaining.
 */
package unnamed;

import android.text.TextUtils;

/**
 * Builds a small HTML string for Html.fromHtml: font tags with a color, plain text and line breaks.
 */
public class HtmlTextBuilder {
    private final StringBuilder html = new StringBuilder();

    public FontTag font() {
        return new FontTag();
    }

    public HtmlTextBuilder append(String text) {
        html.append(TextUtils.htmlEncode(text));
        return this;
    }

    public HtmlTextBuilder lineBreak() {
        html.append("<br/>");
        return this;
    }

    @Override
    public String toString() {
        return html.toString();
    }

    public class FontTag {
        private String color;
        private final StringBuilder text = new StringBuilder();

        public FontTag color(int color) {
            // The alpha byte is masked off and the rest written as six hex digits: 0xFF3366CC
            // gives #3366CC, and 0xFF gives #0000FF.
            this.color = String.format("#%06X", 0xFFFFFF & color);
            return this;
        }

        public FontTag text(String text) {
            this.text.append(TextUtils.htmlEncode(text));
            return this;
        }

        public HtmlTextBuilder close() {
            html.append("<font");
            // Without a call to color, the tag is written as a bare font element with no
            // attribute.
            if (color != null)
                html.append(" color=\"").append(color).append('"');
            html.append('>').append(text).append("</font>");
            return HtmlTextBuilder.this;
        }
    }
}
