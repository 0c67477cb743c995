package app.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import app.widget.BaseCustomView;

import com.dradalio.app.R;

import app.view.ViewExtensionsKt;

import kotlin.Unit;

/**
 * Custom view built from the layout returned by getLayoutId, with one click handler set up at
 * construction.
 */
public final class CustomLayoutView extends BaseCustomView {
        public CustomLayoutView(Context context, AttributeSet attr, int defStyleRes, int defaultsMask) {
            // bit 4 of the mask means defStyleRes was left at its default value
            super(context, attr, (defaultsMask & 4) != 0 ? 0 : defStyleRes);

            // The lookup can only run after super() returns, so the view must already exist by the
            // end of the superclass constructor.
            View clField = this.findViewById(R.id.a1y);
            // The inner view hands its click to this view, whose listener the container sets.
            ViewExtensionsKt.setOnClick(clField, view -> {
                performClick();
                return Unit.INSTANCE;
            });
        }

        @Override
        public int getLayoutId() {
            return R.layout.go;
        }
    }
