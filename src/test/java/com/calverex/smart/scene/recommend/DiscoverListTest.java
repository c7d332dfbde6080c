package com.calverex.smart.scene.recommend;

import static org.junit.Assert.*;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.api.router.UrlBuilder;
import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.api.service.RedirectService;
import com.calverex.smart.home.sdk.ThingSceneService;
import com.calverex.smart.home.sdk.bean.HomeBean;
import com.calverex.smart.scene.home.HiltHostActivity;
import com.calverex.smart.scene.model.recommend.RecommendSceneV2;
import com.calverex.smart.scene.model.recommend.SectionRecommendSceneV2;
import com.calverex.smart.scene.recommend.optimize.OptimizeHomeRecommendV2ListFragment;
import com.solvivik.smart.home.HomeTests;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** The discover (recommend v2) list: categories with their template cards; a card opens the scene mini app. */
@RunWith(RobolectricTestRunner.class)
public class DiscoverListTest {

    private RedirectService previousRedirect;

    @After
    public void tearDown() {
        ThingSceneService.RecommendService.discoverSections.clear();
        // An interceptor-free service lets every route through, as no service does.
        MicroServiceManager.getInstance().registerService(RedirectService.class.getName(),
                previousRedirect != null ? previousRedirect : new RedirectService());
    }

    private static SectionRecommendSceneV2 section(String code, String name, RecommendSceneV2... templates) {
        SectionRecommendSceneV2 s = new SectionRecommendSceneV2();
        s.setCategoryCode(code);
        s.setName(name);
        s.setTemplates(new ArrayList<>(Arrays.asList(templates)));
        return s;
    }

    private static RecommendSceneV2 template(long id, String name, boolean filterRoom, int ruleGenre) {
        RecommendSceneV2 t = new RecommendSceneV2();
        t.setId(id);
        t.setRuleGenre(ruleGenre);
        t.setTemplateName(name);
        t.setFilterRoom(filterRoom);
        t.setConditionIcons(Collections.singletonList("https://img/sun.png"));
        t.setActionIcons(Collections.singletonList("https://img/lamp.png"));
        return t;
    }

    @Test
    public void categoriesAreListedAndACardOpensItsTemplate() throws Exception {
        HomeBean home = HomeTests.signInWithHome();
        com.calverex.smart.commonbiz.bizbundle.family.api.AbsBizBundleFamilyService family = com.calverex.smart.api.service.MicroServiceManager.getInstance()
                .findServiceByInterface(com.calverex.smart.commonbiz.bizbundle.family.api.AbsBizBundleFamilyService.class.getName());
        family.shiftCurrentFamily(home.getHomeId(), home.getName());
        ThingSceneService.RecommendService.discoverSections.put(1, Collections.singletonList(
                section("home", "At home", template(11, "Movie time", false, 1), template(12, "Every room", true, 1))));
        ThingSceneService.RecommendService.discoverSections.put(2, Collections.singletonList(
                section("safety", "Safety", template(21, "Leak alarm", false, 2))));
        // The scene mini app is not shipped: the routes are caught before the mini-app container.
        List<UrlBuilder> routes = new ArrayList<>();
        previousRedirect = MicroServiceManager.getInstance().findServiceByInterface(RedirectService.class.getName());
        RedirectService redirect = new RedirectService();
        redirect.registerUrlInterceptor((builder, callback) -> {
            routes.add(builder);
            callback.onInterrupt();
        });
        MicroServiceManager.getInstance().registerService(RedirectService.class.getName(), redirect);

        FragmentActivity activity = Robolectric.buildActivity(HiltHostActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, OptimizeHomeRecommendV2ListFragment.Companion.newInstance(), "discover").commitNow();
        OptimizeHomeRecommendV2ListFragment fragment = (OptimizeHomeRecommendV2ListFragment) activity.getSupportFragmentManager().findFragmentByTag("discover");
        RecyclerView list = fragment.requireView().findViewById(R.id.rv_recommend_discover);
        HiltHostActivity.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 5);
        // "At home" header, two tap-to-run cards, "Safety" header, one automation card.
        assertEquals(5, list.getAdapter().getItemCount());
        HomeTests.layout(list);
        assertEquals("At home", ((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.section_title)).getText().toString());
        assertEquals(View.GONE, fragment.requireView().findViewById(R.id.tv_empty).getVisibility());

        HomeTests.clickInItem(list, 1, 0);
        HomeTests.clickInItem(list, 2, 0);
        assertEquals("miniApp", routes.get(0).target);
        assertEquals(11L, routes.get(0).params.getLong("recomId"));
        assertEquals("/pages/mode/detail/index", routes.get(0).params.getString("miniPagePath"));
        // A room-round recommendation opens the mode list.
        assertEquals("/pages/mode/index", routes.get(1).params.getString("miniPagePath"));
    }
}
