/*
 * Groups four empty callback interfaces for customer storage and customer data; none declares a
 * method.
 */
package de.talnolor.ticketing;

public class EosCustomerCallbacks
{
    public interface EosSaveCustomerStorageCallback
    {
    }

    public interface EosDeleteCustomerStorageCallback
    {
    }

    public interface EosGetCustomerStorageCallback
    {
    }

    public interface EosCustomerDataCallback
    {
    }

}
