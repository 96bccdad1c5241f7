package unnamed;

/**
 * Posted on the EventBus when publishing a live report has finished, with its outcome.
 */
public class LiveEvent {
    public static final int SUCCESS = 1;
    public static final int FAIL = 0;
    public static final int FAILURE = FAIL;

    private final int status;

    public LiveEvent(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }
}
