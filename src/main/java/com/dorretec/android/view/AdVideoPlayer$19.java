package com.dorretec.android.view;

import android.view.MotionEvent;
import android.view.View;

/**
 * Touch listener that holds the player it was created with.
 */
class AdVideoPlayer$19 implements View.OnTouchListener
{

    AdVideoPlayer$19(AdVideoPlayer AdVideoPlayer)
    {
        player = AdVideoPlayer;
    }

    public boolean onTouch(View view, MotionEvent motionevent)
    {
        return player.getOnScreenTouchListener().onTouch(view, motionevent);
    }

    final AdVideoPlayer player;
}
