/*
 * Every method passes its arguments, in the same order, to one PlayMapUrls builder and returns
 * that builder's String unchanged, null included. The two add methods call the same builder with
 * the same arguments, so which of them a presenter calls changes nothing by itself; the
 * isCreateMap value the caller passes is what sets them apart.
 */
package unnamed;

import org.jetbrains.annotations.Nullable;

/**
 * The play-map requests under the names the map presenters use; each is the PlayMapUrls request
 * of the same job.
 */
public class MapApi extends PlayMapUrls {

    /** Adds a point (card) to the user's map. */
    @Nullable
    public String addPoi(@Nullable String lat, @Nullable String lng, @Nullable String latTx, @Nullable String lngTx, @Nullable String title, @Nullable String uid, @Nullable String reserved, @Nullable String mapType, @Nullable String mapUid, @Nullable String mapLabel, @Nullable String detailInfo, @Nullable String cid, @Nullable String searchTerm, boolean isCreateMap, @Nullable String p15, @Nullable String p16, @Nullable String mapId, @Nullable String p18, @Nullable String nid) {
        // Nineteen arguments, passed by position; all but isCreateMap are Strings, so two swapped
        // Strings still compile and are sent in the wrong slots. p15, p16 and p18 sit between
        // isCreateMap, mapId and nid, and must stay in that order.
        return buildAddMyPlayMapCardUrl(lat, lng, latTx, lngTx, title, uid, reserved, mapType, mapUid, mapLabel, detailInfo, cid, searchTerm, isCreateMap, p15, p16, mapId, p18, nid);
    }

    /** Adds a point to a new map of the city (isCreateMap true). */
    @Nullable
    public String addPoiAndCreateMap(@Nullable String lat, @Nullable String lng, @Nullable String latTx, @Nullable String lngTx, @Nullable String title, @Nullable String uid, @Nullable String reserved, @Nullable String mapType, @Nullable String mapUid, @Nullable String mapLabel, @Nullable String detailInfo, @Nullable String cid, @Nullable String searchTerm, boolean isCreateMap, @Nullable String p15, @Nullable String p16, @Nullable String mapId, @Nullable String p18, @Nullable String nid) {
        // isCreateMap is forwarded exactly as given, so a call here with false builds the same
        // request as addPoi with false.
        return buildAddMyPlayMapCardUrl(lat, lng, latTx, lngTx, title, uid, reserved, mapType, mapUid, mapLabel, detailInfo, cid, searchTerm, isCreateMap, p15, p16, mapId, p18, nid);
    }

    @Nullable
    public String deletePoi(@Nullable String cardId, @Nullable String uid, @Nullable String pmId, @Nullable String logId) {
        // cardId, uid, pmId and logId go through in this order; all are Strings, so the compiler
        // cannot catch a mix-up.
        return buildDelMyPlayMapCardUrl(cardId, uid, pmId, logId);
    }

    @Nullable
    public String sendFeedback(@Nullable String id, @Nullable String uid, @Nullable String type, @Nullable String reason) {
        return buildPlayMapFeedbackUrl(id, uid, type, reason);
    }

    @Nullable
    public String sendMapScore(@Nullable String id, @Nullable String uid, int score, @Nullable String extra, @Nullable String extra2) {
        // The score stays an int as far as the builder; the two extra Strings follow it in the
        // same order.
        return buildPlayMapScoreFeedbackUrl(id, uid, score, extra, extra2);
    }
}
