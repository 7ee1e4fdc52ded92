/*
 * Base of every request body, binding each body to one ApiUrl.
 */
package com.rd.rdhttp.bean.postBean;

import com.rd.rdhttp.url.ApiUrl;

public class Bean { //所有的发送实体类都必须继承这个类
    public Bean(ApiUrl pathsEnum){
        this.pathsEnum = pathsEnum;
    }
    /**
     * The constructor always replaces the Other default.
     */
    private transient  ApiUrl pathsEnum = ApiUrl.Other;//该属性是transient 不做json的序列化

    public ApiUrl getPathsEnum() {
        return pathsEnum;
    }

}
