/*
 * Callback for leaving the game: ExitSuccess when exit completes, fail when the player cancels.
 */
package com.sdk.common;

public interface ExitListener {
    public void ExitSuccess(String msg);
    public void fail(String msg);
}
