/*
 * A debug-toolkit kit that does nothing: its category, icon and name ids all return 0, onAppInit
 * is empty, and the constructor ignores its int argument.
 */
package app.debug;

import android.content.Context;

import com.didichuxing.doraemonkit.kit.AbstractKit;

public final class NoopKit extends AbstractKit {

    public NoopKit (int i) {
    }

    @Override // com.didichuxing.doraemonkit.kit.AbstractKit
    public int getCategory () {
        return 0;
    }

    @Override // com.didichuxing.doraemonkit.kit.AbstractKit
    public int getIcon () {
        return 0;
    }

    @Override // com.didichuxing.doraemonkit.kit.AbstractKit
    public int getName () {
        return 0;
    }

    @Override // com.didichuxing.doraemonkit.kit.AbstractKit
    public void onAppInit (Context context) {
    }
}
