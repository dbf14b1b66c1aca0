package talnolor

import de.talnolor.app.MainConfig
import de.talnolor.utils.HciInterfaceConfiguration

// Which parts the trip searches and reconstructions ask the server for (ConnectionReconstructionClient,
// HciConnectionRequestBuilder: `configuration.isTariffRequestAvailable`, `isPasslistRequestAvailable`). Read from
// the settings HCI_TARIFF_REQUEST and HCI_PASSLIST_REQUEST, both on unless set: the planner shows the fares and the
// intermediate stops of its connections.

val HciInterfaceConfiguration.isTariffRequestAvailable: Boolean
    get() = MainConfig.getInstance().getBoolean("HCI_TARIFF_REQUEST", true)

val HciInterfaceConfiguration.isPasslistRequestAvailable: Boolean
    get() = MainConfig.getInstance().getBoolean("HCI_PASSLIST_REQUEST", true)
