/*
 * Self-check body map: shows a front or back figure of a man, woman or child and finds the touched
 * body region by sampling per-region mask bitmaps. onStateChange picks the region drawable array
 * and the figure from radioButtonId and around, shows the figure and hands the region ids to
 * BitmapDecodeTask. onTouchListener reads the bitmaps array, so bitmaps[i] must be the mask for
 * currentResId[i]. Releasing a touch inside the region that was pressed sends that region index to
 * clickHolder, which builds a part query and opens PartAndDiagonsFragment. resetWidth sizes the
 * container to the figure's aspect ratio and sets bkSimpleSize, the factor from view pixels to
 * mask pixels.
 */
package com.webapp.hbkj.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hospital.xafy.R;
import com.webapp.hbkj.FragmentContainerActivity;
import com.webapp.hbkj.bean.diagnos.QueryBean;
import com.webapp.hbkj.bean.diagnos.SexEnum;
import com.webapp.hbkj.view.TestClickImageView;

public class DiagnosPageFragment extends BaseFragment {
    private ImageView iv_human;
    private ImageView iv_click;
    /**
     * Indexed like currentResId and sized for the nine front regions; the back arrays have only
     * eight, and the touch loop stops at the first null slot.
     */
    Bitmap[] bitmaps = new Bitmap[9];    //点击区域
    /**
     * Region index hit on ACTION_DOWN, reused on ACTION_UP to check that the finger is still
     * inside the same region.
     */
    private int currentId;            //当前所在人体的某一个部位
    /**
     * Drawable of the whole figure; stays 0 until onStateChange runs, and onHiddenChanged
     * reapplies it when the page is shown again.
     */
    private int mainResId;
    /**
     * View pixels per mask pixel, divided into touch coordinates; e.g. a container 1200 px tall
     * over a mask 60 px tall gives 20, so a touch at (400, 600) samples mask pixel (20, 30).
     */
    private float bkSimpleSize;
    /**
     * The index order matters: clickHolder maps each index to a part id, so reordering entries
     * changes which part is queried.
     */
    private static final int[] manImageIds = new int[]{    //前面每个点击区域
            R.drawable.diagnose_man_head,
            R.drawable.diagnose_man_neck,
            R.drawable.diagnose_man_chest,
            R.drawable.diagnose_man_belly,
            R.drawable.diagnose_man_middle,
            R.drawable.diagnose_man_right_arm,
            R.drawable.diagnose_man_left_arm,
            R.drawable.diagnose_man_right_leg,
            R.drawable.diagnose_man_left_leg};

    /**
     * On the back, indices 4 and 5 are the arms and 6 and 7 the legs, one position earlier than on
     * the front; this is why clickHolder checks around for cases 4 and 6.
     */
    private static final int[] manBackImageIds = new int[]{        //后面每个点击区域
            R.drawable.diagnose_man_back_head,    //背部头
            R.drawable.diagnose_man_back_neck,    //脖子背部
            R.drawable.diagnose_man__back,        //背部
            R.drawable.diagnose_man_loin,        //腰部
            R.drawable.diagnose_man_back_left_arm,//背部左手
            R.drawable.diagnose_man_back_right_arm,//背部右手
            R.drawable.diagnose_man_back_left_leg, //背部左腿
            R.drawable.diagnose_man_back_right_leg,//背部右腿
    };
    private static final int[] womanImageIds = new int[]{    //前面每个点击区域，从上到下，从右到左
            R.drawable.diagnose_woman_head,    //头部
            R.drawable.diagnose_woman_neck,//脖子
            R.drawable.diagnose_woman_chest,    //胸部
            R.drawable.diagnose_woman_belly, //腹部
            R.drawable.diagnose_woman_middle,//女人的私密部位
            R.drawable.diagnose_woman_right_arm,//女人的右手
            R.drawable.diagnose_woman_leftarm,//女人的左手
            R.drawable.diagnose_woman_right_leg,//女人的右腿
            R.drawable.diagnose_woman_left_leg   //女人的左腿
    };

    private static final int[] womanBackImageIds = new int[]{        //女人后面每个点击区域
            R.drawable.diagnose_woman_back_head,    //背部头
            R.drawable.diagnose_woman_back_neck,    //脖子背部
            R.drawable.diagnose_woman_back,        //背部
            R.drawable.diagnose_woman_hip,        //臀部
            R.drawable.diagnose_woman_back_left_arm,//背部左手
            R.drawable.diagnose_woman_back_rightarm,//背部右手
            R.drawable.diagnose_woman_back_left_leg, //背部左腿
            R.drawable.diagnose_woman_back_right_leg,//背部右腿
    };

    /**
     * Unlike the adult front arrays, the child puts the left leg at 7 and the right leg at 8;
     * clickHolder gives both the same id.
     */
    private static final int[] childImageIds = new int[]{ //小孩正面的点击区域
            R.drawable.child_head_front,        //小孩的头
            R.drawable.child_neck_front,//小孩的脖子
            R.drawable.child_chest_front,        //小孩的胸脯
            R.drawable.child_abdomen_front,        //小孩的腹部
            R.drawable.child_pudendal_front,    //小孩的私密部位
            R.drawable.child_arm_right_fornt,    //小孩的右手
            R.drawable.child_arm_left_fornt,        //小孩的左手
            R.drawable.child_leg_left_fornt,    //小孩的左腿
            R.drawable.child_leg_right_fornt,    //小孩的右腿
    };

    private static final int[] childBackImageIds = new int[]{ //小孩背面的点击区域
            R.drawable.child_head_behind,        //小孩的头
            R.drawable.child_neck_behind,    //小孩的脖子
            R.drawable.child_back_behind,    //小孩的背部
            R.drawable.child_arse_behind,    //小孩的屁屁
            R.drawable.child_arm_left_behind,    //小孩的左手臂
            R.drawable.child_arm_right_behind,    //小孩的右手臂
            R.drawable.child_leg_left_behind,    //小孩的左腿
            R.drawable.child_leg_right_behind,//小孩的右腿
    };
    /**
     * One of the six arrays above, chosen in onStateChange; it always matches the figure currently
     * shown.
     */
    private int[] currentResId;
    private CheckBox cb_sex;
    RelativeLayout iv_parent;
    private TestClickImageView iv_test;
    /**
     * Copied into every QueryBean; its value also picks the belly and lower-body part ids in
     * clickHolder.
     */
    SexEnum currentSex = SexEnum.man;    //默认是男性
    private TextView tv_around;
    private TextView tv_back;
    private RadioGroup checked_layout;
    int inSampleSize = 20;        //图片压缩的倍数

    /**
     * True for the front view; it selects both the region arrays and the front or back part ids.
     */
    boolean around = true;        //正面
    /**
     * Compared with SexEnum.getSex() values in onStateChange: the man value or -1 gives the man
     * figure, the woman value the woman figure, and any other value the child figure.
     */
    int radioButtonId = 1;
    public DiagnosPageFragment() {

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_diagnos_page, container, false);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // mainResId is above 0 only after onStateChange has picked a figure.
        if (!hidden && mainResId > 0) {
            iv_human.setImageResource(mainResId);
        }
    }

    @Override
    protected void initView() {
        setTitleContent("疾病自检");
        setBackButVisible(false);
        iv_human = (ImageView) getView().findViewById(R.id.iv_human);
        iv_click = (ImageView) getView().findViewById(R.id.iv_click);
        iv_test = (TestClickImageView) getView().findViewById(R.id.iv_test);
        tv_around = (TextView) getView().findViewById(R.id.tv_around);
        cb_sex = (CheckBox) getView().findViewById(R.id.cb_sex);
        iv_parent = (RelativeLayout) getView().findViewById(R.id.iv_parent);
        tv_back = (TextView) getView().findViewById(R.id.tv_back);
        checked_layout = (RadioGroup) getView().findViewById(R.id.checked_layout);
        // Both specs are 0, which is MeasureSpec.UNSPECIFIED with size 0, so the image view
        // measures at its natural size.
        iv_human.measure(0,0);
    }

    @Override
    protected void initData() {
        // Draws the default front figure chosen by the initial field values; iv_test still
        // receives touch points but stays hidden.
        onStateChange();
        iv_test.setVisibility(View.GONE);
    }

    @Override
    protected void initListener() {
        setTitleTextButtonListener(new DiagnosClickListener(this));
        //监听年龄段改变事件
        checked_layout.setOnCheckedChangeListener(new SexRadioListener(this));
        tv_back.setOnClickListener(new AroundClickListener(this));

        //事件监听
        iv_click.setOnTouchListener(new DiagnosTouchListener(this));

        cb_sex.setOnCheckedChangeListener(new AroundCheckListener(this));
        tv_around.setOnClickListener(new AroundToggleListener(this));
    }

    /**
     * 点击了某一个部位
     *
     * @param id 所点击的部位，从左到右，从上到下
     */
    private void clickHolder(int id) {

        // The part id depends on the region index, the side and sex: index 2 on the front gives
        // "-1" for a woman and "10" otherwise, and "16" on the back; index 1 is always "24".
        QueryBean bean = new QueryBean();
        bean.setSex(currentSex);

        switch (id) {
            case 0:
                if (around) {  //正面点击脑袋
                    bean.setPartid("-4");
                } else {       //背面点击头部
                    bean.setPartid("1");
                }
                break;
            case 1:
                bean.setPartid("24");
                break;
            case 2:
                if (around) {  //正面点击胸部
                    if (currentSex == SexEnum.woman) {
                        bean.setPartid("-1"); //女人的胸
                    } else {
                        bean.setPartid("10");
                    }
                } else {
                    bean.setPartid("16");
                }
                break;
            case 3:
                if (around) { //点击腹部
                    if (currentSex == SexEnum.woman) {
                        bean.setPartid("27");
                    } else if (currentSex == SexEnum.man) {
                        bean.setPartid("39");
                    } else {
                        bean.setPartid("25");
                    }
                } else {
                    bean.setPartid("18");
                }
                break;
            case 4: { //点击下体
                if (around) {
                    if (currentSex == SexEnum.man) {//男人
                        bean.setPartid("14");
                    } else if (currentSex == SexEnum.woman) { //女人
                        bean.setPartid("15");
                    } else {
                        bean.setPartid("25");
                    }
                } else {
                    bean.setPartid("-5");
                }

            }
            // This break sits outside the braces and ends case 4.
            break;
            case 5: //点击右手
                bean.setPartid("-5");
                break;
            case 6: //点击左手
                if (around) {
                    bean.setPartid("-5");
                } else {
                    bean.setPartid("-6");
                }
                break;
            case 7:
            case 8: //点击双腿
                bean.setPartid("-6");
                break;
            // Indices outside 0 to 8 return without starting any screen.
            default:
                return;
        }
        Intent intent = new Intent(getActivity(), FragmentContainerActivity.class);
        // The target fragment is named by class under "AbsolutePath", and the bean is keyed by its
        // own class name for the receiving screen.
        intent.putExtra("AbsolutePath", PartAndDiagonsFragment.class.getName());
        intent.putExtra(QueryBean.class.getName(), bean);
        startActivity(intent);
    }

    /**
     * 加载绘制图片
     *
     * @param imageId 所需要加载的资源
     */
    private void loadDrawable(Bitmap bitmap, int[] imageId) {
        // Passes the figure bitmap and the whole region array to BitmapDecodeTask in a single
        // execute call.
        new BitmapDecodeTask(this, bitmap).execute(imageId);

    }

    /**
     * Returns true only when ACTION_DOWN hits a region; by OnTouchListener rules, returning false
     * on ACTION_DOWN stops the rest of that gesture from reaching this listener.
     */
    final boolean onTouchListener(View v, MotionEvent event) {
        boolean isShouldHideInput = false;
        int x = (int) event.getX();
        int y = (int) event.getY();
        // Converts view coordinates into mask coordinates using the scale from resetWidth.
        x = (int) (x / bkSimpleSize);
        y = (int) (y / bkSimpleSize);
        //避免内部坐标获取异常
        if (x <= 0) {
            x = 1;
        }
        if (x >= bitmaps[0].getWidth())
            x = bitmaps[0].getWidth() - 1;
        if (y <= 0)
            y = 1;
        if (y >= bitmaps[0].getHeight())
            y = bitmaps[0].getHeight() - 1;
        iv_test.setTouchPoint(x, y);

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN://操作
                // Checks masks in array order and takes the first hit; it stops at the first null
                // or recycled mask, so no region after such a slot is tested.
                for (int i = 0; i < bitmaps.length && bitmaps[i] != null && !bitmaps[i].isRecycled(); i++) {
                    int color = bitmaps[i].getPixel(x, y);
                    // A pixel value of 0 is fully transparent, meaning the point lies outside this
                    // region's shape.
                    if (color != 0) {
                        iv_click.setImageResource(currentResId[i]);
                        currentId = i;
                        iv_test.setImageBitmap(bitmaps[i]);
                        isShouldHideInput = true;
                        break;
                    }
                }

                break;
            case MotionEvent.ACTION_UP:
                // Opens the query only if the release point is still inside the region pressed on
                // ACTION_DOWN.
                if (bitmaps[currentId].getPixel(x, y) != 0) {
                    clickHolder(currentId);
                }
                break;
            default:
                break;
        }

        return isShouldHideInput;
    }

    /**
     * 更新图片容器宽度，并计算点击区域的缩放比
     */
    final void resetWidth(Bitmap bitmap, Bitmap simpleback) {
        // The container keeps its height, and its width follows the image aspect: e.g. height 1000
        // with a 600x900 image gives 1000*600/900 = 666.
        int height = iv_parent.getHeight();
        float ivh = height;
        float imageW = bitmap.getWidth();
        float imageH = bitmap.getHeight();

        float imageWoffset = ivh * imageW / imageH;

        ViewGroup.LayoutParams params = iv_parent.getLayoutParams();
        params.width = (int) imageWoffset;
        iv_parent.setLayoutParams(params);
        //计算缩放比
        bkSimpleSize = ivh / simpleback.getHeight();
    }

    final void onStateChange() {
        // Clears the highlighted region left over from the previous figure.
        iv_click.setImageResource(0);
        if (radioButtonId == SexEnum.man.getSex() || radioButtonId == -1) {
            if (around) {
                currentResId = manImageIds;
                mainResId = R.drawable.man;
            } else {
                currentResId = manBackImageIds;
                mainResId = R.drawable.man_back;
            }
        } else if (radioButtonId == SexEnum.woman.getSex()) {
            if (around) {
                currentResId = womanImageIds;
                mainResId = R.drawable.woman;
            } else {
                currentResId = womanBackImageIds;
                mainResId = R.drawable.woman_back;
            }
        } else {//儿童
            if (around) {
                currentResId = childImageIds;
                mainResId = R.drawable.child_front;
            } else {
                currentResId = childBackImageIds;
                mainResId = R.drawable.child_behind;
            }
        }
        // Decodes the full figure on the calling thread; this same bitmap is also handed to
        // BitmapDecodeTask below.
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), mainResId);
        iv_human.setImageBitmap(bitmap);
        // Before layout the container height is 0, so width and scale are left as they are here.
        if (iv_parent.getHeight() > 0)
            resetWidth(bitmap, bitmaps[0]);

        // Shows tv_around and hides tv_back each time the figure changes.
        tv_around.setVisibility(View.VISIBLE);
        tv_back.setVisibility(View.GONE);
        loadDrawable(bitmap, currentResId);
    }
}
