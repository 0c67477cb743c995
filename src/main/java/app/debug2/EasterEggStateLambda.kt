package app.debug2

import app.livedata.BooleanLiveData
import app.storage2.AppConfig2

/** Creates the easter-egg state, starting from the stored "easter_egg" flag. */
val easterEggStateLambda: () -> BooleanLiveData = {
    BooleanLiveData(AppConfig2.config.store().getBoolean("easter_egg", false))
}
