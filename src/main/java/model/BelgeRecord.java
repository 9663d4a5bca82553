/*
 * Mutable row holder in which id and count start at 0 and name starts null.
 */
package model;

/**
 * One row of a numbered list: a sign category or a chapter, with its id, name and count.
 */
public class BelgeRecord {
    public int id;
    public String name;
    public int count;
}
