/*
 * Wraps the constructor argument in a WeakReference, so holding this Runnable does not keep it
 * alive.
 */
package com.mvc.util;

import java.lang.ref.WeakReference;

public class WeakRunnable<subject> implements Runnable {
	private WeakReference<subject> ref = null;
	
	public WeakRunnable(subject reference) {
		ref = new WeakReference<subject>(reference);
	}

	@Override
	public void run() {
	}
}
