package com.seldavio.cn.v4;

/**
 * An animator as AnimatorProvider hands it out and AnimatorUpdateListenerCompat is told of; the
 * old files call none of its members.
 */
public interface ValueAnimatorCompat {
}
