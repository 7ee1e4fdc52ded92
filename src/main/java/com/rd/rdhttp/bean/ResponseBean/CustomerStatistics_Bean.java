package com.rd.rdhttp.bean.ResponseBean;

/**
 * Answer to the statistics upload: only the server status, no data.
 */
public class CustomerStatistics_Bean extends DATABean {
    /**
     * code and message are the whole answer; there is no data to read.
     */
    private int code;
    private String message;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
