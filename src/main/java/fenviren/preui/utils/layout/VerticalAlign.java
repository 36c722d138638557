/*
 * The three vertical alignments a layout can choose: top, center, bottom.
 */
package fenviren.preui.utils.layout;

public enum VerticalAlign {
    top, center, bottom
}
