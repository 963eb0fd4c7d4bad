/*
 * Binds each BluetoothDongleInfo to a row of the given layout, writing its name and address into
 * two text views; a row is inflated only when the list offers no recycled view.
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
 * Shows each Bluetooth device as its name over its address.
 */
public class DongleListAdapter extends ArrayAdapter<BluetoothDongleInfo> {
	public final int layout;

	public DongleListAdapter(Context context, int layout, List<BluetoothDongleInfo> items) {
		super(context, layout, items);
		this.layout = layout;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row already holds both text views, so only their text is replaced; the layout
		// must contain txtDongleName and txtDongleAddress.
		View row = convertView != null ? convertView
				: LayoutInflater.from(getContext()).inflate(layout, parent, false);
		BluetoothDongleInfo item = getItem(position);
		((TextView) row.findViewById(R.id.txtDongleName)).setText(item.getName());
		((TextView) row.findViewById(R.id.txtDongleAddress)).setText(item.getAddress());
		return row;
	}
}
