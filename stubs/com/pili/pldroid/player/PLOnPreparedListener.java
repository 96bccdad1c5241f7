// Stand-in for PLDroidPlayer (not served; native): a player callback.
package com.pili.pldroid.player;

public interface PLOnPreparedListener {
    void onPrepared(int preparedTime);
}
