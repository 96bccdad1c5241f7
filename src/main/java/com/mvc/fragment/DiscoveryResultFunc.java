/*
 * Gives RxJava chains a ready-made identity mapping, so a Func1 slot can pass messages through
 * untouched.
 */
package com.mvc.fragment;

import rx.functions.Func1;

import unnamed.EventMessage;

/**
 * Stateless shared singleton that returns each message unchanged.
 */
public final class DiscoveryResultFunc
  implements Func1<EventMessage, EventMessage>
{
  public static final DiscoveryResultFunc instance = new DiscoveryResultFunc();

  /**
   * The private constructor keeps instance as the only object.
   */
  private DiscoveryResultFunc() {}

  @Override
  public final EventMessage call(EventMessage message)
  {
    return message;
  }
}
