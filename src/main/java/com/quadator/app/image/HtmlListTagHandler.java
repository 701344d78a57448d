package com.quadator.app.image;

import android.text.Editable;
import android.text.Html;
import android.text.Spanned;
import android.text.style.BulletSpan;
import android.text.style.LeadingMarginSpan;

import java.util.Stack;

import org.xml.sax.XMLReader;

/**
 * <p>
 * Class to enable html list support on TextViews.<br>
 * The Android TextView provides only limited support for HTML.  One
 * glaring omission is it's lack of support for the list tags <ul> and
 * <ol>.  This class works around that shortcoming by handling the list
 * tags itself and rendering them with bullet and margin spans.
 * </p>
 */

public class HtmlListTagHandler implements Html.TagHandler {

    // Base indentation and the indentation step per nesting level of lists
    private static final int LIST_INDENT_BASE = 10;
    private static final int LIST_INDENT_STEP = 20;

    // Used to compute the indentation of embedded lists
    private static final BulletSpan BULLET_SPAN = new BulletSpan(LIST_INDENT_BASE);

    /**
     * Tracks open ul and ol tags so each li knows its parent list; the stack size is the nesting
     * depth.
     */
    Stack<String> tagStack = new Stack<>();
    /**
     * Holds one counter per open ol; the top one is the next item number.
     */
    Stack<Integer> listCounters = new Stack<>();

    /**
     * Attaches a marker span at the end of the text.
     *
     * @param text text to attach the span to
     * @param obj  marker span (ordered or unordered list)
     */
    private static void appendSpan(Editable text, Object obj) {
        // Append span corresponding to the object obj
        int len = text.length();
        // A zero-length MARK_MARK span stays where the item starts while its text is appended
        // after it.
        text.setSpan(obj, len, len, Spanned.SPAN_MARK_MARK);
    }

    @Override
    public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
        // Handle lists
        if (tag.equalsIgnoreCase("ul")) {
            if (opening) {
                // Keep track of tags
                tagStack.push(tag);
            } else {
                // Remove tag from stack once it's tag has been closed
                tagStack.pop();
            }
        } else if (tag.equalsIgnoreCase("ol")) {
            if (opening) {
                // Keep track of the tag stack
                tagStack.push(tag);

                // Use a new list counter
                listCounters.push(1).toString();
            } else {
                tagStack.pop();

                // Pop the list counter when it's tag is closed
                listCounters.pop().toString();
            }
        } else if (tag.equalsIgnoreCase("li")) {
            if (opening) {
                // Ensure list items are on newline
                if (output.length() > 0 && output.charAt(output.length() - 1) != '\n') {
                    output.append("\n");
                }

                // Mark opening point and assign appropriate span to it
                String parentTag = tagStack.peek();

                if (parentTag.equalsIgnoreCase("ol")) {
                    appendSpan(output, new OrderedListSpan());
                    output.append(listCounters.peek().toString() + ". ");

                    // Increments the counter of the innermost ordered list.
                    listCounters.push(listCounters.pop() + 1);
                } else if (parentTag.equalsIgnoreCase("ul")) {
                    appendSpan(output, new UnorderedListSpan());
                }
            } else {
                String parentTag = tagStack.peek();

                if (parentTag.equalsIgnoreCase("ul")) {
                    if (output.length() > 0 && output.charAt(output.length() - 1) != '\n') {
                        output.append("\n");
                    }

                    int indentation = LIST_INDENT_BASE;
                    if (tagStack.size() > 1) {
                        // Nested bullets subtract the shared bullet span's margin from the base,
                        // and deeper levels subtract 20 more per level.
                        indentation = LIST_INDENT_BASE - BULLET_SPAN.getLeadingMargin(true);
                        if (tagStack.size() > 2) {
                            indentation -= LIST_INDENT_STEP * (tagStack.size() - 2);
                        }
                    }

                    // Add bullet span starting on the newline characters leading up this point
                    BulletSpan span = new BulletSpan(indentation);
                    // Margin grows 20 per level: depth 1 gives 0, depth 2 gives 20, depth 3 gives
                    // 40.
                    LeadingMarginSpan.Standard standard = new LeadingMarginSpan.Standard(
                            (LIST_INDENT_STEP * (tagStack.size() - 1))
                    );

                    extendListSpans(output, UnorderedListSpan.class, standard, span);
                } else if (parentTag.equalsIgnoreCase("ol")) {
                    if (output.length() > 0 && output.charAt(output.length() - 1) != '\n') {
                        output.append("\n");
                    }

                    int indentation = LIST_INDENT_STEP * (tagStack.size() - 1);

                    // Reduce the indentation for deeply nested lists
                    if (tagStack.size() > 2) {
                        // Caps the margin at 20 beyond depth 2. Depth 3 gives 40 - 20 = 20, and
                        // depth 4 gives 60 - 40 = 20.
                        indentation += -LIST_INDENT_STEP * (tagStack.size() - 2);
                    }

                    LeadingMarginSpan.Standard standard = new LeadingMarginSpan.Standard(indentation);
                    extendListSpans(output, OrderedListSpan.class, standard);
                }
            }
        } else {
            if (opening) {
                String message = "Found an unsupported tag " + tag;
            }
        }
    }

    /**
     * Replaces the item's marker span with real layout spans covering the item from its start to
     * the current end.
     */
    private static void extendListSpans(Editable text, Class<?> spanClass, Object... objs) {
        // Start by extending any list spans of the given class that ended on the previous line
        int len = text.length();
        Object obj = findLastSpan(text, spanClass);

        int where = text.getSpanStart(obj);
        text.removeSpan(obj);

        // An empty item still loses its marker but gets no margin or bullet spans.
        if (where != len) {
            // Extend the list span
            for (Object mObj : objs) {
                text.setSpan(mObj, where, len, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
    }

    /**
     * Obtain the last span of the given kind in a spanned text
     */
    private static Object findLastSpan(Spanned text, Class<?> kind) {
        // Find the last span of kind kind
        Object[] objs = text.getSpans(0, text.length(), kind);
        if (objs.length == 0) {
            return null;
        }

        // Spans come back in insertion order, so the last one belongs to the innermost open item.
        return objs[objs.length - 1];
    }

    /**
     * Unordered list span to represent the unordered list
     */
    private static class UnorderedListSpan {
    }

    /**
     * Ordered list span to represent the ordered list
     */
    private static class OrderedListSpan {
    }
}
