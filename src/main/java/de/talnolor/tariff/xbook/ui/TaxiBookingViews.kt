package de.talnolor.tariff.xbook.ui

import android.view.View
import android.widget.TextView
import de.talnolor.android.R

/** The view of the taxi booking screen that shows the price of its tariff. */
fun View.findPriceTextView(): TextView = findViewById(R.id.text_price)
