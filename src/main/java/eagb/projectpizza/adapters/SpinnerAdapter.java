/*
 * Counts one string fewer than it holds, so a trailing hint stays out of the dropdown yet can
 * still be selected by position. Four strings count as 3, and an empty adapter stays at 0.
 */
package eagb.projectpizza.adapters;

import android.content.Context;
import android.widget.ArrayAdapter;

/**
 * String adapter for spinners whose last item is a hint; getCount leaves the hint out, so the
 * list offers only the real items and setSelection(getCount()) shows the hint.
 */
public class SpinnerAdapter extends ArrayAdapter<String> {

    public SpinnerAdapter(Context context, int textViewResourceId) {
        super(context, textViewResourceId);
    }

    @Override
    public int getCount() {
        int count = super.getCount();
        return count > 0 ? count - 1 : count;
    }
}
