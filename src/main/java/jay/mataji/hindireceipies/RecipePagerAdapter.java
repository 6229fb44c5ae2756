/*
 * Builds one full-screen page per recipe for a ViewPager from five index-aligned lists: image URL,
 * ingredients, method, tip and title. instantiateItem inflates pager_layout for a position, fills
 * its texts and image, and wires the toolbar menu, the back button and the collapsing app bar. The
 * adapter registers itself as the scroll-offset listener on every page it builds, so
 * onOffsetChanged hides the title once the bar has scrolled far enough. addItem grows all five
 * lists together and stores an empty tip as the marker "nodata", which both page building and
 * sharing check for. destroyItem and isViewFromObject treat the inflated page view itself as the
 * page's key object.
 */
package jay.mataji.hindireceipies;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.design.widget.AppBarLayout;
import android.support.v4.view.PagerAdapter;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.List;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

public class RecipePagerAdapter extends PagerAdapter implements AppBarLayout.OnOffsetChangedListener {
    Toolbar toolbar;
    Activity activity;
    List<String> imageUrls;
    List<String> ingredients;
    List<String> methods;
    List<String> tips;
    List<String> titles;
    TextView titleView;
    CardView suggestionCard;
    /**
     * Set once the app bar has scrolled at least 90%; only updateCollapsed reads or changes it.
     */
    private boolean toolbarCollapsed = false;
    private boolean titleVisible = true;
    TextView suggestionView;


    public RecipePagerAdapter(Activity activity, List<String> imageUrls, List<String> ingredients,List<String> methods, List<String> tips, List<String> titles){
        this.activity = activity;
        this.imageUrls = imageUrls;
        this.ingredients = ingredients;
        this.methods = methods;
        this.tips = tips;
        this.titles = titles;

    }
    /**
     * Returns early when the state is unchanged, so the flag changes only when the 0.9 threshold
     * is crossed in one direction or the other.
     */
    private void updateCollapsed(float percentage){
         if(!(percentage>=0.9f)){
            if(!toolbarCollapsed) return;
            toolbarCollapsed = false;
         }
         else{
            if(toolbarCollapsed) return;
            toolbarCollapsed = true;
         }

    }

    /**
     * Changes visibility only when the 0.3 threshold is crossed. For example, a percentage of 0.5
     * while visible sets the title INVISIBLE, and a later 0.1 makes it VISIBLE again; repeated
     * values on the same side do nothing.
     */
    private void updateTitleVisible(float percentage){
        if(!(percentage>=0.3f)){
            if(titleVisible) return;
            titleVisible = true;
        }
        else{
            if(!titleVisible) return;
            titleVisible = false;
        }
        titleView.setVisibility(titleVisible ? View.VISIBLE : View.INVISIBLE);
    }

    public List<String> getImageUrls(){
        return imageUrls;
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {

        int maxScroll = appBarLayout.getTotalScrollRange();
        // The fraction of the app bar that is scrolled away. For example, an offset of -150 with a
        // range of 300 gives 0.5, which hides the title but leaves the bar counted as not
        // collapsed.
        float percentage = (float) Math.abs(verticalOffset) / (float) maxScroll;
        // The title is looked up from the app bar that fired the event, because instantiateItem
        // overwrites the shared titleView field with whichever page it built last.
        titleView = (TextView) appBarLayout.findViewById(R.id.main_textview_title);
        updateTitleVisible(percentage);
        updateCollapsed(percentage);
    }

    /**
     * Appends one recipe to all five lists so their indexes stay aligned. A null Suggestion would
     * throw on equals.
     */
    public void addItem(String imageUrl, String ingredientsInfo , String methodInfo,String Suggestion, String title){
        this.imageUrls.add(imageUrl);
        this.ingredients.add(ingredientsInfo);
        this.methods.add(methodInfo);

        this.titles.add(title);
        // An empty tip is stored as "nodata", so later code can tell there is no tip by that
        // marker.
        if(!Suggestion.equals("")){
            this.tips.add(Suggestion);
        }else {
            this.tips.add("nodata");
        }

    }
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The object here is the layout returned by instantiateItem, so removing it takes the page
        // out of the pager.
        container.removeView((View)object);
    }

    @Override
    public int getCount() {
        return imageUrls.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Identity comparison works because instantiateItem returns the inflated view itself as
        // the key.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        // Get the ViewGroup of the corresponding position
        LayoutInflater layoutInflater = LayoutInflater.from(activity);
        // The layout is inflated without attaching it; it is added to the container only after it
        // has been filled, at the end of this method.
        ViewGroup layout = (ViewGroup) layoutInflater.inflate(R.layout.pager_layout, container, false);

        // Get the ImageView associated with that position
        ImageView imgView = (ImageView) layout.findViewById(R.id.GujaratiShakIMG);
        final TextView ingredient = (TextView) layout.findViewById(R.id.GujaratiShaksamgri);
        TextView method  = (TextView) layout.findViewById(R.id.GujaratiShakMethod);
        titleView = (TextView) layout.findViewById(R.id.main_textview_title);

        toolbar= (Toolbar) layout.findViewById(R.id.main_toolbar);
        ((AppBarLayout) layout.findViewById(R.id.appbar)).addOnOffsetChangedListener(this);


        toolbar.inflateMenu(R.menu.recepi_menu);

        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {

                // Returning true marks the item as handled; unknown items fall through to the
                // activity's own handling.
                switch (menuItem.getItemId()) {

                    case R.id.more:
                        // Opens the Play Store developer page for the app's publisher.
                        Intent i = new Intent(Intent.ACTION_VIEW,Uri.parse("https://play.google.com/store/apps/developer?id=ExampleDeveloper&hl=en"));
                        activity.startActivity(i);
                        return true;
                    case R.id.rating:
                        // Opens this app's own Play Store listing, built from the package name so
                        // the user can rate it.
                        Intent i2 = new Intent(Intent.ACTION_VIEW,Uri.parse("http://play.google.com/store/apps/details?id=" + activity.getApplication().getPackageName()));
                        activity.startActivity(i2);

                        return true;
                    case R.id.share:
                        Intent share = new Intent(Intent.ACTION_SEND);
                        share.setType("text/plain");
                        share.putExtra(Intent.EXTRA_SUBJECT, "Subject/Title");
                        // Shares plain text that links to this app's store page.
                        share.putExtra(Intent.EXTRA_TEXT, " Create By : https://play.google.com/store/apps/details?id=" + activity.getPackageName());
                        activity.startActivity(Intent.createChooser(share, "Choose sharing method"));
                        return true;
                    // Loads the recipe image again as a 250x250 bitmap and shares it together with
                    // the recipe text once it arrives.
                    case R.id.menu_share:
                        Toast.makeText(activity, "Share is Selected", Toast.LENGTH_SHORT).show();

                        // Its onResourceReady(Bitmap, ...) override builds a share of the recipe text plus the
                        // image. The other overrides show a toast and then defer to the
                        // superclass.
                        SimpleTarget<Bitmap> mTarget = new SimpleTarget<Bitmap>(250,250){
                            @Override
                            public void onResourceReady(Bitmap bitmap, GlideAnimation glideAnimation) {
                                Intent share = new Intent(Intent.ACTION_SEND);
                                // Adds the tips section only when a real tip exists; otherwise the
                                // text goes from method straight to the install link.
                                if(!tips.get(position).toString().equals("nodata")){
                                share.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(titles.get(position).toString()) + "\n\n " + "सामग्री : \n\n" + Html.fromHtml(ingredients.get(position).toString()) + "\n\n" +"विधि :\n\n" +Html.fromHtml(methods.get(position).toString()) +"\n\n" +"सुझाव :\n\n" + Html.fromHtml(tips.get(position).toString()) +"\n\n" +"Recipe In Hindi \nInstall App Now :-  \n\nhttps://play.google.com/store/apps/details?id=" + activity.getPackageName());

                                } else {
                                    share.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(titles.get(position).toString()) + "\n\n " + "सामग्री : \n\n" + Html.fromHtml(ingredients.get(position).toString()) + "\n\n" +"विधि :\n\n" +Html.fromHtml(methods.get(position).toString()) +"\n\n" +"Recipe In Hindi \nInstall App Now :-  \n\nhttps://play.google.com/store/apps/details?id=" + activity.getPackageName());
                                }

                                // Every share writes a new image into MediaStore. insertImage
                                // returns null on failure; then the text is shared without it.
                                String path = MediaStore.Images.Media.insertImage(activity.getContentResolver(), bitmap, "", null);
                                Log.i("quoteswahttodo","is onresoursereddy"+path);
                                Uri imageUri = path == null ? null : Uri.parse(path);
                                Log.i("quoteswahttodo","is onresoursereddy"+imageUri);

                                if(imageUri != null){
                                share.putExtra(Intent.EXTRA_STREAM, imageUri);
                                share.setType("image/*");
                                } else {
                                    share.setType("text/plain");
                                }

                                activity.startActivity(Intent.createChooser(share, "Share image via..."));


                            }


                            @Override
                            public void onLoadStarted(Drawable placeholder) {
                                Toast.makeText(activity,"Starting",Toast.LENGTH_SHORT).show();
                                super.onLoadStarted(placeholder);
                            }
                            @Override
                            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                                Log.e("Exception",e.toString());
                                Toast.makeText(activity,"Something went wrong",Toast.LENGTH_SHORT).show();
                                super.onLoadFailed(e, errorDrawable);
                            }


                        };
                        // Memory and disk caching are both skipped here, so each share fetches the
                        // image over the network again.
                        Glide.with(activity).load(imageUrls.get(position).toString()).asBitmap()
                        .skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).into(mTarget);
                        return true;
                    case android.R.id.home:
                        activity.finish();
                        return true;
                    default:
                        // Items not handled here, such as ones added elsewhere, go to the
                        // activity's onOptionsItemSelected.
                        return activity.onOptionsItemSelected(menuItem);
                }

            }
        });


        ImageView back = (ImageView) layout.findViewById(R.id.backbutton);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back starts MainActivity and then finishes this activity, instead of just going
                // back through the activity stack.
                Intent intent = new Intent(activity,MainActivity.class);
                activity.startActivity(intent);
                activity.finish();
            }
        });




        final TextView tipView = (TextView) layout.findViewById(R.id.moredesc);


        suggestionCard = (CardView) layout.findViewById(R.id.sujavcardview) ;
         suggestionView = (TextView) layout.findViewById(R.id.sujav) ;

        titleView.setText(titles.get(position).toString());
        ingredient.setText(Html.fromHtml(ingredients.get(position).toString()));
        method.setText(Html.fromHtml(methods.get(position).toString()));

        // The "nodata" marker from addItem decides whether the suggestion card and label are shown
        // or removed from the layout with GONE.
        if(!tips.get(position).toString().equals("nodata")){


            tipView.setText(Html.fromHtml(tips.get(position).toString()));

            suggestionCard.setVisibility(View.VISIBLE);
            suggestionView.setVisibility(View.VISIBLE);

        }else {
            suggestionCard.setVisibility(View.GONE);
            suggestionView.setVisibility(View.GONE);
            tipView.setText("Deta not Fond");
        }
        // The page image is cached on disk, unlike the share path, which always reloads.
        Glide.with(activity).load(Uri.parse(imageUrls.get(position))).thumbnail(0.5f).centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.ALL).into(imgView);

        container.addView(layout);
        return layout;
    }
}
