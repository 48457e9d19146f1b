/*
 * Stand-in for the operator SIM SDK's callbacks (outside, the maker's, not served).
 */
package dualsim.common;

public interface ISimInterface {
    interface CheckOrderCallback {
        void onFinish(OrderCheckResult result);
    }
}
