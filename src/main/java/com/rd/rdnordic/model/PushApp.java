package com.rd.rdnordic.model;

import com.rd.rdutils.resource.PageNameResolver;

public enum PushApp {
    PHONE(PageNameResolver.PHONE[0], 0x00),
    SMS(PageNameResolver.SMS[0], 0x01),
    QQ(PageNameResolver.QQ[0], 0x02),
    WeChat(PageNameResolver.WECHAT[0], 0x03),
    WhatsApp(PageNameResolver.WHATSAPP[0], 0x04),
    Messenger(PageNameResolver.MESSENGER[0], 0x05),
    Twitter(PageNameResolver.TWITTER[0], 0x06),
    LinkedIn(PageNameResolver.LINKEDIN[0], 0x07),
    Instagram(PageNameResolver.INSTAGRAM[0], 0x08),
    Facebook(PageNameResolver.FACEBOOK[0], 0x09),
    WeiBo(PageNameResolver.WEIBO[0], 0x0A),
    Skype(PageNameResolver.SKYPE[0], 0x0B),
    Line(PageNameResolver.LINE[0], 0x0C),
    Tim(PageNameResolver.TIM[0], 0x0D),
    Snapchat(PageNameResolver.SNAPCHAT[0], 0x0E),
    Viber(PageNameResolver.VIBER[0], 0x0F),
    Other("Other", 0xFF),
    ;

    private String pageName;

    private int pageId;

    PushApp(String pageName, int pageId) {
        this.pageId = pageId;
        this.pageName = pageName;
    }


    public int getPageId() {
        return pageId;
    }


    public String getPageName() {
        return pageName;
    }

    public void setPageId(int pageId) {
        this.pageId = pageId;
    }

    public void setPageName(String pageName) {
        this.pageName = pageName;
    }

}
