/*
 * Maps a raw JSON reply to the response bean class for its ApiUrl and wraps it in a SuccessBean
 * tagged with that ApiUrl. Exceptions thrown while reading are left to the caller, which reports
 * them as failures.
 */
package com.rd.rdhttp.main;

import android.content.Context;

import com.rd.rdhttp.bean.ResponseBean.AppVersion_Bean;
import com.rd.rdhttp.bean.ResponseBean.ConStateImage_Bean;
import com.rd.rdhttp.bean.ResponseBean.CustomerStatistics_Bean;
import com.rd.rdhttp.bean.ResponseBean.FirmwareUpdate_Bean;
import com.rd.rdhttp.bean.ResponseBean.WatchDialNew_Bean;
import com.rd.rdhttp.bean.ResponseBean.WatchDialPage_Bean;
import com.rd.rdhttp.bean.ResponseBean.WeatherNow_Bean;
import com.rd.rdhttp.bean.SuccessBean;
import com.rd.rdhttp.url.ApiUrl;
import com.rd.rdutils.NumberUtils;

import com.google.gson.Gson;

/**
 * 设置HTTP请求返回的JSON Bean
 */
public class SetResponse {


	/**
	 * Replaced by a new SuccessBean on every parseResponse call; the returned object is this same
	 * instance.
	 */
	private SuccessBean result;
	/**
	 * Gson is used through fromJson to read JSON into a bean class; its other behaviour is not shown here.
	 */
	public Gson jsonParser = new Gson();

	public SetResponse(Context context) {

	}

	public SuccessBean parseResponse(String response, ApiUrl pathsEnum) {
		result = new SuccessBean();


		// Switching on a null pathsEnum throws NullPointerException; an ApiUrl without a case,
		// such as DownZip, returns a SuccessBean with no data bean.
		switch (pathsEnum) {
			case AppVersion:
				// Gson returns null for an empty reply, so getVersion would then throw; the value
				// from NumberUtils.convertVersion is stored back through setUpData.
				AppVersion_Bean appVersion_bean = jsonParser.fromJson(response, AppVersion_Bean.class);
				appVersion_bean.setUpData(NumberUtils.convertVersion(appVersion_bean.getVersion()));
				result.setDataBean(appVersion_bean);
				break;
			case FirmwareUpdate:
				FirmwareUpdate_Bean firmwareUpdate = jsonParser.fromJson(response, FirmwareUpdate_Bean.class);
				result.setDataBean(firmwareUpdate);
				break;
			case WeatherNow:
				WeatherNow_Bean weatherNow = jsonParser.fromJson(response, WeatherNow_Bean.class);
				result.setDataBean(weatherNow);
				break;
			case WatchDialPage:
				WatchDialPage_Bean watchDialPage = jsonParser.fromJson(response, WatchDialPage_Bean.class);
				result.setDataBean(watchDialPage);
				break;
			case WatchDialNew:
				WatchDialNew_Bean watchDialNew = jsonParser.fromJson(response, WatchDialNew_Bean.class);
				result.setDataBean(watchDialNew);
				break;
			case CustomerStatistics:
				CustomerStatistics_Bean customerStatistics = jsonParser.fromJson(response, CustomerStatistics_Bean.class);
				result.setDataBean(customerStatistics);
				break;
			case ConStateImage:
				ConStateImage_Bean conStateImageBean = jsonParser.fromJson(response, ConStateImage_Bean.class);
				result.setDataBean(conStateImageBean);
				break;
		}
		// Set after the switch so every returned bean names its endpoint, including the unmatched
		// case.
		result.setPathsEnum(pathsEnum);
		return result;
	}
}
