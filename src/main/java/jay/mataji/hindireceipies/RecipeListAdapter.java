/*
 * Shows recipes as a scrolling list where each row has an image and a caption, kept in two
 * parallel lists that addItem appends to together. The RecyclerView asks for rows through
 * onCreateViewHolder, which inflates the text_value layout into an ItemViewHolder, and fills them
 * through onBindViewHolder, which hands off to bindItem. bindItem sets the caption, loads the
 * image with Glide and sends taps on either view to the ItemClickListener with the row position.
 */
package jay.mataji.hindireceipies;

import android.app.Activity;
import android.graphics.Color;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

public class RecipeListAdapter extends RecyclerView.Adapter {

    Activity activity;
    static final int[] colors = {
            Color.parseColor("#FFB300") /* Vivid Yellow */,
            Color.parseColor("#26A69A") /* Teal 400 */,
            Color.parseColor("#D4E157") /* Lime 400 */,
            Color.parseColor("#FDD835") /* Yellow 600 */
    };
    ItemClickListener listener;
    /**
     * Image URLs, index-aligned with subtitles; getItemCount uses this list's size, so both lists
     * must grow together through addItem.
     */
    List<String> images;
    List<String> subtitles;
    /**
     * The TabFragment is stored as the ItemClickListener, so it must implement that interface.
     */
    public RecipeListAdapter(Activity activity, TabFragment listener){
        this.activity = activity;
        this.listener = listener;
        this.subtitles = new ArrayList<>();
        this.images = new ArrayList<>();
    }

    public interface ItemClickListener{

        void onItemClick(int position);


    }
    public RecipeListAdapter.ItemViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.text_value, parent, false);
        return new RecipeListAdapter.ItemViewHolder(view);
    }

    public void addItem(String imageUrl, String value){
        this.images.add(imageUrl);
        this.subtitles.add(value);
    }

    /**
     * The position is declared final because the click listeners below capture it and report it
     * later.
     */
    public void bindItem(RecipeListAdapter.ItemViewHolder holder, final int position) {

        holder.name.setText(subtitles.get(position).toString());
        // Both RequestListener callbacks return false, so Glide handles errors and finished loads
        // as it normally would. thumbnail(0.5f) shows a half-size version first, and the full
        // image is cached on disk.
        Glide.with(activity).load(Uri.parse(images.get(position))).listener(new RequestListener<Uri, GlideDrawable>() {
            @Override
            public boolean onException(Exception e, Uri uri, Target<GlideDrawable> target, boolean isFirstResource) {

                return false;
            }

            @Override
            public boolean onResourceReady(GlideDrawable resource, Uri model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {

                return false;
            }
        }).thumbnail(0.5f).centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.ALL).into(holder.image);
        // Tapping the image or the caption sends the same position to the listener.
        holder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClick(position);
            }
        });
        holder.name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return images.size();
    }
    protected class ItemViewHolder extends RecyclerView.ViewHolder {
        ImageView image;
        TextView name;
        public ItemViewHolder(View itemView) {
            super(itemView);
            image = (ImageView)itemView.findViewById(R.id.myimg);
            name = (TextView)itemView.findViewById(R.id.namevv);
        }
    }

    /**
     * The position is used as the item id, so ids follow the position rather than the content.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast is valid because onCreateViewHolder only creates ItemViewHolder instances.
        bindItem((RecipeListAdapter.ItemViewHolder)holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return onCreateItemViewHolder(parent, viewType);
    }

}
