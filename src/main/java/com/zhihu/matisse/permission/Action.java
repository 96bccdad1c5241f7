/*
 * Generic single-method callback taking one value of the type parameter.
 */
package com.zhihu.matisse.permission;

public interface Action<subject>{


    void a(subject t);

}
