/*
 * Wraps one shared OkHttpClient, with 10-second connect, read and write timeouts, behind the
 * static get2, post2 and download2 methods. Each builds a Request, enqueues it on OkHttp's worker
 * threads, then posts the outcome through a main-looper Handler, so RequestCallback and
 * DownloadCallback methods run on the Android main thread. GET and POST requests carry their
 * ApiUrl as the tag so the callback can tell which endpoint answered; downloads stream the body
 * into a file and report its absolute path.
 */
package com.rd.rdhttp.main;

import android.os.Handler;
import android.os.Looper;

import com.rd.rdhttp.url.ApiUrl;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * OkHttpClient封装
 */
public class HttpClient {

	/**
	 * Created lazily by getInstance; every static entry point goes through it, so all requests
	 * share one client.
	 */
	private static HttpClient instance;
	private OkHttpClient client;
	private final MediaType jsonType = MediaType.parse("application/json; charset=utf-8");
	private Handler mainHandler;
	/**
	 * 10e3 is 10000, so connect, read and write time out after 10000 milliseconds.
	 */
	private long timeout = (long) 10e3;


	public interface DownloadCallback {
		void onFailure3(Request request, IOException e);

		void onDownloaded(String response, String tag);
	}

	public interface RequestCallback {
		void onFailure2(Request request, IOException e);

		void onResponse2(Request request, String response);
	}

	private HttpClient() {
		OkHttpClient.Builder builder = new OkHttpClient.Builder();
		builder.connectTimeout(timeout, TimeUnit.MILLISECONDS).
				readTimeout(timeout, TimeUnit.MILLISECONDS)
				.writeTimeout(timeout, TimeUnit.MILLISECONDS);
		client = builder.build();
		// Bound to the main looper so the notify methods move callbacks off OkHttp's worker
		// thread.
		mainHandler = new Handler(Looper.getMainLooper());
	}

	/**
	 * Checks null outside and again inside the class lock, so only early callers take the lock to
	 * create the instance.
	 */
	public static HttpClient getInstance() {
		if (instance == null) {
			synchronized (HttpClient.class) {
				if (instance == null) {
					instance = new HttpClient();
				}
			}
		}
		return instance;
	}

	/**
	 * 下载文件
	 *
	 * @param url  //下载链接
	 * @param path //保存路径
	 */
	private void download(String url, final String path, final DownloadCallback callback) {
		final Request request = new Request.Builder().url(url)//地址
				.build();//创建Request 对象
		enqueueDownload(request, path, callback);
	}

	private void enqueueDownload(final Request request, final String path, final DownloadCallback callback) {
		client.newCall(request).enqueue(new Callback() {

			@Override
			public void onFailure(Call call, final IOException e) {
				notifyDownloadFailure(request, e, callback);
			}

			@Override
			public void onResponse(Call call, Response response) {
				final int BUFFER_SIZE = 2048;
				InputStream is = null;
				byte[] buf = new byte[BUFFER_SIZE];
				int len = 0;
				FileOutputStream fos = null;

				try {//输入流转输出流，获得完整的字节流
					// A non-2xx status becomes an IOException naming the code, which the catch
					// below reports as a download failure before any file is created.
					if (!response.isSuccessful()) {
						response.close();
						throw new IOException("HTTP " + response.code());
					}
					is = response.body().byteStream();

					// FileOutputStream replaces any existing file at path; the body is copied 2048
					// bytes at a time until read returns -1.
					File file = new File(path);
					fos = new FileOutputStream(file);

					while ((len = is.read(buf)) != -1) {
						fos.write(buf, 0, len);
					}
					// Success is reported only after the whole body is written and flushed, with
					// the file's absolute path and the request tag as text.
					fos.flush();

					//读取、写入完毕后，回到主线程回调
					notifyDownloadSuccess(file.getAbsolutePath(), callback, request.tag() + "");
				} catch (IOException e) {
					e.printStackTrace();
					notifyDownloadFailure(response.request(), e, callback);
				} finally {
					//关闭流，回收资源
					if (is != null) {
						// Each stream is closed in its own try so an error closing one does not
						// skip the other.
						try {
							is.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}

					if (fos != null) {
						try {
							fos.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				}

			}
		});
	}

	private void get(ApiUrl pathEnum, String url, final RequestCallback callback) {
		Request request = new Request.Builder()
				.tag(pathEnum)
				.url(url) //提交的地址
				.build();//创建Request 对象

		enqueue2(callback, request);
	}

	private void enqueue2(final RequestCallback callback, final Request request) {
		client.newCall(request).enqueue(new Callback() {

			@Override
			public void onFailure(Call call, final IOException e) {
				notifyFailure(request, e, callback);
			}

			@Override
			public void onResponse(Call call, Response response) {
				// The status code is not checked here: any body that can be read becomes a success
				// callback, and only a failure to read it becomes a failure callback.
				try {
					String body = response.body().string();
					notifySuccess(request, body, callback);
				} catch (final IOException e) {
					notifyFailure(request, e, callback);
				}
			}
		});
	}

	private void post3(ApiUrl pathEnum, String url, final RequestCallback callback, String body) {
		Request request = buildPostRequest(pathEnum, url, body);
		enqueue2(callback, request);
	}

	private Request buildPostRequest(ApiUrl pathEnum, String url, String body) {
		// The body string is sent as-is with a JSON content type; the tag lets the handler map the
		// reply back to its ApiUrl.
		RequestBody requestBody = RequestBody.create(jsonType, body);
		return new Request.Builder()
				.url(url)
				.tag(pathEnum)
				.post(requestBody)
				.build();
	}


	//get请求
	public static void get2(ApiUrl pathEnum, String url, RequestCallback callback) {
		getInstance().get(pathEnum, url, callback);
	}


	/**
	 * 请求
	 *
	 * @param url  //请求网址
	 * @param body //内容 bean.toJson()
	 */
	public static void post2(ApiUrl pathEnum, String url, RequestCallback callback, String body) {
		getInstance().post3(pathEnum, url, callback, body);
	}

	public static void download2(String url, String path, DownloadCallback callback) {
		getInstance().download(url, path, callback);
	}

	/**
	 * Each notify method posts a Runnable to the main thread and skips a null callback.
	 */
	private void notifyFailure(final Request request, final IOException e, final RequestCallback callback) {
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				if (callback != null) {
					callback.onFailure2(request, e);
				}
			}
		});
	}

	private void notifyDownloadFailure(final Request request, final IOException e, final DownloadCallback callback) {
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				if (callback != null) {
					callback.onFailure3(request, e);
				}
			}
		});
	}

	private void notifySuccess(final Request request, final String body, final RequestCallback callback) {
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				if (callback != null) {
					callback.onResponse2(request, body);
				}
			}
		});
	}

	private void notifyDownloadSuccess(final String response, final DownloadCallback callback, final String tag) {
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				if (callback != null) {
					callback.onDownloaded(response, tag);
				}
			}
		});
	}
}
