/*
 * Callback for SDK initialization: Success once session data is stored, fail otherwise.
 */
package com.sdk.common;

public interface InitListener {
    public void Success(String msg);
    public void fail(String msg);
}
