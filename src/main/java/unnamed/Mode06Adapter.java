/*
 * Binds each DtcItem3 monitor test to a row of the given layout. It joins several fields into
 * single text views and sets the pass or fail icon from the item's resource id. A row is inflated
 * only when no recycled view is offered.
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
 * Shows each mode 06 test: its IDs, description, value, limits, unit and pass or fail icon.
 */
public class Mode06Adapter extends ArrayAdapter<DtcItem3> {
	public final int layout;

	public Mode06Adapter(Context context, int layout, List<DtcItem3> items) {
		super(context, layout, items);
		this.layout = layout;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView != null ? convertView
				: LayoutInflater.from(getContext()).inflate(layout, parent, false);
		// The joins work this way: with id "A", subId "B", value "5", unit "V", min "1", max "9"
		// and limit "L", the rows read "A  B", "5 V" and "1 - 9  L".
		DtcItem3 item = getItem(position);
		((TextView) row.findViewById(R.id.txtMode06Id)).setText(item.id + "  " + item.subId);
		((TextView) row.findViewById(R.id.txtMode06Description)).setText(item.description);
		((TextView) row.findViewById(R.id.txtMode06Value)).setText(item.value + " " + item.unit);
		((TextView) row.findViewById(R.id.txtMode06Limits)).setText(item.min + " - " + item.max + "  " + item.limit);
		((ImageView) row.findViewById(R.id.imgMode06Status)).setImageResource(item.icon);
		return row;
	}
}
