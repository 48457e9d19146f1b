/*
 * Stand-in for the operator SIM SDK's order check answer (outside, the maker's, not served).
 */
package dualsim.common;

public class OrderCheckResult {
    public int errCode;
    public int subErrCode;
    private final boolean kingCard;

    public OrderCheckResult(int errCode, int subErrCode, boolean kingCard) {
        this.errCode = errCode;
        this.subErrCode = subErrCode;
        this.kingCard = kingCard;
    }

    public boolean isKingCard() {
        return kingCard;
    }
}
