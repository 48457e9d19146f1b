/*
 * Stand-in for the operator SIM SDK's start-up callback (outside, the maker's, not served).
 */
package dualsim.common;

public interface InitCallback {
    void onInitFinished();

    void onAdapterFetchFinished(boolean isFetchSucceed);
}
