/*
 * A grid layout manager that keeps GridLayoutManager's span placement but always reports that
 * predictive item animations are unsupported.
 */
package unnamed

import android.content.Context
import androidx.recyclerview.widget.GridLayoutManager

/**
 * A GridLayoutManager without predictive item animations, so that a list replaced while it
 * animates does not look up rows that are gone.
 */
class NpaGridLayoutManager(context: Context, spanCount: Int) : GridLayoutManager(context, spanCount) {
    override fun supportsPredictiveItemAnimations(): Boolean = false
}
