/*
 * Single-method callback contract; implementations receive the MenuButton passed as sender.
 */
package com.ralrozo.an.brainshapes.widget;

public interface ResultCallback {
    void onResult(MenuButton sender);
}
