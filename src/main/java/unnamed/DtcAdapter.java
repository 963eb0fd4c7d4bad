/*
 * Binds each DtcItem to a row of the given layout, filling the code, description and status text
 * views; a new row is inflated only when no recycled one is offered.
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
 * Shows each trouble code as its code, description and status.
 */
public class DtcAdapter extends ArrayAdapter<DtcItem> {
	public final int layout;

	public DtcAdapter(Context context, int layout, List<DtcItem> items) {
		super(context, layout, items);
		this.layout = layout;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView != null ? convertView
				: LayoutInflater.from(getContext()).inflate(layout, parent, false);
		// A DtcItem's status starts as an empty string, so a row without a status shows blank
		// text, not the status left over from a recycled row.
		DtcItem item = getItem(position);
		((TextView) row.findViewById(R.id.txtDtcCode)).setText(item.getCode());
		((TextView) row.findViewById(R.id.txtDtcDescription)).setText(item.getDescription());
		((TextView) row.findViewById(R.id.txtDtcStatus)).setText(item.getStatus());
		return row;
	}
}
