package fenviren.preui.utils.layout;

/**
 * Side on which a composite marker places its second part.
 */
public enum Position {
    left, right
}
