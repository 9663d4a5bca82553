/*
 * Handles a tap on the car-type grid by storing the tapped position as the adapter's selection and
 * writing it under "car_type" in the private "SaveSetting" preferences. It then asks the adapter
 * to redraw so the highlight moves to the tapped row. The adapter supplies both the shared
 * selection field and the Context used to open the preferences.
 */
package ug.smart.shopurluq.home;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.AdapterView;

import ug.smart.shopurluq.home.adapter.GridViewRadioAdapter;

public final class GridItemClickListener implements AdapterView.OnItemClickListener {
    private final GridViewRadioAdapter adapter;

    public GridItemClickListener(GridViewRadioAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        adapter.selectedPosition = position;
        Context context = adapter.context;
        // The int position is boxed to an Integer here, so its simple class name is "Integer" and
        // the putInt branch stores it.
        Object value = position;
        // store the selected car type under the matching preference type
        String simpleName = value.getClass().getSimpleName();
        SharedPreferences.Editor editor = context.getSharedPreferences("SaveSetting", Context.MODE_PRIVATE).edit();
        if ("Integer".equals(simpleName)) {
            editor.putInt("car_type", (Integer) value);
        } else if ("Boolean".equals(simpleName)) {
            editor.putBoolean("car_type", (Boolean) value);
        } else if ("String".equals(simpleName)) {
            editor.putString("car_type", (String) value);
        } else if ("Float".equals(simpleName)) {
            editor.putFloat("car_type", (Float) value);
        } else if ("Long".equals(simpleName)) {
            editor.putLong("car_type", (Long) value);
        }
        // commit writes the change synchronously and only then is the grid redrawn.
        editor.commit();
        adapter.notifyDataSetChanged();
    }
}
