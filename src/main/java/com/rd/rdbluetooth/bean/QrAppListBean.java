/*
 * Holds three string arrays plus a typeSort flag. When one of the arrays is unset or empty, its
 * getter falls back to a built-in default list.
 */
package com.rd.rdbluetooth.bean;

public class QrAppListBean {
    private String[] list;
    private String[] cardList;
    private String[] payList;
    private boolean typeSort;

    /**
     * Only typeSort is set here; the arrays stay null until a setter is called, so their getters
     * return defaults.
     */
    public QrAppListBean() {
        typeSort = false;
    }

    /**
     * Null and length 0 are treated alike: each returns a new default array, and the field itself
     * stays unchanged. Changing that default array therefore has no effect on the bean. getList
     * behaves the same way.
     */
    public String[] getCardList() {
        if (cardList == null) {
            return new String[]{"0","1", "2","3"};
        }
        if (cardList.length == 0) {
            return new String[]{"0","1", "2","3"};
        }
        return cardList;
    }

    public String[] getList() {
        if (list == null) {
            return new String[]{"0","1", "2","3"};
        }
        if (list.length == 0) {
            return new String[]{"0","1", "2","3"};
        }
        return list;
    }

    /**
     * Its default differs from the other two lists: three entries instead of four.
     */
    public String[] getPayList() {
        if (payList == null) {
            return new String[]{"0", "2", "14"};
        }
        if (payList.length == 0) {
            return new String[]{"0", "2", "14"};
        }
        return payList;
    }

    public boolean isTypeSort() {
        return typeSort;
    }

    public void setCardList(String[] cardList) {
        this.cardList = cardList;
    }

    public void setList(String[] list) {
        this.list = list;
    }

    public void setPayList(String[] payList) {
        this.payList = payList;
    }

    public void setTypeSort(boolean typeSort) {
        this.typeSort = typeSort;
    }
}
