/*
 * Binds each ModuleItem menu entry to a row of the given layout: its icon image, its name and its
 * second line. A new row is inflated only when the list offers no recycled view.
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
 * Shows each menu row as its icon, name and second line.
 */
public class ModuleAdapter extends ArrayAdapter<ModuleItem> {
	public final int layout;

	public ModuleAdapter(Context context, int layout, List<ModuleItem> items) {
		super(context, layout, items);
		this.layout = layout;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView != null ? convertView
				: LayoutInflater.from(getContext()).inflate(layout, parent, false);
		// Fields are read directly. Whichever setter a menu used (setIconRes, setImage,
		// setFullName and so on), the value lands in icon or description.
		ModuleItem item = getItem(position);
		((ImageView) row.findViewById(R.id.imgModuleIcon)).setImageResource(item.icon);
		((TextView) row.findViewById(R.id.txtModuleName)).setText(item.name);
		((TextView) row.findViewById(R.id.txtModuleDescription)).setText(item.description);
		return row;
	}
}
