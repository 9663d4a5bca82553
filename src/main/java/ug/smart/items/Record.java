/*
 * Maps one row of t_record: a car type, three int values named option, param and record, and an id
 * column. The accessors use camel-case names for car_type, while the field keeps the column's
 * snake-case name.
 */
package ug.smart.items;

import java.io.Serializable;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

@Table(name = "t_record")
public class Record implements Serializable {
    @Column(name = "car_type")
    private String car_type;
    @Column(name = "id")
    private int id;
    @Column(name = "option")
    private int option;
    @Column(name = "param")
    private int param;
    @Column(name = "record")
    private int record;

    public String getCarType() { return car_type; }
    public int getId() { return id; }
    public int getOption() { return option; }
    public int getParam() { return param; }
    public int getRecord() { return record; }
    public void setCarType(String car_type) { this.car_type = car_type; }
    public void setId(int id) { this.id = id; }
    public void setOption(int option) { this.option = option; }
    public void setParam(int param) { this.param = param; }
    public void setRecord(int record) { this.record = record; }
}
