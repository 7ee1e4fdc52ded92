/*
 * Pairs each app entry with a package name and a numeric id. The package name is the first element
 * of the matching PageNameResolver array, and the ids run from 0x00 to 0x0F. Other is the
 * exception, using the literal name "Other" and id 0xFF. Getters expose both values.
 */
package com.rd.rdnordic.model;

import com.rd.rdutils.appdetect.PageNameResolver;

public enum PushApp {
    PHONE(PageNameResolver.PHONE_PACKAGES[0], 0x00),
    SMS(PageNameResolver.SMS_PACKAGES[0], 0x01),
    QQ(PageNameResolver.QQ_PACKAGES[0], 0x02),
    WeChat(PageNameResolver.WECHAT_PACKAGES[0], 0x03),
    WhatsApp(PageNameResolver.WHATSAPP_PACKAGES[0], 0x04),
    Messenger(PageNameResolver.MESSENGER_PACKAGES[0], 0x05),
    Twitter(PageNameResolver.TWITTER_PACKAGES[0], 0x06),
    LinkedIn(PageNameResolver.LINKEDIN_PACKAGES[0], 0x07),
    Instagram(PageNameResolver.INSTAGRAM_PACKAGES[0], 0x08),
    Facebook(PageNameResolver.FACEBOOK_PACKAGES[0], 0x09),
    WeiBo(PageNameResolver.WEIBO_PACKAGES[0], 0x0A),
    Skype(PageNameResolver.SKYPE_PACKAGES[0], 0x0B),
    Line(PageNameResolver.LINE_PACKAGES[0], 0x0C),
    Tim(PageNameResolver.TIM_PACKAGES[0], 0x0D),
    Snapchat(PageNameResolver.SNAPCHAT_PACKAGES[0], 0x0E),
    Viber(PageNameResolver.VIBER_PACKAGES[0], 0x0F),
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

    /**
     * Enum constants are single shared instances, so these setters change the value for every user
     * of the constant in the process.
     */
    public void setPageId(int pageId) {
        this.pageId = pageId;
    }

    public void setPageName(String pageName) {
        this.pageName = pageName;
    }

}
