package com.mvc.rx;

/**
 * 主要是执行某些耗时操作
 * @param <T>
 */
public interface IOTask<T> {

    /**
     * 不需要显示任何UI
     */
    public void execute();

}
