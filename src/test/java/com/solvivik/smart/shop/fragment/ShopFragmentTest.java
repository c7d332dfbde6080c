package com.solvivik.smart.shop.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.calverex.smart.api.MicroContext;
import com.calverex.smart.jsbridge.base.webview.WebViewFragment;
import com.calverex.smart.thingmall.api.ThingMallService;
import com.solvivik.smart.chat.fragment.SupportFragmentTest;
import com.solvivik.smart.home.HomeTests;
import com.solvivik.smart.shop.R;
import com.solvivik.smart.shop.activity.LimitShopActivity;
import com.solvivik.smart.shop.activity.ShopSearchActivity;
import com.solvivik.smart.shop.sqlite.DBHelper;
import com.solvivik.smart.user.UserCentreTests;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/** The shop hosted by an app page (nothing in the app's pager creates it) and its pages. */
@RunWith(RobolectricTestRunner.class)
public class ShopFragmentTest {
    private final MockWebServer web = new MockWebServer();
    private final List<String> paths = new CopyOnWriteArrayList<>();
    private final long now = System.currentTimeMillis();
    private volatile double price = 59.0;

    private String goods(long id, long start, long end) {
        return "{\"id\":" + id + ",\"name\":\"Goods " + id + "\",\"price\":" + price + ",\"discountPrice\":39.0,\"discountRatio\":0.33,\"currencyType\":\"$\","
                + "\"rushStartTime\":\"" + start + "\",\"rushEndTime\":\"" + end + "\",\"link\":\"http://shop.example/" + id + "\"}";
    }

    @Before
    public void setUp() throws Exception {
        web.setDispatcher(new Dispatcher() {
            @Override public MockResponse dispatch(RecordedRequest r) {
                String p = r.getPath();
                paths.add(p);
                String data = p.startsWith("/store/getCarousel") ? "[{\"picture\":\"http://img.example/b.png\",\"link\":\"http://shop.example/b\"}]"
                        : p.startsWith("/store/getSeckill") ? "{\"currentTime\":\"" + now + "\",\"seckillDtoList\":[" + goods(11, now - 1000, now + 3 * 3600_000L)
                        + "," + goods(12, now + 3000, now + 86_400_000L) + "," + goods(13, now - 1000, now + 5 * 86_400_000L) + "]}"
                        : p.startsWith("/store/getGoodsClassify") ? "[{\"id\":3,\"name\":\"Cameras\"}]"
                        : p.startsWith("/store/getGoods") ? "{\"records\":[" + goods(p.startsWith("/store/getGoodsAll") ? 21 : 31, 0, 0) + "]}" : "\"ok\"";
                return new MockResponse().setBody("{\"code\":\"200\",\"data\":" + data + "}");
            }
        });
        web.start();
        System.setProperty("smart.example.redirect", web.url("/").toString());
        UserCentreTests.signIn();
    }

    @After
    public void tearDown() throws Exception {
        System.clearProperty("smart.example.redirect");
        web.shutdown();
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(5);
        }
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void shopShowsBannersSeckillCountdownsCategoriesAndGoods() throws Exception {
        SupportFragmentTest.Host host = Robolectric.buildActivity(SupportFragmentTest.Host.class).setup().get();
        ShopFragment shop = new ShopFragment();
        shop.setUserVisibleHint(true);
        host.getSupportFragmentManager().beginTransaction().add(com.solvivik.smart.chat.R.id.rl_root, shop).commitNow();
        waitFor(() -> shop.limitBuyAdapter != null && shop.limitBuyAdapter.getData().size() == 2
                && shop.binding.viewPager.getAdapter() != null && shop.binding.recyclerView.getChildCount() == 2);
        assertEquals(View.VISIBLE, shop.binding.banner.getVisibility());
        assertEquals(1, shop.bannerAdapter.getItemCount());
        // the sale that runs counts down to its end, the coming one to its start
        View running = shop.binding.recyclerView.getChildAt(0), coming = shop.binding.recyclerView.getChildAt(1);
        assertEquals(shop.getString(R.string.shop_limit_end), ((TextView) running.findViewById(R.id.tv_limit_type)).getText().toString());
        assertEquals(shop.getString(R.string.shop_limit_start), ((TextView) coming.findViewById(R.id.tv_limit_type)).getText().toString());
        assertTrue(((TextView) running.findViewById(R.id.tv_limit_hour)).getText().toString().matches("0[23]"));
        int seckillLoads = (int) paths.stream().filter(p -> p.startsWith("/store/getSeckill")).count();
        waitFor(() -> paths.stream().filter(p -> p.startsWith("/store/getSeckill")).count() > seckillLoads); // start reached: reload

        assertEquals(2, shop.binding.viewPager.getAdapter().getCount());
        assertEquals(shop.getString(R.string.shop_type_all), shop.binding.viewPager.getAdapter().getPageTitle(0));
        waitFor(() -> shop.getChildFragmentManager().getFragments().size() == 2);
        for (Fragment page : shop.getChildFragmentManager().getFragments()) {
            ShopTypeFragment type = (ShopTypeFragment) page;
            waitFor(() -> type.viewModel.getSeckillLiveData().getValue() != null);
            assertEquals(type.shopTypeId == -1 ? 21 : 31, type.viewModel.getSeckillLiveData().getValue().get(0).getId());
        }
        assertTrue(paths.stream().anyMatch(p -> p.startsWith("/store/getGoodsAll?pageNum=1&pageSize=10&country=United%20States")));
        assertTrue(paths.stream().anyMatch(p -> p.startsWith("/store/getGoodsListByCid/3?pageNum=1")));

        shop.binding.limitText.performClick();
        Intent limit = shadowOf(host).getNextStartedActivity();
        assertEquals(LimitShopActivity.class.getName(), limit.getComponent().getClassName());
        assertEquals("United States", limit.getStringExtra("shop_nation"));
        LimitShopActivity page = Robolectric.buildActivity(LimitShopActivity.class, limit).setup().get();
        waitFor(() -> page.limitBuyAdapter.getData().size() == 3);
    }

    @Test
    public void searchKeepsItsHistoryInTheDatabaseWithoutRepeats() throws Exception {
        ShopSearchActivity search = Robolectric.buildActivity(ShopSearchActivity.class).setup().get();
        for (String word : new String[]{"bell", "cam", "bell"}) {
            search.binding.toolBarBinding.etSearch.setText(word);
            search.binding.toolBarBinding.etSearch.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        }
        assertEquals(List.of("cam", "bell"), search.getRecentTitles());
        waitFor(() -> paths.stream().anyMatch(p -> p.contains("name=bell")));
        waitFor(() -> search.binding.searchRecyclerView.getChildCount() > 0);
        search.binding.searchRecyclerView.getChildAt(0).performClick(); // a result opens its page
        assertEquals("http://shop.example/21", shadowOf(search).getNextStartedActivity().getDataString());
        // the history is stored in the app's database table
        assertEquals(2, new DBHelper(RuntimeEnvironment.getApplication()).getReadableDatabase()
                .query(DBHelper.TABLE_NAME, null, null, null, null, null, null).getCount());
        search.binding.recentSearchBinding.btnClearHistory.performClick();
        assertTrue(search.getRecentTitles().isEmpty());
    }

    @Test
    public void mallPageShowsTheMallHomeInAWebPage() {
        MicroContext.getServiceManager().registerService(ThingMallService.class.getName(), new ThingMallService() {
            @Override public boolean isSupportMall() { return true; }
            @Override public String getMallHomeUrl() { return "http://mall.example/home"; }
        });
        SupportFragmentTest.Host host = Robolectric.buildActivity(SupportFragmentTest.Host.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(com.solvivik.smart.chat.R.id.rl_root, new TuyaShopFragment()).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        WebViewFragment web = (WebViewFragment) host.getSupportFragmentManager().findFragmentByTag(WebViewFragment.class.getSimpleName());
        assertEquals("http://mall.example/home", shadowOf(web.webView).getLastLoadedUrl());
    }

    /** A sale row reused for an item without a price keeps no price, discount or countdown of the item before. */
    @Test
    public void aSaleRowReusedForAnItemWithoutPriceShowsNoneOfThePreviousItem() throws Exception {
        LimitShopActivity page = Robolectric.buildActivity(LimitShopActivity.class, new Intent().putExtra("shop_nation", "United States")).setup().get();
        waitFor(() -> page.limitBuyAdapter.getData().size() == 3);
        HomeTests.layout(page.binding.recyclerView);
        View row = page.binding.recyclerView.getChildAt(0);
        assertEquals("$59.0", ((TextView) row.findViewById(R.id.tv_shop_price)).getText().toString());
        price = 0;
        page.onRefresh();
        waitFor(() -> page.limitBuyAdapter.getData().get(0).getPrice() == 0);
        HomeTests.layout(page.binding.recyclerView);
        row = page.binding.recyclerView.getChildAt(0);
        assertEquals("", ((TextView) row.findViewById(R.id.tv_shop_price)).getText().toString());
        assertEquals("", ((TextView) row.findViewById(R.id.tv_discount_percent)).getText().toString());
        assertEquals(View.INVISIBLE, row.findViewById(R.id.ll_limit_time).getVisibility());
    }
}
