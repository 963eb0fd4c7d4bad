/*
 * Binds each DtcItem2 oxygen-sensor result to a row of the given layout. It fills six text views
 * from the item's public fields and sets the pass or fail image from its icon resource id. A row
 * is inflated only when the list offers no recycled view.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import forderror.forddtc.elm327.fordtroublecode.oht.fordscan.fordsysscan.R;

import java.util.List;

/**
 * Shows each oxygen-sensor test: test and description, raw value, volts, limits, icon and time.
 */
public class DtcRowAdapter extends ArrayAdapter<DtcItem2> {
	public final int layout;

	public DtcRowAdapter(Context context, int layout, List<DtcItem2> items) {
		super(context, layout, items);
		this.layout = layout;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Every field is written on each call, so a reused row keeps nothing from the item it
		// showed before; the layout must hold all seven views named below.
		View row = convertView != null ? convertView
				: LayoutInflater.from(getContext()).inflate(layout, parent, false);
		// The fields are read directly because DtcItem2 has setters only.
		DtcItem2 item = getItem(position);
		((TextView) row.findViewById(R.id.txtMode05Code)).setText(item.code);
		((TextView) row.findViewById(R.id.txtMode05Description)).setText(item.description);
		((TextView) row.findViewById(R.id.txtMode05Raw)).setText(item.rawValue);
		((TextView) row.findViewById(R.id.txtMode05Voltage)).setText(item.voltage);
		((TextView) row.findViewById(R.id.txtMode05Range)).setText(item.range);
		((ImageView) row.findViewById(R.id.imgMode05Status)).setImageResource(item.iconResource);
		((TextView) row.findViewById(R.id.txtMode05Time)).setText(item.timestamp);
		return row;
	}
}
