package com.rd.rdhttp.bean.ResponseBean;

/**
 * 所有的http返回解析的类都继承此类
 */

public class DATABean {
}
