/*
 * Mutable container that groups a dial's file entries with its parsed info and format beans. The
 * list starts empty, while both beans stay null until their setters run, so callers must check
 * them before use.
 */
package com.rd.rdnordic.ruwatchdial.rudialbean;

import com.rd.rdnordic.bean.other.NordicFileEntryBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Contents of a Nordic dial archive: its resource files, dialinfo.json and dialformat.json.
 */
public class RuWatchEntryBean {

    private List<NordicFileEntryBean> list = new ArrayList<>();

    private RuDialInfoBean ruDialInfoBean;

    private RuDialFormatBean ruDialFormatBean;

    public List<NordicFileEntryBean> getList() {
        return list;
    }

    public RuDialInfoBean getRuDialInfoBean() {
        return ruDialInfoBean;
    }

    public RuDialFormatBean getRuDialFormatBean() {
        return ruDialFormatBean;
    }

    /**
     * Stores the reference itself, null included, so later changes to the passed list show through
     * getList.
     */
    public void setList(List<NordicFileEntryBean> list) {
        this.list = list;
    }

    public void setRuDialInfoBean(RuDialInfoBean ruDialInfoBean) {
        this.ruDialInfoBean = ruDialInfoBean;
    }

    public void setRuDialFormatBean(RuDialFormatBean ruDialFormatBean) {
        this.ruDialFormatBean = ruDialFormatBean;
    }
}
