/*
 * Binds each MonitorItem readiness monitor to a row of the given layout: two text views for its
 * name and type, and two image views for its supported and completed icons. Rows are reused when
 * offered.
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
 * Shows each readiness monitor: name, continuous or not, supported and completed icons.
 */
public class MonitorAdapter extends ArrayAdapter<MonitorItem> {
	public final int layout;

	public MonitorAdapter(Context context, int layout, List<MonitorItem> items) {
		super(context, layout, items);
		this.layout = layout;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView != null ? convertView
				: LayoutInflater.from(getContext()).inflate(layout, parent, false);
		// Both I/M screens fill the same four fields through differently named setters, so one
		// adapter serves both.
		MonitorItem item = getItem(position);
		((TextView) row.findViewById(R.id.txtMonitorName)).setText(item.name);
		((TextView) row.findViewById(R.id.txtMonitorType)).setText(item.monitorType);
		((ImageView) row.findViewById(R.id.imgMonitorSupported)).setImageResource(item.supportedIcon);
		((ImageView) row.findViewById(R.id.imgMonitorCompleted)).setImageResource(item.completedIcon);
		return row;
	}
}
