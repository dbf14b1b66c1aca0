/*
 * Holds an EosDataRequestHelper with a storage key and value as a customer-storage callback. All
 * three are fixed at construction, and this class declares no methods of its own.
 */
package talnolor;

import de.talnolor.ticketing.EosCustomerCallbacks;
import de.talnolor.ticketing.web.EosDataRequestHelper;

public final class CustomerStorageCallback implements EosCustomerCallbacks.EosGetCustomerStorageCallback {
    public final EosDataRequestHelper requestHelper;
    public final String storageKey;
    public final String storageValue;

    public CustomerStorageCallback(EosDataRequestHelper eosDataRequestHelper, String str, String str2) {
        this.requestHelper = eosDataRequestHelper;
        this.storageKey = str;
        this.storageValue = str2;
    }
}
