/*
 * Pages through a list of image addresses, showing each one in a zoomable PhotoView inside a
 * ViewPager. instantiateItem inflates one page and loads its image either from the app's assets or
 * through ImageLoadHelper. It wires a tap to close the activity with its shared transition, and a
 * long press to a bottom-list dialog whose choice calls back into the activity to save the bitmap.
 * The page view itself is the key object, so destroyItem removes that view and isViewFromObject
 * compares by identity.
 */
package module.picture;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.github.chrisbanes.photoview.PhotoView;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnSelectListener;

import java.util.List;

import module.common.utils.ImageLoadHelper;

public class PictureAdapter extends PagerAdapter {

    private List<String> datas;
    private LookPictureActivity activity;

    public PictureAdapter(LookPictureActivity activity,List<String> datas) {
        this.datas = datas;
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The page is inflated with a null parent and added to the container by hand below, which
        // the removeView in destroyItem undoes.
        View itemView = LayoutInflater.from(activity).inflate(R.layout.picture_item_big_picture,null);
        PhotoView photoView = (PhotoView)itemView.findViewById(R.id.photoView);

        //Click closes the viewer, long click offers saving the picture
        photoView.setOnClickListener(v->activity.supportFinishAfterTransition());
        photoView.setOnLongClickListener(v->{
            // Only a loaded BitmapDrawable can be offered for saving.
            if (!(photoView.getDrawable() instanceof BitmapDrawable)) {
                return false;
            }
            showSaveDialog(((BitmapDrawable)photoView.getDrawable()).getBitmap());
            return true;
        });

        String url=datas.get(position);
        if (!TextUtils.isEmpty(url)) {
            if(url.startsWith("file:///android_asset/")){
                ImageLoadHelper.loadAssert(photoView,url.substring("file:///android_asset/".length()));
            }else{
                ImageLoadHelper.loadFitCenter(photoView, url);
            }
        } else {
            ImageLoadHelper.loadFitCenter(photoView,url);
        }
        container.addView(itemView);

        return itemView;
    }

    private void showSaveDialog(Bitmap bitmap){
        // Every row of the list saves the picture, since the chosen position and text are ignored.
        new XPopup.Builder(activity)
                .asBottomList("",activity.getResources().getStringArray(R.array.picture_arr_save), new OnSelectListener() {
                    @Override
                    public void onSelect(int position, String text) {
                        //Save bitmap
                        activity.savePicture(bitmap);
                    }
                }).show();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View)object);
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }
}
