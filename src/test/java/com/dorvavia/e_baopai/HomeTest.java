package com.dorvavia.e_baopai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.dorvavia.common.Contact;
import com.dorvavia.model2.Allgoods;
import com.dorvavia.model2.UserInfo;
import com.dorvavia.service.DBService;
import com.dorvavia.sharedprefrence.MySharedPrefrence;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCloseGuard;

/** Home, trade modes, categories, browsing history. */
public class HomeTest extends AppTestBase {

	static <T extends Activity> T start(Class<T> c, Intent i) {
		return Robolectric.buildActivity(c, i).setup().get();
	}

	/** The list, once the screen's data has arrived. */
	static ListView loaded(Activity a, int id) {
		waitUntil(() -> a.findViewById(id) != null && ((ListView) a.findViewById(id)).getAdapter() != null);
		return a.findViewById(id);
	}

	static List<Allgoods> rows(ListView l) {
		List<Allgoods> out = new ArrayList<>();
		for (int i = 0; i < l.getAdapter().getCount(); i++) {
			out.add((Allgoods) l.getAdapter().getItem(i));
		}
		return out;
	}

	static List<String> titles(ListView l) {
		List<String> out = new ArrayList<>();
		rows(l).forEach(g -> out.add(g.title));
		return out;
	}

	static Set<String> modes(ListView l) {
		Set<String> out = new TreeSet<>();
		rows(l).forEach(g -> out.add(g.mode));
		return out;
	}

	static String started(Activity a) {
		return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
	}

	/** Taps the row of that title; returns the "nn" of the DetailGoodsActivity it opened. */
	static String tap(Activity a, ListView l, String title) {
		int i = titles(l).indexOf(title);
		ListAdapter ad = l.getAdapter();
		l.performItemClick(ad.getView(i, null, l), i, ad.getItemId(i));
		Intent in = shadowOf(a).getNextStartedActivity();
		assertEquals(DetailGoodsActivity.class.getName(), in.getComponent().getClassName());
		return in.getStringExtra("nn");
	}

	static View find(View v, String text) {
		if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
			return v;
		}
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			View f = find(((ViewGroup) v).getChildAt(i), text);
			if (f != null) {
				return f;
			}
		}
		return null;
	}

	static void click(Activity a, String text) {
		waitUntil(() -> find(a.getWindow().getDecorView(), text) != null);
		find(a.getWindow().getDecorView(), text).performClick();
	}

	@Test
	public void homeListsGoodsTickingAndTapOpensAndRecords() {
		IndexActivity home = start(IndexActivity.class, null);
		ListView l = loaded(home, R.id.ptjjbiglist);
		assertTrue(titles(l).containsAll(List.of("HRB400螺纹钢", "冷轧板卷", "电解铜板")));
		waitUntil(() -> l.getChildCount() > 0);
		List<String> shown = texts(l);
		waitUntil(() -> !texts(l).equals(shown));
		assertEquals("2", tap(home, l, "冷轧板卷"));
		assertTrue(DBService.getInstance(home).hasGoods("2"));
	}

	@Test
	public void tradeModePagesShowOnlyTheirMode() {
		IndexActivity home = start(IndexActivity.class, null);
		home.findViewById(R.id.xbidding_btn).performClick();
		AllProductListActivity a = next(home, AllProductListActivity.class);
		ViewPager vp = a.findViewById(R.id.vpapl);
		assertEquals(1, vp.getCurrentItem());
		assertEquals(Set.of("竞价"), modes(loaded(a, R.id.item_jjjy_list)));
		a.findViewById(R.id.sptv).performClick();
		assertEquals(2, vp.getCurrentItem());
		assertEquals(Set.of("闪拍"), modes(loaded(a, R.id.item_spjy_list)));
		a.findViewById(R.id.yjtv).performClick();
		assertEquals(0, vp.getCurrentItem());
		assertEquals(Set.of("议价"), modes(loaded(a, R.id.item_yjjy_list)));
		vp.setCurrentItem(2);// a swipe checks its tab
		assertEquals(R.id.sptv, ((RadioGroup) a.findViewById(R.id.rgapl)).getCheckedRadioButtonId());
	}

	@Test
	public void categoryLeadsToItsGoodsAndAnEmptyOneSaysSo() {
		IndexActivity home = start(IndexActivity.class, null);
		home.findViewById(R.id.tab_iv2).performClick();
		ClassActivity c = next(home, ClassActivity.class);
		click(c, "HRB400螺纹钢");
		ClassSonActivity son = next(c, ClassSonActivity.class);
		assertEquals(List.of("HRB400螺纹钢"), titles(loaded(son, R.id.ssclass_list)));
		assertNotEquals(View.VISIBLE, son.findViewById(R.id.ssclassnodata).getVisibility());
		click(c, "有色金属");
		click(c, "铝");
		ClassSonActivity none = next(c, ClassSonActivity.class);
		waitUntil(() -> none.findViewById(R.id.ssclassnodata).getVisibility() == View.VISIBLE);
		// rebuilt by the system, as after a rotation, the children come back
		ActivityController<ClassActivity> again = Robolectric.buildActivity(ClassActivity.class).setup();
		again.recreate();
		click(again.get(), "螺纹钢");
		assertEquals("11", next(again.get(), ClassSonActivity.class).getIntent().getStringExtra("nn"));
	}

	@Test
	public void historyListsOpensAgainAndDeletesOnLongPress() {
		AllProductListActivity a = start(AllProductListActivity.class,
				new Intent().putExtra("flag", AllProductListActivity.SPJY));
		assertEquals("3", tap(a, loaded(a, R.id.item_spjy_list), "电解铜板"));
		BrowsingHistoryActivity h = start(BrowsingHistoryActivity.class, null);
		ListView l = h.findViewById(R.id.bh_list);
		assertEquals(List.of("电解铜板"), titles(l));
		assertEquals("3", tap(h, l, "电解铜板"));
		l.getOnItemLongClickListener().onItemLongClick(l, l.getChildAt(0), 0, 0);
		shadowOf(h.getApplication()).getLatestPopupWindow().getContentView().performClick();
		assertEquals(0, l.getAdapter().getCount());
		assertFalse(DBService.getInstance(h).hasGoods("3"));
		// every read of the history closed its cursor
		assertEquals(0, ShadowCloseGuard.getErrors().stream().filter(e -> e.getMessage().contains("Cursor")).count());
	}

	@Test
	public void memberButtonLeadsVisitorToLoginAndSavedMemberToUserCenter() {
		IndexActivity home = start(IndexActivity.class, null);
		home.findViewById(R.id.tab_iv3).performClick();
		assertEquals(LoginActivity.class.getName(), started(home));
		UserInfo saved = new UserInfo();
		saved.mobile = SELLER;
		MySharedPrefrence.getInstance(home).saveUser(saved);
		home = start(IndexActivity.class, null);
		assertEquals(SELLER, Contact.userInfo.mobile);
		home.findViewById(R.id.tab_iv3).performClick();
		assertEquals(UserCenterActivity.class.getName(), started(home));
	}
}
