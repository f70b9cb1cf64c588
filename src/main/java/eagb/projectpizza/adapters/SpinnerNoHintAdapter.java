/*
 * Wraps an ArrayAdapter of strings built from a context and a row layout resource, and reports the
 * base adapter's item count unchanged.
 */
package eagb.projectpizza.adapters;

import android.content.Context;
import android.widget.ArrayAdapter;

public class SpinnerNoHintAdapter extends ArrayAdapter<String> {

    public SpinnerNoHintAdapter(Context context, int textViewResourceId) {
        super(context, textViewResourceId);
    }

    @Override
    public int getCount() {
        return super.getCount();
    }
}
