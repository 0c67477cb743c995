/*
 * Static lookup tables that map each LazyLoadMode ordinal to a small case number, so code can
 * branch on that number instead of the enum. Both arrays are sized from values().length, so any
 * mode not set here stays 0.
 */
package app.frag;

import com.dradalio.app.sns.feature.frame.base.ui.frag.SimpleFragEx;

public final class LazyLoadModeMap {

    public static final int[] $SwitchMap$com$dradalio$app$sns$feature$frame$base$ui$frag$SimpleFragEx$LazyLoadMode = new int[SimpleFragEx.LazyLoadMode.values().length];
    public static final int[] $SwitchMap$com$dradalio$app$sns$feature$frame$base$ui$frag$SimpleFragEx$LazyLoadMode$;

    static {
        $SwitchMap$com$dradalio$app$sns$feature$frame$base$ui$frag$SimpleFragEx$LazyLoadMode[SimpleFragEx.LazyLoadMode.NONE.ordinal()] = 1;
        SimpleFragEx.LazyLoadMode idleMode = SimpleFragEx.LazyLoadMode.IDLE;
        $SwitchMap$com$dradalio$app$sns$feature$frame$base$ui$frag$SimpleFragEx$LazyLoadMode[idleMode.ordinal()] = 2;
        SimpleFragEx.LazyLoadMode resumeMode = SimpleFragEx.LazyLoadMode.RESUME;
        $SwitchMap$com$dradalio$app$sns$feature$frame$base$ui$frag$SimpleFragEx$LazyLoadMode[resumeMode.ordinal()] = 3;
        // This second table gives IDLE 1 and RESUME 2 and leaves NONE at 0, unlike the first
        // table, which numbers all three.
        $SwitchMap$com$dradalio$app$sns$feature$frame$base$ui$frag$SimpleFragEx$LazyLoadMode$ = new int[SimpleFragEx.LazyLoadMode.values().length];
        $SwitchMap$com$dradalio$app$sns$feature$frame$base$ui$frag$SimpleFragEx$LazyLoadMode$[idleMode.ordinal()] = 1;
        $SwitchMap$com$dradalio$app$sns$feature$frame$base$ui$frag$SimpleFragEx$LazyLoadMode$[resumeMode.ordinal()] = 2;
    }
}
