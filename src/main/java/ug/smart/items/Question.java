/*
 * Maps one row of t_question for xUtils, covering answer, keyword, chapter, difficulty, media,
 * option and rate columns. The question text, the explanation and the four options are kept as
 * byte arrays and turned into strings only in their getters, through DatabaseHelper.xorDecrypt,
 * while their setters store the raw bytes. Questions order themselves by option type, then by
 * chapter. cur_answer is an in-memory value, not a column.
 */
package ug.smart.items;

import app.core.DatabaseHelper;

import java.io.Serializable;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

@Table(name = "t_question")
public class Question implements Serializable,Comparable<Question>{
    @Column(name = "answer")
    private String answer;
    @Column(name = "assured_keywords")
    private String assured_keywords;
    @Column(name = "chapter_id")
    private int chapter_id;
    private String cur_answer = "";
    @Column(name = "difficulty")
    private int difficulty;
    /**
     * For this and the other byte columns, the getter returns a decoded string but the setter
     * takes bytes in the stored form, which is the form the getter expects to decode.
     */
    @Column(name = "explain")
    private byte[] explain;
    @Column(autoGen = true, isId = true, name="id")
    private int id;
    @Column(name = "illiteracy_explain")
    private String illiteracy_explain;
    @Column(name = "illiteracy_keywords")
    private String illiteracy_keywords;
    @Column(name = "keywords")
    private String keywords;
    @Column(name = "knack_keyword")
    private String knack_keyword;
    @Column(name = "label")
    private String label;
    @Column(name = "media_key")
    private String media_key;
    @Column(name="media_type")
    private int media_type;
    @Column(name = "option_a")
    private byte[] option_a;
    @Column(name = "option_b")
    private byte[] option_b;
    @Column(name = "option_c")
    private byte[] option_c;
    @Column(name = "option_d")
    private byte[] option_d;
    @Column(name = "option_type")
    private int option_type;
    @Column(name = "question")
    private byte[] question;
    @Column(name = "question_id")
    private int question_id;
    @Column(name = "v")
    private int v;
    @Column(name = "wrong_rate")
    private int wrong_rate;

    // the text columns are stored encoded and decoded on read
    public String getExplain() {
        // The first call's result is returned and the second call's return value is discarded. The
        // same pattern repeats in every decoding getter below.
        String text = DatabaseHelper.xorDecrypt(this.explain);
        DatabaseHelper.xorDecrypt(this.explain);
        return text;
    }

    public String getOption_a() {
        String text = DatabaseHelper.xorDecrypt(this.option_a);
        DatabaseHelper.xorDecrypt(this.option_a);
        return text;
    }

    public String getOption_b() {
        String text = DatabaseHelper.xorDecrypt(this.option_b);
        DatabaseHelper.xorDecrypt(this.option_b);
        return text;
    }

    public String getOption_c() {
        String text = DatabaseHelper.xorDecrypt(this.option_c);
        DatabaseHelper.xorDecrypt(this.option_c);
        return text;
    }

    public String getOption_d() {
        String text = DatabaseHelper.xorDecrypt(this.option_d);
        DatabaseHelper.xorDecrypt(this.option_d);
        return text;
    }

    public String getQuestion() {
        String text = DatabaseHelper.xorDecrypt(this.question);
        DatabaseHelper.xorDecrypt(this.question);
        return text;
    }

    /**
     * Orders by option_type, then by chapter_id, using int subtraction. Option types 1 and 2 give
     * -1, so the first question sorts earlier. Equal option types with chapters 5 and 2 give 3, so
     * the first sorts later. Questions with the same option type and chapter compare as 0 whatever
     * their ids.
     */
    @Override public int compareTo(Question other) {
        int diff = this.option_type - other.option_type;
        return diff == 0 ? this.chapter_id - other.chapter_id : diff;
    }

    public String getAnswer() {
        return this.answer;
    }

    public String getAssured_keywords() {
        return this.assured_keywords;
    }

    public int getChapter_id() {
        return this.chapter_id;
    }

    public String getCur_answer() {
        return this.cur_answer;
    }

    public int getDifficulty() {
        return this.difficulty;
    }

    public int getId() {
        return this.id;
    }

    public String getIlliteracy_explain() {
        return this.illiteracy_explain;
    }

    public String getIlliteracy_keywords() {
        return this.illiteracy_keywords;
    }

    public String getKeywords() {
        return this.keywords;
    }

    public String getKnack_keyword() {
        return this.knack_keyword;
    }

    public String getLabel() {
        return this.label;
    }

    public String getMedia_key() {
        return this.media_key;
    }

    public int getMedia_type() {
        return media_type;
    }

    public int getOption_type() {
        return this.option_type;
    }

    public int getQuestion_id() {
        return this.question_id;
    }

    public int getV() {
        return this.v;
    }

    public int getWrong_rate() {
        return this.wrong_rate;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public void setAssured_keywords(String assured_keywords) {
        this.assured_keywords = assured_keywords;
    }

    public void setChapter_id(int chapter_id) {
        this.chapter_id = chapter_id;
    }

    public void setCur_answer(String cur_answer) {
        this.cur_answer = cur_answer;
    }

    public void setDifficulty(int difficulty) {
        this.difficulty = difficulty;
    }

    /**
     * Stores the caller's array itself, not a copy, so later changes to that array show up in
     * getExplain.
     */
    public void setExplain(byte[] explain) {
        this.explain = explain;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIlliteracy_explain(String illiteracy_explain) {
        this.illiteracy_explain = illiteracy_explain;
    }

    public void setIlliteracy_keywords(String illiteracy_keywords) {
        this.illiteracy_keywords = illiteracy_keywords;
    }

    public void setKeywords(String keywords) {
        this.keywords = keywords;
    }

    public void setKnack_keyword(String knack_keyword) {
        this.knack_keyword = knack_keyword;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setMedia_key(String media_key) {
        this.media_key = media_key;
    }

    public void setMedia_type(int media_type) {
        this.media_type = media_type;
    }

    public void setOption_a(byte[] option_a) { this.option_a = option_a; }

    public void setOption_b(byte[] option_b) { this.option_b = option_b; }

    public void setOption_c(byte[] option_c) { this.option_c = option_c; }

    public void setOption_d(byte[] option_d) { this.option_d = option_d; }

    public void setOption_type(int option_type) {
        this.option_type = option_type;
    }

    public void setQuestion(byte[] question) {
        this.question = question;
    }

    public void setQuestion_id(int question_id) {
        this.question_id = question_id;
    }

    public void setV(int v) {
        this.v = v;
    }

    public void setWrong_rate(int wrong_rate) {
        this.wrong_rate = wrong_rate;
    }

}
