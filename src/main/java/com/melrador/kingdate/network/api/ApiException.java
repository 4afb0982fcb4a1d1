/*
 * Runtime exception holding a server result code and message, both folded into the exception text;
 * getMsg routes through validateMsg, which needs a non-null code.
 */
package com.melrador.kingdate.network.api;

public class ApiException  extends RuntimeException {


    public Integer code;
    public String msg;

    public ApiException(Integer code, String msg) {
        super("code: " + code + "  msg: " + msg);
        this.code=code;
        this.msg=msg;
    }

    public Integer getCode() {
        return code;
    }

    public String getMsg() {
        return validateMsg(code,msg);
    }

    public static String validateMsg(Integer code, String msg) {
        // Unboxes the code, so a null code fails here
        code.intValue();
        return msg;
    }

}
