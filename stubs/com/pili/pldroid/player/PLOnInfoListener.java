// Stand-in for PLDroidPlayer (not served; native): a player callback.
package com.pili.pldroid.player;

public interface PLOnInfoListener {
    void onInfo(int what, int extra);
}
