/*
 * Merges two kinds of rows in one list: first one row per Section, then every row of the wrapped
 * collection adapter. Section rows share one inflated layout; type 2 fills its WebView with HTML
 * and reports when the page finishes, any other type loads its content as an image URL and reports
 * taps as banner clicks. Collection rows are created and bound by delegating to the collection
 * adapter with the position shifted past the sections. setSections must be called before the list
 * lays out, since every count and type lookup reads the array.
 */
package com.weldevio.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.weldevio.R;
import com.weldevio.model.Section;

public class SectionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private int sectionResourceId;
    private CollectionAdapter collectionAdapter;
    private OnFinishLoadingListener finishLoadingListener;
    private OnBannerClickListener bannerClickListener;
    private Section[] sections;

    public interface OnStartLoadingListener { void onStartLoading(); }
    public interface OnFinishLoadingListener { void onFinishLoading(); }
    public interface OnBannerClickListener { void onBannerClick(int pos); }

    public SectionAdapter(int sectionResourceId, CollectionAdapter collectionAdapter, OnStartLoadingListener startLoadingListener, OnFinishLoadingListener
            finishLoadingListener, OnBannerClickListener bannerClickListener, CollectionAdapter.CollectionClickListener collectionClickListener) {
        this.sectionResourceId = sectionResourceId;
        this.collectionAdapter = collectionAdapter;
        this.finishLoadingListener = finishLoadingListener;
        this.bannerClickListener = bannerClickListener;
    }

    public void setSections(Section[] sections) {
        this.sections = sections;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // Section rows report their stored type, so different section types get separate view
        // pools while all inflate the same layout.
        return position < sections.length ? sections[position].type : -1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == -1) {
            return collectionAdapter.onCreateViewHolder(parent, viewType);
        }
        return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(sectionResourceId, parent, false)) {};
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (position >= sections.length) {
            // Subtracting the section count turns the shared position into a collection index,
            // e.g. position 4 with 3 sections binds collection 1.
            collectionAdapter.onBindViewHolder(holder, position - sections.length);
        } else if (sections[position].type == 2) {
            WebView webView = holder.itemView.findViewById(R.id.webView_SectionAdapter);
            // A new client on each bind, so a recycled WebView reports the finish of the page
            // loaded most recently for this row.
            webView.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageFinished(WebView view, String url) {
                    finishLoadingListener.onFinishLoading();
                }
            });
            webView.loadData(sections[position].content, "text/html", "UTF-8");
        } else {
            ImageView image = holder.itemView.findViewById(R.id.image_SectionAdapter);
            Picasso.with(image.getContext()).load(sections[position].content).into(image);
            // The lambda captures the bind-time position, so the listener receives that section
            // index.
            holder.itemView.setOnClickListener(view -> bannerClickListener.onBannerClick(position));
        }
    }

    @Override
    public int getItemCount() { return sections.length + collectionAdapter.getItemCount(); }
}
