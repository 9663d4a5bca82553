/*
 * Maps one row of the t_chapter table through xUtils column annotations: a chapter number, a
 * count, a title and the row's _id. The column names come from the annotations, not from the field
 * names.
 */
package ug.smart.items;

import java.io.Serializable;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

@Table(name = "t_chapter")
public class Chapter implements Serializable {
    @Column(name = "_id")
    private int _id;
    @Column(name="chapter")
    private int chapter;
    @Column(name = "count")
    private int count;
    @Column(name = "title")
    private String title;

    public int getChapter() { return chapter; }
    public int getCount() { return count; }
    public String getTitle() { return title; }
    public int get_id() { return _id; }
    public void setChapter(int chapter) { this.chapter = chapter; }
    public void setCount(int count) { this.count = count; }
    public void setTitle(String title) { this.title = title; }
    public void set_id(int _id) { this._id = _id; }
}
