package de.talnolor.maps.flyout

import android.view.View

/**
 * Written from its callers (the first commit declares it nowhere): a flyout the map shows over a selected object,
 * made of its content view (MapViewModel.showFlyout hands it to the map screen).
 */
abstract class Flyout(val contentView: View)
