/*
 * Plain holder for an int type, an int error code and a string code, set either through the full
 * constructor or one field at a time; the empty constructor leaves both ints at zero and the code
 * null.
 */
package ug.smart.auth;

public class WeiXin {
    private int type;
    private int errCode;
    private String code;

    public WeiXin(){}

    public WeiXin(int type, int errCode, String code){
        this.type = type;
        this.errCode = errCode;
        this.code = code;
    }

    public int getType(){
        return this.type;
    }

    public int getErrCode() {
        return this.errCode;
    }

    public String getCode() {
        return this.code;
    }

    public void setType(int type){
        this.type = type;
    }

    public void setErrCode(int errCode) {
        this.errCode = errCode;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
