package com.mvc.callback;

/**
 * Clicks on a feed item's bottom bar: B = share or comment (the key names which), D = like,
 * F = collect. The two free arguments carry the item type and any extra.
 */
public interface BottomInterface {
    void onBottomB(int position, Object key, Object value);

    void onBottomD(int position, Object key, Object value);

    void onBottomF(int position, Object key, Object value);
}
