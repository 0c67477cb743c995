/*
 * Shows a MatchTabFrag in the act_match frame layout, built with the value held in index.
 * MatchActivityCreator.inject fills index through setIndex, and finish2 then passes it to
 * MatchTabFragCreator.
 */
package com.dradalio.app.ui.activity.main.match;

import android.graphics.Color;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.chat.alert.BasePushActivity;
import app.binding.FrameLayoutBinding2;
import app.ui.window.StatusBarHelper;

import com.dradalio.app.R;
import com.dradalio.app.sns.feature.annotation.Creator;
import com.dradalio.app.sns.feature.annotation.Extra;
import com.dradalio.app.ui.frag.main.match.MatchTabFrag;
import com.dradalio.app.ui.frag.main.match.MatchTabFragCreator;

@Creator
public final class MatchActivity extends BasePushActivity {

    @Extra(true)
    private int index ;

    /**
     * Empty, so getPageName reports an empty name for this page.
     */
    public final String pageName = "";

    public final void setIndex(int index) {
        this.index = index;
    }

    @Override
    public void finish2() {
        StatusBarHelper.setActivityStyle(this, Color.BLACK);
        // index is passed as it is now; a later setIndex does not change a fragment that was
        // already built.
        MatchTabFrag frag = MatchTabFragCreator.create().index(index).get();
        // When the creator yields no fragment, nothing is committed and the container stays empty.
        if (frag != null) {
            FragmentManager ft = getSupportFragmentManager();
            FragmentTransaction transaction = ft.beginTransaction();
            transaction.replace(R.id.a2h, frag);
            transaction.commit();
        }
    }

    @Override
    public String getPageName() {
        return pageName;
    }

    @Override
    public ViewDataBinding createBinding() {
        FrameLayoutBinding2 binding = DataBindingUtil.inflate(
                getLayoutInflater(), R.layout.act_match, null, false, null
        );
        return binding;
    }

}
