/*
 * Maps the connection state codes 0 to 6 to display labels, and any other code to the "mtk未定义"
 * label. MtkUtils uses it to log the old and new state on each change.
 */
package com.rd.rdmtk;

public class MtkStateText {
    /**
     * 状态码转换为文本描述
     *
     * @param state 状态码
     * @return 状态文本描述
     */
    public static String getStateName(int state) {
        switch (state) {
            case 0:
                return "连接为_NONE";
            case 1:
                return "连接为_LISTEN";
            case 2:
                return "连接中...";
            case 3:
                return "已连接";
            case 4:
                return  "连接失败";
            case 5:
                return  "连接_LOST";
            case 6:
                return "断开连接";
            default:
                return "mtk未定义";
        }
    }
}
