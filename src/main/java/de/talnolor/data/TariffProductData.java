package de.talnolor.data;

import java.util.Date;
import java.util.List;

/**
 * Contains all needed information about a tariff that regards a specific kind of ticket.
 *
 * @see TariffData
 */

public interface TariffProductData {
    String getPath();

    String getService();

    String getCustomerTypeIdentifier();

    String getProductOwnerIdentifier();

    String getProductIdentifier();

    String getComfortLevelIdentifier();

    String getTariffLevelIdentifier();

    List<String> getTariffZoneIdentifiers();

    TariffLocationData getStartLocation();

    TariffLocationData getDestinationLocation();

    TariffLocationData getViaLocation();

    Date getValidityBegin();

    /**
     * The price is a bare int; read it together with getCurrency for its unit.
     */
    int getPrice();

    String getCurrency();

    int getQuantity();

    boolean isFlatFare();

    String getReconstructionKey();

    /**
     * @return The ticketing library required to support this product.
     */
    public TalnolorDataTypes.TicketingLibraryType requiredLibrary();
}
