/*
 * Hosts the Compose ConnectionSummary inside a classic Android view. The constructor reads the
 * summary line limit and the delay flag from XML attributes into Compose state, and callers hand
 * over the connection later through setConnection. Any change to these states recomposes Content.
 * The class overrides no instance-state methods, so it does not itself keep the connection across
 * view recreation.
 */
package de.talnolor.rmv.ui.theme.routes.summary

import android.content.Context
import android.util.AttributeSet
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.platform.AbstractComposeView
import de.talnolor.android.R
import de.talnolor.model.ConSectionType
import de.talnolor.model.Connection
import de.talnolor.model.GisConSection
import de.talnolor.model.Journey
import de.talnolor.model.JourneyConSection
import de.talnolor.model.Product
import de.talnolor.model.ProductMask
import de.talnolor.model.StyledLine
import haf.ConnectionSummary
import haf.MessageContainer
import haf.StopSequenceFactory
import kotlinx.datetime.LocalDate

class RmvConnectionSummaryView : AbstractComposeView {

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        // In the layout editor, the constructor builds a sample connection so the preview has
        // something to show: a walk, then a journey section with a delay of 1200, then another
        // walk. The connection state already exists at this point because property initializers
        // run before this body, so the declaration below does not wipe the sample.
        if (isInEditMode) {
            // sample connection for the layout preview
            val connection: Connection =
                Connection(
                    LocalDate(2024, 9, 16),
                    listOf(
                        GisConSection(
                            null,
                            ConSectionType.WALK,
                            null,
                            null,
                            null,
                            StopSequenceFactory.create(7),
                            240,
                        ),
                        JourneyConSection(
                            journey = Journey(
                                product = Product(name = "RE 45", productNameMask = ProductMask(2)),
                                directionText = "Ostbahnhof Frankfurt (Main)",
                                lineStyle = StyledLine(),
                                lineStyleNormal = StyledLine(),
                                stopSequence = StopSequenceFactory.create(7),
                            ),
                            ConSectionType.JOURNEY,
                            StopSequenceFactory.create(5),
                            delay = 1200,
                        ),
                        GisConSection(
                            null,
                            ConSectionType.WALK,
                            null,
                            null,
                            null,
                            StopSequenceFactory.create(7),
                            240,
                        ),
                    ),
                    null,
                    null,
                    0,
                    null,
                    0,
                )
            this.connection.value = connection
        }

        // The attribute fallbacks match the declared defaults: two summary lines, with delays
        // shown.
        context.obtainStyledAttributes(attrs, R.styleable.RmvConnectionSummaryView, 0, 0).run {
            maxSummaryLines.intValue = getInt(R.styleable.RmvConnectionSummaryView_rmvMaxSummaryLines, 2)
            showDelays.value = getBoolean(R.styleable.RmvConnectionSummaryView_rmvShowSummaryDelays, true)
            recycle()
        }
    }

    private val connection = mutableStateOf<Connection?>(null)
    private val maxSummaryLines = mutableIntStateOf(2)
    private val showDelays = mutableStateOf(true)

    @Composable
    override fun Content() {
        // MessageContainer is always composed, and the summary inside it appears only once a
        // connection is set.
        MessageContainer {
            connection.value?.let { ConnectionSummary(it, maxSummaryLines = maxSummaryLines.intValue, showDelays = showDelays.value) }
        }
    }

    /**
     * The parameter is non-null, so once a connection is set this method cannot clear the summary.
     */
    fun setConnection(connection: Connection) {
        this.connection.value = connection
    }
}
