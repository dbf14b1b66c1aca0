package de.talnolor.maps.flyout

import android.view.View

/**
 * A flyout the map shows over a selected object, made of its content view (MapViewModel.showFlyout hands it to
 * the map screen).
 */
abstract class Flyout(val contentView: View)
