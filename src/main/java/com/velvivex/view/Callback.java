/*
 * Single no-argument callback; implementers put their action in call.
 */
package com.velvivex.view;

/**
 * 回调接口
 */
public interface Callback {

    public void call();
}
