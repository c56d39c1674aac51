package com.dorvavia.e_baopai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dorvavia.model.NewsNotice;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.io.Closeable;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

public class NewsTest extends AppTestBase {

	private static List<String> titles(PullToRefreshListView lv) {
		HeaderViewListAdapter a = (HeaderViewListAdapter) lv.getRefreshableView().getAdapter();
		List<String> out = new ArrayList<>();
		for (int i = 0; i < a.getWrappedAdapter().getCount(); i++) {
			out.add(((NewsNotice) a.getWrappedAdapter().getItem(i)).title);
		}
		return out;
	}

	/** A finger's drag: down from the top (reload) or up at the end (more), as the library reads it. */
	private static void pull(PullToRefreshListView lv, boolean down) {
		ListView list = lv.getRefreshableView();
		list.setSelection(down ? 0 : list.getCount() - 2);// the footer row cannot be selected
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		float y = lv.getHeight() / 2f, dir = down ? 1 : -1;
		int slop = ViewConfiguration.get(lv.getContext()).getScaledTouchSlop();
		float[] moves = { 0, slop + 2, slop + 6, lv.getHeight() };
		long t = SystemClock.uptimeMillis();
		for (int i = 0; i <= moves.length; i++) {
			int action = i == 0 ? MotionEvent.ACTION_DOWN : i == moves.length ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
			MotionEvent e = MotionEvent.obtain(t, t + i * 10, action, 10, y + dir * moves[Math.min(i, moves.length - 1)], 0);
			lv.dispatchTouchEvent(e);
			e.recycle();
		}
	}

	private static String shown(android.app.Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString().trim();
	}

	@Test
	public void newsListPagesAndOpens() {
		NewsNoticeActivity a = Robolectric.buildActivity(NewsNoticeActivity.class).setup().get();
		PullToRefreshListView lv = (PullToRefreshListView) a.findViewById(R.id.item_news_list);
		waitUntil(() -> titles(lv).size() == 20);
		assertEquals("新闻25", titles(lv).get(0));
		assertEquals("新闻6", titles(lv).get(19));

		pull(lv, false);
		waitUntil(() -> titles(lv).size() >= 25);
		assertEquals(25, new HashSet<>(titles(lv)).size());
		assertEquals("新闻1", titles(lv).get(24));

		pull(lv, true);
		waitUntil(() -> titles(lv).size() == 20);
		assertEquals("新闻25", titles(lv).get(0));

		// position 0 is the pull-to-refresh header: position 2 is the second row
		lv.getRefreshableView().performItemClick(null, 2, 2);
		NewsDetailActivity d = next(a, NewsDetailActivity.class);
		waitUntil(() -> shown(d, R.id.news_detail_content_tv).equals("新闻24的内容"));
		assertEquals("新闻24", shown(d, R.id.news_detail_title_tv));
	}

	@Test
	public void leavingWhileAPageIsLoadingThenItFailsQuietly() throws Exception {
		Closeable stalled = stall();
		ActivityController<NewsNoticeActivity> a = Robolectric.buildActivity(NewsNoticeActivity.class).setup();
		a.pause().stop().destroy();
		stalled.close();
		waitUntil(() -> ShadowLog.getLogsForTag("lx2").stream().filter(l -> l.msg.equals("获取网络失败！！！")).count() == 2);
		assertEquals(0, ShadowToast.shownToastCount());
	}

	@Test
	public void noticesByPageChangeAndDetail() {
		NewsNoticeActivity a = Robolectric.buildActivity(NewsNoticeActivity.class).setup().get();
		ViewPager vp = (ViewPager) a.findViewById(R.id.vpnn);
		a.findViewById(R.id.noticetv).performClick();
		assertEquals(1, vp.getCurrentItem());
		PullToRefreshListView lv = (PullToRefreshListView) a.findViewById(R.id.item_notice_list);
		waitUntil(() -> titles(lv).size() == 3);
		assertEquals("[公告3, 公告2, 公告1]", titles(lv).toString());

		lv.getRefreshableView().performItemClick(null, 1, 1);
		NoticeDetailActivity d = next(a, NoticeDetailActivity.class);
		waitUntil(() -> shown(d, R.id.notice_detail_content_tv).equals("公告3的内容"));
		assertEquals("公告3", shown(d, R.id.notice_detail_title_tv));
		assertTrue(shown(d, R.id.notice_detail_time_tv).length() > 0);
	}

	@Test
	public void flagJjggOpensNotices() {
		Intent i = new Intent().putExtra("flag", NewsNoticeActivity.JJGG);
		NewsNoticeActivity a = Robolectric.buildActivity(NewsNoticeActivity.class, i).setup().get();
		assertEquals(1, ((ViewPager) a.findViewById(R.id.vpnn)).getCurrentItem());
		assertTrue(((android.widget.RadioButton) a.findViewById(R.id.noticetv)).isChecked());
	}
}
