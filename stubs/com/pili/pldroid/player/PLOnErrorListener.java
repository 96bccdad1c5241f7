// Stand-in for PLDroidPlayer (not served; native): a player callback.
package com.pili.pldroid.player;

public interface PLOnErrorListener {
    boolean onError(int errorCode);
}
