/*
 * Mutable holder that pairs a title with an int icon resource.
 */
package model;

/**
 * One cell of the home screen's question-type grid.
 */
public class SoalTuriItem {
    public String title;
    public int iconRes;
}
