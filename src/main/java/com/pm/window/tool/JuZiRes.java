/*
 * Turns resource names into ids at run time: each public getter passes its name with a fixed type
 * (id, layout or drawable) to getIdentifier, scoped to the context's own package.
 */
package com.pm.window.tool;

import android.content.Context;

/**
 * Finds the app's resources by name (0 when there is none).
 */
public class JuZiRes {
	private Context context;

	public JuZiRes(Context context) {
		this.context = context;
	}

	public int getId(String name) {
		return find(name, "id");
	}

	public int getLayoutId(String name) {
		return find(name, "layout");
	}

	public int getDrawableId(String name) {
		return find(name, "drawable");
	}

	private int find(String name, String type) {
		return context.getResources().getIdentifier(name, type, context.getPackageName());
	}
}
