package app.list

import com.dradalio.app.sns.feature.frame.widget.list.HRecycleView

class AdapterFactory(val view: HRecycleView) : () -> AdapterDataObserver {
    override fun invoke(): AdapterDataObserver {
        // Each call builds a new observer bound to this factory and its view.
        return AdapterDataObserver(this)
    }
}
