/*
 * Maps one row of t_exam_rule for xUtils. Each row holds, for a car type and course, a total
 * score, a pass score, a time value, a question count and three per-question scores. xUtils
 * creates the table with the given SQL when it first needs it, then reads and writes fields by
 * their annotated column names. The id is generated by the database on insert.
 */
package ug.smart.items;

import java.io.Serializable;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * The create statement also defines an areacode column that no field here maps, so this class
 * neither reads nor writes it. Column names in this SQL must stay in step with the annotations
 * below.
 */
@Table(name = "t_exam_rule", onCreated = "CREATE TABLE t_exam_rule (_id integer primary key AUTOINCREMENT,car_type text,course text,areacode integer,total_score integer,pass_score integer,time integer,question_count integer,judge_score integer,single_score integer,multi_score integer)")
public class ExamRule implements Serializable {
    @Column(autoGen = true, isId = true, name = "_id")
    private int id;
    @Column(name = "car_type")
    private String car_type;
    @Column(name = "course")
    private String course;
    @Column(name = "total_score")
    private int total_score;
    @Column(name = "pass_score")
    private int pass_score;
    @Column(name = "time")
    private int time;
    @Column(name = "question_count")
    private int question_count;
    @Column(name = "judge_score")
    private int judge_score;
    @Column(name = "single_score")
    private int single_score;
    @Column(name = "multi_score")
    private int multi_score;

    /**
     * Sets every mapped field in one call. The empty constructor below is what xUtils uses, since
     * it creates instances reflectively before filling their fields.
     */
    public ExamRule(int id, String car_type, String course, int total_score, int pass_score, int time, int question_count, int judge_score, int single_score, int multi_score) {
        this.id = id;
        this.car_type = car_type;
        this.course = course;
        this.total_score = total_score;
        this.pass_score = pass_score;
        this.time = time;
        this.question_count = question_count;
        this.judge_score = judge_score;
        this.single_score = single_score;
        this.multi_score = multi_score;
    }

    public ExamRule() { }

    public String getCar_type() {
        return car_type;
    }

    public String getCourse() {
        return course;
    }

    public int getJudge_score() {
        return judge_score;
    }

    public int getMulti_score() {
        return multi_score;
    }

    public int getPass_score() {
        return pass_score;
    }

    public int getQuestion_count() {
        return question_count;
    }

    public int getSingle_score() {
        return single_score;
    }

    public int getTime() {
        return time;
    }

    public int getTotal_score() {
        return total_score;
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

    public void setJudge_score(int judge_score) {
        this.judge_score = judge_score;
    }

    public void setMulti_score(int multi_score) {
        this.multi_score = multi_score;
    }

    public void setPass_score(int pass_score) {
        this.pass_score = pass_score;
    }

    public void setQuestion_count(int question_count) {
        this.question_count = question_count;
    }

    public void setSingle_score(int single_score) {
        this.single_score = single_score;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public void setTotal_score(int total_score) {
        this.total_score = total_score;
    }

    public void set_id(int id) {
        this.id = id;
    }
}
