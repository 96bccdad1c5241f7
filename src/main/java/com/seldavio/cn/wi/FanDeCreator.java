/*
 * Callback interface with one method that receives a FanDeMenu; implementations supply the
 * behavior.
 */
package com.seldavio.cn.wi;

public interface FanDeCreator {
    public abstract void create(FanDeMenu de);
}
