/*
 * Shared, stateless click listener that ignores taps; MessageView installs it to make deleted or
 * rejected messages inert.
 */
package com.tencent.synopsis.business.msgcenter.view;

import android.view.View;

final class NoOpClickListener implements View.OnClickListener{

	private static  final NoOpClickListener instance = new NoOpClickListener();

	private NoOpClickListener(){}
	public static View.OnClickListener getInstance(){
		return instance;
	}
	@Override
	public void onClick(View view) {
	}
}
