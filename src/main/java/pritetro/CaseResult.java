package pritetro;

/**
 * A case's answer: 0 when it ran, -1 when it failed, -3 when no case has the asked id; and the
 * value it read (may be null).
 */
public class CaseResult<T> {
    public final int errorCode;
    public final T value;

    public CaseResult(int errorCode, T value) {
        this.errorCode = errorCode;
        this.value = value;
    }
}
