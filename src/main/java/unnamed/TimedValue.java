/*
 * Immutable pair of an interval in milliseconds and a value, with equality and hashing based on
 * both fields.
 */
package unnamed;

public class TimedValue<T> {
  private final long   intervalMillis;
  private final T value;

  public TimedValue(long intervalMillis, T value) {
    super();
    this.value = value;
    this.intervalMillis = intervalMillis;
  }
  
  public long getIntervalMillis() {
    return intervalMillis;
  }
  
  public T getValue() {
    return value;
  }

  @Override
  public boolean equals(Object obj) {
    if (this == obj)
      return true;
    if (obj == null)
      return false;
    // Requires the exact class, so an instance of a subclass never equals a TimedValue.
    if (TimedValue.class != obj.getClass())
      return false;
    TimedValue<T> other = (TimedValue<T>) obj;
    if (intervalMillis != other.intervalMillis)
      return false;
    // Two null values count as equal; a null never equals a non-null value.
    if (value == null) {
      if (other.value != null)
        return false;
    } else
    if (!value.equals(other.value))
      return false;
    return true;
  }

  @Override
  public int hashCode() {
    final int prime = 31;
    int result = 1;
    // Folds the 64-bit interval into an int by XORing its high and low halves, the same way
    // Long.hashCode does.
    result = prime * result + (int) (intervalMillis ^ (intervalMillis >>> 32));
    result = prime * result + ((value == null) ? 0 : value.hashCode());
    return result;
  }

  @Override
  public String toString() {
    // The output is labelled TimeInterval, not TimedValue.
    return "TimeInterval [intervalInMilliseconds=" + intervalMillis
        + ", value=" + value + "]";
  }
  
  
}
