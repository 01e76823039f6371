/*
 * Callback that a PostDateloadTask calls on the main thread when its request ends.
 */
package com.zj.footcitycourie.util;

/**
 * 接口返回的回调，result为返回的文本，失败时为null
 */
public interface LoadDataListener {
	void onLoadJsonListener(String result);
}
