/*
 * The three horizontal alignments a layout can choose: left, center, right.
 */
package fenviren.preui.utils.layout;

public enum HorizontalAlign {
    left, center, right
}
