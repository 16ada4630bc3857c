/*
 * Shows a swipeable welcome guide of banner images in a ViewPager. WelAdapter builds a full-screen
 * ImageView for every page except the last. The last page gets a RelativeLayout with a
 * bottom-centred button whose click goes to StartMainClickListener. Each page is built once and
 * cached in map by position, and because destroyItem does nothing, instantiateItem detaches a
 * cached view from any old parent before adding it again.
 */
package com.webapp.hbkj.fragment;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hospital.xafy.R;

import java.util.HashMap;

public class WelcomeFragment extends BaseFragment {

    //定义一个HashMap集合，来存放每个位置的View对象
    private HashMap<Integer, View> map = new HashMap<>();
    //图片id数组
    private int[] resId = {R.drawable.banner_1, R.drawable.banner_2, R.drawable.banner_3,
            R.drawable.banner_4};
    //控件   Viewpager
    private ViewPager welcome_viewpager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_welcome, container, false);
    }

    @Override
    protected void initView() {
        welcome_viewpager = (ViewPager) getView().findViewById(R.id.welcome_viewpager);
        // The page count comes from resId, so adding a drawable there adds a page, and the new
        // last page is the one that gets the button.
        welcome_viewpager.setAdapter(new WelAdapter());
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {

    }

    class WelAdapter extends PagerAdapter {
        final WelcomeFragment fragment = WelcomeFragment.this;

        private WelAdapter() {
        }

        @Override
        public int getCount() {
            return resId.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as the key object, so an identity
            // comparison is enough.
            return view == object;
        }

        /**
         * Pages are never removed here. They stay cached in map and are reattached by
         * instantiateItem.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {

            // Positions 0 to resId.length - 2 are plain images. With four drawables, pages 0, 1
            // and 2 are ImageViews and page 3 holds the button.
            View view = null;
            //判断是否不是最后一个View
            if (position < resId.length - 1) {
                //从map集合中取指定位置的View对象
                ImageView iv = (ImageView) map.get(position);
                view = iv;
                // A cached view skips the building step. The cast holds because each position
                // always stores the same view type.
                if (view == null) {
                    //创建一个ImageView对象
                    iv = new ImageView(getActivity());
                    view = iv;
                    //设置ImageView显示
                    iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    //设置ImageView的背景资源图片
                    iv.setBackgroundResource(resId[position]);
                    //存入到HashMap中进行存储
                    map.put(position, view);
                }
                //先判断有没有已经添加的父对象
                if (iv.getParent() != null) {
                    // A cached view may still be attached from an earlier call, because
                    // destroyItem never removes it, and adding a view that already has a parent
                    // throws IllegalStateException.
                    container.removeView(view);
                }
                //添加新的view到Viewpager中
                container.addView(view, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            } else {
                //取出对应位置对应的View
                RelativeLayout rl = (RelativeLayout) map.get(position);
                view = rl;
                if (view == null) {
                    //创建一个RelativeLayout相对布局
                    rl = new RelativeLayout(getActivity());
                    view = rl;
                    //设置背景图片
                    rl.setBackgroundResource(resId[position]);
                    //创建一个TextView对象
                    TextView tv = new TextView(getActivity());
                    //设置TextView显示的文本
                    tv.setText("立即体验");
                    //设置文本字体大小
                    tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelOffset(R.dimen.welcomebut_text_size));
                    //给TextView加一个背景
                    tv.setBackgroundResource(R.drawable.selector_corners_solid_stroke);
                    //水平和竖直居中
                    tv.setGravity(Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL);
                    //给TextView中的文本设置一个颜色
                    tv.setTextColor(getResources().getColor(R.color.title_bk_color));
                    //设置布局参数
                    RelativeLayout.LayoutParams ln = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                            RelativeLayout.LayoutParams.WRAP_CONTENT);
                    //在底部
                    ln.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    //在水平居中
                    ln.addRule(RelativeLayout.CENTER_HORIZONTAL);
                    //设置底部距离
                    ln.bottomMargin = getResources().getDimensionPixelOffset(R.dimen.welcomebut_margin);
                    // Text size and bottom margin come from dimension resources in pixels. The
                    // padding below is fixed at 100 px left and right and 20 px top and bottom.
                    tv.setLayoutParams(ln);
                    //给个Padding值
                    tv.setPadding(100, 20, 100, 20);
                    //将TextView添加到RealtiveLayout对象中
                    rl.addView(tv);
                    // The listener receives this WelAdapter, not the fragment. The button is wired
                    // only once, when the last page is first built.
                    tv.setOnClickListener(new StartMainClickListener(this));
                }
                //先判断有没有已经添加的父对象
                if (rl.getParent() != null) {
                    container.removeView(view);
                }
                //添加新的View到Viewpager中
                container.addView(view, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            }
            return view;
        }
    }
}
