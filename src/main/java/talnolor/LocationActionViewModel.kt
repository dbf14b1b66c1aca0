package talnolor

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.lifecycle.LiveData
import de.talnolor.data.Location

/** The row of a [LocationSearchAction]: its text and icon, in one line, without a favourite button. */
class LocationActionViewModel(context: Context, @JvmField val action: LocationSearchAction) :
    LocationItem(context, Location(name = action.title)) {

    override val title: LiveData<String> = ValueLiveData(action.title)

    override val description: LiveData<String> = ValueLiveData("")

    override val drawable: LiveData<Drawable?> = ValueLiveData(DrawableUtils.getDrawable(context, action.iconRes))

    override val isFavorable: LiveData<Boolean> = ValueLiveData(false)

    override val lineCount: Int
        get() = 1
}
