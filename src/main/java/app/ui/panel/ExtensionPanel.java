/*
 * Builds an input extension panel: a row of tab icons above a ViewPager, one tab and one page per
 * module, plus two hidden buttons and a hidden extra area. The constructor inflates the layout and
 * wires up the pager. getView fills in the modules on first use, adds their tabs and subscribes to
 * each module's status LiveData, so PanelInputObserver can write into the shared EditText. A tab
 * click moves the pager, and the pager's page-change listener then calls updateTabSelection, which
 * highlights the tab, scrolls it into view and notifies the module. Tab index i and element i of
 * getAllModules refer to the same module, because both follow the map's insertion order.
 */
package app.ui.panel;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.dradalio.app.R;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ExtensionPanel {

    public Fragment fragment;

    public ViewGroup container;

    public EditText editText;

    public View rootView;

    // 扩展模块
    public Map<String, List<ExtensionModule>> extensionModules = new LinkedHashMap<>();

    // 选择的主模块
    public int selectedIndex = 0;

    /**
     * Holds the tab views. Its own parent must be a HorizontalScrollView, because
     * updateTabSelection casts to that type and scrolls it.
     */
    public ViewGroup tabContainer;

    public View firstButton;

    public View secondButton;

    public ViewPager viewPager;

    public PanelPagerAdapter adapter;

    public View.OnClickListener itemClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            int tabCount = tabContainer.getChildCount();
            if (tabCount <= 0) {
                return;
            }
            for (int i = 0; i < tabCount; i++) {
                // Matches the tab by view identity, and the child index is used directly as the
                // page index.
                if (v.equals(tabContainer.getChildAt(i))) {
                    // This only moves the pager. The highlight follows through
                    // PanelPageChangeListener.onPageSelected, and only when the page actually
                    // changes.
                    viewPager.setCurrentItem(i);
                    break;
                }
            }
        }
    };

    public ExtensionPanel(Fragment fragment, ViewGroup container, String text, EditText editText) {
        this.fragment = fragment;
        this.container = container;
        this.editText = editText;
        // The fragment must be attached, because Fragment.getContext returns null before attach.
        Context context = fragment.getContext();
        // With attachToRoot false, the container only supplies layout params, and the caller
        // places rootView, which getView returns.
        rootView = LayoutInflater.from(context).inflate(R.layout.extension_panel, container, false);
        viewPager = rootView.findViewById(R.id.extension_view_pager);
        tabContainer = rootView.findViewById(R.id.extension_tab_container);
        firstButton = rootView.findViewById(R.id.extension_first_button);
        firstButton.setVisibility(View.GONE);
        firstButton.setOnClickListener(new PanelFirstClickListener(this));
        secondButton = rootView.findViewById(R.id.extension_second_button);
        secondButton.setVisibility(View.GONE);
        secondButton.setOnClickListener(new PanelSecondClickListener(this));
        ((LinearLayout) rootView.findViewById(R.id.extension_extra_layout)).setVisibility(View.GONE);
        adapter = new PanelPagerAdapter();
        viewPager.setAdapter(adapter);
        // Keeps up to six pages on each side of the current one alive instead of destroying and
        // recreating them.
        viewPager.setOffscreenPageLimit(6);
        viewPager.addOnPageChangeListener(new PanelPageChangeListener(this));
        // tab栏高亮初始化;
        updateTabSelection(-1, 0);
    }

    /**
     * Set-up runs only while the module map is empty, so the first call fills the panel and later
     * calls just return the same root view.
     */
    public View getView() {
        if (extensionModules == null || extensionModules.size() <= 0) {
            // The map is replaced by a single group that holds one EmojiPanel.
            Map<String, List<ExtensionModule>> extensionModules = new LinkedHashMap<>();
            List<ExtensionModule> modules = new ArrayList<>();
            modules.add(new EmojiPanel());
            extensionModules.put("DefaultExtensionModule", modules);
            this.extensionModules = extensionModules;

            List<ExtensionModule> allModules = getAllModules();
            for (ExtensionModule module : allModules) {
                Context context = fragment.getContext();
                Drawable icon = module.createIcon(context);
                // The tab is inflated without a parent, so its layout params are set explicitly on
                // the next lines.
                View view = LayoutInflater.from(context).inflate(R.layout.extension_tab_item, null);
                int size = ViewGroup.LayoutParams.WRAP_CONTENT;
                view.setLayoutParams(new RelativeLayout.LayoutParams(size, size));
                ((ImageView)view.findViewById(R.id.extension_tab_icon)).setImageDrawable(icon);
                view.setOnClickListener(itemClickListener);
                // Tabs are appended in getAllModules order, which keeps each tab index equal to
                // its module index.
                tabContainer.addView(view);
            }
            // Runs again now that tabs exist: it highlights tab 0 and calls onSelected(0) on the
            // first module.
            updateTabSelection(-1, 0);
            // Makes the pager re-read getCount and create its pages.
            adapter.notifyDataSetChanged();

            for (List<ExtensionModule> value : extensionModules.values()) {
                if (value != null && value.size() > 0) {
                    for (ExtensionModule extensionModule : value) {
                        if (extensionModule.getStatusLiveData() != null) {
                            // With the fragment as lifecycle owner, LiveData delivers values only
                            // while the fragment is at least started and drops the observer when
                            // it is destroyed. Each module gets its own relay into editText.
                            extensionModule.getStatusLiveData().observe(fragment, new PanelInputObserver(this));
                        }
                    }
                }
            }
        }
        return rootView;
    }

    /**
     * 更新Tab栏状态
     *
     * @param position 滑动页码
     */
    public final void updateTabSelection(int old, int position) {
        int tabCount = tabContainer.getChildCount();
        // An out-of-range position changes nothing. A negative position passes this check but is
        // skipped below, so only the old tab may be cleared; with the initial call of (-1, 0),
        // nothing is cleared.
        if (tabCount <= 0 || position >= tabCount) {
            return;
        }
        if (old >= 0 && old < tabCount) {
            // 取消上一个
            ((ViewGroup) tabContainer.getChildAt(old)).setBackgroundColor(0);
        }
        if (position >= 0) {
            ViewGroup selectedTabLayout = (ViewGroup)tabContainer.getChildAt(position);
            selectedTabLayout.setBackgroundColor(selectedTabLayout.getContext().getResources().getColor(R.color.extension_tab_selected));
            // Scrolling assumes every tab is as wide as the selected one. The width is 0 before
            // layout, which skips scrolling entirely.
            int width = selectedTabLayout.getMeasuredWidth();
            if (width != 0) {
                HorizontalScrollView parent = (HorizontalScrollView)tabContainer.getParent();
                int scrollX = parent.getScrollX();
                // deltaValue is scrollX modulo width, the distance scrolled past the last tab
                // boundary: with width 100 and scrollX 250 it is 50.
                int deltaValue = scrollX - scrollX / width * width;
                int tabLeft = position * width;
                // 滚动距离
                int delta = 0;
                // 将左侧item露到可视范围
                if (tabLeft < scrollX) {
                    // Example with width 100: at scrollX 250, selecting tab 1 (left edge 100)
                    // scrolls by -50 to 200. At scrollX 300, deltaValue is 0, so it scrolls by a
                    // full -100.
                    delta = (deltaValue == 0) ? (-width) : (-deltaValue);
                    parent.smoothScrollBy(delta, 0);
                } else if (tabLeft - scrollX > parent.getWidth() - width) {
                    // 向右滚动,对齐到下一个item
                    delta = width - deltaValue;
                    // Example with width 100, a viewport 350 wide and scrollX 0: tab 3 has its
                    // left edge at 300, and 300 > 250, so it scrolls by 100, which brings the
                    // tab's right edge to 300 within the view.
                    parent.smoothScrollBy(delta, 0);
                }
            }
        }
        // 调用模块切换
        if (position >= 0 && position < tabCount) {
            // Relies on the module list being at least as long as the tab row, which holds because
            // getView adds one tab per module.
            ExtensionModule target = getAllModules().get(position);
            if (target != null) {
                target.onSelected(position);
            }
        }
    }

    /**
     * Flattens the groups in map insertion order into a new list on each call, skipping null
     * groups. Callers index this list by tab position.
     */
    public final List<ExtensionModule> getAllModules() {
        Collection<List<ExtensionModule>> values = extensionModules.values();
        List<ExtensionModule> allModules = new ArrayList<>();
        for (List<ExtensionModule> list : values) {
            for (int i = 0; list != null && i < list.size(); i++) {
                ExtensionModule module = list.get(i);
                allModules.add(module);
            }
        }
        return allModules;
    }

    /**
     * Inner class that reads the outer extensionModules. Each page is the View returned by its
     * module's createPage.
     */
    public class PanelPagerAdapter extends androidx.viewpager.widget.PagerAdapter {

        public PanelPagerAdapter() {
            super();
        }

        // 页面视图是否对应该对象
        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself, so identity is the match.
            return view == object;
        }

        // 页数
        @Override
        public int getCount() {
            // Counts map entries (groups), not individual modules. With the single default group
            // this is 1.
            return extensionModules.size();
        }

        // 创建页面
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            List<ExtensionModule> allModules = getAllModules();
            // The position indexes the flattened module list, which is in the same order as the
            // tabs.
            ExtensionModule module = allModules.get(position);
            View view =  module.createPage(container.getContext(), container);

            // PagerAdapter requires instantiateItem to add the page to the container itself and
            // return a key; here the key is the view.
            container.addView(view);
            return view;
        }

        // 销毁页面
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The key object is the page View itself, so it can be removed directly.
            container.removeView((View) object);
        }

        // 默认模块位置不变,其余重新创建
        @Override
        public int getItemPosition(Object object) {
            // -2 equals PagerAdapter.POSITION_NONE, which makes ViewPager destroy and
            // re-instantiate the page after notifyDataSetChanged.
            if (object instanceof EmojiPanel) {
                return 0;
            }
            return -2;
        }
    }
}
