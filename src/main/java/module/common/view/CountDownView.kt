/*
 * Shows a remaining time as h:mm:ss and counts it down once per second on an Rx Flowable, updating
 * the label on the main thread. start stores the time, cancels any running subscription and then
 * begins a new one. Detaching from the window cancels the countdown, and becoming visible with no
 * subscription restarts it from the stored time.
 */
package module.common.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

import com.module.common.R

import module.common.utils.LogUtils

class CountDownView(context: Context, attributeSet: AttributeSet) :
    FrameLayout(context, attributeSet) {

    /**
     * Non-null while a countdown is subscribed. It also stays set after the countdown completes,
     * because only stopCountDown clears it.
     */
    var disposable: Disposable? = null
    var residueTime: Long = 0

    val hour = 3600
    val minute = 60

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_spell_group_count_down, this)
    }

    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)
        LogUtils.i("onVisibilityChanged----")
        // Restarts from the last value passed to start, not from where the earlier countdown
        // stopped.
        if (visibility == View.VISIBLE && disposable == null)
            start(residueTime)
    }

    fun start(residueTime: Long) {
        this.residueTime = residueTime
        stopCountDown()
        startTask(residueTime)
    }

    private fun startTask(residueTime: Long) {
        if (residueTime > 0) {
            // time is both the number of ticks and the first value shown. For example, residueTime
            // 3725000000 gives time 3725, which is first shown as 1:02:05 (h=1, m=125/60=2,
            // s=125%60=5).
            val time = residueTime / 1000000
            var stringBuilder = StringBuilder()
            // Emits 0 through time-1 with no initial delay, so the last label shown is 0:00:01. A
            // time of 0 emits nothing and leaves the label unchanged.
            disposable = Flowable.intervalRange(0, time, 0, 1, TimeUnit.SECONDS)
                .map {
                    stringBuilder.clear()
                    val r = time - it
                    val h = r / hour
                    val m = r % hour / minute
                    val s = r % hour % minute
                    stringBuilder.append(h).append(":")
                    // Minutes and seconds are zero-padded to two digits, but hours are not.
                    if (m < 10L) stringBuilder.append("0").append(m)
                    else stringBuilder.append(m)
                    stringBuilder.append(":")
                    if (s < 10L) stringBuilder.append("0").append(s)
                    else stringBuilder.append(s)
                    return@map stringBuilder.toString()
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer {
                    findViewById<TextView>(R.id.timeTV).text = it
                }, Consumer { LogUtils.i("onError：${it.message}") }, Action {})
        } else {
            findViewById<TextView>(R.id.timeTV).text = "00:00:00"
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        stopCountDown()
        LogUtils.i("onDetachedFromWindow----")
    }

    fun stopCountDown() {
        if (disposable != null && !disposable!!.isDisposed) {
            disposable?.dispose()
            disposable = null
        }
    }
}
