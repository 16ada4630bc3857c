/*
 * One-method callback that hands back a result of type T, which can be null.
 */
package com.webapp.hbkj.Utils;

public interface ResultCallback<T> {
	void onRespance(T result);
}
