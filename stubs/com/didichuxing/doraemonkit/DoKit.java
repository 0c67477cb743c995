// Stand-in for the DoKit debug panel (com.didichuxing.doraemonkit), which Maven Central does not
// serve. It keeps the kits it was built with and whether the panel is shown; it draws nothing.
package com.didichuxing.doraemonkit;

import android.app.Application;

import com.didichuxing.doraemonkit.kit.AbstractKit;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class DoKit {
    private static final List<AbstractKit> kits = new ArrayList<>();
    private static boolean shown;

    private DoKit() {
    }

    public static void show() {
        shown = true;
    }

    public static void hide() {
        shown = false;
    }

    public static boolean isShow() {
        return shown;
    }

    public static List<AbstractKit> getKits() {
        return Collections.unmodifiableList(kits);
    }

    public static final class Builder {
        private final Application app;
        private final List<AbstractKit> customKits = new ArrayList<>();

        public Builder(Application app) {
            this.app = app;
        }

        public Builder customKits(List<? extends AbstractKit> list) {
            customKits.clear();
            customKits.addAll(list);
            return this;
        }

        public void build() {
            kits.clear();
            kits.addAll(customKits);
            for (AbstractKit kit : customKits) {
                kit.onAppInit(app);
            }
        }
    }
}
