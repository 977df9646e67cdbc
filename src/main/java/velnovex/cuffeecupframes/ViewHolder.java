/*
 * Bundles one TextView reference, cover, in a package-private holder.
 */
package velnovex.cuffeecupframes;

import android.widget.TextView;

class ViewHolder {
	TextView cover;
}
