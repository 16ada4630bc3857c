/*
 * Holds a public Context that subclasses such as BitmapHelper receive through their constructors.
 */
package com.webapp.hbkj.engine;

import android.content.Context;

public class ContextHolder {
	public Context context;

	public ContextHolder(Context context) {
		super();
		this.context = context;
	}

}
