/*
 * Holds the outcome of a successful HTTP call: the parsed response, a message and the ApiUrl of
 * the request. dataBean is typed as the DATABean base, so reading fields of a concrete response
 * such as WeatherNow_Bean needs a cast, and pathsEnum tells which request produced it.
 */
package com.rd.rdhttp.bean;

import com.rd.rdhttp.url.ApiUrl;
import com.rd.rdhttp.bean.ResponseBean.DATABean;

/***
 * http 成功的bean
 */

public class SuccessBean {
    private DATABean dataBean;
    private String   message;
    private ApiUrl pathsEnum;


    public DATABean getDataBean() {
        return dataBean;
    }

    public String getMessage() {
        return message;
    }

    public ApiUrl getPathsEnum() {
        return pathsEnum;
    }

    public void setDataBean(DATABean dataBean) {
        this.dataBean = dataBean;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setPathsEnum(ApiUrl pathsEnum) {
        this.pathsEnum = pathsEnum;
    }
}
