/*
 * Binds one connection per list row into a simple connection layout, filling departure time and
 * realtime text, a departure location label, products, and arrival time and realtime text. A
 * connection whose problem state is CANCEL gets its departure time, arrival time and departure
 * label coloured with the cancel colour and struck through. The connections list is read by
 * position on every bind, and a null list counts as zero rows. Row clicks are passed to the
 * optional listener as a position. A nested DiffUtil callback compares old and new lists by
 * reference for item identity and by equals for contents.
 */
package talnolor;

import android.text.SpannableString;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.DiffUtil;

import de.talnolor.android.R;
import de.talnolor.data.Connection;
import de.talnolor.data.TalnolorDataTypes;
import de.talnolor.data.Stop;
import de.talnolor.ui.view.SimpleProductsView;
import de.talnolor.utils.TalnolorTextUtils;
import de.talnolor.utils.StringUtils;
import de.talnolor.utils.ViewUtils;

import java.util.ArrayList;
import java.util.List;

public final class ConnectionAdapter extends LayoutItemBase {
	public final ConnectionDataSource2 dataSource;
	/**
	 * Raw list whose elements are cast to Connection on bind; null is allowed and means no rows.
	 */
	public ArrayList connections;
	/**
	 * Optional; while it is null, row clicks are ignored.
	 */
	public ClickListener listener;

	public ConnectionAdapter(ConnectionDataSource2 adapter) {
		super(R.layout.haf_view_connection_simple);
		this.dataSource = adapter;
	}



	/**
	 * Passes only the row position on, so the clicked view does not reach the listener.
	 */
	private void notifyClick(int position, View view) {
		ConnectionAdapter.ClickListener listener = this.listener;
		{if (listener != null) {
			listener.onItemClick(position);
		}

		}
		return;
	}

	@Override
	public final void bindItemView(View view, final int position) {
		final Connection connection;
		ConnectionAdapter self = this;
		StopTextFormatter formatter = dataSource.getStopTextFormatter();
				// The ConnectionStops pair supplies the departure and arrival stops that every
				// section below reads.
				ConnectionStops connectionStops = new ConnectionStops(formatter, (connection = (Connection) (connections.get(position))));
				// The lambda captures the position at bind time, so a row that is bound again gets
				// a fresh listener for its new position.
				view.setOnClickListener(
				clickedView -> self.notifyClick(position, clickedView)
				);
				TextView departureTimeView = (view.findViewById(R.id.stoptime_departure));
				TextView departureRtView = (view.findViewById(R.id.text_departure_rt));
				{
					Stop departureStop = connectionStops.departureStop;
					// Cancellation comes from the whole connection's problem state, not from the
					// individual stop.
					boolean departureCancelled = ((connection.getProblemState() == TalnolorDataTypes.ProblemState.CANCEL));
					SpannableString departureTime = new SpannableString(StringUtils.getStopTime(formatter.context, departureStop.getDepartureTime(), true));
					if (departureCancelled)
					{TalnolorTextUtils.strikeThrough(TalnolorTextUtils.color(departureTime, formatter.context, R.color.haf_connection_cancel));
					}
					ViewUtils.setText(departureTimeView, departureTime);
					ViewUtils.setText(departureRtView, formatter.getStopText(connectionStops.departureStop, true, (connection.getProblemState() == TalnolorDataTypes.ProblemState.CANCEL), true));
					// cancelled connections always show the realtime text
					ViewUtils.setVisible(departureRtView, (((connection.getProblemState()) != TalnolorDataTypes.ProblemState.CANCEL) ? ((departureStop.getDepartureTime() >= 0 && departureStop.getRtDepartureTime() >= 0)) : true));
				}
				TextView departureView = (view.findViewById(R.id.text_departure));
				{
					TextView departureLabel = departureView;
					StopTextFormatter textFormatter = formatter;
					Stop fromStop = connectionStops.departureStop;
					boolean cancelled = (connection.getProblemState() == TalnolorDataTypes.ProblemState.CANCEL);
					{
						// The label is the departure-from string resource filled with the
						// departure location's name.
						SpannableString departureText = new SpannableString(textFormatter.context.getString(R.string.haf_kids_departure_from, fromStop.getLocation().getName()));
						if (cancelled)
						{TalnolorTextUtils.strikeThrough(TalnolorTextUtils.color(departureText, textFormatter.context, R.color.haf_connection_cancel));
						}
						ViewUtils.setText(departureLabel, departureText);
					}
				}
				// The products view may be missing from the layout, hence the null check.
				SimpleProductsView simpleProductsView = view.findViewById(R.id.products);
				{if (simpleProductsView != null) {
					simpleProductsView.setConnection(connection);
				}
				}
				{
					TextView arrivalTimeView = (view.findViewById(R.id.stoptime_arrival));
					TextView arrivalRtView = (view.findViewById(R.id.text_arrival_rt));
					Stop stop = connectionStops.arrivalStop;
					boolean arrivalCancelled = (connection.getProblemState() == TalnolorDataTypes.ProblemState.CANCEL);
					SpannableString spannableString = new SpannableString(StringUtils.getStopTime(formatter.context, stop.getArrivalTime(), true));
					if (arrivalCancelled) {
						TalnolorTextUtils.strikeThrough(TalnolorTextUtils.color(spannableString, formatter.context, R.color.haf_connection_cancel));
					}
					ViewUtils.setText(arrivalTimeView, spannableString);
					// Unlike the departure call, the arrival text is always requested with false
					// for the cancellation argument.
					ViewUtils.setText(arrivalRtView, formatter.getStopText(connectionStops.arrivalStop, false, false, false));
					// Arrival visibility ignores cancellation and only needs both arrival times to
					// be non-negative.
					ViewUtils.setVisible(arrivalRtView, (((stop.getArrivalTime() >= 0 && stop.getRtArrivalTime() >= 0) ? true : false)));
				}
				return;
			}


	@Override
	public final int getItemCount() {
		ArrayList list;
		ArrayList result;
		{if ((list = connections) != null) {
			result = list;
		} else result = new ArrayList(0);
		}
		return result.size();
	}

	public interface ClickListener {public void onItemClick(int position);
	}
	public static final class ConnectionDiffCallback extends DiffUtil.Callback {
		public final List oldList;
		public final List newList;

		/**
		 * The old list can be any List, while the new one must be an ArrayList.
		 */
		public ConnectionDiffCallback(List list, ArrayList list2) {
			this.oldList = list;
			this.newList = list2;
		}

		@Override
		public final boolean areContentsTheSame(int i, int i2) {
			// Casts the old element, so the old list must hold Connection objects; content
			// equality relies on Connection.equals.
			return ((Connection) this.oldList.get(i)).equals(this.newList.get(i2));
		}

		@Override
		public final boolean areItemsTheSame(int i, int i2) {
			// Reference equality means an equal but distinct Connection instance counts as a
			// different item, so it is removed and inserted rather than updated.
			return (this.oldList.get(i) == this.newList.get(i2));
		}

		@Override
		public final int getNewListSize() {
			return this.newList.size();
		}

		@Override
		public final int getOldListSize() {
			return this.oldList.size();
		}
	}
}
