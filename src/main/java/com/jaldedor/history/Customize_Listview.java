/*
 * Read-only adapter that draws one booking per row from six parallel lists indexed by position,
 * with no buttons. getView sets source, destination, date, status and a "type-bookid" label, then
 * colours status (green by default, red Cancelled, blue Closed) and the label background (Taxi or
 * Auto).
 */
package com.jaldedor.history;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jaldedor.autocustomer.R;

import java.util.List;

public class Customize_Listview extends BaseAdapter {

	private Activity activity;
	private List<String> Bookid;
	private List<String> sourcevalues;
	private List<String> destinationvalues;
	private List<String> date;
	private List<String> status;
	private List<String> type;

	public Customize_Listview(Activity activity, List<String> bookid,
			List<String> sourcevalues, List<String> destinationvalues,
			List<String> date, List<String> status, List<String> type) {
		this.activity = activity;
		Bookid = bookid;
		this.sourcevalues = sourcevalues;
		this.destinationvalues = destinationvalues;
		this.date = date;
		this.status = status;
		this.type = type;

	}

	@Override
	public int getCount() {
		// Count comes from Bookid alone; the other lists must be at least this long.
		return Bookid.size();
	}

	@Override
	public Object getItem(int position) {
		return Bookid.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View v = convertView;
		LayoutInflater inflater = activity.getLayoutInflater();

		// A recycled view is reused; only a missing one is inflated.
		if (v == null) {

			v = inflater.inflate(R.layout.custome_listview, null);
		}

		TextView source1 = (TextView) v.findViewById(R.id.txtsource);
		TextView des = (TextView) v.findViewById(R.id.txtdestination);
		TextView date1 = (TextView) v.findViewById(R.id.txtdate);
		TextView state = (TextView) v.findViewById(R.id.txtstatus);
		TextView typ = (TextView) v.findViewById(R.id.booktype);

		source1.setText(sourcevalues.get(position));
		des.setText(destinationvalues.get(position));
		date1.setText(date.get(position));
		state.setText(status.get(position));
		typ.setText(type.get(position) + "-" + Bookid.get(position));

		if (status.get(position).equals("Scheduled")) {

		}
		// Green is applied on every call first so a recycled view does not keep a previous row's
		// red or blue.
		state.setTextColor(Color.parseColor("#00FF00"));

		if (status.get(position).equals("Cancelled")) {
			state.setTextColor(Color.parseColor("#FF0000"));
		}
		if (status.get(position).equals("Closed")) {
			state.setTextColor(Color.parseColor("#0000FF"));
		}

		// Other type values leave the label's existing background, which on a recycled view may be
		// the previous row's colour.
		if (type.get(position).equalsIgnoreCase("Taxi")) {
			typ.setBackgroundColor(Color.parseColor("#ffff00"));
		}
		if (type.get(position).equalsIgnoreCase("Auto")) {
			typ.setBackgroundColor(Color.parseColor("#FF9900"));
		}
		return v;

	}

}
