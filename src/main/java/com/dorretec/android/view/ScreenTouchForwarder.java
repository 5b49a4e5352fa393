/*
 * Forwards every touch on the view it is attached to to the player's current on-screen touch
 * listener, and returns that listener's result.
 */
package com.dorretec.android.view;

import android.view.MotionEvent;
import android.view.View;

class ScreenTouchForwarder implements View.OnTouchListener
{

    ScreenTouchForwarder(AdVideoPlayer adVideoPlayer)
    {
        player = adVideoPlayer;
    }

    public boolean onTouch(View view, MotionEvent motionevent)
    {
        return player.getOnScreenTouchListener().onTouch(view, motionevent);
    }

    final AdVideoPlayer player;
}
