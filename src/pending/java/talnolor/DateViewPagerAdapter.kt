/*
 * Supplies one date TextView per page for a range of days around a base date. Each view is tagged
 * with its date and shares the given click listener. Position pastDaysOffset shows the base date,
 * lower positions show past days and higher ones future days.
 */
package talnolor

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import de.talnolor.android.R
import de.talnolor.data.MyCalendar
import de.talnolor.utils.StringUtils
import de.talnolor.utils.extension.DateFormatType

class DateViewPagerAdapter(
    private val context: Context,
    var referenceDate: MyCalendar,
    private val initialDate: MyCalendar,
    listener: DateTimePickerDialogBuilder.DateSelectListener,
    private val pastDays: Int,
    private val futureDays: Int
) : RecyclerView.Adapter<DateViewPagerAdapter.DateViewHolder>() {

    private val clickListener: View.OnClickListener = listener
    /**
     * Any count below zero falls back to 730 days.
     */
    private val pastDaysOffset: Int = if (pastDays > -1) {
        pastDays
    } else {
        730
    }
    private val futureDaysOffset: Int = if (futureDays > -1) {
        futureDays
    } else {
        730
    }

    fun dateAt(relativeDay: Int): MyCalendar {
        // With both counts at -1 the range is centred on the mutable referenceDate, so reassigning
        // it changes the dates on the next bind. Otherwise it is centred on initialDate.
        val baseDate = if (pastDays == -1 && futureDays == -1) {
            referenceDate
        } else {
            initialDate
        }
        // Example: with pastDays 3, position 0 is three days before the base date and position 3
        // is the base date itself.
        return MyCalendar(baseDate).addDays(relativeDay - pastDaysOffset)
    }

    private fun bindDate(holder: DateViewHolder, position: Int) {
        val myCalendar: MyCalendar = dateAt(position)
        val dateItem = holder.itemView as TextView
        dateItem.text = StringUtils.getNiceDate(dateItem.context, myCalendar)
        dateItem.contentDescription =
            dateItem.context.getString(R.string.haf_descr_date_prefix) + " " + StringUtils.getNiceDate(
                dateItem.context,
                myCalendar,
                false,
                DateFormatType.DESCRIPTION
            )
        // Each view carries its own date under this tag while all views share one listener.
        dateItem.setTag(R.id.tag_date, myCalendar)
        dateItem.setOnClickListener(clickListener)
    }

    /**
     * Example: 3 past and 2 future days give 6 pages, the base day included.
     */
    override fun getItemCount() = pastDaysOffset + 1 + futureDaysOffset

    override fun onBindViewHolder(holder: DateViewHolder, position: Int) {
        bindDate(holder, position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DateViewHolder {
        val dateViewHolder = LayoutInflater.from(context).inflate(
            R.layout.haf_date_viewpager_item,
            parent,
            false
        ) as TextView
        // -1 is MATCH_PARENT, so each item fills its page in both directions.
        dateViewHolder.setLayoutParams(ViewGroup.LayoutParams(-1, -1))
        return DateViewHolder(dateViewHolder)
    }

    /**
     * ViewHolder for the date TextViews inside the ViewPager
     */
    class DateViewHolder(itemView: TextView) : RecyclerView.ViewHolder(itemView)
}
