/*
 * Names two text styles, DEFAULT and MEDIUM, for callers to pick between.
 */
package model;

public enum FontStyle {
    DEFAULT,
    MEDIUM
}
