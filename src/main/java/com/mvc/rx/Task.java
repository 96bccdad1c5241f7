/*
 * Abstract holder for one replaceable value, plus two hooks that subclasses implement:
 * runInBackground for the work and onFinished for the follow-up step.
 */
package com.mvc.rx;

/**
 * 异步任务
 * @param <T>
 */
public abstract class Task<T> {
    private T value;

    public Task(T value) {
        this.value = value;
    }

    public T getValue() {
        return value;
    }

    public void setValue(T value) {
        this.value = value;
    }

    /**
     * 执行耗时操作
     */
    public abstract void runInBackground();

    /**
     * 同步更新界面
     */
    public abstract void onFinished();

}
