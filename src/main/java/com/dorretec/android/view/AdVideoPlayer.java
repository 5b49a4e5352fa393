/*
 * A VideoView that hands its touches to a separately stored listener through a
 * ScreenTouchForwarder, which looks that listener up on each touch.
 */
package com.dorretec.android.view;

import android.content.Context;
import android.view.View.OnTouchListener;
import android.widget.VideoView;

public class AdVideoPlayer extends VideoView {

	private OnTouchListener onScreenTouchListener;

	public AdVideoPlayer(Context context) { super(context); }

	public void setOnScreenTouchListener(OnTouchListener listener) {
		onScreenTouchListener = listener;
		// Replaces any touch listener set earlier.
		setOnTouchListener(new ScreenTouchForwarder(this));
	}

	public OnTouchListener getOnScreenTouchListener() { return onScreenTouchListener; }
}
