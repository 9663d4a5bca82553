/*
 * xUtils table entity for t_exam_regular: each annotated field maps to the column of the same name
 * and is read through getters only.
 */
package ug.smart.items;

import java.io.Serializable;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * Row of t_exam_regular: how many true/false (count2) and single-choice (count1) questions the
 * mock exam draws from one chapter.
 */
@Table(name = "t_exam_regular")
public class ExamRegular implements Serializable {
    /**
     * The fields are private and have no setters, so the database layer fills them directly.
     */
    @Column(name = "chapter_id")
    private int chapter_id;
    @Column(name = "count1")
    private int count1;
    @Column(name = "count2")
    private int count2;

    public int getChapter_id() {
        return chapter_id;
    }

    public int getCount1() {
        return count1;
    }

    public int getCount2() {
        return count2;
    }
}
