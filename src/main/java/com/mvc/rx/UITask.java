package com.mvc.rx;

/**
 * 更新某些UI
 * @param <T>
 */
public interface UITask<T> {

    /**
     * 运行在主线程
     */
    public void executeOnUi();

}
