/*
 * Runs the app under Robolectric against ShopServer, which the app reaches through the JVM's HTTP
 * proxy, and checks each screen end to end. Loads run on AsyncTask threads over real sockets, so
 * the tests poll with waitFor, which idles the main looper between checks so that onPostExecute
 * and layout can run. The helpers reach package-private fields of the activities, fragments and
 * views, and find tab fragments by the tags their pager gives them.
 */
package com.example.nineproject;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.ListView;
import android.widget.TextView;

import com.yijia.nineproject.model.BannerInfo;
import com.yijia.nineproject.model.ProductInfo;
import com.yijia.nineproject.view.PullToRefreshListView;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.function.BooleanSupplier;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.ShopServer;

@RunWith(RobolectricTestRunner.class)
public final class AppTest {
	@BeforeClass
	public static void startHost() throws Exception {
		// HttpURLConnection reads both properties, so every URL.openStream in HttpUtils.doGet
		// reaches the local server whatever host the URL names. Port 0 lets the system choose a
		// free port, which is then read back.
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", "" + ShopServer.start(0).getAddress().getPort());
		// The host's part: the stand-in shop behind the JVM's HTTP proxy, and a clock that runs, as the
		// banner gallery's scrolling needs.
		new Timer(true).schedule(new TimerTask() {
			@Override
			public void run() {
				// Under Robolectric, SystemClock.sleep moves the emulated clock forward, here by
				// 10 ms per tick. Timer(true) runs as a daemon thread, so it cannot keep the JVM
				// alive.
				SystemClock.sleep(10);
			}
		}, 0, 10);
	}

	static void waitFor(BooleanSupplier condition) throws InterruptedException {
		// Polls up to 500 times with 20 ms pauses, about ten seconds, idling the main looper each
		// round; the final assert fails the test if the condition never held.
		for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(condition.getAsBoolean());
	}

	static TabFragment tab(MainActivity activity, int position) {
		// FragmentPagerAdapter stores each page's fragment under this tag, with the pager id and
		// position; the result is null until that page has been made.
		return (TabFragment) activity.getSupportFragmentManager()
				.findFragmentByTag("android:switcher:" + R.id.pager + ":" + position);
	}

	static ListView list(PullToRefreshListView view) {
		// The inner ListView holds the rows and scroll state; the wrapper's own child 0 is the
		// header.
		return view.refreshableView;
	}

	static MainActivity launch() throws InterruptedException {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Waits until tab 0 exists and its list shows more than one child, which the tests take to
		// mean the first load is on screen.
		waitFor(() -> tab(activity, 0) != null && list(tab(activity, 0).listView).getChildCount() > 1);
		return activity;
	}

	static void print(View view) {
		// getGlobalVisibleRect is false for views not on screen, so hidden texts are skipped, as
		// are empty ones.
		if (view instanceof TextView && view.getGlobalVisibleRect(new Rect()) && ((TextView) view).length() > 0) {
			System.out.println(((TextView) view).getText());
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			print(((ViewGroup) view).getChildAt(i));
		}
	}

	static String texts(View row, int... ids) {
		String texts = "";
		for (int id : ids) {
			// Example: title, now price, original price, discount and count give "洗碗海绵 ￥9.9 ￥29.7
			// 3.3折 月销35578件".
			texts += ((TextView) row.findViewById(id)).getText() + " ";
		}
		return texts.trim();
	}

	static void drag(View view, float toY) {
		// Down at y 100, then one move and an up at toY, so the pull distance is toY - 100: 30 for
		// 130 and 200 for 300. The tests rely on 60 dp lying between those two.
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 100, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_MOVE, 100, toY, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(0, 100, MotionEvent.ACTION_UP, 100, toY, 0));
	}

	static void stopAt(PullToRefreshListView view, int position) throws InterruptedException {
		// setSelection takes effect on the next layout, so the wait lets it happen first. The idle
		// state is then sent straight to the wrapper, which runs its load-more check and the
		// forwarded listener.
		list(view).setSelection(position);
		waitFor(() -> !list(view).isLayoutRequested());
		view.onScrollStateChanged(list(view), OnScrollListener.SCROLL_STATE_IDLE);
	}

	/** Which of the three banner dots is drawn in the current page's colour. */
	static int currentDot(TabFragment tab) {
		// dots[0] counts circles in drawing order and dots[1] keeps the index of the last one not
		// light grey, or -1; an array lets the anonymous Canvas write them.
		int[] dots = {0, -1};
		tab.pageIndicator.draw(new Canvas() {
			@Override
			public void drawCircle(float cx, float cy, float radius, Paint paint) {
				dots[1] = paint.getColor() != Color.LTGRAY ? dots[0] : dots[1];
				dots[0]++;
			}
		});
		// Three banners are served, so three dots must be drawn.
		assertEquals(3, dots[0]);
		return dots[1];
	}

	/** Also the app's start (see the README): prints what the main screen shows. */
	@Test
	public void start() throws InterruptedException {
		MainActivity activity = launch();
		print(activity.getWindow().getDecorView());
		TabFragment tab = tab(activity, 0);
		assertEquals(36, tab.products.size());
		View row = list(tab.listView).getChildAt(1);
		assertEquals("洗碗海绵 ￥9.9 ￥29.7 3.3折 月销35578件",
				texts(row, R.id.title, R.id.now_price, R.id.origin_price, R.id.love_num, R.id.count));
		assertNotEquals(0, ((TextView) row.findViewById(R.id.origin_price)).getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG);
	}

	@Test
	public void typeSwitchLoadsThe199Lists() throws Exception {
		MainActivity activity = launch();
		// Kept to prove by identity that the tab gets rebuilt.
		TabFragment before = tab(activity, 1);
		activity.findViewById(R.id.type_199).performClick();
		assertTrue(!activity.findViewById(R.id.type_199).isEnabled() && activity.findViewById(R.id.type_99).isEnabled());
		// A different fragment at position 1 shows the tab was made again; its list must then show
		// exactly one child.
		waitFor(() -> tab(activity, 1) != before && list(tab(activity, 1).listView).getChildCount() == 1);
		assertEquals("修身连衣裙 ￥12.9", texts(list(tab(activity, 1).listView).getChildAt(0), R.id.title, R.id.now_price));
		// The old tab's timer is stopped.
		Thread.sleep(3100);
		assertFalse(before.handler.hasMessages(1));
	}

	@Test
	public void pullingPastTheThresholdReloadsAndAFailedReloadKeepsTheList() throws Exception {
		TabFragment tab = tab(launch(), 0);
		List loaded = tab.products;
		// Kept to show that the short drag started no new task.
		ProductLoadTask first = tab.productTask;
		TextView header = (TextView) tab.listView.getChildAt(0);
		// A distance of 30 stays under the threshold, so releasing hides the header without a
		// reload.
		drag(tab.listView, 130);
		assertSame(first, tab.productTask);
		assertEquals(View.GONE, header.getVisibility());
		drag(tab.listView, 300);
		assertEquals("正在刷新…", header.getText().toString());
		// A new list object plus a hidden header means onPostExecute ran and called
		// onRefreshComplete.
		waitFor(() -> tab.products != loaded && header.getVisibility() == View.GONE);

		List reloaded = tab.products;
		// With no active network, ProductLoadTask returns null before any request, so the same
		// list object must remain.
		shadowOf(tab.getActivity().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
		drag(tab.listView, 300);
		waitFor(() -> header.getVisibility() == View.GONE);
		assertSame(reloaded, tab.products);
	}

	@Test
	public void bannersRotateAndBannerAndProductClicksOpenTheirPages() throws Exception {
		MainActivity activity = launch();
		TabFragment tab = tab(activity, 0);
		// The dots rotate only because the clock ticks, as set up in startHost: first dot 0 with
		// three banners, then dot 1.
		waitFor(() -> tab.banners.size() == 3 && currentDot(tab) == 0);
		waitFor(() -> currentDot(tab) == 1);
		assertEquals(1, tab.gallery.getSelectedItemPosition() % 3);
		// Position 4 maps to banner 4 % 3 = 1, so the started intent must carry banners.get(1)'s
		// url and title; concatenating the two checks both extras in one assert.
		tab.gallery.performItemClick(null, 4, 4);
		Intent intent = shadowOf(activity).getNextStartedActivity();
		BannerInfo banner = (BannerInfo) tab.banners.get(1);
		assertEquals(banner.getUrl() + banner.getTitle(), intent.getStringExtra("url") + intent.getStringExtra("title"));

		// The test expects list position 1 to open products.get(0).
		list(tab.listView).performItemClick(null, 1, 1);
		ProductInfo product = (ProductInfo) tab.products.get(0);
		intent = shadowOf(activity).getNextStartedActivity();
		assertTrue(intent.getStringExtra("url").endsWith("&id=" + product.getId()));
		assertEquals(R.anim.push_left_out, shadowOf(activity).getPendingTransitionExitAnimationResourceId());
		WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
		assertEquals(product.getTitle(), page.getTitle().toString());
		// The activity's content view is the WebView itself, so it is child 0 of
		// android.R.id.content.
		WebView web = (WebView) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals(intent.getStringExtra("url"), shadowOf(web).getLastLoadedUrl());
	}

	@Test
	public void backToTopShowsWhenScrollingStopsPastRow30() throws Exception {
		TabFragment tab = tab(launch(), 0);
		// First visible row 30 keeps the button hidden and 31 shows it; a fling state then hides
		// it again.
		stopAt(tab.listView, 30);
		assertEquals(30, list(tab.listView).getFirstVisiblePosition());
		assertEquals(View.GONE, tab.backTopButton.getVisibility());
		stopAt(tab.listView, 31);
		assertEquals(View.VISIBLE, tab.backTopButton.getVisibility());
		tab.listView.onScrollStateChanged(list(tab.listView), OnScrollListener.SCROLL_STATE_FLING);
		assertEquals(View.GONE, tab.backTopButton.getVisibility());

		stopAt(tab.listView, 31);
		tab.backTopButton.performClick();
		// The click scrolls back to the top, after which the button must be hidden.
		waitFor(() -> list(tab.listView).getFirstVisiblePosition() == 0);
		assertEquals(View.GONE, tab.backTopButton.getVisibility());
	}

	@Test
	public void moreOpensThePagedLists() throws Exception {
		// Unlike launch(), this does not wait for the tabs to load.
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		activity.findViewById(R.id.more).performClick();
		Intent intent = shadowOf(activity).getNextStartedActivity();
		GengDuoActivity more = Robolectric.buildActivity(GengDuoActivity.class, intent).setup().get();
		more.getListView().performItemClick(null, 0, 0);
		intent = shadowOf(more).getNextStartedActivity();
		GuangYiGuangListActivity guang = Robolectric.buildActivity(GuangYiGuangListActivity.class, intent).setup().get();
		// The first page holds ten items.
		waitFor(() -> guang.items.size() == 10);
		assertEquals("纯棉短袖T恤", ((ProductInfo) guang.items.get(0)).getTitle());
		// Stopping on row 9, the last of ten, calls onLoadMore, which fetches page 2 for 20 items.
		stopAt(guang.listView, 9);
		waitFor(() -> guang.items.size() == 20);
		stopAt(guang.listView, 0);
		// A pull from the top calls onRefresh, resetting page to 1 and bringing the list back to
		// ten items.
		drag(guang.listView, 300);
		waitFor(() -> guang.items.size() == 10);
		assertEquals(1, guang.page);

		// The second channel uses dataType 2, the object holding a "list" array.
		more.getListView().performItemClick(null, 1, 1);
		intent = shadowOf(more).getNextStartedActivity();
		GuangYiGuangListActivity brands = Robolectric.buildActivity(GuangYiGuangListActivity.class, intent).setup().get();
		waitFor(() -> brands.items.size() == 10);
		assertEquals("2.5", ((ProductInfo) brands.items.get(0)).getDiscount());
	}

	@Test
	public void failedRequestsLeaveTheListsEmptyAndBannerClicksDoNothing() throws Exception {
		String port = System.getProperty("http.proxyPort");
		// Connections through proxy port 1 are expected to fail; the real port is restored once
		// the tab has given up.
		System.setProperty("http.proxyPort", "1");
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		TabFragment tab = tab(activity, 0);
		// The bar hides even after a failure, because onPostExecute always hides it.
		waitFor(() -> tab.progressBar.getVisibility() == View.GONE);
		System.setProperty("http.proxyPort", port);
		assertTrue(tab.products.isEmpty() && tab.banners.isEmpty());
		// With no banners, a gallery click must start nothing.
		tab.gallery.performItemClick(null, 0, 0);
		assertNull(shadowOf(activity).getNextStartedActivity());

		GuangYiGuangListActivity missing = Robolectric.buildActivity(GuangYiGuangListActivity.class,
				new Intent().putExtra("url", "http://zhekou.deals.example/missing.php?page=")).setup().get();
		waitFor(() -> missing.loadingBar.getVisibility() == View.GONE);
		assertTrue(missing.items.isEmpty());
	}
}
