package unnamed;

/**
 * A message posted on the app's EventBus: a code ("position", e.g. 10001 start timing, 10002 end
 * timing, 10004 list scrolled, 10005 page shown or hidden) and the values that go with it.
 */
public class EventMessage {

    private final int position;
    private final Object[] data;

    public EventMessage(int position, Object... data) {
        this.position = position;
        this.data = data == null ? new Object[0] : data;
    }

    public EventMessage(Object data, int position) {
        this.position = position;
        this.data = new Object[]{data};
    }

    public int getPosition() {
        return position;
    }

    public Object[] getData() {
        return data;
    }

    /** The index-th value, or null when there is none. */
    public Object getData(int index) {
        return index >= 0 && index < data.length ? data[index] : null;
    }
}
