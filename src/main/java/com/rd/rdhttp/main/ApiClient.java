/*
 * Entry point that hands each download, GET and POST call straight to one HttpRequestHandler built
 * in the constructor; results come back through the ResultListener passed there.
 */
package com.rd.rdhttp.main;

import android.content.Context;

import com.rd.rdhttp.bean.FailBean;
import com.rd.rdhttp.bean.SuccessBean;
import com.rd.rdhttp.bean.postBean.Bean;

/**
 * 网络接口请求类 入口
 */
public class ApiClient {

	HttpRequestHandler requestHandler;

	public ApiClient(Context context, ResultListener listener) {
		requestHandler = new HttpRequestHandler(context, listener);

	}

	public void downloadFile(String url, String savePath) {
		requestHandler.downloadFile(url, savePath);
	}

	public void getRequest(Bean bean) {
		requestHandler.requestGet(bean);
	}

	public void postRequest(Bean bean) {
		requestHandler.requestPost(bean);
	}


	/**
	 * Called on the main thread with a success or failure bean once a request completes.
	 */
	public interface ResultListener {
		void onSuccess(SuccessBean successDefaultBean);

		void onFailure(FailBean failDefaultBean);
	}
}
