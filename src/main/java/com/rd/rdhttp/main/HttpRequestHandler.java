/*
 * Turns Bean objects into HTTP calls on the shared HttpClient and converts the answers into
 * SuccessBean or FailBean for the ApiClient listener. GET serializes the bean with Gson and
 * appends each JSON field to the endpoint URL as a query parameter; POST sends the same JSON as
 * the body. As the RequestCallback for both, it reads the ApiUrl back from the request tag and
 * hands the body to SetResponse; downloads use their own callback and always report
 * ApiUrl.DownZip.
 */
package com.rd.rdhttp.main;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.rd.rdhttp.bean.ErrorCode;
import com.rd.rdhttp.bean.FailBean;
import com.rd.rdhttp.bean.SuccessBean;
import com.rd.rdhttp.bean.postBean.Bean;
import com.rd.rdhttp.url.ApiUrl;
import com.rd.rdutils.LogUtils;

import com.google.gson.Gson;

import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;

import okhttp3.Request;

import org.json.JSONObject;

/**
 * HTTP请求类
 * @function get-手动调用时，将数据组合发送；post-自动将Bean解析封装为json，然后发送
 *
 */
public class HttpRequestHandler implements HttpClient.RequestCallback {


	private ApiClient.ResultListener listener;
	private SetResponse responseParser;
	private String tag = HttpRequestHandler.class.getName();
	private Gson jsonParser = new Gson();

	public HttpRequestHandler(Context context, ApiClient.ResultListener listener) {
		HashMap<Object, Object> objectObjectHashMap = new HashMap<>();
		this.listener = listener;

		responseParser = new SetResponse(context);
	}



	@Override
	public void onFailure2(Request request, IOException e) {
		LogUtils.log("onFailure=" + request.tag());
		LogUtils.log("onFailure=" + e.getMessage());
		FailBean failDefaultBean = new FailBean();

		failDefaultBean.setErrorCode(ErrorCode.Network);
		failDefaultBean.setPathsEnum((ApiUrl) request.tag());
		listener.onFailure(failDefaultBean);
	}

	@Override
	public void onResponse2(Request request, String response) {
		// Any exception while parsing, such as a body that does not fit the bean for this ApiUrl,
		// is reported as a Network failure instead of a success.
		try {
			LogUtils.log("onResponse=" + response);
			listener.onSuccess(responseParser.parseResponse(response, (ApiUrl) request.tag()));
		} catch (Exception ex) {
			ex.printStackTrace();
			LogUtils.log("response.request()=" + request.toString());
			FailBean failDefaultBean = new FailBean();
			failDefaultBean.setErrorCode(ErrorCode.Network);
			failDefaultBean.setPathsEnum((ApiUrl) request.tag());
			listener.onFailure(failDefaultBean);
		}
	}

	/**
	 * 下载文件
	 *
	 * @param url  //下载链接
	 * @param path //保存路径
	 */
	public void downloadFile(String url, String path) {
		Log.e(tag, "url=" + url);
		// A null or empty url sends nothing, so neither listener method is called.
		if (!TextUtils.isEmpty(url)) {
			HttpClient.download2(url
					, path,
					new HttpClient.DownloadCallback() {
						@Override
						public void onFailure3(Request request, IOException e) {
							Log.e(tag, "onFailure=" + e.getMessage());
							FailBean failDefaultBean = new FailBean();
							failDefaultBean.setErrorCode(ErrorCode.Network);
							failDefaultBean.setPathsEnum(ApiUrl.DownZip);
							listener.onFailure(failDefaultBean);
						}

						@Override
						public void onDownloaded(String response, String tag2) {
							SuccessBean result = new SuccessBean();
							result.setMessage(response);
							result.setPathsEnum(ApiUrl.DownZip);
							listener.onSuccess(result);
							Log.e(tag, "response=" + response);

						}
					}

			);
		}
	}

	public void requestGet(Bean bean) {

		String url = bean.getPathsEnum().getUrl();
		StringBuilder path = new StringBuilder();
		path.append(url);

		// Gson leaves null fields out by default, so they never become query parameters.
		String json = jsonParser.toJson(bean);

		try {
			// Example: url u with fields a=1 and b=2 gives u?a=1&b=2, since only the first key
			// finds path still equal to url. If the JSON cannot be read, the request goes out with
			// whatever was appended.
			JSONObject jsonObject = new JSONObject(json);
			Iterator<String> iterator = jsonObject.keys();
			while (iterator.hasNext()) {
				String key = iterator.next();
				if (path.toString().equals(url))
					path.append("?");
				else
					path.append("&");
				path.append(key).append("=").append(jsonObject.getString(key));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		Log.e(tag, "url=" + path.toString());

		if (path.length() > 0)
			HttpClient.get2(bean.getPathsEnum(), path.toString(), this);
	}

	/**
	 * 请求
	 *
	 * @param bean //实体
	 */
	public void requestPost(Bean bean) {
		String url = bean.getPathsEnum().getUrl();
		ApiUrl pathEnum = bean.getPathsEnum();

		String json = jsonParser.toJson(bean);

		LogUtils.log("url=" + url);
		LogUtils.log("bean=" + json);
		// An empty url skips the request with no listener callback.
		if (!TextUtils.isEmpty(url)) {
			HttpClient.post2(pathEnum, url
					, this,
					json);
		}
	}






}
