package unnamed;

/**
 * The promotions-calendar share requests, as the promotions list reaches them through the
 * session's GuideApi.
 */
public interface DplService {

    /** Whether the user has already shared the calendar. */
    String judgeDcalendarShareUid(String uid);

    String recordDcalendarShareUid(String uid, String id);

    /** Records that the user has shared the calendar of the given day. */
    default String recordDcalendarShare(String uid, String id) {
        return recordDcalendarShareUid(uid, id);
    }
}
