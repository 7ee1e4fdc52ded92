/*
 * Request body for ApiUrl.FirmwareUpdate with a relation string and a type that stays 2, since
 * type has neither a setter nor a constructor argument.
 */
package com.rd.rdhttp.bean.postBean;

import com.rd.rdhttp.url.ApiUrl;

public class FirmwareUpdateBean extends Bean {

    private String relation = "";
    private int type = 2;

    public FirmwareUpdateBean() {
        super(ApiUrl.FirmwareUpdate);
    }

    public String getRelation() {
        return relation;
    }

    public void setRelation(String relation) {
        this.relation = relation;
    }
}
