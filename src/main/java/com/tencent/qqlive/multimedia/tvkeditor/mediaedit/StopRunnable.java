/*
 * Runs handleStop on whichever thread it is posted to, ignoring any Exception it throws.
 */
package com.tencent.qqlive.multimedia.tvkeditor.mediaedit;

class StopRunnable implements Runnable
{
	final MediaEncoderAdapter adapter;

	StopRunnable(MediaEncoderAdapter adapter)
	{
		this.adapter = adapter;
	}

	@Override
	public void run()
	{
		try
		{
			adapter.handleStop();
		} catch (Exception e)
		{
			// ignore
		}
	}
}
