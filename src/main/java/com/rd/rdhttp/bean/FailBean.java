/*
 * Holds the outcome of a failed HTTP call: the ErrorCode category, a message, the ApiUrl of the
 * request that failed and the raw result text. It has only the default constructor and setters, so
 * every field is null until it is set.
 */
package com.rd.rdhttp.bean;

import com.rd.rdhttp.url.ApiUrl;

/***
 * http 失败的结果
 */
public class FailBean {
    private ErrorCode errorCode;
    private String message;
    private ApiUrl pathsEnum;
    private String result;

    public ErrorCode getErrorCode() {
        return errorCode;
    }

    public String getMessage() {
        return message;
    }

    public ApiUrl getPathsEnum() {
        return pathsEnum;
    }

    public String getResult() {
        return result;
    }

    public void setErrorCode(ErrorCode errorCode) {
        this.errorCode = errorCode;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setPathsEnum(ApiUrl pathsEnum) {
        this.pathsEnum = pathsEnum;
    }

    public void setResult(String result) {
        this.result = result;
    }

}
