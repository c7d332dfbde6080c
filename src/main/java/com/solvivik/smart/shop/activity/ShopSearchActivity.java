/*
 * Product search screen. When a search is submitted, the keyword is saved to a local SQLite
 * history and sent to the view model with a page number, a page size of 10 and the chosen nation.
 * Results come back through the seckill LiveData, are tagged with type 2 and are shown in the
 * results list. Recent searches are read from the "t_person1" table newest first and shown in a
 * second list, and tapping one runs that search again. searchKeyword follows the text field as it
 * changes, while loadedKeyword holds the keyword last sent, which load-more reuses. The database
 * opened in setupRecentList stays open until onDestroy.
 */
package com.solvivik.smart.shop.activity;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.lxj.xpopup.util.KeyboardUtils;
import com.solvivik.smart.bean.SeckillDtoBean;
import com.solvivik.smart.common.Constants;
import com.solvivik.smart.impl.ImageLoader;
import com.solvivik.smart.page.BaseMultiAdapter;
import com.solvivik.smart.page.BaseMultiRecyclerView;
import com.solvivik.smart.shop.R;
import com.solvivik.smart.shop.adapter.LimitBuyAdapter;
import com.solvivik.smart.shop.adapter.SearchRecentAdapter;
import com.solvivik.smart.shop.databinding.ActivityShopSearchBinding;
import com.solvivik.smart.shop.sqlite.DBHelper;
import com.solvivik.smart.shop.viewmodel.ShopModel;
import com.solvivik.smart.utils.AppUtil;
import com.solvivik.smart.utils.DialogUtil;
import com.solvivik.smart.utils.StatusBarUtil;
import com.solvivik.smart.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ShopSearchActivity extends BaseMultiRecyclerView<ActivityShopSearchBinding, ShopModel, SeckillDtoBean> {

    /**
     * This is "" once the field is cleared and null before the first edit. Untrimmed text such as
     * "  " still counts as non-empty.
     */
    public String searchKeyword;
    public SQLiteDatabase db;
    public String shopNation;
    /**
     * Index into both regionNames and iconResIds. It tells the dialog which entry to mark as
     * selected.
     */
    public int selectedNationIndex = 0;
    /**
     * Recent-search adapter. It has the same name as the base class's field, which holds the
     * results adapter.
     */
    public SearchRecentAdapter adapter;
    /**
     * One map per history row, newest first, each with the single key "title".
     */
    public List<HashMap<String, String>> data;
    public boolean isEmpty;
    /**
     * Null until a search is first sent, so a load-more before that passes null as the keyword.
     */
    private String loadedKeyword;


    @Override
    public String getToolbarTitle() {
        return getString(R.string.shop_search);
    }


    @Override
    public void init() {

        if (Constants.COUNTER_START == 11) {
            StatusBarUtil.setToolbarStatusBarDarkFont(ShopSearchActivity.this, false);
            setStatusBarBackground(R.color.main_theme_color);
        } else {
            StatusBarUtil.setToolbarStatusBarDarkFont(ShopSearchActivity.this, true);
            setStatusBarBackground(R.color.white);
        }

        binding.toolBarBinding.etSearch.requestFocus();

        // These two calls must run before initListener, because initListener sets a click listener
        // on this.adapter, which only setupRecentList creates.
        initRecyclerView();
        setupRecentList();

        initListener();
    }


    private void initRecyclerView() {

        initLayout(2);
        initLoadMore();
    }


    private void initListener() {

        // In this branch the nation is fixed to China, the arrow is hidden and no selector
        // listener is set, so the nation cannot be changed.
        if (Constants.COUNTER_START == 8) {
            shopNation = "China";
            int chinaIcon = R.drawable.icon_china;
            ImageLoader.getInstance().bindImageResource(chinaIcon, binding.toolBarBinding.ivNation);
            binding.toolBarBinding.ivNationArrow.setVisibility(View.GONE);
        } else {
            shopNation = "United States";
            int defaultIcon = R.drawable.icon_united_states;

            ImageLoader.getInstance().bindImageResource(defaultIcon, binding.toolBarBinding.ivNation);


            // These two arrays are parallel. The dialog's position indexes both, so adding a
            // region means adding an entry to each.
            String[] regionNames = new String[]{"United States", "Germany", "United Kingdom", "Canada", "France", "Italy", "Spain"};
            int[] iconResIds = new int[]{
                    R.drawable.icon_united_states,
                    R.drawable.icon_germany,
                    R.drawable.icon_united_kingdom,
                    R.drawable.icon_canada,
                    R.drawable.icon_france,
                    R.drawable.icon_italy,
                    R.drawable.icon_spain,
            };

            binding.toolBarBinding.llSelectNation.setOnClickListener(view -> {
                DialogUtil.showBottomSelectedDialog(ShopSearchActivity.this, regionNames,
                        iconResIds, R.drawable.icon_home_selected, selectedNationIndex, (position, region) -> {
                            ImageLoader.getInstance().bindImageResource(iconResIds[position], binding.toolBarBinding.ivNation);
                            selectedNationIndex = position;
                            shopNation = region;
                            // The page resets before the new nation is searched. With an empty
                            // keyword only the nation changes, and the next submitted search uses
                            // it.
                            pageInfo.resetPage();

                            KeyboardUtils.hideSoftInput(binding.toolBarBinding.etSearch);

                            if (TextUtils.isEmpty(searchKeyword)) {
                                return;
                            }
                            loadedKeyword = searchKeyword;
                            viewModel.loadAllGoods(pageInfo.getPageNumber(), 10, shopNation, searchKeyword);
                        });
            });
        }

        viewModel.getSeckillLiveData().observe(this, list -> {

            // Only an empty first page shows the empty state, with the message filled from the
            // field's current trimmed text. An empty later page falls through, and setData
            // receives an empty list.
            if (list == null || list.isEmpty()) {
                if (pageInfo.getPageNumber() == 1) {
                    binding.emptyBinding.emptyLayout.setVisibility(View.VISIBLE);
                    binding.emptyBinding.tvEmptyTips.setText(String.format(getString(R.string.shop_empty_tips), binding.toolBarBinding.etSearch.getText().toString().trim()));

                    binding.searchRecyclerView.setVisibility(View.GONE);
                    binding.recentSearchBinding.recentLayout.setVisibility(View.GONE);
                    return;
                }
            }

            binding.emptyBinding.emptyLayout.setVisibility(View.GONE);
            binding.searchRecyclerView.setVisibility(View.VISIBLE);
            binding.recentSearchBinding.recentLayout.setVisibility(View.GONE);
            List<SeckillDtoBean> seckillDtoBeans = tagSearchResults(list);
            setData(seckillDtoBeans);
            binding.recentSearchBinding.recentLayout.setVisibility(View.GONE);
        });

        binding.toolBarBinding.etSearch.setOnEditorActionListener((v, actionId, event) -> handleEditorAction(v, actionId, event));


        binding.toolBarBinding.etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear icon is shown only while the field has text.
                if (TextUtils.isEmpty(s)) {
                    searchKeyword = "";
                    binding.toolBarBinding.ivClearText.setVisibility(View.GONE);
                    return;
                }
                searchKeyword = s.toString();
                binding.toolBarBinding.ivClearText.setVisibility(View.VISIBLE);
            }
        });

        // setText("") triggers afterTextChanged, which resets searchKeyword. The history is then
        // shown again unless it is empty.
        binding.toolBarBinding.ivClearText.setOnClickListener(v -> {
            binding.toolBarBinding.etSearch.setText("");
            binding.toolBarBinding.ivClearText.setVisibility(View.GONE);
            binding.recentSearchBinding.btnClearHistory.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
            binding.recentSearchBinding.recentLayout.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
        });

        // super.adapter is the base class's field, the results list whose items are
        // SeckillDtoBean. The same name declared in this class refers to the history list used
        // below.
        super.adapter.setOnItemClickListener((adapter, view, position) -> {
            SeckillDtoBean item = (SeckillDtoBean) adapter.getData().get(position);
            if (item == null) return;

            AppUtil.openUrl(ShopSearchActivity.this, item.getLink());

            viewModel.reportDash(String.valueOf(item.getId()), "productHits");
        });

        binding.toolBarBinding.ivNationArrow.setColorFilter(getResources().getColor(R.color.c_B5B5B5));


        binding.toolBarBinding.ivBack.setOnClickListener(view -> {
            KeyboardUtils.hideSoftInput(binding.toolBarBinding.etSearch);
            finish();
        });

        binding.recentSearchBinding.btnClearHistory.setOnClickListener(v -> clearSearchHistory());

        this.adapter.setOnItemClickListener((adapter, view, position) -> {

            // The history adapter's items are Strings, set from getRecentTitles.
            String keyword = (String) adapter.getData().get(position);

            // setText triggers afterTextChanged, so searchKeyword also becomes this keyword. The
            // keyword is not saved again, because it came from the history.
            binding.toolBarBinding.etSearch.setText(keyword);
            binding.toolBarBinding.etSearch.setSelection(keyword.length());

            pageInfo.resetPage();

            KeyboardUtils.hideSoftInput(binding.toolBarBinding.etSearch);

            loadedKeyword = keyword;
            viewModel.loadAllGoods(pageInfo.getPageNumber(), 10, shopNation, keyword);
        });

    }

    @Override
    public ActivityShopSearchBinding inflateBinding(LayoutInflater inflater) {
        return ActivityShopSearchBinding.inflate(inflater);
    }


    public final void setupRecentList() {
        // A writable database is opened here and closed in onDestroy.
        db = new DBHelper(this).getWritableDatabase();
        data = new ArrayList<>();

        binding.recentSearchBinding.recentRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new SearchRecentAdapter();

        binding.recentSearchBinding.recentRecyclerView.setAdapter(adapter);

        loadRecentSearches(true);
    }

    /**
     * The keyword is skipped if it matches one of the ten newest titles. Both sides have their
     * spaces stripped before the match.
     */
    public final void saveSearchKeyword(String keyword) {
        // For example, "red shoes" matches a saved "redshoes", and nothing is inserted. Only the
        // ten newest titles are checked, so a duplicate of an older entry is still inserted.
        ContentValues cv = new ContentValues();
        cv.put("title", keyword);

        List<String> titles = getRecentTitles();
        for (String title : titles) {
            if (TextUtils.equals(title.replaceAll(" ", ""), keyword.replaceAll(" ", ""))) {
                return;
            }
        }
        // "t_person1" holds the search history
        db.insert("t_person1", null, cv);
        // false refreshes the history items without changing which layouts are visible, since
        // results are about to be shown.
        loadRecentSearches(false);
    }

    public final void clearSearchHistory() {
        // A null where clause deletes every row.
        db.delete("t_person1", null, null);
        loadRecentSearches(true);

        binding.emptyBinding.emptyLayout.setVisibility(View.GONE);
        binding.searchRecyclerView.setVisibility(View.GONE);
    }

    @SuppressLint("Recycle")
    public final void loadRecentSearches(boolean isRecent) {
        // data is rebuilt from the table on every call. "_id desc" puts the newest search first.
        data.clear();
        Cursor cursor = db.query("t_person1", new String[]{"title"}, null, null, null, null, "_id desc");

        while (cursor.moveToNext()) {
            HashMap<String, String> map = new HashMap<>();
            map.put("title", cursor.getString(cursor.getColumnIndex("title")));
            data.add(map);
        }
        cursor.close();

        // data is never null here, so this amounts to data.isEmpty().
        isEmpty = (data == null || data.isEmpty());
        if (isRecent) {
            binding.recentSearchBinding.recentLayout.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
            binding.recentSearchBinding.btnClearHistory.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
        }
        // When the history is empty the adapter keeps its earlier items. With isRecent true, the
        // layout holding them is hidden.
        if (!isEmpty) {
            adapter.setList(getRecentTitles());
        }
    }

    /**
     * Returns the first ten titles of data, newest first. Both the shown history and the duplicate
     * check in saveSearchKeyword use this list.
     */
    public final List<String> getRecentTitles() {
        List<String> titleList = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            // at most ten entries
            if (i > 9) {
                break;
            }
            titleList.add(data.get(i).get("title"));
        }
        return titleList;
    }

    private List<SeckillDtoBean> tagSearchResults(List<SeckillDtoBean> seckillDtoBeans) {
        // A null or empty input gives a new empty list. Otherwise the same list is returned with
        // each item's type set to 2 in place.
        if (seckillDtoBeans == null || seckillDtoBeans.isEmpty()) {
            return new ArrayList<>();
        }

        for (SeckillDtoBean item : seckillDtoBeans) {
            item.setType(2);
        }
        return seckillDtoBeans;
    }


    private boolean handleEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the IME search action is handled. Returning true consumes it, and an empty keyword
        // shows a toast and returns false.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            if (!TextUtils.isEmpty(searchKeyword)) {
                // The keyword is saved before the request, so it is already in the history when
                // results arrive.
                saveSearchKeyword(searchKeyword);
                pageInfo.resetPage();
                loadedKeyword = searchKeyword;
                viewModel.loadAllGoods(pageInfo.getPageNumber(), 10, shopNation, searchKeyword);

                KeyboardUtils.hideSoftInput(binding.toolBarBinding.etSearch);
                return true;
            } else {
                ToastUtil.showInfoToast(getString(R.string.input_search_empty));
                return false;
            }
        }

        return false;
    }

    @Override
    public BaseMultiAdapter<SeckillDtoBean> createAdapter() {
        return new LimitBuyAdapter(null);
    }

    @Override
    public RecyclerView getRecyclerView() {
        return binding.searchRecyclerView;
    }

    @Override
    public SwipeRefreshLayout getRefreshLayout() {
        // No refresh layout is used, and initRecyclerView never calls initRefreshLayout.
        return null;
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {
        // Uses the last submitted keyword, and pageInfo as the base class has advanced it.
        viewModel.loadAllGoods(pageInfo.getPageNumber(), 10, shopNation, loadedKeyword);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // db is null only if setupRecentList never ran.
        if (db != null) {
            db.close();
        }
    }
}
