/*
 * A countdown shown as H:MM:SS in an inflated layout, driven by an RxJava interval. start() stores
 * the remaining time and runs startTask, which emits one value per second on an io thread and
 * writes the text on the main thread. The shared disposable links the lifecycle hooks: detaching
 * disposes it and sets it to null, and becoming visible again restarts from the stored residueTime
 * only while it is null.
 */
package module.common.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import com.module.common.R
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import module.common.utils.LogUtils
import java.util.concurrent.TimeUnit

/**
 * 秒杀对应的倒计时
 */
class SeckillCountDownView @JvmOverloads constructor(context: Context, attributeSet: AttributeSet) :
    FrameLayout(context, attributeSet) {

    val hour = 3600
    val minute = 60
    /**
     * Null means no countdown is tracked; onVisibilityChanged uses that to decide whether to
     * restart.
     */
    var disposable: Disposable? = null
    /**
     * Value from the last start() call; it is not reduced as ticks pass, so a restart begins again
     * from it.
     */
    var residueTime: Long = 0

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_seckill_count_down, this)
    }

    /**
     * 当View的Visibility改变时，会回调onVisibilityChanged
     */
    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)
        LogUtils.i("onVisibilityChanged----")
        when (visibility) {
            View.VISIBLE -> {
                // A restart here uses the stored value, not the time already elapsed.
                if (disposable == null) {
                    startTask(residueTime)
                }
            }
        }
    }

    /**
     * 当View被移除时回调
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        stopCountDown()
        LogUtils.i("onDetachedFromWindow----")
    }

    fun stopCountDown() {
        // The reference is only cleared when it was still live; an already disposed instance stays
        // stored.
        if (disposable != null && disposable?.isDisposed == false) {
            disposable?.dispose()
            disposable = null
        }
    }

    fun setShapeBackground(shapeId: Int) {
        findViewById<LinearLayout>(R.id.rootLL).setBackgroundResource(shapeId)
    }

    fun setEndTitleBgColor(color: Int) {
        findViewById<TextView>(R.id.endTitleTV).setBackgroundColor(color)
    }

    fun start(residueTime: Long) {
        this.residueTime = residueTime
        // The old task is disposed but not nulled; if the new time is not positive, that disposed
        // reference stays and blocks the visibility restart.
        disposable?.dispose()
        startTask(residueTime)
    }

    private fun startTask(residueTime: Long) {
        /**
         * 剩余时间大于0时开始倒计时
         */
        if (residueTime > 0) {
            /**
             * 单位需要转成s
             */
            val time = residueTime / 1000000
            // One builder is reused for every tick, which is why it is cleared at the start of
            // map.
            val stringBuilder = StringBuilder()
            // intervalRange emits 0 to time-1 with no initial delay, so currTime runs from time
            // down to 1.
            disposable = Flowable.intervalRange(0, time, 0, 1L, TimeUnit.SECONDS)
                .map {
                    stringBuilder.clear()
                    val currTime = time - it
                    val hour = currTime / this.hour
                    // Example: residueTime 3,725,000,000 gives time 3725; on the first tick hour
                    // is 1, minute 2, second 5, shown as 1:02:05.
                    val minute = currTime % this.hour / this.minute
                    val second = currTime % this.hour % this.minute
                    // Hours are not zero-padded, unlike minutes and seconds.
                    stringBuilder.append(hour)
                    stringBuilder.append(":")
                    when (minute) {
                        in 0..9 -> {
                            stringBuilder.append("0")
                            stringBuilder.append(minute)
                        }
                        else -> {
                            stringBuilder.append(minute)
                        }
                    }
                    stringBuilder.append(":")
                    when (second) {
                        in 0..9 -> {
                            stringBuilder.append("0")
                            stringBuilder.append(second)
                        }
                        else -> {
                            stringBuilder.append(second)
                        }
                    }
                    stringBuilder.toString()
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    findViewById<TextView>(R.id.timeTV).text = it
                }, {
                    LogUtils.i("onError：${it.message}")
                }, {
                })
        } else {
            findViewById<TextView>(R.id.timeTV).text = "00:00:00"
        }
    }
}
