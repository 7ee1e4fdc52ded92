/*
 * Maps each backend call to its endpoint string from UrlConstants; Other and DownZip hold an empty
 * string.
 */
package com.rd.rdhttp.url;

/**
 * 功能描述：接口枚举类
 */
public enum ApiUrl {
    Other(""),// other
    DownZip(""),// 下载文件包 zip

    AppVersion(UrlConstants.versionUrl),
    FirmwareUpdate(UrlConstants.updateUrl),

    WeatherNow(UrlConstants.weatherUrl),
    WatchDialPage(UrlConstants.dialPageUrl),
    WatchDialNew(UrlConstants.dialNewUrl),
    CustomerStatistics(UrlConstants.collectUrl),
    ConStateImage(UrlConstants.deviceInfoUrl);

    private String url = "";

    /**
     * Each constant's URL is fixed when the enum is initialised.
     */
    ApiUrl(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
