/*
 * Full-screen pager of network images. The string list from the intent feeds a RecyclerView
 * adapter whose pages are ImageViews loaded by Glide, and the pager starts at the intent's index.
 * Each page selection is broadcast through EventDispatcher. Closing by a tap on an image goes
 * through the overridden finishAfterTransition, which puts the current page into the result and
 * also dispatches a closing event with it. The pager field is set in onCreate and read again on
 * close, so finishAfterTransition relies on onCreate having run.
 */
package component.imageselect.matisse.internal.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.bumptech.glide.Glide;

import component.event.Event;
import component.event.EventDispatcher;

import java.util.List;

/**
 * Shows the image URLs of the extra "list" one page each, from page "index"; a tap or back closes
 * it and returns the page shown as "index".
 */
public class NetImagePreviewActivity extends Activity {
    /**
     * Sent with the page index each time another image is shown.
     */
    public static final int EVENT_ITEM_RENDER = 3145729;
    /**
     * Sent with the page index when the preview closes.
     */
    public static final int PREVIEW_GESTURE_END = 3145730;

    private ViewPager2 pager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra leaves list null. getItemCount then reports zero pages, so
        // onBindViewHolder is never called with a null list.
        final List<String> list = getIntent().getStringArrayListExtra("list");
        pager = new ViewPager2(this);
        pager.setBackgroundColor(Color.BLACK);
        pager.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                ImageView imageView = new ImageView(parent.getContext());
                imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                // Tapping any page closes through finishAfterTransition below, so the index result
                // and PREVIEW_GESTURE_END are sent.
                imageView.setOnClickListener(v -> finishAfterTransition());
                return new RecyclerView.ViewHolder(imageView) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                ImageView imageView = (ImageView) holder.itemView;
                // The callers name the shared element by the position.
                imageView.setTransitionName(String.valueOf(position));
                Glide.with(imageView).load(list.get(position)).into(imageView);
            }

            @Override
            public int getItemCount() {
                return list == null ? 0 : list.size();
            }
        });
        // The jump runs without animation and before the page callback is registered, so that
        // callback does not receive this jump. ViewPager2 clamps an index past the end to the last
        // page.
        pager.setCurrentItem(getIntent().getIntExtra("index", 0), false);
        pager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                EventDispatcher.getInstance().dispatch(new Event(EVENT_ITEM_RENDER, position));
            }
        });
        setContentView(pager);
    }

    @Override
    public void finishAfterTransition() {
        // This is the page showing at close time. For example, it is 2 after two swipes forward
        // from index 0. It goes into both the result extra and the event.
        int index = pager.getCurrentItem();
        setResult(RESULT_OK, new Intent().putExtra("index", index));
        EventDispatcher.getInstance().dispatch(new Event(PREVIEW_GESTURE_END, index));
        // The result is set before calling super so that it reaches the caller.
        super.finishAfterTransition();
    }
}
