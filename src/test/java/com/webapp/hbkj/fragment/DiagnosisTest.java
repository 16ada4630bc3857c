/*
 * Drives the symptom self-check and disease search screens under Robolectric, checking their
 * results against the medical data the screens read. Each screen is built as a
 * FragmentContainerActivity from an Intent whose "AbsolutePath" extra names the fragment class and
 * whose extra, keyed by a bean's class name, carries a QueryBean or ILL. The next screen is read
 * back from the Intent the fragment starts, then opened the same way, so the tests walk part,
 * symptoms, illnesses and disease page in order. Rows are read by laying a RecyclerView out tall
 * enough that every row is bound, then collecting the visible, non-empty TextView texts depth
 * first. DiagnosisDao is also called directly to check part lists and to build a QueryBean path
 * for ILLFragment.
 */
package com.webapp.hbkj.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.hospital.xafy.R;
import com.webapp.hbkj.AppTestRule;
import com.webapp.hbkj.FragmentContainerActivity;
import com.webapp.hbkj.atapter.DiseaseSerachAdapter;
import com.webapp.hbkj.bean.diagnos.QueryBean;
import com.webapp.hbkj.bean.diagnos.SexEnum;
import com.webapp.hbkj.bean.diagnos.diagnos.BDA;
import com.webapp.hbkj.bean.diagnos.diagnos.BDC;
import com.webapp.hbkj.bean.diagnos.diagnos.ILL;
import com.webapp.hbkj.bean.diagnos.diagnos.SymBean;
import com.webapp.hbkj.bean.diagnos.place.bodypart;
import com.webapp.hbkj.dao.diagnosis.DiagnosisDao;
import com.webapp.hbkj.engine.WebEngine;
import com.webapp.hbkj.recycler.adapter.MyViewHolder;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/**
 * Symptom self-check from the body page to a disease's page, and the disease search, over the
 * shipped medical.db.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DiagnosisTest {
    /**
     * Used by names, illnesses and the sinusitis test; JUnit builds a new instance, and so a new
     * DiagnosisDao, for every test method.
     */
    private final DiagnosisDao dao = new DiagnosisDao();

    @Test
    public void bodyPageSwitchesBodiesAndTouchOpensThePart() {
        // The masks decode on the main looper, after the first layout: on their own thread a fast
        // decode can land before it and leave the body 0 wide.
        ShadowPausedAsyncTask.overrideExecutor(new Handler(Looper.getMainLooper())::post);
        // A bare Activity hosts WebEngine so the Intent it starts can be taken from the shadow and
        // opened by hand.
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        new WebEngine(page, null).openDiagnosPage();
        DiagnosPageFragment f = (DiagnosPageFragment) open(shadowOf(page).getNextStartedActivity());
        View v = f.getView();
        ImageView human = v.findViewById(R.id.iv_human), click = v.findViewById(R.id.iv_click);
        // Waits until the ninth mask has decoded and iv_parent has a width; touch scales by
        // iv_parent's height, so touching earlier would land every point at zero.
        AppTestRule.idleUntil(() -> f.bitmaps[8] != null && f.iv_parent.getLayoutParams().width > 0);
        assertTrue(shows(human, R.drawable.man));

        // A press only shows the touched part on iv_click; whether a screen opens is decided on
        // release.
        touch(f, MotionEvent.ACTION_DOWN, 300, 365);
        assertTrue(shows(click, R.drawable.diagnose_man_chest));
        touch(f, MotionEvent.ACTION_UP, 300, 115);  // let go on the head: nothing opens
        assertNull(shadowOf(f.getActivity()).getNextStartedActivity());
        // Pressing and releasing a few picture pixels apart, within the same part, opens
        // PartAndDiagonsFragment for the man with part id "10".
        touch(f, MotionEvent.ACTION_DOWN, 300, 365);
        touch(f, MotionEvent.ACTION_UP, 310, 370);
        QueryBean q = bean(next(f, PartAndDiagonsFragment.class));
        assertEquals(SexEnum.man, q.getSex());
        assertEquals("10", q.getPartid());

        // The RadioGroup's second and third children pick the woman and child bodies, and
        // tv_around flips front and back; each switch waits for the new masks through switchBody.
        RadioGroup sexes = v.findViewById(R.id.checked_layout);
        View around = v.findViewById(R.id.tv_around);
        switchBody(f, sexes.getChildAt(1));
        assertTrue(shows(human, R.drawable.woman));
        switchBody(f, around);
        assertTrue(shows(human, R.drawable.woman_back));
        switchBody(f, sexes.getChildAt(2));
        assertTrue(shows(human, R.drawable.child_front));
        switchBody(f, around);
        assertTrue(shows(human, R.drawable.child_behind));
        // On the child's back the same x of 300 at y 175 hits child_head_behind, and release there
        // opens part "1" for SexEnum.child.
        touch(f, MotionEvent.ACTION_DOWN, 300, 175);
        assertTrue(shows(click, R.drawable.child_head_behind));
        touch(f, MotionEvent.ACTION_UP, 300, 175);
        q = bean(next(f, PartAndDiagonsFragment.class));
        assertEquals(SexEnum.child, q.getSex());
        assertEquals("1", q.getPartid());
    }

    /**
     * Part "39" for a man lists sub-parts first with the disease list hidden; choosing a sub-part
     * shows its diseases, and choosing one opens QBFragment with the sub-part's id as partid and
     * the disease as zz.
     */
    @Test
    public void partListsSubPartsThenTheirDiseasesAndOpensOnset() {
        Fragment f = open(screen(PartAndDiagonsFragment.class, QueryBean.class, query(SexEnum.man, "39")));
        View diseases = f.getView().findViewById(R.id.diagons_layout);
        RecyclerView parts = list(f.getView().findViewById(R.id.part_layout));
        assertEquals(List.of("上腹部", "下腹部"), rows(parts));
        assertEquals(View.GONE, diseases.getVisibility());

        row(parts, "下腹部").performClick();
        // The click's disease load and the visibility change run on the main looper, so they are
        // idled through before asserting.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, diseases.getVisibility());
        RecyclerView list = list(diseases);
        assertEquals(List.of("腹痛", "腹泻", "下腹痛"), rows(list));
        row(list, "腹痛").performClick();
        QueryBean q = bean(next(f, QBFragment.class));
        assertEquals("47", q.getPartid());
        assertEquals("131", q.getZz().getKey_no());
    }

    /**
     * Starts QBFragment with a man, part "10" and a BDA whose key_no is "122"; choosing an onset
     * row opens FZFragment.
     */
    @Test
    public void symptomsScoreTheIllnessesAndOneOpensItsPage() {
        BDA cough = new BDA();
        cough.setKey_no("122");
        QueryBean start = query(SexEnum.man, "10");
        start.setZz(cough);
        Fragment qb = open(screen(QBFragment.class, QueryBean.class, start));
        row(list(qb.getView()), "受凉后起病").performClick();

        FZFragment fz = (FZFragment) open(next(qb, FZFragment.class));
        View goOn = fz.getView().findViewById(R.id.title_text_button);
        assertEquals("继续", ((TextView) goOn).getText().toString());
        // With nothing ticked the continue button only toasts and starts no screen.
        goOn.performClick();
        assertEquals("请选择对应的症状", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(fz.getActivity()).getNextStartedActivity());
        // Each symptom row's first child is the view that ticks it; once two are ticked, continue
        // opens ILLFragment.
        RecyclerView boxes = list(fz.getView());
        ((ViewGroup) row(boxes, "发热")).getChildAt(0).performClick();
        ((ViewGroup) row(boxes, "咳痰")).getChildAt(0).performClick();
        goOn.performClick();

        // Eight illnesses score: the two lowest are cut, the two scoring nothing are dropped.
        Fragment ill = open(next(fz, ILLFragment.class));
        // rows joins a row's texts with a space, so each illness reads as its name followed by its
        // percentage.
        RecyclerView found = list(ill.getView());
        assertEquals(List.of("肺炎 65.0%", "急性支气管炎 53.0%", "急性上呼吸道感染 32.0%", "慢性支气管炎 26.0%",
                "肺结核 18.0%", "急性咽炎 17.0%"), rows(found));
        // row matches only the first text, so the bare name finds the row whatever its percentage.
        row(found, "肺炎").performClick();

        // The disease page's first text precedes the name; after the name come the department, the
        // section titles with their bodies and the treatment section, nine visible texts in all.
        Fragment page = open(next(ill, DiseaseNameFragment.class));
        List<String> texts = new ArrayList<>();
        texts(page.getView(), texts);
        assertEquals("肺炎", texts.get(1));
        assertEquals(List.of("呼吸内科", "概述", "终末气道、肺泡和肺间质的炎症，细菌感染最常见。", "症状"), texts.subList(2, 6));
        assertEquals("治疗", texts.get(7));
        assertEquals(9, texts.size());
    }

    /**
     * Typing into edit_serach lists matching titles, ordered by where the match falls, with the
     * match coloured red; a chosen row opens DiseaseNameFragment.
     */
    @Test
    public void searchListsMatchesEarlierFirstInRedAndOpensTheDisease() {
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        new WebEngine(page, null).openDiseaseSerach();
        DiseaseSerachFragment f = (DiseaseSerachFragment) open(shadowOf(page).getNextStartedActivity());
        f.edit_serach.setText("炎");
        // The search result is posted to the main looper, so it is idled before reading the list.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = list(f.getView());
        List<String> titles = rows(list);
        assertEquals(27, titles.size());
        // Ordered by the match's index in the title: 0 in "炎症性肠病", 1 in "肺炎", 2 in "胸膜炎"; the last
        // of the 27, "儿童髋关节滑膜炎", has it at index 7.
        assertEquals(List.of("炎症性肠病", "肺炎", "胸膜炎", "中耳炎", "结膜炎"), titles.subList(0, 5));
        assertEquals("儿童髋关节滑膜炎", titles.get(26));
        Spanned title = (Spanned) ((TextView) row(list, "肺炎")).getText();
        // In "肺炎" the match is the second character, so the red span runs from 1 to 2.
        ForegroundColorSpan red = title.getSpans(0, title.length(), ForegroundColorSpan.class)[0];
        assertEquals(Color.RED, red.getForegroundColor());
        assertEquals(1, title.getSpanStart(red));
        assertEquals(2, title.getSpanEnd(red));

        row(list, "肺炎").performClick();
        Intent opened = next(f, DiseaseNameFragment.class);
        // The search screen passes the chosen ILL keyed by ILL's class name, just as screen builds
        // it.
        assertEquals("肺炎", ((ILL) opened.getSerializableExtra(ILL.class.getName())).getTit());
        TextView name = open(opened).getView().findViewById(R.id.title_content);
        assertEquals("肺炎", name.getText().toString());

        // Clearing the text empties the list.
        f.edit_serach.setText("");
        assertEquals(List.of(), rows(list(f.getView())));

        // LIKE matches ASCII in any case; a title may also start with spaces.
        ILL hiv = new ILL();
        // Two leading spaces and an uppercase name, searched with lowercase "hiv".
        hiv.setTit("  HIV感染");
        DiseaseSerachAdapter found = new DiseaseSerachAdapter(page, "hiv", List.of(hiv), null);
        // The adapter is built and bound directly, with the laid-out list as the holder's parent
        // and view type 0.
        MyViewHolder holder = found.createViewHolder(list, 0);
        found.bindViewHolder(holder, 0);
        title = (Spanned) ((TextView) holder.itemView).getText();
        red = title.getSpans(0, title.length(), ForegroundColorSpan.class)[0];
        // The span covers "HIV" in the title as shown, so it is placed past the two leading spaces
        // and keeps the title's case.
        assertEquals("HIV", title.subSequence(title.getSpanStart(red), title.getSpanEnd(red)).toString());
    }

    /**
     * A woman's part "-4" lists one row more than a man's; a child shares the man's rows there,
     * while the child's part "25" lists rows of its own.
     */
    @Test
    public void sexesFallBackToManRowsAndChildrenReadTheirOwnTable() {
        assertEquals(List.of("头部", "五官", "面部皮肤"), names(SexEnum.woman, "-4"));
        assertEquals(List.of("头部", "五官"), names(SexEnum.man, "-4"));
        assertEquals(List.of("头部", "五官"), names(SexEnum.child, "-4"));
        assertEquals(List.of("髋部及大腿", "膝部", "足部"), names(SexEnum.woman, "-6"));
        assertEquals(List.of("腹部", "外阴"), names(SexEnum.child, "25"));

        // A child's back (part 16) lists BDC's diseases, a man's BDA's; neither has sub-parts.
        Fragment child = open(screen(PartAndDiagonsFragment.class, QueryBean.class, query(SexEnum.child, "16")));
        // Part 16 has no sub-parts, so the sub-part list stays GONE and the disease list shows
        // straight away.
        assertEquals(View.GONE, child.getView().findViewById(R.id.part_layout).getVisibility());
        assertEquals(List.of("咳嗽", "皮疹"), rows(list(child.getView().findViewById(R.id.diagons_layout))));
        Fragment man = open(screen(PartAndDiagonsFragment.class, QueryBean.class, query(SexEnum.man, "16")));
        assertEquals(List.of("背痛", "咳嗽", "皮疹"), rows(list(man.getView().findViewById(R.id.diagons_layout))));
    }

    /**
     * Walks the woman's and the child's paths through the DAO and checks that only illnesses for
     * that sex are scored.
     */
    @Test
    public void womanAndChildPathsScoreOnlyTheirIllnesses() {
        assertEquals(List.of("急性乳腺炎 56.0%", "乳腺增生 32.0%"),
                illnesses(SexEnum.woman, "-1", "乳房", "乳房胀痛", "经期前后起病", "乳房红肿热痛"));
        assertEquals(List.of("手足口病 50.0%"), illnesses(SexEnum.child, "-5", "手部", "手足皮疹", "突然起病", "口腔疱疹"));
    }

    @Test
    public void sinusitisShowsItsSectionsAndUnparseableXmlOnlyTheNameAndDepartment() {
        List<String> texts = new ArrayList<>();
        // searchIllnesses("鼻窦炎") returns ILL rows and the first is passed on as the page's bean.
        texts(open(screen(DiseaseNameFragment.class, ILL.class, dao.searchIllnesses("鼻窦炎").get(0))).getView(), texts);
        assertEquals(List.of("鼻窦炎", "耳鼻喉科", "概述", "鼻窦黏膜的炎症，常继发于感冒。", "症状"), texts.subList(1, 6));
        assertEquals("治疗", texts.get(7));
        ILL bad = dao.searchIllnesses("鼻窦炎").get(0);
        bad.setXml("<ill><s title=\"概述\">鼻窦黏膜的炎症。</ill>");
        texts.clear();
        texts(open(screen(DiseaseNameFragment.class, ILL.class, bad)).getView(), texts);
        // subList from 1 skips the first text, which comes before the name on this page.
        assertEquals(List.of("鼻窦炎", "耳鼻喉科"), texts.subList(1, texts.size()));
    }

    /** Follows a path through the DAO as the screens do, then shows it on ILLFragment. */
    private List<String> illnesses(SexEnum sex, String part, String subPart, String zz, String qb, String fz) {
        // The part must yield sub-parts: the first loop casts every item to bodypart, and only a
        // matching name swaps found for that sub-part's diseases.
        QueryBean q = query(sex, part);
        Object found = dao.getPartsOrDiseases(part, sex);
        for (Object p : (List<?>) found) {
            if (subPart.equals(((bodypart) p).getName())) {
                found = dao.getDiseasesByPart("" + ((bodypart) p).getId(), sex);
            }
        }
        // Picks the disease whose cvo equals zz; the child path must give BDC rows and every other
        // path must not.
        for (Object d : (List<?>) found) {
            if (zz.equals(((BDA) d).getCvo())) {
                q.setZz((BDA) d);
                assertEquals(sex == SexEnum.child, d instanceof BDC);
            }
        }
        // Order matters: qb is searched by the chosen zz's key_no, and getSymptomsByQuery reads
        // the whole query, so zz and qb must both be set before fz.
        q.setQb(symptom(dao.searchSymptoms(q.getZz().getKey_no(), sex), qb));
        q.setFz(List.of(symptom(dao.getSymptomsByQuery(q), fz)));
        // ILLFragment scores the completed query, and its rows come back as "name percentage".
        return rows(list(open(screen(ILLFragment.class, QueryBean.class, q)).getView()));
    }

    /**
     * Returns the first symptom whose cvocable equals text; an AssertionError fails the test and
     * names the text that is missing.
     */
    private static SymBean symptom(List<SymBean> list, String text) {
        for (SymBean s : list) {
            if (text.equals(s.getCvocable())) {
                return s;
            }
        }
        throw new AssertionError(text + " not in the list");
    }

    /**
     * Names of the bodypart rows the DAO gives for a part; a list of diseases here would fail the
     * cast.
     */
    private List<String> names(SexEnum sex, String part) {
        List<String> names = new ArrayList<>();
        for (Object p : (List<?>) dao.getPartsOrDiseases(part, sex)) {
            names.add(((bodypart) p).getName());
        }
        return names;
    }

    /**
     * A query holding only sex and part id, which is what the part screens start from.
     */
    private static QueryBean query(SexEnum sex, String part) {
        QueryBean q = new QueryBean();
        q.setSex(sex);
        q.setPartid(part);
        return q;
    }

    /**
     * Builds the same two extras the screens pass each other: the fragment class name under
     * "AbsolutePath" and the bean under its class name.
     */
    private static Intent screen(Class<?> fragment, Class<?> key, Serializable bean) {
        return new Intent().putExtra("AbsolutePath", fragment.getName()).putExtra(key.getName(), bean);
    }

    /**
     * Idling after setup lets the fragment's loading finish before the one in android.R.id.content
     * is returned.
     */
    private static Fragment open(Intent intent) {
        FragmentContainerActivity activity = Robolectric.buildActivity(FragmentContainerActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity.getSupportFragmentManager().findFragmentById(android.R.id.content);
    }

    /**
     * getNextStartedActivity removes the Intent it returns, so each screen is read once; it throws
     * if nothing was started.
     */
    private static Intent next(Fragment from, Class<?> screen) {
        Intent intent = shadowOf(from.getActivity()).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getStringExtra("AbsolutePath"));
        return intent;
    }

    private static QueryBean bean(Intent intent) {
        return (QueryBean) intent.getSerializableExtra(QueryBean.class.getName());
    }

    /** Clicks the view and waits for the new body's masks. */
    private static void switchBody(DiagnosPageFragment f, View view) {
        // Keeps the current eighth mask and waits until a different, non-null bitmap replaces it,
        // so the old body's masks cannot pass as the new ones.
        Bitmap old = f.bitmaps[7];
        view.performClick();
        AppTestRule.idleUntil(() -> f.bitmaps[7] != old && f.bitmaps[7] != null);
    }

    /** Touches iv_click at a point of the 600x1200 body picture. */
    private static void touch(DiagnosPageFragment f, int action, int x, int y) {
        // Picture points are scaled by iv_parent's height over 1200: at a 600-pixel height, (300,
        // 365) lands at (150, 182.5); x uses the same scale.
        float scale = f.iv_parent.getHeight() / 1200f;
        f.getView().findViewById(R.id.iv_click).dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x * scale, y * scale, 0));
        // The touch's result is idled through before anything is checked.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Compares pixels with a fresh decode of the resource rather than comparing drawable
     * instances.
     */
    private static boolean shows(ImageView view, int image) {
        Bitmap shown = ((BitmapDrawable) view.getDrawable()).getBitmap();
        return shown.sameAs(BitmapFactory.decodeResource(view.getResources(), image));
    }

    /** The first list under the view, laid out tall enough for every row. */
    private static RecyclerView list(View view) {
        // An exact 480 by 10000 layout binds every row; findViewHolderForAdapterPosition returns
        // null for a row that is not bound.
        if (view instanceof RecyclerView) {
            RecyclerView list = (RecyclerView) view;
            list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(10000, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 480, 10000);
            return list;
        }
        // Depth first through the children; null when the subtree holds no RecyclerView.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            RecyclerView list = list(((ViewGroup) view).getChildAt(i));
            if (list != null) {
                return list;
            }
        }
        return null;
    }

    /**
     * One string per adapter position, its texts joined by spaces.
     */
    private static List<String> rows(RecyclerView list) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            List<String> texts = new ArrayList<>();
            texts(list.findViewHolderForAdapterPosition(i).itemView, texts);
            rows.add(String.join(" ", texts));
        }
        return rows;
    }

    /**
     * Matches on a row's first text; a row that shows no text makes get(0) throw.
     */
    private static View row(RecyclerView list, String text) {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = list.findViewHolderForAdapterPosition(i).itemView;
            List<String> texts = new ArrayList<>();
            texts(row, texts);
            if (texts.get(0).equals(text)) {
                return row;
            }
        }
        throw new AssertionError(text + " not listed");
    }

    /**
     * Skips any view that is not VISIBLE along with all of its children, and empty TextViews;
     * texts come in depth-first, pre-order sequence.
     */
    private static void texts(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts(((ViewGroup) view).getChildAt(i), texts);
        }
    }
}
