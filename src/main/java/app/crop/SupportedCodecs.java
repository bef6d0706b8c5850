/*
 * Fixed list of four codec name strings, added in order at construction.
 */
package app.crop;

import java.util.ArrayList;

final class SupportedCodecs extends ArrayList<String> {
    SupportedCodecs() {
        add("h264");
        add("mpeg4");
        add("3gp");
        add("h263");
    }
}
