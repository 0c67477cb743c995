// Stand-in for DoKit's kit base class (com.didichuxing.doraemonkit.kit): one entry of the debug panel.
package com.didichuxing.doraemonkit.kit;

import android.content.Context;

public abstract class AbstractKit {
    public abstract int getCategory();

    public abstract int getIcon();

    public abstract int getName();

    public abstract void onAppInit(Context context);
}
