package talnolor

import android.view.ViewStub

/** The head of the tariff list (a connection, a location, an info box or a search): inflates itself into the stub. */
abstract class TariffHeaderAdapter {
    abstract fun inflateHeader(headerStub: ViewStub)
}
