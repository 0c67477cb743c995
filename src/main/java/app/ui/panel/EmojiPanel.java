/*
 * Builds a paged emoji picker: a ViewPager2 whose pages are GridViews of up to pageSize emojis
 * plus one delete cell, with a row of dot indicators. Clicks go through EmojiItemClickListener
 * into selectedEmoji, which getStatusLiveData also exposes, and PageChangeListener keeps
 * currentPage and the dots in step. createPage sets pageSize, inflater and indicatorLayout, so it
 * must run before pages are bound or updateIndicator is called.
 */
package app.ui.panel;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.dradalio.app.R;

@SuppressWarnings({"rawtypes", "unchecked"})
public class EmojiPanel implements ExtensionModule {
    // Holds the last pick: an emoji string, or "delete".
    public MutableLiveData<String> selectedEmoji = new MutableLiveData<>();
    // Page shown in the pager, written by PageChangeListener and read for the click index math;
    // starts at 0.
    public int currentPage;
    public int pageSize;
    public LinearLayout indicatorLayout;
    public LayoutInflater inflater;

    @SuppressLint("UseCompatLoadingForDrawables")
    @Override
    public Drawable createIcon(Context context) {
        return context.getResources().getDrawable(R.drawable.qs);
    }

    @Override
    public LiveData<String> getStatusLiveData() {
        return selectedEmoji;
    }

    @Override
    public View createPage(Context context, ViewGroup container) {
        int totalSize = EmojiUtils.count();
        this.pageSize = 20;
        // Ceiling division: 45 emojis give 2 + 1 = 3 pages, and 40 give exactly 2.
        int pageCount = totalSize / pageSize + (totalSize % pageSize == 0 ? 0 : 1);
        View view = LayoutInflater.from(context).inflate(R.layout.kh, container, false);
        ViewPager2 emojiViewPage = view.findViewById(R.id.aci);
        indicatorLayout = view.findViewById(R.id.o_);
        inflater = LayoutInflater.from(context);

        // Page adapters read pageSize and inflater from this panel, so both are set before the
        // adapter is attached.
        EmojiPageAdapter emojiPageAdapter = new EmojiPageAdapter(pageCount);
        emojiViewPage.setAdapter(emojiPageAdapter);
        PageChangeListener pageChangeListener = new PageChangeListener(this);
        emojiViewPage.registerOnPageChangeCallback(pageChangeListener);
        emojiViewPage.setOffscreenPageLimit(1);
        LinearLayout indicatorLayout = this.indicatorLayout;
        //添加点
        for (int i = 0; i < pageCount; i++) {
            // One dot per page, all starting with the unselected image.
            ImageView imageView = (ImageView) inflater.inflate(R.layout.kj, null);
            imageView.setImageResource(R.drawable.nt);
            indicatorLayout.addView(imageView);
        }
        //初始化默认页码
        emojiViewPage.setCurrentItem(0);
        // Passing -1 as the old page skips the reset, so only dot 0 is marked selected.
        updateIndicator(-1, 0);
        return view;
    }

    @Override
    public void onSelected(int position) {
    }

    /**
     * 更新分页指示器
     *
     * @param oldPage  更新前的页码
     * @param curr     更新后的页码
     */
    public final void updateIndicator(int oldPage, int curr) {
        // Does nothing when no dots exist or either page is past the last dot; with 3 dots,
        // updateIndicator(1, 3) changes nothing.
        int childCount = indicatorLayout.getChildCount();
        //防止未初始化
        if (childCount <= 0 || oldPage >= childCount || curr >= childCount) {
            return;
        }
        if (oldPage >= 0) {
            //上一点还原false
            ((ImageView) indicatorLayout.getChildAt(oldPage)).setImageResource(R.drawable.nt);
        }
        if (curr >= 0) {
            //当前点选中
            ((ImageView) indicatorLayout.getChildAt(curr)).setImageResource(R.drawable.nu);
        }
    }

    public static class EmojiItemTag {
        public ImageView icon;
    }

    // Adapter for one page's grid; offset is the index of the page's first emoji in emojiList.
    public class EmojiGridAdapter extends BaseAdapter {
        public int count;
        public int offset;

        public EmojiGridAdapter(int offset, int emojiCount) {
            // With 45 emojis and pageSize 20, the third page has offset 40 and count min(20, 5) =
            // 5.
            count = Math.min(pageSize, emojiCount - offset);
            this.offset = offset;
        }

        @Override
        public int getCount() {
            // One extra cell holds the delete button, so a full page has 21 cells and the last
            // page of 45 emojis has 6.
            return count + 1;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                EmojiItemTag emojiItemTag = new EmojiItemTag();
                convertView = inflater.inflate(R.layout.kg,
                        null);
                emojiItemTag.icon = convertView.findViewById(R.id.im);
                convertView.setTag(emojiItemTag);
            }
            // Cells are recycled: the tag made on first inflation holds the ImageView, so later
            // calls skip findViewById.
            EmojiItemTag emojiItemTag = (EmojiItemTag) convertView.getTag();
            //展示删除按钮
            if (position == pageSize || (offset + position == EmojiUtils.count())) {
                // The extra cell is position pageSize on a full page, or the cell right after the
                // last emoji on a short page (40 + 5 = 45 above).
                emojiItemTag.icon.setImageResource(R.drawable.nc);
            }
            // emoji
            else {
                // 展示emoji
                Drawable drawable = null;
                Context context = parent.getContext();
                int index = offset + position;
                // An out-of-range index leaves the drawable null, which clears the image.
                if (index >= 0 && index < EmojiUtils.emojiList.size()) {
                    EmojiUtils.EmojiInfo codePoint = EmojiUtils.emojiList.get(index);
                    drawable = context.getResources().getDrawable(codePoint.resId);
                }
                emojiItemTag.icon.setImageDrawable(drawable);
            }
            return convertView;
        }
    }

    public static class EmojiPageHolder extends RecyclerView.ViewHolder {
        public GridView grid;

        public EmojiPageHolder(View itemView) {
            super(itemView);
            grid = (GridView) itemView;
        }
    }

    public class EmojiPageAdapter extends RecyclerView.Adapter {
        /**
         * Exposes the owning panel so EmojiItemClickListener can reach currentPage, pageSize and
         * selectedEmoji.
         */
        final EmojiPanel outer = EmojiPanel.this;

        public EmojiPageAdapter(int pageCount) {
            this.pageCount = pageCount;
        }

        public int pageCount;


        @Override
        public int getItemCount() {
            return pageCount;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            EmojiPageHolder h = (EmojiPageHolder) holder;
            // Each bind makes a fresh grid adapter and click listener for that page position.
            h.grid.setAdapter(new EmojiGridAdapter(position * pageSize, EmojiUtils.count()));
            h.grid.setOnItemClickListener(new EmojiItemClickListener(this));
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // The root of this layout must be a GridView, because EmojiPageHolder casts it.
            GridView view = (GridView) inflater.inflate(R.layout.kf, parent, false);
            return new EmojiPageHolder(view);
        }
    }
}
