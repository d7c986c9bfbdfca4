/*
 * Stand-in for the maker's framework: the result every endpoint answers. A new one is a success.
 */
package com.zennerix.warcar.utils.response;

public class ResultModel<T> {

    public static final int SUCCESS = 200;

    private int code = SUCCESS;
    private String message;
    private T returnValue;

    public ResultModel() {
    }

    public ResultModel(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public T getReturnValue() {
        return returnValue;
    }

    public void setReturnValue(T returnValue) {
        this.returnValue = returnValue;
    }
}
