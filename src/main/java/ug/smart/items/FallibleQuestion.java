/*
 * Maps one row of t_fallible_question, linking a car type and a course to a question through its
 * question_id. The row's own key is the _id column, held in a field named id and reached through
 * get_id and set_id.
 */
package ug.smart.items;

import java.io.Serializable;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

@Table(name = "t_fallible_question")
public class FallibleQuestion implements Serializable {
    @Column(name = "_id")
    private int id;
    @Column(name = "car_type")
    private String car_type;
    @Column(name = "course")
    private String course;
    @Column(name = "question_id")
    private int question_id;

    public String getCar_type() {
        return car_type;
    }
    public String getCourse() {
        return course;
    }
    public int getQuestion_id() {
        return question_id;
    }
    public int get_id() {
        return id;
    }
    public void setCar_type(String car_type) {
        this.car_type = car_type;
    }
    public void setCourse(String course) {
        this.course = course;
    }
    public void setQuestion_id(int question_id) {
        this.question_id = question_id;
    }
    public void set_id(int id) {
        this.id = id;
    }
}
