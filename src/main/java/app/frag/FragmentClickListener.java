/*
 * Click listener that forwards every click to handleClick of the fragment it was built with,
 * whichever view was clicked.
 */
package app.frag;

import android.view.View;

import com.dradalio.app.sns.feature.frame.base.ui.frag.SimpleFragEx;

public final class FragmentClickListener implements View.OnClickListener {

    public final SimpleFragEx fragment;

    public FragmentClickListener (SimpleFragEx simpleFragEx) {
        this.fragment = simpleFragEx;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick (View view) {
        this.fragment.handleClick();
    }
}
