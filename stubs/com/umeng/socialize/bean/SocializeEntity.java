// Stand-in for Umeng Share 4.x (not served): what a share was about; the stand-in shares nothing.
package com.umeng.socialize.bean;

public class SocializeEntity {
}
