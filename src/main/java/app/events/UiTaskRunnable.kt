package app.events

import com.belrito.base.activity.CommonChooseAdressActivity

/**
 * Runs on the UI thread the action chosen by taskType. Type 3: a failed address request, so the
 * address screen (the target) shows its failure state.
 */
class UiTaskRunnable(private val target: Any, payload: Array<Any?>?, private val taskType: Int) : Runnable {
    override fun run() {
        when (taskType) {
            3 -> (target as CommonChooseAdressActivity).handleFailure()
            else -> throw IllegalArgumentException("unknown task type $taskType")
        }
    }
}
