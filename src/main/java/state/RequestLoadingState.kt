package state

import androidx.lifecycle.MutableLiveData

/** Whether a screen's request is loading, for the screen to observe. */
class RequestLoadingState : MutableLiveData<Boolean>(false)
