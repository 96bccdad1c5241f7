// Stand-in for Umeng Share 4.x (not served): the Weibo single-sign-on handler.
package com.umeng.socialize.sso;

public class SinaSsoHandler extends UMSsoHandler {
}
