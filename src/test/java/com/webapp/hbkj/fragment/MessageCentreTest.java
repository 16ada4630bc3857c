/*
 * Runs the message centre screens against the hospital server at AppConfig.getBaseUrl(), with
 * AppTestRule as a JUnit rule. A WebFragment page hosts a WebEngine whose MessageCenter starts the
 * list of message types; a type row starts the content list for a result, and a content row starts
 * the info screen. Each started Intent is rebuilt here into its own FragmentContainerActivity, so
 * the results flow back only when callOnActivityResult is called by hand. Waits key on the footer
 * tv_state text, idling the main looper in 100 ms steps until it reads what is expected. The last
 * test points "hospital.server.url" at a local HttpServer that answers badly, and at a port with
 * nothing listening.
 */
package com.webapp.hbkj.fragment;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.hospital.xafy.R;
import com.webapp.hbkj.AppConfig;
import com.webapp.hbkj.AppTestRule;
import com.webapp.hbkj.FragmentContainerActivity;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.webapp.hbkj.Utils.http.AbstractResponseParser;
import com.webapp.hbkj.Utils.http.RequestAsyncTask;
import com.webapp.hbkj.atapter.MessageContentAdapter;
import com.webapp.hbkj.atapter.MessageMenuAdapter;
import com.webapp.hbkj.bean.MessageBean;
import com.webapp.hbkj.bean.MessageTypeListBean;
import com.webapp.hbkj.engine.WebEngine;
import com.webapp.hbkj.recycler.ResultPackage;
import com.webapp.hbkj.recycler.adapter.MyViewHolder;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.apache.http.message.BasicNameValuePair;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/**
 * The message jobs, run from the page's MessageCenter call against the hospital server's
 * stand-in; then the footer's branches (a type's last message deleted among them) and the server's
 * faults.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageCentreTest {
    /**
     * Its static idleUntil is the wait every test here uses.
     */
    @Rule
    public AppTestRule app = new AppTestRule();

    @Test
    public void messageCentreListsTypesWithBadgesAndPullReloads() throws Exception {
        FragmentContainerActivity page = page();
        WebEngine engine = new WebEngine(page, web(page));
        // An empty passport id starts nothing; "1001" opens the type list.
        engine.MessageCenter("");
        assertNull(shadowOf(page).getNextStartedActivity());
        engine.MessageCenter("1001");
        FragmentContainerActivity types = open(shadowOf(page).getNextStartedActivity());
        until(types, "没有更多数据");
        assertEquals("系统消息", text(row(types, 0), R.id.title));
        // The badge shows the type's unread count and is GONE for a type with none.
        assertEquals("2", text(row(types, 0), R.id.MsgCount));
        assertEquals(View.GONE, row(types, 1).findViewById(R.id.MsgCount).getVisibility());
        assertEquals("1", text(row(types, 2), R.id.MsgCount));
        AtomicBoolean read = new AtomicBoolean();
        // Posts setmsgreadbyid for m101 straight to the server, so the read happens outside the
        // screens; read becomes true only when ResultCode is 1.
        new RequestAsyncTask<ResultPackage>(new AbstractResponseParser(new ResultPackage()) {
            @Override
            public void onResponse(ResultPackage result) {
                read.set(result.getResultJson().getIntValue("ResultCode") == 1);
            }
        }, AppConfig.getBaseUrl() + "sms/setmsgreadbyid").post(new ArrayList<>(List.of(
                new BasicNameValuePair("PassportId", "1001"), new BasicNameValuePair("MsgId", "m101"))));
        AppTestRule.idleUntil(read::get);
        // After the pull the first type's badge must drop from "2" to "1".
        pull(types);
        AppTestRule.idleUntil(() -> "1".equals(badge(types)));
    }

    @Test
    public void messageContentPagesTwentyAtATimeAndPullReloadsPageOne() throws Exception {
        // Page one fills 20 rows and the footer reads "点击加载更多"; clicking the footer's parent loads
        // the rest.
        FragmentContainerActivity content = openType(types("1001", "没有更多数据"), 0);
        until(content, "点击加载更多");
        assertEquals(20, count(content));
        assertEquals("门诊楼搬迁通知", text(row(content, 0), R.id.title));
        List<Integer> inserted = new ArrayList<>();
        // The observer records each insert as start and count, proving that page two is appended
        // to the list rather than the whole list being reloaded.
        list(content).registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int start, int count) {
                inserted.addAll(List.of(start, count));
            }
        });
        ((View) content.findViewById(R.id.tv_state).getParent()).performClick();
        // The second page holds 3 messages, so one insert at 20 of 3 leaves 23 rows and the footer
        // reads "没有更多数据".
        until(content, "没有更多数据");
        assertEquals(23, count(content));
        assertEquals(List.of(20, 3), inserted);
        assertEquals("每日健康提示 1", list(content).getItem(22).getTitle());
        // Pulling reloads page one alone, back to 20 rows.
        pull(content);
        until(content, "点击加载更多");
        assertEquals(20, count(content));
    }

    @Test
    public void messageInfoMarksReadDeletesAndBothListsReload() throws Exception {
        FragmentContainerActivity types = types("1001", "没有更多数据");
        FragmentContainerActivity content = openType(types, 0);
        // openType only peeks, so the type list's request code for the content screen can still be
        // taken here.
        ShadowActivity.IntentForResult toContent = shadowOf(types).getNextStartedActivityForResult();
        until(content, "点击加载更多");
        // more_layout opens the info screen for a result.
        row(content, 0).findViewById(R.id.more_layout).performClick();
        ShadowActivity.IntentForResult started = shadowOf(content).getNextStartedActivityForResult();
        FragmentContainerActivity info = open(started.intent);
        View screen = info.getWindow().getDecorView();
        assertEquals("门诊楼搬迁通知", text(screen, R.id.title));
        assertEquals("2024-05-20 09:30", text(screen, R.id.time));
        assertEquals("门诊楼将于6月1日迁至新院区，请按新地址就诊。", text(screen, R.id.content).trim());
        // The image loads asynchronously, so this waits for a drawable.
        AppTestRule.idleUntil(() -> ((ImageView) screen.findViewById(R.id.imageview)).getDrawable() != null);
        // The link opens WebFragment with the message's url.
        screen.findViewById(R.id.link).performClick();
        Intent link = shadowOf(info).getNextStartedActivity();
        assertEquals(WebFragment.class.getName(), link.getStringExtra("AbsolutePath"));
        assertEquals("http://127.0.0.1/notice/move", link.getStringExtra("url"));
        // Opening the message marks it read, and the info screen then sets updateResultCode.
        AppTestRule.idleUntil(() -> shadowOf(info).getResultCode() == MessageInfoFragment.updateResultCode);

        // Deleting finishes the info screen with "删除成功" and deleteResultCode.
        screen.findViewById(R.id.title_text_button).performClick();
        AppTestRule.idleUntil(info::isFinishing);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertEquals(MessageInfoFragment.deleteResultCode, shadowOf(info).getResultCode());
        // Handing the result back makes the content list reload, so the next message comes first.
        shadowOf(content).callOnActivityResult(started.requestCode, shadowOf(info).getResultCode(), shadowOf(info).getResultIntent());
        AppTestRule.idleUntil(() -> "健康讲座预告".equals(list(content).getItem(0).getTitle()));
        // The content list then reports RESULT_OK, which passed to the type list reloads it and
        // lowers the first badge to "1".
        assertEquals(Activity.RESULT_OK, shadowOf(content).getResultCode());
        shadowOf(types).callOnActivityResult(toContent.requestCode, Activity.RESULT_OK, null);
        AppTestRule.idleUntil(() -> "1".equals(badge(types)));
    }

    @Test
    public void badgeShowsOneToNinetyNineDotsAboveAndHidesZero() {
        // Counts above 99 show as "...", 1 to 99 as the number, and 0 hides the badge.
        MessageMenuAdapter adapter = new MessageMenuAdapter(RuntimeEnvironment.getApplication(),
                List.of(bean("120"), bean("99"), bean("0")), null);
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        String[] shown = new String[3];
        for (int i = 0; i < 3; i++) {
            MyViewHolder holder = adapter.createViewHolder(parent, 0);
            adapter.bindViewHolder(holder, i);
            TextView badge = holder.itemView.findViewById(R.id.MsgCount);
            shown[i] = badge.getVisibility() == View.VISIBLE ? badge.getText().toString() : "hidden";
        }
        assertArrayEquals(new String[] {"...", "99", "hidden"}, shown);
    }

    @Test
    public void onePageNothingFoundAndServerFaults() throws Exception {
        // The second type has only 2 messages; another footer click within a second changes
        // neither the footer nor the count.
        FragmentContainerActivity reminders = openType(types("1001", "没有更多数据"), 1);
        until(reminders, "没有更多数据");
        ((View) reminders.findViewById(R.id.tv_state).getParent()).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("没有更多数据", footer(reminders));
        assertEquals(2, count(reminders));
        // An unknown passport lists no types and the footer reads "暂无信息".
        assertEquals(0, count(types("9999", "暂无信息")));
        // Passport 1002's first type holds one message; deleting it and returning the result with
        // a null Intent reloads the list to empty.
        FragmentContainerActivity welcome = openType(types("1002", "没有更多数据"), 0);
        until(welcome, "没有更多数据");
        row(welcome, 0).findViewById(R.id.more_layout).performClick();
        ShadowActivity.IntentForResult started = shadowOf(welcome).getNextStartedActivityForResult();
        FragmentContainerActivity deleted = open(started.intent);
        deleted.findViewById(R.id.title_text_button).performClick();
        AppTestRule.idleUntil(deleted::isFinishing);
        shadowOf(welcome).callOnActivityResult(started.requestCode, shadowOf(deleted).getResultCode(), null);
        until(welcome, "暂无信息");
        assertEquals(0, count(welcome));

        // Port 0 takes a free loopback port; "/500/" answers status 500 and "/text/" answers 200
        // with a body that is not JSON.
        HttpServer faulty = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        faulty.createContext("/500/", ex -> answer(ex, 500, "{}"));
        faulty.createContext("/text/", ex -> answer(ex, 200, "not json"));
        faulty.start();
        String base = "http://127.0.0.1:" + faulty.getAddress().getPort() + "/";
        int nobody;
        // The port is bound and then closed again, so nothing listens on it afterwards.
        try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            nobody = socket.getLocalPort();
        }
        try {
            for (String url : List.of(base + "500/", base + "text/", "http://127.0.0.1:" + nobody + "/")) {
                // Each base URL in turn must end with the server-error footer and no rows.
                System.setProperty("hospital.server.url", url);
                assertEquals(url, 0, count(types("1001", "服务器异常，请稍后再试")));
            }
            // The info screen is built directly from a parsed MessageTypeListBean; deleting with
            // the last, unreachable URL toasts "删除失败", keeps RESULT_CANCELED and leaves the screen
            // open.
            FragmentContainerActivity info = open(new Intent(RuntimeEnvironment.getApplication(), FragmentContainerActivity.class)
                    .putExtra("AbsolutePath", MessageInfoFragment.class.getName()).putExtra("passportId", "1001")
                    .putExtra(MessageTypeListBean.class.getName(), JSON.parseObject(
                            "{MsgId:'m101',ReadStatus:'0',Title:'t',ContentHtml:'<p>x</p>'}", MessageTypeListBean.class)));
            info.findViewById(R.id.title_text_button).performClick();
            AppTestRule.idleUntil(() -> "删除失败".equals(ShadowToast.getTextOfLatestToast()));
            assertEquals(Activity.RESULT_CANCELED, shadowOf(info).getResultCode());
            assertFalse(info.isFinishing());
        } finally {
            // Stops the server even when an assertion fails.
            faulty.stop(0);
        }
    }

    private static void answer(HttpExchange ex, int status, String body) throws IOException {
        // The body's length in chars equals its byte count only because the body is US-ASCII.
        ex.sendResponseHeaders(status, body.length());
        ex.getResponseBody().write(body.getBytes(StandardCharsets.US_ASCII));
        ex.close();
    }

    private static MessageBean bean(String count) {
        MessageBean bean = new MessageBean();
        bean.setMsgCount(count);
        return bean;
    }

    /**
     * Opens the type list for a passport and waits for the given footer text.
     */
    static FragmentContainerActivity types(String passportId, String footerText) {
        FragmentContainerActivity page = page();
        new WebEngine(page, web(page)).MessageCenter(passportId);
        FragmentContainerActivity types = open(shadowOf(page).getNextStartedActivity());
        until(types, footerText);
        return types;
    }

    /**
     * Peeks rather than takes the started Intent, so callers can still read its request code.
     */
    static FragmentContainerActivity openType(FragmentContainerActivity types, int position) {
        row(types, position).performClick();
        return open(shadowOf(types).peekNextStartedActivityForResult().intent);
    }

    /**
     * The adapter of the first RecyclerView on the screen, cast to MessageContentAdapter for
     * getItem.
     */
    static MessageContentAdapter list(Activity a) {
        return (MessageContentAdapter) find(a.getWindow().getDecorView(), RecyclerView.class).getAdapter();
    }

    static int count(Activity a) {
        return find(a.getWindow().getDecorView(), RecyclerView.class).getAdapter().getItemCount();
    }

    /**
     * A WebFragment at the base URL, which provides the WebView that WebEngine takes.
     */
    static FragmentContainerActivity page() {
        return open(new Intent(RuntimeEnvironment.getApplication(), FragmentContainerActivity.class)
                .putExtra("AbsolutePath", WebFragment.class.getName()).putExtra("url", AppConfig.getBaseUrl()));
    }

    static android.webkit.WebView web(FragmentContainerActivity page) {
        return ((WebFragment) page.getSupportFragmentManager().findFragmentById(android.R.id.content)).getWebView();
    }

    /**
     * Unlike the diagnosis helper this does not idle; callers wait on the footer instead.
     */
    static FragmentContainerActivity open(Intent intent) {
        return Robolectric.buildActivity(FragmentContainerActivity.class, intent).setup().get();
    }

    static String footer(Activity a) {
        return text(a.getWindow().getDecorView(), R.id.tv_state);
    }

    static void until(Activity a, String footerText) {
        // Each try idles 100 ms of main-looper time, so delayed posts get to run before the footer
        // is read again.
        AppTestRule.idleUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return footerText.equals(footer(a));
        });
    }

    /** The first type's badge, null while the list is being rebuilt. */
    static String badge(Activity a) {
        // Null when position 0 is not bound, which happens while the list is being rebuilt.
        RecyclerView.ViewHolder first = find(a.getWindow().getDecorView(), RecyclerView.class).findViewHolderForAdapterPosition(0);
        return first == null ? null : text(first.itemView, R.id.MsgCount);
    }

    /**
     * Throws when the row at that position is not bound.
     */
    static View row(Activity a, int position) {
        return find(a.getWindow().getDecorView(), RecyclerView.class).findViewHolderForAdapterPosition(position).itemView;
    }

    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** What the list's layout calls when a pull is let go: its refresh listener. */
    static void pull(Activity a) throws Exception {
        // Reads the private mListener by reflection and calls onRefresh directly, the same call a
        // released pull makes.
        SwipeRefreshLayout layout = find(a.getWindow().getDecorView(), SwipeRefreshLayout.class);
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
    }

    static <T extends View> T find(View v, Class<T> type) {
        // Depth first, pre-order; null when nothing in the subtree has the type.
        if (type.isInstance(v)) {
            return type.cast(v);
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            T found = find(((ViewGroup) v).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
