// Stands in for RxHttp 2.x's cache mode (rxhttp.wrapper.cahce.CacheMode).
package rxhttp.wrapper.cahce;

/**
 * RxHttp also has ONLY_NETWORK, ONLY_CACHE and other modes.
 */
public enum CacheMode {
    /** Asks the network first and answers from the cache when that fails. */
    REQUEST_NETWORK_FAILED_READ_CACHE
}
