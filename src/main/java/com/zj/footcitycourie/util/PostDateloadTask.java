/*
 * Runs one form POST off the main thread and hands the answer text to a LoadDataListener on the
 * main thread.
 */
package com.zj.footcitycourie.util;

import android.os.AsyncTask;

import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

/**
 * 以表单POST参数到接口，在主线程把返回的文本（失败时为null）交给监听
 */
public class PostDateloadTask extends AsyncTask<Void, Void, String> {

	private String url;
	private List<NameValuePair> parameters;
	private LoadDataListener listener;

	public PostDateloadTask(String url, List<NameValuePair> parameters, LoadDataListener listener) {
		this.url = url;
		this.parameters = parameters;
		this.listener = listener;
	}

	@Override
	protected String doInBackground(Void... params) {
		// Each call makes a new DefaultHttpClient. The HTTP status is not checked, so an error
		// page's body is passed on like any answer. Any exception, such as a network, URL or
		// encoding failure, is printed and yields null.
		try {
			HttpPost post = new HttpPost(url);
			post.setEntity(new UrlEncodedFormEntity(parameters, "UTF-8"));
			HttpResponse response = new DefaultHttpClient().execute(post);
			return EntityUtils.toString(response.getEntity(), "UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	@Override
	protected void onPostExecute(String result) {
		listener.onLoadJsonListener(result);
	}
}
