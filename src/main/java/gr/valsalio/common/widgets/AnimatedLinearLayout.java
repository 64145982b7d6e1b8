/*
 * A LinearLayout that plays the popup_show animation each time it is attached to a window, so any
 * layout built from it pops in when it appears.
 */
package gr.valsalio.common.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;

import gr.valsalio.games.einsteinsriddle.R;

public class AnimatedLinearLayout extends LinearLayout {
    private Context context;
    public AnimatedLinearLayout(Context context) {
        super(context);
        this.context = context;
    }
    public AnimatedLinearLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.context = context;
    }
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The animation is loaded with the context kept by the constructor and started after the
        // superclass has finished attaching the view.
        Animation anim = AnimationUtils.loadAnimation(this.context, R.anim.popup_show);
        this.startAnimation(anim);
    }
}
