/*
 * Runs a once-per-second countdown on a TextView. start disables clicks, applies the countdown
 * color, and rewrites the text each tick as remaining seconds plus a resource suffix; on
 * completion it restores clickability and the start color and shows the finish text. The view is
 * held weakly, so every UI step first checks it still exists. close records the remaining seconds
 * and the current time in preferences, then disposes the timer.
 */
package module.common.utils;

import android.widget.TextView;

import com.module.common.R;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;
import java.util.concurrent.TimeUnit;

public class CountDownUtils {

    /**
     * A weak reference keeps the countdown from holding the view alive; each read may return null.
     */
    private WeakReference<TextView> mWeakReference;
    private int startColor,countDownColor;
    private long residueTime =0;// 倒计时剩余时间

    private final String content;

    public CountDownUtils(TextView t, int startColor, int countDownColor) {
        mWeakReference = new WeakReference<>(t);
        this.startColor=startColor;
        this.countDownColor=countDownColor;
        // Needs a non-null view here, since the suffix is read from its resources once.
        content=t.getResources().getString(R.string.reset_get);
    }

    private Disposable disposable;

    /**
     * Does nothing unless start has run; it still saves and disposes if the countdown already
     * finished.
     */
    public void close() {
        if(disposable!=null){
            // 记录剩余时间和当前时间
            TextView textView = mWeakReference.get();
            if(textView!=null){
                SPHelper.put(textView.getContext(),"count_down_residue",(int)residueTime);
                SPHelper.put(textView.getContext(),"count_down_time",System.currentTimeMillis());
            }
            disposable.dispose();
        }
    }

    public long getResidueTime(){
        return residueTime;
    }

    public void start(int time, String finishText) {
        TextView textView = mWeakReference.get();
        if (textView != null) {
            textView.setClickable(false);
            textView.setTextColor(textView.getResources().getColor(countDownColor));
        }

        // Emits 0 to time-1, the first at once; e.g. time 3 shows 3, 2, 1, and completion follows
        // the last tick.
        disposable=Flowable.intervalRange(0, time, 0, 1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(count -> {
                    residueTime=time-count;
                    TextView t = mWeakReference.get();
                    if (t != null) {
                        t.setText(residueTime + content);
                    }
                }, e -> LogUtils.i("onError："+e.getMessage()), () -> {
                    TextView t = mWeakReference.get();
                    if (t != null) {
                        t.setClickable(true);
                        t.setTextColor(t.getResources().getColor(startColor));
                        t.setText(String.valueOf(finishText));
                    }
                });
    }
}
