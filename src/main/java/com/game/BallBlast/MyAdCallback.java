/*
 * Success-or-failure listener with the same two methods as MiAdCallback.
 */
package com.game.BallBlast;

public interface MyAdCallback {
    void onSuccess();

    void onFailed();
}
