/*
 * Binds each LiveDataItem to a row of the given layout, with its label in one text view and its
 * value in the other; a row is inflated only when none is offered for reuse.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import forderror.forddtc.elm327.fordtroublecode.oht.fordscan.fordsysscan.R;

import java.util.List;

/**
 * Shows each live-data PID as its label and value.
 */
public class ElmAdapter extends ArrayAdapter<LiveDataItem> {
	public final int layout;

	public ElmAdapter(Context context, int layout, List<LiveDataItem> items) {
		super(context, layout, items);
		this.layout = layout;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView != null ? convertView
				: LayoutInflater.from(getContext()).inflate(layout, parent, false);
		// The value already carries its unit, so this row layout needs no unit view, unlike the
		// freeze-frame adapter.
		LiveDataItem item = getItem(position);
		((TextView) row.findViewById(R.id.txtLiveName)).setText(item.getLabel());
		((TextView) row.findViewById(R.id.txtLiveValue)).setText(item.getValue());
		return row;
	}
}
