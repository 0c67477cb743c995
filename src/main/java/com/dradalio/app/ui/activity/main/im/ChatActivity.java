/*
 * Hosts one ChatFragment for the conversation named by targetId inside the activity's frame
 * layout. ChatActivityCreator.inject writes targetId through setTargetId, and finish2 then builds
 * the fragment from it and keeps it in chatFragment. onBackPressed later reads that field so that
 * an open input panel is closed before the page is left. Restoring from saved state also starts
 * LongConnService again.
 */
package com.dradalio.app.ui.activity.main.im;

import android.graphics.Color;
import android.annotation.SuppressLint;
import android.os.Bundle;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.chat.alert.BasePushActivity;
import app.binding.FrameLayoutDataBinding;
import app.log2.AppLogger;
import app.ui.window.StatusBarHelper;

import com.dradalio.app.R;
import com.dradalio.app.im.widget.InputBar;
import com.dradalio.app.service.LongConnService;
import com.dradalio.app.sns.feature.annotation.Creator;
import com.dradalio.app.sns.feature.annotation.Extra;
import com.dradalio.app.ui.frag.main.im.ChatFragment;
import com.dradalio.app.ui.frag.main.im.ChatFragmentCreator;

@Creator

@SuppressLint("NonConstantResourceId")
public final class ChatActivity extends BasePushActivity {
    public final String pageName = "page_im_conversation";

    @Extra
    private String targetId = "";

    /**
     * Null until finish2 runs; onBackPressed checks for that case.
     */
    public ChatFragment chatFragment;

    public final void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    @Override
    public void finish2() {
        StatusBarHelper.setActivityStyle(this, Color.BLACK);
        // targetId is read at this moment, so setTargetId has to run before finish2 for the extra
        // to reach the fragment.
        this.chatFragment = ChatFragmentCreator.create(this.targetId).get();
        FragmentManager fragmentManager = this.getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // replace removes any fragment already in the a2h container before adding this one, and
        // commit applies the change asynchronously.
        transaction.replace(R.id.a2h, this.chatFragment);
        transaction.commit();
    }

    @Override
    public String getPageName() {
        return this.pageName;
    }

    @Override
    public void onBackPressed() {
        // An open input panel is closed first; the page is left only when nothing was open.
        boolean handled = false;
        ChatFragment fragment = this.chatFragment;
        if (fragment != null) {
            InputBar inputBar = fragment.getInputBar();
            boolean panelClosed = false;
            // Any mode other than 0 counts as an open panel; setting it back to 0 closes the panel
            // and consumes this back press.
            if (inputBar.inputMode != 0) {
                inputBar.setInputMode(0);
                panelClosed = true;
            }

            if (panelClosed == true) {
                handled = true;
            }
        }

        // Also reached while chatFragment is still null, so back leaves the page in that case.
        if (!handled) {
            this.finishAfterTransition();
        }

    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        AppLogger.backend.getLogger().w("ChatActivity", "onRestoreInstanceState");
        // Starts the long connection service again whenever the activity is rebuilt from saved
        // state.
        LongConnService.start(this);
    }

    @Override
    public ViewDataBinding createBinding() {
        FrameLayoutDataBinding binding = DataBindingUtil.inflate(this.getLayoutInflater(), R.layout.act_chat, null, false, null);
        return binding;
    }



    @Override
    public boolean isCallEndPage() {
        return true;
    }
}
