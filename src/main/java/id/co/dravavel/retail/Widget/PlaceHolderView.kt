/*
 * A view that shows the loading placeholder drawable and starts its placeholder animation as soon
 * as it is constructed.
 */
package id.co.dravavel.retail.Widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.animation.AnimationUtils

import id.co.dravavel.retail.R

class PlaceHolderView : View {

    /**
     * The only constructor takes attributes, so this view is built from layout inflation.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs){
        this.setBackgroundResource(R.drawable.loading_placeholder)
        val loadAnimation = AnimationUtils.loadAnimation(context, R.anim.placeholder)
        startAnimation(loadAnimation)
    }

}
